/*
 * Each loadAd tears down any previous ad and builds a fresh LDBannerViewGroup with no container,
 * relaying its events to the InterstitialAdListener. Once onAdReady sets ready, showAd puts the
 * view in a translucent full-screen dialog and then calls its show. A close destroys both the
 * dialog and the view before reporting dismissal.
 */
package com.rennevex.ssp.inter;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.InterstitialAdListener;
import com.rennevex.appsdk.util.InterstialDialog;
import com.rennevex.ssp.banner.LDBannerViewGroup;

/**
 * The interstitial of the own ad path: the ad view of the banner, without a container, shown in
 * an InterstialDialog.
 */
public class InterstitialAd {

    private final Activity activity;
    private final String appToken, sign, slotId, requestId, keep;
    /**
     * Must be set before loadAd's events arrive; every relay calls it without a null check.
     */
    private InterstitialAdListener listener;
    private LDBannerViewGroup adView;
    private InterstialDialog dialog;
    /**
     * True from onAdReady until the next destroy; showAd requires it.
     */
    private boolean ready;

    public InterstitialAd(Activity activity, String appToken, String sign, String slotId, String requestId, String keep) {
        this.activity = activity;
        this.appToken = appToken;
        this.sign = sign;
        this.slotId = slotId;
        this.requestId = requestId;
        this.keep = keep;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Discards the earlier dialog and view, so a reload never leaves two ads alive.
        destroy();
        adView = new LDBannerViewGroup(activity, appToken, sign, slotId, null, requestId, keep);
        adView.setListener(new LDBannerViewGroup.ImageBannerListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdReady() {
                ready = true;
                listener.onAdReady();
            }

            @Override
            public void requestNext() {
                listener.onNext();
            }

            @Override
            public void onADClicked() {
                listener.onAdClick();
            }

            @Override
            public void onADClosed() {
                // destroy runs before onAdDismissed, so the owner can call loadAd again from
                // inside that callback.
                destroy();
                listener.onAdDismissed();
            }

            @Override
            public void onNoAD(Exception ex) {
                listener.onAdFailed(ex.toString());
            }
        });
    }

    public void showAd() {
        // Ignored before the ad is ready and while a dialog is already up, so repeated calls show
        // the ad once.
        if (!ready || dialog != null) {
            return;
        }
        dialog = new InterstialDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen, adView);
        dialog.show();
        // show runs after the dialog holds the view, so display tracking is posted against the
        // hosted view.
        adView.show();
    }

    public void destroy() {
        ready = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
