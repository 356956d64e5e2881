/*
 * Callbacks for a full-screen video ad, from request and load through skip and close.
 */
package com.rennevex.common;

public interface IADFullVideoListener {
    void onAdRequest();
    void onAdLoad();
    void onNoAD(String error);
    void onVideoComplete();
    void onSkippedVideo();
    void onClick();
    void onExposure();
    void onAdClose();
}
