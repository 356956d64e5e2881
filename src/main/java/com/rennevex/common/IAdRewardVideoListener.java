/*
 * Callbacks for a reward video ad, including onRewarded, which passes the reward as a string.
 */
package com.rennevex.common;

public interface IAdRewardVideoListener {
    void onAdRequest();
    void onAdLoad();
    void onNoAD(String error);
    void onRewarded(String reward);
    void onVideoComplete();
    void onClick();
    void onExposure();
    void onAdClose();
}
