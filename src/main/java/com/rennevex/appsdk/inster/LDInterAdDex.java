/*
 * Loads and shows one interstitial ad in two stages. First it posts an AES-encrypted,
 * gzip-compressed JSON request with the app token, signature, slot and device to a configuration
 * endpoint. Then it hands the decrypted strategy list to an AdDispatcherManager, which calls fetch
 * for each item in turn until one fills. The constructor validates and stores state, LoadAd starts
 * the flow, and showAd, closeAd and destroyAd act on whichever of interstitialAd or processer the
 * last fetch left set. The caller's listener hears request, fill, exposure, click, close and no-ad
 * events, and the ready flag tracks whether a filled ad awaits showing.
 */
package com.rennevex.appsdk.inster;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.animations.AdDispatcherManager;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.bean.HeadRequestBean;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.ReportHelper;
import com.rennevex.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.appsdk.util.AesUtil;
import com.rennevex.appsdk.util.DeviceInfoHelper;
import com.rennevex.appsdk.util.GZIPUtils;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.common.IAdInterListener;
import com.rennevex.common.InterstitialInterface;
import com.rennevex.ssp.inter.InterstitialAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves both as the public interstitial and as the fetcher the dispatcher calls back, so the
 * fields set during the walk are the ones that show, close and destroy use later; each successful
 * fetch branch clears the other branch's ad object.
 */
public class LDInterAdDex implements AdDispatcherManager.IAdFetcher,InterstitialInterface {

    /**
     * Processor for the current third-party SDK item; set to null when an API item is built or
     * when its load fails.
     */
    private AbsLDPopSDKProcessor processer;

    private String key;
    private String token;
    /**
     * MD5 of key followed by token, computed once in initWmAdListener and sent both as the request
     * sign and inside the API credentials.
     */
    private String mAppSign;
    private String slotId;
    /**
     * Extra caller data; only the "ldIp" entry is read, and it is copied into LDConstant.Ipv4.
     */
    private Map mapBackdrop;
    private String TAG = "LDInterAdDex2";
    private GetHeadVData getHeadData;
    private IAdInterListener listener;
    private Activity activity;
    /**
     * reqId from the configuration response, passed to API item requests and to click reports.
     */
    private String requestId;
    private ReportHelper reportHelper;
    private InterstitialAd interstitialAd;
    private Gson gson;
    private long startRequestTime;
    /**
     * Moment the configuration response arrived; ReportHelper receives it together with the
     * request start time.
     */
    private long reponseTime;
    private boolean ready;

    public LDInterAdDex(Activity activity, String token, String key, String slotId, Map mapBackdrop, IAdInterListener listener) {
        try {
            // The listener is stored before validation so that initWmAdListener can report onNoAd
            // for missing arguments.
            this.listener = listener;
            initWmAdListener(activity, token, key, slotId, mapBackdrop);
        } catch (Throwable ignored) {

        }
    }

