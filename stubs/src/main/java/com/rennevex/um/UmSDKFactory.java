/*
 * Splash shows a placeholder; splashDestroy only clears the last container.
 */
package com.rennevex.um;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.common.IAdSplashListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the UM splash adapter: a placeholder splash, see NetStandIn. */
public class UmSDKFactory {
    private ViewGroup container;

    public UmSDKFactory(Activity activity) {
    }

    public void splash(Activity activity, ViewGroup container, String appId, String posId, IAdSplashListener listener) {
        this.container = container;
        NetStandIn.splash(activity, container, posId, "UM splash", listener);
    }

    public void splashDestroy() {
        if (container != null) container.removeAllViews();
    }
}
