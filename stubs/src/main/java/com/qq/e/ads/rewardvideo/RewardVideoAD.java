/*
 * Plays a placeholder that rewards at its end. onReward gets an empty map here, unlike the GDT
 * SDK, which passes reward details.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;

import com.rennevex.stubs.NetStandIn;

import java.util.HashMap;

/** Stand-in for the GDT ad SDK's reward video ad: a plain placeholder "video" that rewards at its end, see NetStandIn. */
public class RewardVideoAD {
    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        NetStandIn.load(posId, () -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, () -> listener.onError(NetStandIn.noAd()));
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAD() {
        shown = true;
        NetStandIn.play(activity, "GDT reward video " + posId, listener::onADClick, listener::onADClose, () -> {
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