    /**
     * 加载广告
     */
    private void insterLoadAd() {
        try {

            LogTag.d(TAG, "LoadAd: ");
            // Closing first clears ready and releases any ad a previous load left, so one instance
            // never holds two live ads; a throw here ends in the outer catch below.
            closeAd();

            //参数
            final HeadRequestBean headRequestBean = new HeadRequestBean();
            headRequestBean.setApptoken(token);
            headRequestBean.setSign(mAppSign);
            headRequestBean.setAdslotId(slotId);//广告位ID
            headRequestBean.setDevice(DeviceInfoHelper.getDeviceInfo(activity));
            // The same millisecond value keys the request encryption with KEY_HE, is appended to
            // the URL, and keys the response decryption with KEY_HA, so all three must use this
            // one local.
            final long startRequestTime = System.currentTimeMillis();

            final String js = gson.toJson(headRequestBean);
            LogTag.d(TAG, "init-json--" + js);

            byte[] compress = GZIPUtils.compress(AesUtil.encryptWithCBC(js, startRequestTime + LDConstant.KEY_HE));

            // The endpoint ends with the timestamp that also keyed the encryption above.
            final String apiUrl = LDConstant.getSdkOrApi + startRequestTime;
            LogTag.d(TAG, "init-初始化广告api--" + apiUrl);


            //请求初始化api
            OkHttpUtils.postString().addHeader("Content-type", "application/json").url(apiUrl).content(compress).build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure still raises onAdRequest first; onNoAd follows
                            // with text "id:exception" only when an exception object was given.
                            LogTag.d(TAG, "onError " + e.toString() + "---" + id);

                            if (listener != null) {
                                listener.onAdRequest();
                                if (e != null) {
                                    listener.onNoAd(id + ":" + e.toString());
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                //解密
                                String responseJS = AesUtil.decryptWithCBC(response, startRequestTime + LDConstant.KEY_HA);
                                LogTag.d(TAG, "js--" + responseJS);

                                // onAdRequest fires only after decryption succeeds; a decryption
                                // throw skips it and goes straight to the catch with onNoAd.
                                listener.onAdRequest();
                                LogTag.d(TAG, "onResponse1.0.6 " + responseJS);
                                if (!TextUtils.isEmpty(responseJS)) {
                                    reponseTime = System.currentTimeMillis();

                                    getHeadData = gson.fromJson(responseJS, GetHeadVData.class);
                                    // getReqId is called on the parsed object at once, so a
                                    // response that parses to null throws and is reported by the
                                    // catch below.
                                    requestId = getHeadData.getReqId();
                                    //传入配置请求广告，以及开始和结束的时间
                                    reportHelper = new ReportHelper(getHeadData, slotId, startRequestTime, reponseTime);

                                    // Starts the strategy walk only after reportHelper exists,
                                    // because the SDK callbacks in fetch report through it.
                                    handlerApiOrSdk();
                                } else {
                                    listener.onNoAd("数据解析错误");
                                }


                            } catch (Throwable e) {
                                if (listener != null) {
                                    listener.onNoAd("数据解析错误");
                                }
                            }

                        }

                    });
        } catch (Throwable ignored) {
            // Any failure while building or sending the request, such as gson still null after a
            // failed initWmAdListener, lands here.
            listener.onNoAd("配置信息有误");
        }
    }

    /**
     * 展示广告
     */
    private void insterShowAd() {
        try {
            LogTag.d(TAG, "showAd: ");
            // Cleared before showing, so isReady turns false once a show is attempted even if the
            // show throws.
            ready = false;
            if (listener == null) {
                LogTag.d(TAG, "closeAd: 未初始化");
            } else {
                // Both ad holders are tried; after a normal fetch only one of them is non-null.
                if (interstitialAd != null) {
                    interstitialAd.showAd();
                }
                if (processer != null) {
                    try {
                        processer.showAd();
                    } catch (Throwable ignored) {
                    }
                }
            }

        } catch (Throwable ignored) {
        }
    }


    /**
     * 关闭广告
     */
    private void insterCloseAd() {
        // Unlike show, there is no try here, so a throw from destroy or closeAd reaches the
        // caller; LoadAd catches it and reports onNoAd.
        LogTag.d(TAG, "closeAd: ");
        ready = false;
        // A null listener means construction never completed, so there is nothing to release.
        if (listener == null) {
            LogTag.d(TAG, "closeAd: 未初始化");
        } else {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            if (processer != null) {
                processer.closeAd();
            }
        }
    }

    /**
     * 销毁
     */
    private void insterDestroyAd() {
        // Same release as close, then destroyAd on the processor; closeAd runs before destroyAd.
        LogTag.d(TAG, "destroyAd: ");
        ready = false;
        if (listener == null) {
            LogTag.d(TAG, "closeAd: 未初始化");
        }else {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            if (processer != null) {
                processer.closeAd();
            }
            if (processer != null) {
                processer.destroyAd();
            }
        }
    }


    /**
     * The supplied implementation is ignored.
     */
    @Override
    public void setImplement(InterstitialInterface implement) {
    }

    public void LoadAd() {
        insterLoadAd();
    }

    /**
     * The context argument is not used; showing relies on the activity stored at construction.
     */
    public void showAd(Context context) {
        insterShowAd();
    }

    public void closeAd() {
        insterCloseAd();
    }

    /**
     * True from a fill until the ad is shown, closed or destroyed.
     */
    public boolean isReady() {
        return ready;
    }

    public void destroyAd() {
        insterDestroyAd();
    }

    /**
     * Stores the fields that later steps need. For example, an empty token makes it report onNoAd
     * and return before gson is created, which leaves the instance unable to load.
     */
    private void initWmAdListener(Activity activity, String token, String key, String slotId, Map mapBackdrop) {
        try {
            if (activity == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(key) || TextUtils.isEmpty(slotId)) {
                LogTag.d(TAG, "有必须参数为空");
                if (listener != null) {
                    listener.onNoAd("有必须参数为空");
                }
                return;
            }
            String signature = AesUtil.md5Decode(key + token);
            this.activity = activity;
            this.token = token;
            this.slotId = slotId;
            //签名
            mAppSign = signature;
            //全局参数化
            LDConstant.appToken = this.token;
            // 请求外传的数据实体
            if (mapBackdrop != null) {
                this.mapBackdrop = mapBackdrop;
            }
            // Falls back to an empty map so that the lookup below never runs on null.
            if (this.mapBackdrop == null) {
                this.mapBackdrop = new HashMap();
            }

            //外界ip
            try {
                // A missing key stores null; a non-String value throws on the cast, and that throw
                // is swallowed so Ipv4 keeps its previous value.
                LDConstant.Ipv4 = (String) this.mapBackdrop.get("ldIp");
            } catch (Throwable ignored) {
            }


            //初始化参数
            try {
                LDConstant.initLoad();
            } catch (Throwable ignored) {
            }
            // Created last, so any earlier throw in this method leaves gson null.
            this.gson = new Gson();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 请求集合广告
     */
    private void fetchThirdAds() {
        if (getHeadData != null) {
            // An empty strategy list reports code 1000 without starting the dispatcher, and a null
            // configuration reports 1003.
            if (getHeadData.getStrategyItems().size() > 0) {
                LogTag.d(TAG, "fetchThirdAds------------- " + gson.toJson(getHeadData));
                // This instance is the fetcher, so the dispatcher calls fetch, timeout, onError
                // and finished below; 5000 is passed as its time limit.
                new AdDispatcherManager(activity, getHeadData, 5000, this).fetchAd();
            }else {
                listener.onNoAd("暂无广告1000");
            }
        } else {
            listener.onNoAd("暂无广告1003");
        }
    }

    private void handlerApiOrSdk() {
        if (getHeadData == null) {
            listener.onNoAd("暂无广告1002");
        } else {
            //请求集合
            fetchThirdAds();
        }
    }

    /**
     * 骨架代理请求 AdDispatcherManager.IAdFetcher
     */
    @Override
    public void fetch(final AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, final int indexAd) {
        // indexAd counts from 1, which is why items are read at indexAd - 1 throughout.
        LogTag.d(TAG, "fetch-----indexAd-------- " + indexAd);
        try {
            List<GetHeadVData.SdkBean> itemAds = getHeadData.getStrategyItems();
            if ("API".equals(sdkBean.getClassPath())) {
                try {
                    String more;
                    // "NO" marks the last item. With 3 items, indexAd 1 and 2 give "YES", and
                    // indexAd 3 gives "NO".
                    if (itemAds.size() == 1 || indexAd == itemAds.size()) {//判断是否结束
                        more = "NO";
                    } else {
                        more = "YES";
                    }
                    LogTag.d(TAG, "chooseSdkapi------  api--" + more);
                    // Credentials are the token and signature joined by a comma; the caller's own
                    // listener is passed to topupApi, so fill and click events for API items are
                    // not relayed here.
                    interstitialAd = new LdApiProcesser(activity).topupApi(token + "," + mAppSign, slotId, requestId, new SelfApiListener() {
                        @Override
                        public void nextAd() {
                            // Cleared before moving on, so a later show or close never touches the
                            // API ad that did not fill.
                            interstitialAd = null;
                            LogTag.d(TAG, "nextAd---api无广告    ");
                            adDispatcher.fetchNext();

                        }
                        @Override
                        public void successAd() {
                            LogTag.d(TAG,"showAd:api有广告 ");
                            // Marks the ad ready for showAd and tells the dispatcher the walk can
                            // stop.
                            ready = true;
                            adDispatcher.onAdReady();

                        }
                    }, listener, more);
                    // Cleared so show, close and destroy act only on the API ad.
                    processer = null;
                } catch (Throwable ignored) {
                    // A throw while building the API ad counts as a no-fill and moves on to the
                    // next item.
                    adDispatcher.fetchNext();
                }
            } else {
                String name = sdkBean.getClassPath();
                LogTag.d(TAG, "chooseSdk2---    " + name);
                //创建广告接口实现
                processer = (AbsLDPopSDKProcessor) LdChooseSdkUtils.getCheckSdkProgress(activity, name, "popad");
                if (processer == null) {
                    adDispatcher.fetchNext();
                } else {
                    String appId = sdkBean.getAppId();
                    try {
                        // Cleared so a leftover API ad is not shown alongside this processor's ad.
                        interstitialAd = null;
                        if (processer != null) {
                            LogTag.d(TAG, "processer is not null");
                            processer.topup(appId, sdkBean.getAdslotId(), new IAdInterListener() {
                                @Override
                                public void onAdReady() {
                                    LogTag.d(TAG, "onAdReady--");
                                    // A late answer of an item the walk has left behind is dropped.
                                    if (adDispatcher.finished()) {
                                        return;
                                    }
                                    ready = true;
                                    adDispatcher.onAdReady();
                                    // Reports a fill for the current item, e.g. indexAd 2 reads
                                    // the item at position 1.
                                    reportHelper.showAdV(LDConstant.STATS_FILLED_WITH, LDConstant.ISOVER, getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                    listener.onAdReady();
                                }

                                @Override
                                public void onExposure() {
                                    LogTag.d(TAG, "onExposure--");
                                    // Each exposure is reported before the caller is told.
                                    reportHelper.displayNoticeAd();//广告上报
                                    listener.onExposure();
                                }

                                @Override
                                public void onAdRequest() {
                                    LogTag.d(TAG, "onAdRequest--");
                                }

                                @Override
                                public void onNoAd(String error) {
                                    // A late failure of an item the walk has left behind leaves the
                                    // live processor alone.
                                    if (adDispatcher.finished()) {
                                        return;
                                    }
                                    if (processer != null) {
                                        processer.closeAd();
                                    }
                                    processer = null;//加载失败把processer释放
                                    LogTag.d(TAG, "onNoAd-需求方无广告-" + error);
                                    try {
                                        // With 3 items, indexAd 1 or 2 reports no-fill with
                                        // NO_ISOVER because more items follow, and indexAd 3
                                        // reports it with ISOVER as the last.
                                        if (indexAd < getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求未结束");
                                            reportHelper.showAdV(LDConstant.STATS_NO_FILL, LDConstant.NO_ISOVER, getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        } else if (indexAd == getHeadData.getStrategyItems().size()) {
                                            LogTag.d(TAG, "sdk--noAd-请求结束");
                                            reportHelper.showAdV(LDConstant.STATS_NO_FILL, LDConstant.ISOVER, getHeadData.getStrategyItems().get(indexAd - 1).getAppId(), getHeadData.getStrategyItems().get(indexAd - 1).getAdslotId());
                                        }
                                    } catch (Throwable ignored) {
                                    }
                                    // Reached even when reporting throws, since that throw is
                                    // swallowed above.
                                    adDispatcher.fetchNext();

                                }

                                @Override
                                public void onClick() {
                                    LogTag.d(TAG, "onClick--");
                                    listener.onClick();
                                    //点击事件
                                    reportHelper.ClickAd(requestId);
                                }

                                @Override
                                public void onAdClose() {
                                    LogTag.d(TAG, "onAdClose--");
                                    listener.onAdClose();
                                }

                            });
                            // Loading starts only after topup has installed the listener, so no
                            // early callback is missed.
                            processer.loadAd();
                        } else {
                            LogTag.d(TAG, "adDispatcher--");
                            adDispatcher.fetchNext();
                        }
                    } catch (Throwable t) {
                        LogTag.d(TAG, "Throwable---" + t.toString());
                        adDispatcher.fetchNext();
                    }
                }
            }
        } catch (
                Throwable e) {
            // For example, a null getHeadData or sdkBean throws here and the walk moves to the
            // next item.
            LogTag.d(TAG, "Throwable--A--" + e.toString());
            adDispatcher.fetchNext();
        }

    }

    @Override
    public void timeout(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean) {
        // Moves on to the next item; no no-fill report is sent for the item that ran out of time.
        LogTag.d(TAG, "timeout---onNoAd--");
        adDispatcher.fetchNext();
    }

    @Override
    public void onError(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, Throwable t) {
        LogTag.d(TAG, "onError---onNoAd--");
        // A dispatcher-side error is treated like a no-fill and skips to the next item without a
        // report.
        adDispatcher.fetchNext();
    }

    @Override
    public void finished(boolean hasAd) {
        // onNoAd is sent only when hasAd is false.
        if (!hasAd) {
            LogTag.d(TAG, "finished---onNoAd--");
            // Every item was tried without a fill, so the caller gets code 1004.
            listener.onNoAd("暂无广告1004");
        }
    }
}
