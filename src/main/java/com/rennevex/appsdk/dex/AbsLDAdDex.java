/*
 * Runs the load pipeline every ad format shares: init checks arguments and derives a sign, then
 * LoadAd posts an encrypted, gzipped strategy request. On a reply with items it hands them to
 * AdDispatcherManager, which drives the walk through fetch, timeout, onError and finished. Each
 * fetch gets a Relay that subclasses wire into their API or network source. The relay marks ready
 * on a fill, reports through ReportHelper, and on failure releases the source and asks for the
 * next item. Subclasses supply five abstract hooks and share ready, requestId and getHeadData.
 */
package com.rennevex.appsdk.dex;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.animations.AdDispatcherManager;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.bean.HeadRequestBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.ReportHelper;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.AesUtil;
import com.rennevex.appsdk.util.DeviceInfoHelper;
import com.rennevex.appsdk.util.GZIPUtils;
import com.rennevex.appsdk.util.LDConstant;

import java.util.Map;

import okhttp3.Call;

/**
 * The part every Dex shares (as LDInterAdDex does it): argument check, sign, strategy request and
 * the walk through its items. The format loads one item, on its own ad path or a network, and
 * relays to the host listener.
 */
public abstract class AbsLDAdDex implements AdDispatcherManager.IAdFetcher {

    private final String TAG = getClass().getSimpleName();
    protected Activity activity;
    protected String slotId;
    /**
     * The reply's reqId, set before the walk starts and used for the API item and for click
     * reports.
     */
    protected String requestId;
    protected GetHeadVData getHeadData;
    /**
     * Set by Relay.successAd, cleared by destroyAd and by a subclass's show.
     */
    protected boolean ready;
    private String token;
    /**
     * Derived once in init from key followed by token; sent with each strategy request and joined
     * to the token for the API item.
     */
    private String mAppSign;
    /**
     * Relay reads this field when it reports, so reports go through the helper of the latest
     * reply.
     */
    private ReportHelper reportHelper;
    private Gson gson;

    /** The host listener's onAdRequest, where it has one. */
    protected abstract void onRequest();

    protected abstract void noAd(String msg);

    /** Loads the "API" item; more is "YES" while items follow it. */
    protected abstract void fetchApi(String key, String more, Relay relay);

    /** Loads a network item; false when no processor serves its classPath. */
    protected abstract boolean fetchSdk(GetHeadVData.SdkBean item, Relay relay);

    /** Drops the live source. */
    protected abstract void release();

    /** The listener is set before this, so missing arguments are reported. */
    protected void init(Activity activity, String token, String key, String slotId, Map mapBackdrop) {
        try {
            // Missing arguments leave every field unset; a later LoadAd then throws inside its own
            // try and ends in noAd too.
            if (activity == null || TextUtils.isEmpty(token) || TextUtils.isEmpty(key) || TextUtils.isEmpty(slotId)) {
                LogTag.d(TAG, "有必须参数为空");
                noAd("有必须参数为空");
                return;
            }
            this.activity = activity;
            this.token = token;
            this.slotId = slotId;
            mAppSign = AesUtil.md5Decode(key + token);
            // appToken is static, so the last instance initialised sets it for all.
            LDConstant.appToken = token;
            try {
                // A missing map gives null; a non-String ldIp throws before assignment and is
                // ignored, leaving the previous Ipv4.
                LDConstant.Ipv4 = mapBackdrop == null ? null : (String) mapBackdrop.get("ldIp");
            } catch (Throwable ignored) {
            }
            try {
                // Failures of initLoad are swallowed so that init still creates gson.
                LDConstant.initLoad();
            } catch (Throwable ignored) {
            }
            gson = new Gson();
        } catch (Throwable ignored) {
        }
    }

