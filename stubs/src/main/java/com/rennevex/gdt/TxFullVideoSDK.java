package com.rennevex.gdt;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT full-screen video processor: a placeholder "video", see NetStandIn. */
public class TxFullVideoSDK extends AbsLDFullVideoProcesser {
    private String posId;
    private IADFullVideoListener listener;

    public TxFullVideoSDK(Activity activity) {
        super(activity);
    }

    @Override
    public void absFullScreen(String appId, String posId, IADFullVideoListener listener) {
        this.posId = posId;
        this.listener = listener;
        NetStandIn.load(posId, listener::onAdLoad, () -> listener.onNoAD(NetStandIn.NO_AD));
    }

    @Override
    public void fullScreenShow() {
        NetStandIn.play(activity, "GDT full-screen video " + posId, listener::onClick, listener::onAdClose, listener::onVideoComplete);
        listener.onExposure();
    }

    @Override
    public void fullScreenDestroy() {
    }
}
