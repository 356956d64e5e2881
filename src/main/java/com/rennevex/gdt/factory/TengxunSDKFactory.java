/*
 * Wraps GDT SDK banner and splash ads for one activity, forwarding SDK callbacks to
 * IAdBannerListener and IAdSplashListener. banner clears the container and puts a
 * UnifiedBannerView inside a TxBannerDestoryView holder, but adds that holder to the container
 * only once an ad arrives; bannerDestroy releases the view. splash fetches without showing and
 * races the load against a Handler watchdog whose delay comes from
 * LDConstant.PLATFORMID_TX_TIME_OUT. It shows into the container only if the load wins, and
 * splashDestroy clears that container. The timeOut and isSplashLoad fields carry the race state
 * between the watchdog and the SDK callbacks.
 */
package com.rennevex.gdt.factory;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.rennevex.appsdk.util.CommonFilter;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class TengxunSDKFactory {

    /**
     * Gates every LogUtil call; a Throwable thrown inside Log.d is swallowed.
     */
    private boolean show_log = true;
    /**
     * timeOut and isSplashLoad decide whether the watchdog or the splash load wins. Each splash
     * call starts them afresh.
     */
    private boolean timeOut = false;
    private void LogUtil(String msg) {
        if (show_log) {
            try {
                Log.d("TengxunSDKD1--",msg);
            } catch (Throwable e) {

            }
        }

    }

    public TengxunSDKFactory(Activity activity) {
        this.activity = activity;
    }

    private SplashAD splashAD;
    private Activity activity;
    private ViewGroup mViewGroup;

    private static final String SKIP_TEXT = "跳过 %d";
    private UnifiedBannerView bannerView;
    private boolean isSplashLoad = false;

    /**
     * 横幅广告
     *
     * @param adContainer      横幅广告的容器
     * @param appId             账号id
     * @param spaceId           广告的代码id
     * @param width             广告的宽度-----没用到
     * @param height            广告的高度-----没用到
     * @param timeOut           超时时间 -----没用到
     * @param iAdBannerListener 广告回调
     */
    public void banner(final ViewGroup adContainer, String appId, String spaceId, int width, int height, int timeOut, final IAdBannerListener iAdBannerListener) {
        // The container is cleared and the SDK initialized with appId before the banner view is
        // built, so each call starts from an empty container.
        try {
            LogUtil("s--" + appId + "--s1--" + spaceId);
            try {
                // A failure while clearing the container is ignored so the request still goes
                // ahead.
                CommonFilter.removeViewNoKD(adContainer);
            } catch (Throwable e) {

            }
            GDTAdSdk.init(activity, appId);
            // The holder is filled with the banner view before loading, so onADReceive only has to
            // swap the holder into the container.
            TxBannerDestoryView bannerHolder = new TxBannerDestoryView(activity.getApplicationContext());
            bannerView = new UnifiedBannerView(activity, spaceId, new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError adError) {
                    LogUtil("adError---" + adError.toString() + "---" + adError.getErrorCode() + " : " + adError.getErrorMsg());
                    iAdBannerListener.onNoAd("errorCode:" + adError.getErrorCode() + "errorMessage:" + adError.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    try {
                        LogUtil("onADReceive-" + adContainer.getWidth() + "--" + adContainer.getHeight());
                        // Both listener events are sent before the view is attached, so they still
                        // reach the caller even if attaching then fails.
                        iAdBannerListener.onAdRequest();
                        iAdBannerListener.onAdReady();
                        if (adContainer != null && iAdBannerListener != null) {
                            LogUtil("viewGroup--");
                            // Clearing first keeps repeated banner calls from stacking several
                            // holders in one container.
                            adContainer.removeAllViews();
                            adContainer.addView(bannerHolder);
                        }
                    } catch (Exception e) {
                        LogUtil("Exception" + e.toString());
                    }
                }

                @Override
                public void onADExposure() {
                    LogUtil("onADExposure");
                    iAdBannerListener.onExposure();
                }

                @Override
                public void onADClosed() {
                    iAdBannerListener.onAdClose();
                }

                @Override
                public void onADClicked() {
                    iAdBannerListener.onClick();
                }

                @Override
                public void onADLeftApplication() {

                }
            });
            bannerView.setRefresh(0);
            bannerHolder.removeAllViews();
            bannerHolder.addView(bannerView);
            // Loading starts only after the view sits in its holder; results arrive through the
            // listener above.
            bannerView.loadAD();
        } catch (Throwable e) {
            // Setup failures, including SDK init, become onNoAd with a fixed message.
            LogUtil("Throwable" + e.toString());
            iAdBannerListener.onNoAd("暂无广告");
        }

    }

    /**
     * Releases only the view from the latest banner call; the holder stays in the container, and
     * any error is ignored.
     */
    public void bannerDestroy() {
        try {
            if (bannerView != null) {
                bannerView.destroy();
            }
        }catch (Throwable e){

        }
    }

    /**
     * 开屏广告
     *
     * @param activity          所在的Activity
     * @param container         开屏跟布局
     * @param appId             账号id
     * @param spaceId           广告的代码id
     * @param splashTimeOut     没用到
     * @param iAdSplashListener 广告回调
     */
    public void splash(final Activity activity, final ViewGroup container, String appId, String spaceId, int splashTimeOut, final IAdSplashListener iAdSplashListener) {
        try {
            LogUtil("s--" + appId + "--s1-a-" + spaceId);
            // Both race flags are reset before the watchdog is scheduled, so this request starts
            // with no timeout or load recorded.
            timeOut = false;
            isSplashLoad = false;
            this.mViewGroup = container;
            try {
                // Clearing the container removes any earlier splash view before the new one is
                // fetched.
                if (this.mViewGroup != null)
                    this.mViewGroup.removeAllViews();
            } catch (Throwable e) {

            }
            try {
                int timeOutInfo = LDConstant.PLATFORMID_TX_TIME_OUT;
                LogUtil("timeOutInfo--" + timeOutInfo);
                // The watchdog is armed only for a positive delay; with zero or less, only the SDK
                // callbacks decide the outcome.
                if (timeOutInfo > 0) {
                    // new Handler() binds to the calling thread's Looper, so splash has to run on
                    // a thread that has one; otherwise the exception is swallowed and no watchdog
                    // runs. With a delay of 3000, a load at 2000 sets isSplashLoad and the
                    // watchdog does nothing. A load at 3500 finds timeOut already set after
                    // onNoAd("Timeout") and is dropped.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reports the timeout only if neither a load nor an SDK error has
                            // arrived first. A later onADLoaded or onNoAD then sees timeOut, is
                            // dropped and clears the flag.
                            if (!isSplashLoad) {
                                timeOut = true;
                                isSplashLoad = false;
                                iAdSplashListener.onNoAd("Timeout");
                                LogUtil("noAd超时回调");
                            }
                        }
                    }, timeOutInfo);
                }
            } catch (Throwable e) {

            }

            // The SDK is initialized before the SplashAD that depends on it is constructed.
            GDTAdSdk.init(activity, appId);
            // The trailing 4000 is a fixed fetch argument to SplashAD, separate from both
            // splashTimeOut and the watchdog delay.
            splashAD = new SplashAD(activity, spaceId, new SplashADListener() {
                @Override
                public void onADClicked() {
                    LogUtil("onADClicked--");
                    iAdSplashListener.onClick();
                }

                @Override
                public void onADDismissed() {
                    LogUtil("onADDismissed");
                    iAdSplashListener.onAdDismissed();
                }

                @Override
                public void onNoAD(AdError error) {
                    // The caller has already been told of the timeout.
                    if (timeOut) {
                        timeOut = false;
                        return;
                    }
                    // Setting isSplashLoad keeps a still-pending watchdog from sending a second
                    // onNoAd after this error.
                    isSplashLoad = true;
                    LogUtil("adError---" + error.toString() + "---" + error.getErrorCode() + " : " + error.getErrorMsg());
                    iAdSplashListener.onNoAd(error.getErrorCode() + " : " + error.getErrorMsg());
                }

                @Override
                public void onADPresent() {
                    LogUtil("onADPresent--");
                    iAdSplashListener.onExposure();
                }

                @Override
                public void onADTick(long millisUntilFinished) {
                }

                @Override
                public void onADLoaded(long expireTimestamp) {
                    LogUtil("onADLoaded--");
                    if (timeOut) {//超时后才加载完成，不再展示广告
                        timeOut = false;
                        LogUtil("onSplashAdLoa-时间到");
                        return;
                    }
                    // Marking the load before showing keeps the watchdog from reporting a timeout
                    // for an ad that is on screen.
                    isSplashLoad = true;
                    LogUtil("onSplashAdLoa-请求成功");
                    iAdSplashListener.onAdRequest();
                    // Because the fetch below uses fetchAdOnly, nothing appears until this call
                    // places the ad in the container given to splash.
                    splashAD.showAd(container);
                }

                @Override
                public void onADExposure() {
                    LogUtil("onADExposure--");
                }
            }, 4000);
            // Fetches without showing; display happens only in onADLoaded, after the timeout
            // check.
            splashAD.fetchAdOnly();
        } catch (Throwable e) {
            LogUtil("Throwable--" + e.toString());
            iAdSplashListener.onNoAd("暂无广告");
        }
    }


    /***
     * 销毁广告
     */
    public void splashDestroy() {
        // Clears the container remembered from the last splash call, and only once a SplashAD has
        // been created.
        try {
            if (splashAD != null && mViewGroup != null)
                mViewGroup.removeAllViews();
        }catch (Throwable e){

        }
    }

}
