/*
 * Walks an ordered list of ad strategy entries one at a time until one produces an ad or the list
 * runs out. fetchAd takes the next entry and wraps it in an AdDispatcher, which starts a timeout
 * and asks the caller's IAdFetcher to load it. The callback reports back by calling onAdReady or
 * fetchNext on that dispatcher, and fetchNext moves to the following entry. Once the list is
 * exhausted, finished receives the shared hasAd flag. The iterator, the index counter and that
 * flag are state shared across all dispatchers of one manager.
 */
package com.rennevex.appsdk.animations;

import android.content.Context;
import android.os.Handler;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.helper.LogTag;

import java.util.ListIterator;

/**
 * 广告调度管理器
 */

public class AdDispatcherManager {

    private Context context;
    private IAdFetcher iAdFetcher;
    /**
     * The 5000 ms default is always replaced by the constructor argument.
     */
    public int timeout = 5 * 1000;

    ListIterator<GetHeadVData.SdkBean> iterator;

    public AdDispatcherManager(Context context, GetHeadVData getHeadVData, int timeout, IAdFetcher iAdFetcher) {
        this.context = context;
        this.timeout = timeout;
        // If there are no strategy items, iterator stays null and the first fetchAd call goes
        // straight to finished(false). A null getHeadVData throws here.
        if (getHeadVData.getStrategyItems() != null) {
            this.iterator = getHeadVData.getStrategyItems().listIterator();
        }
        this.iAdFetcher = iAdFetcher;
    }

    /**
     * One-based position of the current entry, incremented before each dispatcher is made. For
     * example, the first entry gets 1 and the second gets 2.
     */
    private int indexAd;

    //开始遍历调用广告SDK
    public void fetchAd() {
        // With two entries where both fail, the chain is index 1, then fetchNext gives index 2,
        // then fetchNext finds the iterator empty and calls finished(false).
        if (iterator == null || !iterator.hasNext()) {
            iAdFetcher.finished(hasAd);
            return;
        }
        indexAd++;
        LogTag.d("AdDispatcherManager", "fetchAd--index----" + indexAd);
        AdDispatcher adDispatcher = new AdDispatcher(iterator.next(), timeout, iAdFetcher, indexAd);
        adDispatcher.run();
    }

    /**
     * Set by any dispatcher's onAdReady and passed to finished, so it reports whether any entry in
     * the round produced an ad.
     */
    boolean hasAd;

    public class AdDispatcher implements Runnable {
        GetHeadVData.SdkBean sdkBean;
        int timeout;
        /**
         * The no-argument Handler binds to the Looper of the thread constructing the dispatcher,
         * which is the thread calling fetchAd. That thread therefore needs a Looper.
         */
        Handler handler = new Handler();
        IAdFetcher iAdFetcher;
        boolean hasAd;
        boolean fetched;
        int indexAd;

        public AdDispatcher(GetHeadVData.SdkBean sdkBean, int timeout, IAdFetcher iAdFetcher, int index) {
            this.sdkBean = sdkBean;
            this.iAdFetcher = iAdFetcher;
            this.timeout = timeout;
            this.indexAd = index;
        }

        //1 获取广告
        void fetch() {
            iAdFetcher.fetch(this, sdkBean, indexAd);
        }

        //超时
        void timeout() {
            iAdFetcher.timeout(this, sdkBean);
        }

        //调用下一个SDK
        public void fetchNext() {
            LogTag.d("AdDispatcherManager", "fetchNext----" + fetched + "--hasAd--" + hasAd+"--indexAd-"+indexAd);
            // The fetched flag makes repeated calls advance the list only once. After onAdReady,
            // this dispatcher no longer advances at all.
            if (!fetched && !hasAd) {
                fetched = true;
                fetchAd();
                LogTag.d("AdDispatcherManager", "fetchNext--AA--" + fetched + "--hasAd--" + hasAd+"--indexAd-"+indexAd);
            }
        }

        //是否调用了下一广告
        public boolean finished() {
            return fetched;
        }

        //2 拉取SDK出错
        void onError(Throwable e) {
            iAdFetcher.onError(this, sdkBean, e);
        }

        //3 有广告可以展示
        public void onAdReady() {
            LogTag.d("AdDispatcherManager", "onAdReady----" + hasAd);
            hasAd = true;
            AdDispatcherManager.this.hasAd = true;
            LogTag.d("AdDispatcherManager", "onAdReady--AA--" + hasAd);
        }

        @Override
        public void run() {
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed check runs after timeout ms and calls timeout only if this
                        // dispatcher has neither moved on nor got an ad.
                        if (!fetched && !hasAd) {
                            timeout();
                        }
                    }
                }, timeout);
                // The timeout is posted before fetch. If fetch throws synchronously, onError runs
                // while the timeout stays scheduled and can still fire later.
                fetch();
            } catch (Throwable e) {
                LogTag.d("AdDispatcherManager", "Throwable----" + e.toString());
                onError(e);
            }
        }
    }

    /**
     * 一层广告平台+子Id 就是一个广告。定义这一轮的广告循环
     * fetch，onError，timeout，finished
     */
    public interface IAdFetcher {
        void fetch(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, int indexAd);

        void onError(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, Throwable throwable);

        void timeout(AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean);

        void finished(boolean hasAd);
    }
}
