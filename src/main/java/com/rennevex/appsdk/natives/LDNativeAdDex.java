/*
 * Runs the native template ad through the AbsLDAdDex hooks. fetchApi serves the own API path with
 * an LdApiProcesser kept in apiProcesser, and only that object receives the mute, stop and start
 * calls. fetchSdk loads through a processor that LdChooseSdkUtils finds for the item's class path,
 * and it reports that processor's fill, failure, click and exposure to the Relay before the host
 * hears of them. release destroys the template view and clears the field, after which the video
 * controls do nothing.
 */
package com.rennevex.appsdk.natives;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.INativeExpressInterface;

import java.util.Map;

/**
 * Native template; mute, stop, start and destroy reach the template LdApiProcesser built.
 */
public class LDNativeAdDex extends AbsLDAdDex implements INativeExpressInterface {

    private IAdNativeListener listener;
    private ViewGroup container;
    private LdApiProcesser apiProcesser;

    public LDNativeAdDex(Activity activity, ViewGroup container, String token, String key, String slotId, Map mapBackdrop, IAdNativeListener listener) {
        this.listener = listener;
        this.container = container;
        init(activity, token, key, slotId, mapBackdrop);
    }

    @Override
    public void setImplement(INativeExpressInterface implement) {
    }

    @Override
    public void setVideoMute(boolean isMute) {
        // apiProcesser is set only in fetchApi, so these calls are ignored before a request and
        // for an SDK-filled ad.
        if (apiProcesser != null) {
            apiProcesser.onSetVideoMuteNativeView(isMute);
        }
    }

    @Override
    public void stopVideo() {
        if (apiProcesser != null) {
            apiProcesser.onSopVideoNativeView();
        }
    }

    @Override
    public void startVideo() {
        if (apiProcesser != null) {
            apiProcesser.onStartVideoNativeView();
        }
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
        apiProcesser = new LdApiProcesser((Context) activity);
        apiProcesser.nativeExpressApi(container, key, slotId, requestId, relay, listener, more);
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // With no processor for this class path, the method returns false and nothing is loaded.
        AbsLDExpressSDKProcessor processer = (AbsLDExpressSDKProcessor) LdChooseSdkUtils.getCheckNativeSdkProgress(activity, item.getClassPath(), "nativeExpress");
        if (processer == null) {
            return false;
        }
        processer.nativeExpressAd(container, item.getAppId(), item.getAdslotId(), new IAdNativeListener() {
            // The SDK's own request callback is dropped; the host's onAdRequest comes only from
            // onRequest.
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdReady() {
                // The Relay is told first, then the host.
                relay.filled();
                listener.onAdReady();
            }

            @Override
            public void onNoAd(String msg) {
                // A failure goes only to the Relay; this code does not tell the host listener.
                relay.failed(msg);
            }

            @Override
            public void onADIsVideo(boolean flag) {
                // The video flag and the close skip the Relay and reach the host directly.
                listener.onADIsVideo(flag);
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
        if (apiProcesser != null) {
            apiProcesser.onDestroyNativeView();
        }
        apiProcesser = null;
    }
}
