/*
 * Callbacks for a native ad; onADIsVideo tells the host whether the ad it got is a video.
 */
package com.rennevex.common;

public interface IAdNativeListener {
    void onAdRequest();
    void onAdReady();
    void onNoAd(String msg);
    void onADIsVideo(boolean flag);
    void onClick();
    void onExposure();
    void onAdClose();
}
