package com.rennevex.csj;

import android.app.Activity;

import com.rennevex.common.IADFullVideoListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the CSJ full-screen video adapter: a placeholder "video", see NetStandIn. */
public class CSJFullVideo {
    private final Activity activity;
    private final String posId;
    private IADFullVideoListener listener;

    public CSJFullVideo(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void absFullScreen(IADFullVideoListener listener) {
        this.listener = listener;
        NetStandIn.load(posId, listener::onAdLoad, () -> listener.onNoAD(NetStandIn.NO_AD));
    }

    public void fullScreenShow() {
        NetStandIn.play(activity, "CSJ full-screen video " + posId, listener::onClick, listener::onAdClose, listener::onVideoComplete);
        listener.onExposure();
    }
}
