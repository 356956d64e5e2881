/*
 * Callbacks an interstitial ad reports its lifecycle through, with failures carried as a message
 * string.
 */
package com.rennevex.common;

public interface IAdInterListener {
    void onAdReady();
    void onExposure();
    void onAdRequest();
    void onNoAd(String error);
    void onClick();
    void onAdClose();
}
