/*
 * Base class for Activity-bound splash and banner processors. The constructor stores an Activity,
 * yet splash also takes its own Activity argument, and each format has a matching destroy method
 * for subclasses to implement.
 */
package com.rennevex.appsdk.helper.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;

public abstract class AbsLDSDKProcessor<T> {
    protected Activity activity;
    public AbsLDSDKProcessor(Activity activity) {
        this.activity=activity;
    }
    public abstract void splash(Activity activity, ViewGroup container, String appid, String posId, int timeOut, IAdSplashListener iAdSdkBack);
    public abstract void banner(ViewGroup container, String appId, String posId, IAdBannerListener iAdSdkBack);
    public abstract void splashDestroy();
    public abstract void bannerDestroy();
}
