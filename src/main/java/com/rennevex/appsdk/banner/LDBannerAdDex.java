/*
 * Loads a banner on top of AbsLDAdDex, drawn into the container passed at construction, either by
 * LdApiProcesser for the API item or by a network processor chosen by classPath. Network callbacks
 * reach the item's Relay first, which reports and drives the walk, and then the host listener. A
 * network's own request and no-fill callbacks stop at the relay, so the host hears onAdRequest and
 * onNoAd only from the base class.
 */
package com.rennevex.appsdk.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IBannerInterface;

import java.util.Map;

public class LDBannerAdDex extends AbsLDAdDex implements IBannerInterface {

    private IAdBannerListener listener;
    private ViewGroup container;
    private LdApiProcesser apiProcesser;
    private AbsLDSDKProcessor processer;

    public LDBannerAdDex(Activity activity, ViewGroup container, String token, String key, String slotId, Map mapBackdrop, IAdBannerListener listener) {
        this.listener = listener;
        this.container = container;
        init(activity, token, key, slotId, mapBackdrop);
    }

    @Override
    public void setImplement(IBannerInterface implement) {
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
        // The processor is kept in a field so release can destroy its banner later.
        apiProcesser = new LdApiProcesser(activity);
        apiProcesser.bannerApi(container, key, slotId, requestId, relay, listener, more);
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // A processor is looked up for the item's classPath with the banner kind; null means none
        // serves it, and the base class moves to the next item.
        processer = (AbsLDSDKProcessor) LdChooseSdkUtils.getCheckSdkProgress(activity, item.getClassPath(), "banner");
        if (processer == null) {
            return false;
        }
        processer.banner(container, item.getAppId(), item.getAdslotId(), new IAdBannerListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdReady() {
                // The relay runs first, so ready is set and the fill reported before the host's
                // onAdReady.
                relay.filled();
                listener.onAdReady();
            }

            @Override
            public void onNoAd(String error) {
                // A network no-fill moves the walk on instead of reaching the host.
                relay.failed(error);
            }

            @Override
            public void onClick() {
                relay.click();
                listener.onClick();
            }

            @Override
            public void onExposure() {
                relay.exposure();
                listener.onExposure();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        });
        return true;
    }

    @Override
    protected void release() {
        // Both sources are destroyed where present and then dropped, so a second call does
        // nothing.
        if (apiProcesser != null) {
            apiProcesser.bannerDestroy();
        }
        if (processer != null) {
            processer.bannerDestroy();
        }
        apiProcesser = null;
        processer = null;
    }
}
