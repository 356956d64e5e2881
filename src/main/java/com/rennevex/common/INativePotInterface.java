/*
 * NativePot ad handle with an implementation setter, load and destroy.
 */
package com.rennevex.common;

public interface INativePotInterface {
    void setImplement(INativePotInterface implement);
    void LoadAd();
    void destroyAd();
}
