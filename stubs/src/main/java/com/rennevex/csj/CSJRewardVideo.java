package com.rennevex.csj;

import android.app.Activity;

import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ reward video adapter: a placeholder "video" that rewards at its end, see NetStandIn. */
public class CSJRewardVideo {
    private final Activity activity;
    private final String posId;
    private IAdRewardVideoListener listener;

    public CSJRewardVideo(Activity activity, String appId, String posId, int orientation, String userId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void absReward(IAdRewardVideoListener listener) {
        this.listener = listener;
        NetStandIn.load(posId, listener::onAdLoad, () -> listener.onNoAD(NetStandIn.NO_AD));
    }

    public void rewardShow() {
        NetStandIn.play(activity, "CSJ reward video " + posId, listener::onClick, listener::onAdClose, () -> {
            listener.onRewarded("");
            listener.onVideoComplete();
        });
        listener.onExposure();
    }
}
