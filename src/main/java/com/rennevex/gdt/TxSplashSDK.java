/*
 * Splash and banner processor over TengxunSDKFactory. Each splash or banner call stores a freshly
 * built factory in one shared field. The destroy methods act on whatever factory that field holds,
 * which is the one made by the most recent call of either kind.
 */
package com.rennevex.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.gdt.factory.TengxunSDKFactory;

/**
 * Tengxun splash and banner over TengxunSDKFactory. Each call gets a new factory, so the
 * factory's timeout flags never carry over from an earlier request.
 */
public class TxSplashSDK extends AbsLDSDKProcessor {
    /**
     * Null until the first splash or banner call; both destroy methods check for that.
     */
    private TengxunSDKFactory factory;

    public TxSplashSDK(Activity activity) {
        super(activity);
    }

    @Override
    public void splash(Activity activity, ViewGroup container, String appId, String posId, int timeOut, IAdSplashListener listener) {
        factory = new TengxunSDKFactory(activity);
        factory.splash(activity, container, appId, posId, timeOut, listener);
    }

    @Override
    public void banner(ViewGroup container, String appId, String posId, IAdBannerListener listener) {
        factory = new TengxunSDKFactory(activity);
        // Zeros fill the factory's three int arguments that sit between posId and the listener.
        factory.banner(container, appId, posId, 0, 0, 0, listener);
    }

    @Override
    public void splashDestroy() {
        if (factory != null) factory.splashDestroy();
    }

    @Override
    public void bannerDestroy() {
        if (factory != null) factory.bannerDestroy();
    }
}
