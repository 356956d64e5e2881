/*
 * Interstitial ad handle; unlike the full-screen and reward handles, it also has closeAd next to
 * show, the readiness check and destroy.
 */
package com.rennevex.common;

import android.content.Context;

public interface InterstitialInterface {
    void setImplement(InterstitialInterface implement);
    void LoadAd();
    void showAd(Context context);
    void closeAd();
    boolean isReady();
    void destroyAd();
}
