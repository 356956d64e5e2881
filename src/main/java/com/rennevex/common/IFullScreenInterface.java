/*
 * Full-screen ad handle with load, a readiness check, show in a given Context, and destroy.
 */
package com.rennevex.common;

import android.content.Context;

public interface IFullScreenInterface {
    void setImplement(IFullScreenInterface implement);
    void LoadAd();
    void showAd(Context context);
    boolean isReady();
    void destroyAd();
}
