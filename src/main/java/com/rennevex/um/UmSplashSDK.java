/*
 * Splash ad processor that passes each splash request to an UmSDKFactory and relays that factory's
 * callbacks, after logging them, to the caller's listener. The factory built by the most recent
 * splash call is the one that splashDestroy later releases. The banner methods and performTouch
 * have empty bodies, and needDoTouch returns false.
 */
package com.rennevex.um;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.ITouchUtils;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;

public class UmSplashSDK extends AbsLDSDKProcessor implements ITouchUtils {
    private Activity activity;
    private int closeRand = 0;
    private String TAG = "TxSplashSDK";
    private ViewGroup mViewGroup;
    private UmSDKFactory umSDKFactory;

    public UmSplashSDK(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void banner(ViewGroup viewGroup, String umAppId, String posId, IAdBannerListener iAdBannerListener) {


    }

    @Override
    public void bannerDestroy() {

    }

    @Override
    public void splash(final Activity activity, ViewGroup viewGroup, String umAppId, String posId, int fetchDelay,
                       final IAdSplashListener iAdSplashListener) {
        try {
            LogTag.d(TAG, "splash");
            mViewGroup = viewGroup;
            // Each call builds a new factory and overwrites the field, so splashDestroy reaches
            // only the factory from the latest call.
            umSDKFactory = new UmSDKFactory(activity);
            // Each callback on this wrapper is logged and then forwarded to the same method on the
            // caller's listener, without changing the order of events.
            umSDKFactory.splash(activity, mViewGroup, umAppId, posId, new IAdSplashListener() {
                @Override
                public void onAdDismissed() {
                    LogTag.d(TAG, "onADDismissed");
                    iAdSplashListener.onAdDismissed();
                }

                @Override
                public void onAdRequest() {
                    LogTag.d(TAG, "onADPresent--");
                    iAdSplashListener.onAdRequest();
                }

                @Override
                public void onClick() {
                    LogTag.d(TAG, "onADClicked--");
                    iAdSplashListener.onClick();
                }

                @Override
                public void onExposure() {
                    LogTag.d(TAG, "onExposure--");
                    iAdSplashListener.onExposure();
                }

                @Override
                public void onNoAd(String message) {
                    LogTag.d(TAG, "adError" + message);
                    // Concatenating with an empty string turns a null message into the text
                    // "null", so the caller never receives a null message.
                    iAdSplashListener.onNoAd("" + message);
                }
            });

        } catch (Throwable throwable) {
            // Any throwable raised while setting up the splash is reported to the caller as a
            // no-ad result with a fixed message instead of propagating.
            iAdSplashListener.onNoAd("暂无广告");
        }
    }

    @Override
    public void splashDestroy() {
        try {
            // The null check covers a destroy before any splash call, and anything thrown while
            // destroying is swallowed.
            if (umSDKFactory != null) {
                umSDKFactory.splashDestroy();
            }
        } catch (Throwable throwable) {
        }
    }


    @Override
    public boolean needDoTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void performTouch(MotionEvent event) {

    }
}
