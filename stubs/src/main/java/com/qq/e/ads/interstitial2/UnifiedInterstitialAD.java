/*
 * Loads through NetStandIn. show opens a placeholder dialog and reports opened, then exposure, at
 * once.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;

import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT ad SDK's interstitial ad: a plain placeholder in a dialog, see NetStandIn. */
public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        NetStandIn.load(posId, listener::onADReceive, () -> listener.onNoAD(NetStandIn.noAd()));
    }

    public void show(Activity activity) {
        dialog = NetStandIn.dialog(activity, "GDT interstitial " + posId, listener::onADClicked, listener::onADClosed);
        listener.onADOpened();
        listener.onADExposure();
    }

    public void destroy() {
        NetStandIn.dismiss(dialog);
    }
}
