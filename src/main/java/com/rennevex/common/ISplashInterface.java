/*
 * Splash ad handle with an implementation setter, load and destroy.
 */
package com.rennevex.common;

public interface ISplashInterface {
    void setImplement(ISplashInterface implement);
    void LoadAd();
    void destroyAd();
}
