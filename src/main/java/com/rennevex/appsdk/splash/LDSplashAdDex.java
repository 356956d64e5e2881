/*
 * Implements the AbsLDAdDex hooks for splash ads drawn into a host container. fetchApi builds a
 * SplashHeadAd through the API path. fetchSdk loads a third-party splash processor and wraps the
 * host listener so that each event updates the Relay first. release destroys whichever objects
 * were created and clears both references.
 */
package com.rennevex.appsdk.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.common.ISplashInterface;
import com.rennevex.ssp.splash.SplashHeadAd;

import java.util.Map;

/**
 * A splash shows as soon as it loads, so its exposure is its fill.
 */
public class LDSplashAdDex extends AbsLDAdDex implements ISplashInterface {

    private IAdSplashListener listener;
    /**
     * The host view the splash is drawn into; both the API and SDK paths receive it.
     */
    private ViewGroup container;
    private SplashHeadAd splashHeadAd;
    private AbsLDSDKProcessor processer;

    public LDSplashAdDex(Activity activity, ViewGroup container, String token, String key, String slotId, Map mapBackdrop, IAdSplashListener listener) {
        this.listener = listener;
        this.container = container;
        init(activity, token, key, slotId, mapBackdrop);
    }

    /**
     * Does nothing with the supplied implementation.
     */
    @Override
    public void setImplement(ISplashInterface implement) {
    }

    @Override
    protected void onRequest() {
        listener.onAdRequest();
    }

    @Override
    protected void noAd(String msg) {
        listener.onNoAd(msg);
    }

    @Override
    protected void fetchApi(String key, String more, Relay relay) {
        // Besides the relay, the API path receives the inherited relay.item and the mini-app id
        // from the inherited getHeadData.
        splashHeadAd = new LdApiProcesser(activity).splashApi(activity, container, key, slotId, requestId, relay, listener, relay.item, more, getHeadData.getMiniAppId());
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // A null result for the "splash" type returns false, telling the caller this SDK item
        // could not start.
        processer = (AbsLDSDKProcessor) LdChooseSdkUtils.getCheckSdkProgress(activity, item.getClassPath(), "splash");
        if (processer == null) {
            return false;
        }
        // Writes the item's timeout into a shared static, so it affects every later reader of it,
        // not just this request. For example, an item with timeOutMs 3000 replaces the 5000
        // default.
        LDConstant.PLATFORMID_TX_TIME_OUT = item.getTimeOutMs();
        processer.splash(activity, container, item.getAppId(), item.getAdslotId(), item.getTimeOutMs(), new IAdSplashListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onNoAd(String error) {
                // Only the relay hears of the failure; the host listener is not called here.
                relay.failed(error);
            }

            @Override
            public void onClick() {
                relay.click();
                listener.onClick();
            }

            @Override
            public void onExposure() {
                // filled is reported before exposure, so the relay records the fill ahead of the
                // impression.
                relay.filled();
                relay.exposure();
                listener.onExposure();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }
        });
        return true;
    }

    @Override
    protected void release() {
        if (splashHeadAd != null) {
            // Both objects may be non-null, so each is destroyed on its own check before the
            // references are cleared.
            splashHeadAd.splashDestory();
        }
        if (processer != null) {
            processer.splashDestroy();
        }
        splashHeadAd = null;
        processer = null;
    }
}
