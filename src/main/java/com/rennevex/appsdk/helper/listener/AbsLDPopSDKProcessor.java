package com.rennevex.appsdk.helper.listener;

import android.app.Activity;

import com.rennevex.common.IAdInterListener;

/**
 * Base for Activity-based interstitial wrappers: topup registers the listener, loadAd loads,
 * showAd shows after onAdReady.
 */
public abstract class AbsLDPopSDKProcessor {
    protected Activity activity;
    public AbsLDPopSDKProcessor(Activity activity) {
        this.activity = activity;
    }
    public abstract void topup(String appId, String posId, IAdInterListener listener);
    public abstract void loadAd();
    public abstract void showAd();
    public abstract void destroyAd();
    public abstract void closeAd();
}
