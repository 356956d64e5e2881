/*
 * Adapts the interstitial ad lifecycle onto CSJInter. topup creates the CSJInter for the given ids
 * and registers a listener that forwards every event unchanged; loadAd, showAd, destroyAd and
 * closeAd then delegate to that instance. topup must have built csjInter before any of those four
 * run, because they call it directly.
 */
package com.rennevex.csj;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.rennevex.common.IAdInterListener;

public class CSJPopupSDKProcesser extends AbsLDPopSDKProcessor {

    private Activity activity;
    private CSJInter csjInter;

    public CSJPopupSDKProcesser(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void topup(String appId, String posId, IAdInterListener listener) {
        try {
            csjInter = new CSJInter(activity, appId, posId);
            csjInter.topup(new IAdInterListener() {
                @Override
                public void onAdRequest() {
                    listener.onAdRequest();
                }

                @Override
                public void onAdReady() {
                    listener.onAdReady();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }

                @Override
                public void onNoAd(String error) {
                    listener.onNoAd(error);
                }

                @Override
                public void onClick() {
                    listener.onClick();
                }

                @Override
                public void onExposure() {
                    listener.onExposure();
                }
            });
        } catch (Throwable e) {
            // A failure in construction or setup becomes a fixed no-ad message to the caller's
            // listener, and csjInter may then remain unset or keep an earlier instance.
            listener.onNoAd("暂无广告");
        }
    }

    @Override
    public void loadAd() {
        csjInter.loadAd();
    }

    @Override
    public void showAd() {
        csjInter.showAd();
    }

    @Override
    public void destroyAd() {
        csjInter.destroyAd();
    }

    @Override
    public void closeAd() {
        csjInter.closeAd();
    }
}
