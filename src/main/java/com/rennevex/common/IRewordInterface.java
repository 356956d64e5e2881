/*
 * Reward ad handle with load, a readiness check, show in a given Context, and destroy.
 */
package com.rennevex.common;

import android.content.Context;

public interface IRewordInterface {
    void setImplement(IRewordInterface implement);
    void LoadAd();
    void showAd(Context context);
    boolean isReady();
    void destroyAd();
}