    public void LoadAd() {
        try {
            LogTag.d(TAG, "LoadAd: ");
            // The previous source is released and ready cleared first, so a reload starts with no
            // live source.
            destroyAd();
            HeadRequestBean headRequestBean = new HeadRequestBean();
            headRequestBean.setApptoken(token);
            headRequestBean.setSign(mAppSign);
            headRequestBean.setAdslotId(slotId);
            headRequestBean.setDevice(DeviceInfoHelper.getDeviceInfo(activity));
            final long startRequestTime = System.currentTimeMillis();
            // The request JSON is encrypted with a key made from the request time plus KEY_HE,
            // then gzipped; the same time is appended to the URL and, with KEY_HA, decrypts the
            // reply.
            byte[] compress = GZIPUtils.compress(AesUtil.encryptWithCBC(gson.toJson(headRequestBean), startRequestTime + LDConstant.KEY_HE));
            OkHttpUtils.postString().addHeader("Content-type", "application/json").url(LDConstant.getSdkOrApi + startRequestTime).content(compress).build()
                    .connTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d(TAG, "onError " + e + "---" + id);
                            // onRequest comes before noAd on errors too, so the host hears the
                            // request before any result; the outer catch sends noAd without it.
                            onRequest();
                            noAd(id + ":" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            try {
                                String responseJS = AesUtil.decryptWithCBC(response, startRequestTime + LDConstant.KEY_HA);
                                LogTag.d(TAG, "js--" + responseJS);
                                onRequest();
                                if (TextUtils.isEmpty(responseJS)) {
                                    noAd("数据解析错误");
                                    return;
                                }
                                // A malformed reply throws into the catch and ends in noAd without
                                // reaching the walk.
                                getHeadData = gson.fromJson(responseJS, GetHeadVData.class);
                                requestId = getHeadData.getReqId();
                                reportHelper = new ReportHelper(getHeadData, slotId, startRequestTime, System.currentTimeMillis());
                                if (getHeadData.getStrategyItems() == null || getHeadData.getStrategyItems().isEmpty()) {
                                    noAd("暂无广告1000");
                                } else {
                                    walk();
                                }
                            } catch (Throwable e) {
                                noAd("数据解析错误");
                            }
                        }
                    });
        } catch (Throwable ignored) {
            noAd("配置信息有误");
        }
    }

    protected void walk() {
        new AdDispatcherManager(activity, getHeadData, 5000, this).fetchAd();
    }

    /** True from a fill until the ad is shown or destroyed. */
    public boolean isReady() {
        return ready;
    }

    public void destroyAd() {
        LogTag.d(TAG, "destroyAd: ");
        ready = false;
        release();
    }

    @Override
    public void fetch(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, int indexAd) {
        LogTag.d(TAG, "fetch-----indexAd-------- " + indexAd + "--" + sdkBean.getClassPath());
        // last is true when indexAd equals the item count; with three items, index 3 is last, so
        // an API item there gets more "NO".
        Relay relay = new Relay(adDispatcher, sdkBean, indexAd == getHeadData.getStrategyItems().size());
        try {
            if ("API".equals(sdkBean.getClassPath())) {
                fetchApi(token + "," + mAppSign, relay.last ? "NO" : "YES", relay);
            } else if (!fetchSdk(sdkBean, relay)) {
                adDispatcher.fetchNext();
            }
        } catch (Throwable e) {
            LogTag.d(TAG, "Throwable--A--" + e);
            // A throw while starting an item counts as its failure: release and move on unless the
            // walk has finished.
            relay.nextAd();
        }
    }

    @Override
    public void timeout(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean) {
        LogTag.d(TAG, "timeout---");
        // The timed-out source is released before the next item starts.
        release();
        adDispatcher.fetchNext();
    }

    @Override
    public void onError(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean sdkBean, Throwable t) {
        // Unlike timeout and Relay.nextAd, this moves on without calling release.
        adDispatcher.fetchNext();
    }

    @Override
    public void finished(boolean hasAd) {
        // Only an empty walk is reported here; a fill has already reached the host through the
        // format's listener.
        if (!hasAd) {
            LogTag.d(TAG, "finished---onNoAd--");
            noAd("暂无广告1004");
        }
    }

    /** One item's outcome: drives the walk and sends ReportHelper's reports for a network item. */
    protected class Relay implements SelfApiListener {
        final AdDispatcherManager.AdDispatcher adDispatcher;
        public final GetHeadVData.SdkBean item;
        final boolean last;

        Relay(AdDispatcherManager.AdDispatcher adDispatcher, GetHeadVData.SdkBean item, boolean last) {
            this.adDispatcher = adDispatcher;
            this.item = item;
            this.last = last;
        }

        @Override
        public void successAd() {
            // ready is set before the dispatcher hears of the fill.
            ready = true;
            adDispatcher.onAdReady();
        }

        /** A late failure of an item the walk has left behind leaves the live source alone. */
        @Override
        public void nextAd() {
            if (!adDispatcher.finished()) {
                release();
                adDispatcher.fetchNext();
            }
        }

        public void filled() {
            successAd();
            // A fill is reported as final (ISOVER) whatever the item's position.
            reportHelper.showAdV(LDConstant.STATS_FILLED_WITH, LDConstant.ISOVER, item.getAppId(), item.getAdslotId());
        }

        public void failed(String error) {
            LogTag.d(TAG, "onNoAd-需求方无广告-" + error);
            try {
                // A no-fill is final only for the last item; reporting errors are swallowed so the
                // walk still moves on.
                reportHelper.showAdV(LDConstant.STATS_NO_FILL, last ? LDConstant.ISOVER : LDConstant.NO_ISOVER, item.getAppId(), item.getAdslotId());
            } catch (Throwable ignored) {
            }
            nextAd();
        }

        public void exposure() {
            reportHelper.displayNoticeAd();
        }

        public void click() {
            // Clicks are reported with the requestId of the latest strategy reply.
            reportHelper.ClickAd(requestId);
        }
    }
}
