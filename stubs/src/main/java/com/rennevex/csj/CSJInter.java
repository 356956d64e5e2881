package com.rennevex.csj;

import android.app.Activity;
import android.app.Dialog;

import com.rennevex.common.IAdInterListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ interstitial adapter: a placeholder in a dialog, see NetStandIn. */
public class CSJInter {
    private final Activity activity;
    private final String posId;
    private IAdInterListener listener;
    private Dialog dialog;

    public CSJInter(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void topup(IAdInterListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NetStandIn.load(posId, listener::onAdReady, () -> listener.onNoAd(NetStandIn.NO_AD));
    }

    public void showAd() {
        dialog = NetStandIn.dialog(activity, "CSJ interstitial " + posId, listener::onClick, listener::onAdClose);
        listener.onExposure();
    }

    public void destroyAd() {
        NetStandIn.dismiss(dialog);
    }

    public void closeAd() {
        NetStandIn.dismiss(dialog);
    }
}
