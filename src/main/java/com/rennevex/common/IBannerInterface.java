/*
 * Banner ad handle that can be given another IBannerInterface as its implementation, then loaded
 * and destroyed.
 */
package com.rennevex.common;

public interface IBannerInterface {
    void setImplement(IBannerInterface implement);
    void LoadAd();
    void destroyAd();
}
