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

    private boolean show_log = true;

    private Activity activity;

    private UnifiedInterstitialAD iad;

    public TengxunPopupSDKFactory(Activity activity) {
        this.activity = activity;
    }

    private void LogUtil(String string) {
        if (show_log) {
            try {
                Log.d("TengxunWMP", string);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Destroys the ad but keeps the reference, so iad stays non-null afterwards. destroyAd is the
     * variant that clears it.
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
     * Does nothing until topup has created the ad. Unlike the other methods, exceptions from
     * loadAD reach the caller.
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
     * Creates the ad only. The caller loads it with loadAd and shows it with showAd after
     * onAdReady. timeOutInfo is not read here.
     */
    public void topup( final String appId, final String posId, int timeOutInfo, final IAdInterListener absInterstitialADListener) {
        try {
            LogUtil("s"+appId+"--s1--"+posId);

            // Any previous ad is destroyed first, so only one instance is ever held.
            if (iad != null) {
                iad.destroy();
                iad = null;
            }
            if (iad == null) {
                // The SDK is initialised with appId on every call, before the ad is built.
                GDTAdSdk.init(activity.getApplicationContext(), appId);
                iad = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {

                    @Override
                    public void onADReceive() {
                        LogUtil("onADReceive");
                        // The listener may be null, and every callback checks it before
                        // forwarding.
                        if(absInterstitialADListener!=null){
                            absInterstitialADListener.onAdReady();
                        }
                    }
                    @Override
                    public void onVideoCached() {
                        LogUtil("onVideoCached");
                    }
                    @Override
                    public void onNoAD(AdError adError) {
                        LogUtil("adError" + adError.toString());
                        if(absInterstitialADListener!=null){
                            absInterstitialADListener.onNoAd("error meggage"+adError.getErrorMsg()+" error code"+adError.getErrorCode());
                        }
                    }
                    @Override
                    public void onADOpened() {

                    }
                    @Override
                    public void onADExposure() {
                        LogUtil("onADExposure");
                        if(absInterstitialADListener!=null){
                            absInterstitialADListener.onExposure();
                        }
                    }
                    @Override
                    public void onADClicked() {
                        LogUtil("onADClicked");
                        if(absInterstitialADListener!=null){
                            absInterstitialADListener.onClick();
                        }
                    }
                    @Override
                    public void onADLeftApplication() {

                    }
                    @Override
                    public void onADClosed() {
                        LogUtil("onADClosed");
                        if(absInterstitialADListener!=null){
                            absInterstitialADListener.onAdClose();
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
            LogUtil("Throwable--"+throwable.toString());
            if(absInterstitialADListener!=null){
                // A failure while building the ad is reported through the same onNoAd path as an
                // SDK no-fill.
                absInterstitialADListener.onNoAd("暂无广告");
            }
        }
    }
}
