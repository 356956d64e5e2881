/*
 * Loads a full-screen video on AbsLDAdDex: the API item yields an LDFullScreenViewGroup from
 * LdApiProcesser, a network item an AbsLDFullVideoProcesser chosen by classPath with the
 * fullscreen kind. Nothing is shown until the host calls showAd, which shows whichever source is
 * held. Fill, failure, click and exposure pass through the Relay. Completion, skip and close go
 * straight to the host, and the network's own request callback is dropped.
 */
package com.rennevex.appsdk.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.common.IFullScreenInterface;
import com.rennevex.ssp.fullscreen.LDFullScreenViewGroup;

import java.util.Map;

public class LDFullVideoAdDex extends AbsLDAdDex implements IFullScreenInterface {

    private IADFullVideoListener listener;
    private LDFullScreenViewGroup fullScreenViewGroup;
    private AbsLDFullVideoProcesser processer;

    public LDFullVideoAdDex(Activity activity, String token, String key, String slotId, Map mapBackdrop, IADFullVideoListener listener) {
        this.listener = listener;
        init(activity, token, key, slotId, mapBackdrop);
    }

    @Override
    public void setImplement(IFullScreenInterface implement) {
    }

    /** Shows the loaded ad once. */
    @Override
    public void showAd(Context context) {
        // ready is cleared before showing, so isReady is false from here even when neither source
        // is set.
        ready = false;
        if (fullScreenViewGroup != null) {
            fullScreenViewGroup.showAd(context);
        }
        if (processer != null) {
            processer.fullScreenShow();
        }
    }

    @Override
    protected void onRequest() {
        listener.onAdRequest();
    }

    @Override
    protected void noAd(String msg) {
        listener.onNoAD(msg);
    }

    @Override
    protected void fetchApi(String key, String more, Relay relay) {
        // The view group is kept as soon as it is returned, before any fill, so release can
        // destroy its player if the item fails.
        fullScreenViewGroup = new LdApiProcesser(activity).fullScreenApi(key, slotId, requestId, relay, more, listener);
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // When no processor serves the classPath the field is left null, which both release and
        // showAd tolerate.
        processer = (AbsLDFullVideoProcesser) LdChooseSdkUtils.getCheckSdkProgress(activity, item.getClassPath(), "fullscreen");
        if (processer == null) {
            return false;
        }
        processer.absFullScreen(item.getAppId(), item.getAdslotId(), new IADFullVideoListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdLoad() {
                // The relay runs first, so ready is set and the fill reported before the host's
                // onAdLoad.
                relay.filled();
                listener.onAdLoad();
            }

            @Override
            public void onNoAD(String error) {
                // A network no-fill moves the walk on instead of reaching the host.
                relay.failed(error);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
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
        // destroyAd, timeouts and failed items all come here, so a showAd after any of them shows
        // nothing.
        if (fullScreenViewGroup != null) {
            fullScreenViewGroup.destroyPlayer();
        }
        if (processer != null) {
            processer.fullScreenDestroy();
        }
        fullScreenViewGroup = null;
        processer = null;
    }
}
