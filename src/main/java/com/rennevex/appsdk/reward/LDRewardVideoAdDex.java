/*
 * Implements the AbsLDAdDex hooks for reward video. fetchApi builds a reward view helper through
 * the API path, and fetchSdk loads a third-party reward processor. On the SDK path, a wrapper
 * updates the Relay (fill, failure, click, exposure) before forwarding each event to the host
 * listener. showAd and release act on whichever of the helper and processer were set.
 */
package com.rennevex.appsdk.reward;

import android.app.Activity;
import android.content.Context;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbsLDRewardProcesser;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.common.IRewordInterface;
import com.rennevex.ssp.reward.LDRewardViewHelper;

import java.util.Map;

public class LDRewardVideoAdDex extends AbsLDAdDex implements IRewordInterface {

    private IAdRewardVideoListener listener;
    private LDRewardViewHelper rewardViewHelper;
    private AbsLDRewardProcesser processer;

    public LDRewardVideoAdDex(Activity activity, String token, String key, String slotId, Map mapBackdrop, IAdRewardVideoListener listener) {
        this.listener = listener;
        init(activity, token, key, slotId, mapBackdrop);
    }

    /**
     * Does nothing with the supplied implementation.
     */
    @Override
    public void setImplement(IRewordInterface implement) {
    }

    /** Shows the loaded ad once. */
    @Override
    public void showAd(Context context) {
        // Clears the inherited ready flag before showing. If both the API helper and the SDK
        // processer are set, both are asked to show.
        ready = false;
        if (rewardViewHelper != null) {
            rewardViewHelper.showAd(context);
        }
        if (processer != null) {
            processer.rewardShow();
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
        // Keeps the returned helper for showAd. The host listener is passed straight to the API
        // path, with no wrapper of this class in between.
        rewardViewHelper = new LdApiProcesser(activity).rewardApi(key, slotId, requestId, relay, more, listener);
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // Loads the processor named by the item's classPath for the "reward" type. A null result
        // returns false, telling the caller this SDK item could not start.
        processer = (AbsLDRewardProcesser) LdChooseSdkUtils.getCheckSdkProgress(activity, item.getClassPath(), "reward");
        if (processer == null) {
            return false;
        }
        processer.absReward(item.getAppId(), item.getAdslotId(), new IAdRewardVideoListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onAdLoad() {
                // The fill is recorded when the ad loads, before the host hears onAdLoad.
                relay.filled();
                listener.onAdLoad();
            }

            @Override
            public void onNoAD(String error) {
                // Only the relay learns of this failure; the host listener is not called here.
                relay.failed(error);
            }

            @Override
            public void onRewarded(String reward) {
                listener.onRewarded(reward);
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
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
        // The SDK processer is destroyed. The API helper gets no destroy call; only its reference
        // is dropped.
        if (processer != null) {
            processer.rewardDestroy();
        }
        rewardViewHelper = null;
        processer = null;
    }
}
