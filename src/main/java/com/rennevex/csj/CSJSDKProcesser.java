/*
 * Adapts splash and banner ads onto CSJSplash and CSJBanner. splash builds a CSJSplash from its
 * Activity argument, and banner builds a CSJBanner; each starts its ad with a listener that relays
 * every event to the caller. The matching destroy methods do nothing.
 */
package com.rennevex.csj;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;

public class CSJSDKProcesser extends AbsLDSDKProcessor {
    private Activity mActivity;
    /**
     * Holds the latest splash instance; each splash call replaces it, and splashDestroy leaves it
     * in place.
     */
    private CSJSplash csjSplash;
    private String TAG = CSJSDKProcesser.class.getSimpleName();
    /**
     * Holds the latest banner instance; each banner call replaces it, and bannerDestroy leaves it
     * in place.
     */
    private CSJBanner csjBanner;

    public CSJSDKProcesser(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void splash(Activity activity, ViewGroup container, String appId, String posId, int timeout, IAdSplashListener vMsplashListener) {
        try {
            csjSplash = new CSJSplash(activity, container, appId, posId);
            csjSplash.splash(new IAdSplashListener() {
                @Override
                public void onAdRequest() {
                    vMsplashListener.onAdRequest();
                }

                @Override
                public void onNoAd(String error) {
                    // Appending an empty string turns a null error into the text "null", so the
                    // caller never receives a null message.
                    vMsplashListener.onNoAd(error + "");
                }

                @Override
                public void onClick() {
                    vMsplashListener.onClick();
                }

                @Override
                public void onExposure() {
                    vMsplashListener.onExposure();
                }

                @Override
                public void onAdDismissed() {
                    vMsplashListener.onAdDismissed();
                }
            });
        } catch (Throwable e) {
            // Any Throwable from construction or setup becomes the fixed no-ad message for the
            // caller.
            vMsplashListener.onNoAd("暂无广告");
        }
    }

    @Override
    public void splashDestroy() {

    }

    @Override
    public void banner(ViewGroup container, String appId, String posId, IAdBannerListener bannerADListener) {
        try {
            // Uses the activity field inherited from AbsLDSDKProcessor, not mActivity, since
            // banner takes no Activity argument.
            csjBanner = new CSJBanner(activity, container, appId, posId);
            csjBanner.banner(new IAdBannerListener() {
                @Override
                public void onAdRequest() {
                    bannerADListener.onAdRequest();
                }

                @Override
                public void onNoAd(String error) {
                    // Same null-to-text conversion as in the splash relay.
                    bannerADListener.onNoAd(error + "");
                }

                @Override
                public void onClick() {
                    bannerADListener.onClick();
                }

                @Override
                public void onExposure() {
                    bannerADListener.onExposure();
                }

                @Override
                public void onAdClose() {
                    bannerADListener.onAdClose();
                }

                @Override
                public void onAdReady() {
                    bannerADListener.onAdReady();
                }
            });
        } catch (Throwable e) {
            bannerADListener.onNoAd("暂无广告");
        }
    }

    @Override
    public void bannerDestroy() {

    }
}
