/*
 * Callbacks for a banner ad, from request through ready, failure, click, exposure and close.
 */
package com.rennevex.common;

public interface IAdBannerListener {
    void onAdRequest();
    void onAdReady();
    void onNoAd(String error);
    void onClick();
    void onExposure();
    void onAdClose();
}
