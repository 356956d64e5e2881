package com.rennevex.ks;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.common.IAdSplashListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the KS splash adapter: a placeholder splash, see NetStandIn. */
public class KsSDKFactory {
    public KsSDKFactory(Activity activity) {
    }

    public void splash(Activity activity, ViewGroup container, String appId, String posId, int timeOut, IAdSplashListener listener) {
        NetStandIn.splash(activity, container, posId, "KS splash", listener);
    }
}
