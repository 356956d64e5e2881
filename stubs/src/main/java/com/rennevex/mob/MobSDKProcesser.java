/*
 * Splash shows a local placeholder; banner and both destroy methods do nothing here.
 */
package com.rennevex.mob;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the Mob splash processor (splash only): a placeholder splash, see NetStandIn. */
public class MobSDKProcesser extends AbsLDSDKProcessor {
    public MobSDKProcesser(Activity activity) {
        super(activity);
    }

    @Override
    public void splash(Activity activity, ViewGroup container, String appId, String posId, int timeOut, IAdSplashListener listener) {
        NetStandIn.splash(activity, container, posId, "Mob splash", listener);
    }

    @Override
    public void banner(ViewGroup container, String appId, String posId, IAdBannerListener listener) {
    }

    @Override
    public void splashDestroy() {
    }

    @Override
    public void bannerDestroy() {
    }
}
