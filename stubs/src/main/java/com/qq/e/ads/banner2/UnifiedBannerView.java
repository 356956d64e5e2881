/*
 * Loads through NetStandIn and shows a placeholder. setRefresh ignores its seconds here, unlike
 * the GDT SDK, which sets auto-refresh.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.rennevex.stubs.NetStandIn;

/** Stand-in for the GDT ad SDK's banner view: a plain placeholder banner, see NetStandIn. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        NetStandIn.load(posId, () -> {
            NetStandIn.show(getContext(), this, "GDT banner " + posId, listener::onADClicked, listener::onADClosed);
            listener.onADReceive();
            listener.onADExposure();
        }, () -> listener.onNoAD(NetStandIn.noAd()));
    }

    public void destroy() {
        removeAllViews();
    }
}
