/*
 * Ignores fetchDelay, passes a fixed expiry of 0 and never calls onADTick, unlike the GDT SDK's
 * countdown ticks.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT ad SDK's splash ad: a plain placeholder splash, see NetStandIn. */
public class SplashAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        NetStandIn.load(posId, () -> listener.onADLoaded(0), () -> listener.onNoAD(NetStandIn.noAd()));
    }

    public void showAd(ViewGroup container) {
        NetStandIn.show(context, container, "GDT splash " + posId, listener::onADClicked, listener::onADDismissed);
        listener.onADPresent();
        listener.onADExposure();
    }
}
