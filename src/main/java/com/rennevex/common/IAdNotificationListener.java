/*
 * Callbacks for a notification ad, with failures carried as a message and no request callback.
 */
package com.rennevex.common;

public interface IAdNotificationListener {
    void onAdReady();
    void onNoAd(String msg);
    void onClick();
    void onExposure();
    void onAdClose();
}
