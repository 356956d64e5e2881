/*
 * Notification ad handle with an implementation setter, load and destroy.
 */
package com.rennevex.common;

public interface INativeNotificationInterface {
    void setImplement(INativeNotificationInterface implement);
    void LoadAd();
    void destroyAd();
}
