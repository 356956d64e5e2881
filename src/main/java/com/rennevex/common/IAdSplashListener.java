/*
 * Callbacks for a splash ad, which ends with onAdDismissed rather than a close callback.
 */
package com.rennevex.common;

public interface IAdSplashListener {
    void onAdRequest();
    void onNoAd(String error);
    void onClick();
    void onExposure();
    void onAdDismissed();
}
