/*
 * Creates, loads, shows and disposes of one interstitial ad for the given activity, and passes the
 * ad SDK's callbacks on to an IAdInterListener. The call order is topup, then loadAd, then showAd
 * once the listener has reported readiness. topup initialises GDTAdSdk with the app id and builds
 * a fresh UnifiedInterstitialAD bound to the placement id. The iad field is the only ad state the
 * methods share, and each one checks it for null, so calls made before topup or after destroyAd do
 * nothing.
 */
package com.rennevex.gdt.factory;

import android.app.Activity;
import android.util.Log;

import com.rennevex.common.IAdInterListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

/**
 * Wraps one interstitial ad. Each instance holds its own ad, and its latest topup call replaces it.
 */
public class TengxunPopupSDKFactory {

    /**
     * Switches all LogUtil output on or off; a failure inside logging is swallowed, so it cannot
     * interrupt the ad callbacks.
     */
    private boolean show_log = true;

    /**
     * Serves both as the source of the application context for SDK setup and as the host the ad is
     * shown in.
     */
    private Activity activity;

    private UnifiedInterstitialAD iad;

    public TengxunPopupSDKFactory(Activity activity) {
        this.activity = activity;
    }

    private void LogUtil(String msg) {
        if (show_log) {
            try {
                Log.d("TengxunWMP", msg);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Releases the SDK ad but leaves iad set; destroyAd below also clears the field, which turns
     * later calls into no-ops.
     */
    public void closeAd() {
        try {
            if (iad != null) {
                iad.destroy();
            }
        } catch (Exception e) {
        }
    }

    public void destroyAd() {
        try {
            if(iad != null){
                iad.destroy();
                iad = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only starts the request; the result arrives later through onADReceive or onNoAD on the
     * listener passed to topup. Exceptions from loadAD are not caught here.
     */
    public void loadAd() {

            if(iad != null){
                iad.loadAD();
            }
    }

    public void showAd() {
        try {
            if(iad != null){
                iad.show(activity);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any earlier ad is destroyed first, so each call starts from a new instance with this
     * listener. The ad is only built here, not requested, so loadAd must follow.
     */
    public void topup( final String appId, final String posId, int timeOutInfo, final IAdInterListener listener) {
        try {
            LogUtil("s"+appId+"--s1--"+posId);

            if (iad != null) {
                iad.destroy();
                iad = null;
            }
            if (iad == null) {
                // Initialisation is repeated on every topup and uses the application context
                // rather than the activity.
                GDTAdSdk.init(activity.getApplicationContext(), appId);
                iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        LogUtil("onADReceive");
                        if(listener!=null){
                            listener.onAdReady();
                        }
                    }
                    @Override
                    public void onVideoCached() {
                        LogUtil("onVideoCached");
                    }
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil("adError" + adError.toString());
                        if(listener!=null){
                            // Joins the SDK's error message and numeric code into a single string
                            // for the caller.
                            listener.onNoAd("error meggage"+adError.getErrorMsg()+" error code"+adError.getErrorCode());
                        }
                    }
                    @Override
                    public void onADOpened() {

                    }
                    @Override
                    public void onADExposure() {
                        LogUtil("onADExposure");
                        if(listener!=null){
                            listener.onExposure();
                        }
                    }
                    @Override
                    public void onADClicked() {
                        LogUtil("onADClicked");
                        if(listener!=null){
                            listener.onClick();
                        }
                    }
                    @Override
                    public void onADLeftApplication() {

                    }
                    @Override
                    public void onADClosed() {
                        LogUtil("onADClosed");
                        if(listener!=null){
                            listener.onAdClose();
                        }
                    }
                    @Override
                    public void onRenderSuccess() {
                        LogUtil("onRenderSuccess");
                    }
                    @Override
                    public void onRenderFail() {
                        LogUtil("onRenderFail");
                    }
                });
            }
        } catch (Throwable throwable) {
            // Any failure while setting up the ad is reported as no fill with a fixed message, so
            // callers handle one error path.
            LogUtil("Throwable--"+throwable.toString());
            if(listener!=null){
                listener.onNoAd("暂无广告");
            }
        }
    }
}
