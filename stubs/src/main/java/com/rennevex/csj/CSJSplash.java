package com.rennevex.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.common.IAdSplashListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ splash adapter: a placeholder splash, see NetStandIn. */
public class CSJSplash {
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;

    public CSJSplash(Activity activity, ViewGroup container, String appId, String posId) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
    }

    public void splash(IAdSplashListener listener) {
        NetStandIn.splash(activity, container, posId, "CSJ splash", listener);
    }
}
