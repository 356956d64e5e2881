/*
 * On a fill, reports request, shows a placeholder, then reports ready and exposure.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.common.IAdBannerListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ banner adapter: a placeholder banner, see NetStandIn. */
public class CSJBanner {
    private final Activity activity;
    private final ViewGroup container;
    private final String posId;

    public CSJBanner(Activity activity, ViewGroup container, String appId, String posId) {
        this.activity = activity;
        this.container = container;
        this.posId = posId;
    }

    public void banner(IAdBannerListener listener) {
        NetStandIn.load(posId, () -> {
            listener.onAdRequest();
            NetStandIn.show(activity, container, "CSJ banner " + posId, listener::onClick, listener::onAdClose);
            listener.onAdReady();
            listener.onExposure();
        }, () -> listener.onNoAd(NetStandIn.NO_AD));
    }
}
