/*
 * Connects the SDK's banner, full-screen video, rewarded video, native, template, interstitial,
 * notification and splash ad objects to the caller's listener interfaces. Each public *Api method
 * splits key into two parts, builds or reuses the placement object and attaches a listener that
 * forwards events and reports successAd or nextAd through SelfApiListener. The video flows share
 * fields across callbacks: a one-shot flag, the onAdShow context, and dialog and activity handles
 * used for teardown. Views reach a player activity through the static
 * LDRewardGroupContext.rewardMap, with a dialog as fallback, and a landing view follows completion
 * or skip.
 */
package com.rennevex.appsdk.processer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.helper.AwardDialogHelper;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.ImageFullScreenListener;
import com.rennevex.appsdk.helper.listener.ImageRewardListener;
import com.rennevex.appsdk.helper.listener.ImageRewardLoadListener;
import com.rennevex.appsdk.helper.listener.ImageRewardLoadSuccessListener;
import com.rennevex.appsdk.helper.listener.InterstitialAdListener;
import com.rennevex.appsdk.helper.listener.LdSelfNativeListener;
import com.rennevex.appsdk.helper.listener.NativeLDSelfResponse;
import com.rennevex.appsdk.helper.listener.NotificationAdListener;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.nativead.LdNativeSAlf;
import com.rennevex.appsdk.util.FullScreenDialog;
import com.rennevex.appsdk.util.ResourceUtils;
import com.rennevex.appsdk.util.RewardDialog;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdInterListener;
import com.rennevex.common.IAdNativeListener;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.IAdNotificationListener;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.common.LDRewardActListener;
import com.rennevex.common.LDRewardGroupContext;
import com.rennevex.common.NativeADListener;
import com.rennevex.common.NativeADVideoListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.ssp.banner.LDBannerViewGroup;
import com.rennevex.ssp.fullscreen.LDFullSceenLadingViewGroup;
import com.rennevex.ssp.fullscreen.LDFullScreenViewGroup;
import com.rennevex.ssp.inter.InterstitialAd;
import com.rennevex.ssp.nativead.LDNativeTempletProcesser;
import com.rennevex.ssp.notification.NativeNotificationAd;
import com.rennevex.ssp.reward.LDRewardLadingViewGroup;
import com.rennevex.ssp.reward.LDRewardViewGroup;
import com.rennevex.ssp.reward.LDRewardViewHelper;
import com.rennevex.ssp.splash.SplashHeadAd;
import com.rennevex.ssp.splash.SplashParentIBiz;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one placement object per ad type plus the shared state of the two video flows. Repeated
 * calls for the same type either replace the earlier object or reuse it, as each method notes.
 */
public class LdApiProcesser {

    /**
     * Set only by the Activity constructor. Used to build the banner, full-screen, reward,
     * interstitial and notification objects and the award helper.
     */
    private Activity activity;
    /**
     * Set only by the Context constructor. Used by the native and native template placements.
     */
    private Context mContext;
    private LDBannerViewGroup ldBannerViewGroup;
    private LDRewardViewHelper ldRewardViewHelper;
    /**
     * Ad data delivered by the reward helper's onAdLoad. It is passed into every LDRewardViewGroup
     * built on a later reward onAdShow.
     */
    private ApiBean apiBean;
    /**
     * True from each rewardApi call until its first onAdShow; see the guard in rewardApi.
     */
    private boolean isLoad = true;
    /**
     * Rebuilt on every reward onAdShow. It is either stored in the static rewardMap for the player
     * activity or handed to rewardDialog.
     */
    private LDRewardViewGroup ldRewardViewGroup;
    /**
     * Set only when starting the reward player activity throws. The close, error, next and
     * completion callbacks dismiss it when it is non-null.
     */
    private RewardDialog rewardDialog = null;
    /**
     * Fallback host for the reward landing view. Unlike rewardDialog it is cancelable by back
     * press and outside touch.
     */
    private RewardDialog rewardLoadDialog = null;
    /**
     * Context returned by the player class's getRewardContex. Non-null means the activity path got
     * that far, so the close paths call finishRewardAct.
     */
    private Activity contextReward;
    /**
     * Context from the latest reward onAdShow. startRewardLoadingAct uses it to build and start
     * the landing view after the video ends.
     */
    private Context contextRewordLoad;

    private LDFullScreenViewGroup ldFullScreenViewGroup = null;
    /**
     * One-shot flag for full-screen onAdShow. It is reset to true by each fullScreenApi call and
     * cleared by the first show.
     */
    private boolean isFullScreenLoad = true;
    /**
     * Context from the latest full-screen onAdShow. It supplies the dialog style lookup and is the
     * context the landing view is built and started with.
     */
    private Context contextFullScreenLoad;
    private FullScreenDialog fullScreenDialog = null;
    private FullScreenDialog fullScreenLoadDialog = null;
    /**
     * Non-null when the full-screen player was reached through the activity path. Close paths then
     * call finishRewoard on a new instance of the portrait class.
     */
    private Activity contextRewardFull;
    private InterstitialAd interstitialAd;
    private NativeNotificationAd nativeNotificationAd;
    private LDNativeTempletProcesser nativeTempletProcesser;
    /**
     * Set through any NativeLdResponse's setter and shared by every response, so the last one set
     * receives click and video events for all of them.
     */
    private NativeADVideoListener nativeADVideoListener;
    private NativeADListener nativeADListener;

    /**
     * Orientation from the latest reward onAdShow. The value 2 picks the Portrait activity class
     * and any other value the Landscape one, both at launch and in finishRewardAct.
     */
    private int videoOrientation;

    /**
     * True after onVideoCompleted and false after onSkippedVideo. The full-screen landing close
     * fetches the award web only when it is true.
     */
    private boolean isVideoComplete;
    /**
     * Non-null when the reward landing view was reached through the activity path. Its close
     * callback then finishes the portrait activity.
     */
    private Activity contextLadingReward;
    private Activity contextLadingRewardFull;

    public LdApiProcesser(Activity activity) {
        this.activity = activity;
    }

    public LdApiProcesser(Context context) {
        this.mContext = context;
    }

    /**
     * 横竖屏问题
     */
    private void finishRewardAct() {

        // Instantiates the activity class that matches videoOrientation and calls its
        // finishRewoard. Any failure, such as the class not being found, is swallowed, so the
        // callers still go on to notify their listeners.
        try {
            if (videoOrientation == 2) {

                LogTag.d("LDRewordViewUtil", "---竖屏: ");

                Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                ldRewardActListener.finishRewoard();
            } else {

                LogTag.d("LDRewordViewUtil", "---横屏: ");

                Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardLandscapeADActivity");
                LDRewardActListener rewardActListener = (LDRewardActListener) clss.newInstance();
                rewardActListener.finishRewoard();
            }
        } catch (Throwable e) {
        }

    }

    /**
     * 横幅广告位
     */
    public void bannerApi(final ViewGroup adContainer, String key, String slotId, String requestId, final SelfApiListener selfApiListener, final IAdBannerListener iAdBannerListener, String keep) {


        // key must split into exactly two comma-separated parts: "a,b" gives ["a","b"]. "a",
        // "a,b,c" and "a," all skip creation, the last because split drops trailing empty parts.
        // When creation is skipped, no listener callback ever fires.
        String[] keyParts = key.split(",");
        if (keyParts != null && keyParts.length == 2) {
            // Each valid call replaces ldBannerViewGroup, so bannerDestroy only reaches the banner
            // from the latest call.
            ldBannerViewGroup = new LDBannerViewGroup(activity, keyParts[0], keyParts[1], slotId, adContainer, requestId, keep);

            ldBannerViewGroup.setListener(new LDBannerViewGroup.ImageBannerListener() {
                @Override
                public void onAdShow() {

                    // The banner view enters adContainer only on show, replacing any children
                    // already there. Exposure is reported only when a container was given.
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                        adContainer.addView(ldBannerViewGroup);

                        iAdBannerListener.onExposure();
                    }

                }

                @Override
                public void onAdReady() {
                    // successAd tells the caller this source filled. requestNext instead asks the
                    // caller to try its next source.
                    selfApiListener.successAd();
                    iAdBannerListener.onAdReady();
                }

                @Override
                public void requestNext() {
                    selfApiListener.nextAd();
                }

                @Override
                public void onADClicked() {
                    iAdBannerListener.onClick();
                }

                @Override
                public void onADClosed() {
                    iAdBannerListener.onAdClose();

                }

                @Override
                public void onNoAD(Exception ex) {

                    // The exception's toString, which carries its class name and message, becomes
                    // the no-ad reason.
                    iAdBannerListener.onNoAd(ex.toString());
                }
            });

        }

    }

    public void bannerDestroy() {
        // Does nothing when bannerApi never built a banner, for example because every key was
        // malformed.
        if (ldBannerViewGroup != null) {
            ldBannerViewGroup.destroy();
        }
    }

    /**
     * 全屏激励广告位
     */
    public LDFullScreenViewGroup fullScreenApi(String key, String slotId, String requestId, final SelfApiListener selfApiListener, String keep, final IADFullVideoListener iAdFullVideoListener) {
        // Reset before the key check, so the first onAdShow of the ad built below launches the
        // player.
        isFullScreenLoad = true;


        String[] keyParts = key.split(",");

        if (keyParts != null && keyParts.length == 2) {
            // The view is built with the activity field. The listener below runs the whole player
            // lifecycle: show, teardown on close, error or next, and the landing view after
            // completion or skip.
            ldFullScreenViewGroup = new LDFullScreenViewGroup(activity, keyParts[0], keyParts[1], slotId, requestId, keep, new ImageFullScreenListener() {
                @Override
                public void onAdShow(Context context) {
                    try {


                        contextFullScreenLoad = context;
                        // Same one-shot guard as the reward path. isFullScreenLoad is set again by
                        // each fullScreenApi call, so a later onAdShow for the same ad only
                        // updates contextFullScreenLoad.
                        if (isFullScreenLoad) {
                            isFullScreenLoad = false;
                            if (ldFullScreenViewGroup != null) {
                                try {

                                    // The static map is replaced on each launch. The Intent
                                    // carries only the lookup key "ldFullViewGroup" under the
                                    // "map_key" extra.
                                    Map rewardMap = new HashMap<>();
                                    rewardMap.put("ldFullViewGroup", ldFullScreenViewGroup);

                                    LDRewardGroupContext.rewardMap = rewardMap;

                                    Intent start = new Intent();
                                    // newInstance makes a plain object of the activity class only
                                    // to read getRewardContex. The real activity is started by the
                                    // Intent below.
                                    Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                                    LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                                    contextRewardFull = ldRewardActListener.getRewardContex();
                                    start.putExtra("map_key", "ldFullViewGroup");
                                    start.setClass(context, clss);
                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a
                                    // context that is not an Activity, which Android otherwise
                                    // rejects.
                                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(start);


                                } catch (Throwable e) {

                                    // Fallback when the class lookup, instantiation or
                                    // startActivity throws. The view is shown in a dialog that
                                    // cannot be cancelled by back press or outside touch.
                                    fullScreenDialog = new FullScreenDialog(context, ResourceUtils.getStyleId(contextFullScreenLoad.getApplicationContext(), "ld_rews_dialog"), ldFullScreenViewGroup, false, iAdFullVideoListener);

                                    fullScreenDialog.setCancelable(false);
                                    fullScreenDialog.setCanceledOnTouchOutside(false);

                                    if (fullScreenDialog != null) {
                                        fullScreenDialog.show();
                                    }
                                }
                            }


                            // Exposure is reported once per fullScreenApi call, whichever host was
                            // used. It is skipped when the code above throws outside the inner
                            // catch.
                            iAdFullVideoListener.onExposure();
                        }
                    } catch (Throwable e) {
                        // Any failure on the show path is reported as onNoAD with a fixed message.
                        iAdFullVideoListener.onNoAD("请重新加载广告");
                    }
                }

                @Override
                public void onAdClose() {
                    // Teardown order: dismiss the dialog if one exists, finish the player activity
                    // if it was launched, then notify the caller. Error, next, completion and skip
                    // repeat the first two steps.
                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                    }
                    if (contextRewardFull != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }

                    iAdFullVideoListener.onAdClose();
                }

                @Override
                public void onAdError(String error) {
                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                    }
                    if (contextRewardFull != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }

                    // The error text from the view is passed through unchanged.
                    iAdFullVideoListener.onNoAD(error);
                }

                @Override
                public void onAdBarClick() {

                    iAdFullVideoListener.onClick();
                }

                @Override
                public void requestNext() {
                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                    }
                    if (contextRewardFull != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }
                    // nextAd is called only after the player is torn down, so the next source does
                    // not appear over it.
                    selfApiListener.nextAd();
                }

                @Override
                public void onAdLoad() {
                    // successAd is reported before the caller's onAdLoad.
                    selfApiListener.successAd();
                    iAdFullVideoListener.onAdLoad();
                }

                // Full-screen video reports no reward, so the verification string is ignored.
                @Override
                public void onRewardVertify(String reward) {

                }


                @Override
                public void onVideoCompleted(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList) {
                    // Recorded before teardown, so the landing view's close callback can decide
                    // whether to fetch the award web.
                    isVideoComplete = true;
                    iAdFullVideoListener.onVideoComplete();

                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                    }
                    if (contextRewardFull != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }

                    // The landing page data from the callback goes to startFullScreenLoadingAct,
                    // which hosts the landing view in a new activity or dialog using
                    // contextFullScreenLoad.
                    startFullScreenLoadingAct(landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, iAdFullVideoListener);


                }

                @Override
                public void onSkippedVideo(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList) {
                    // Cleared here, so a skip never triggers the award fetch even if an earlier
                    // video on this processor completed.
                    isVideoComplete = false;
                    iAdFullVideoListener.onSkippedVideo();

                    if (fullScreenDialog != null) {
                        fullScreenDialog.dismiss();
                    }
                    if (contextRewardFull != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }
                    }

                    startFullScreenLoadingAct(landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, iAdFullVideoListener);
                }

            });
        }
        // Returns null when the key is malformed and no earlier view exists. Otherwise it returns
        // the latest view built, which may come from an earlier call.
        return ldFullScreenViewGroup;
    }

    /**
     * 激励广告位
     */
    public LDRewardViewHelper rewardApi(String key, String slotId, String requestId, final SelfApiListener selfApiListener, String keep, final IAdRewardVideoListener iAdRewardVideoListener) {
        // Reset before the key check, so the first onAdShow of the new ad launches the player.
        isLoad = true;

        String[] keyParts = key.split(",");

        if (keyParts != null && keyParts.length == 2) {
            // The helper first delivers ad data through onAdLoad and later calls onAdShow, which
            // builds the player view. It can also call requestNext.
            ldRewardViewHelper = new LDRewardViewHelper(activity, keyParts[0], keyParts[1], slotId, requestId, keep, new ImageRewardLoadSuccessListener() {
                @Override
                public void onAdShow(Context context, final int orientation) {
                    // Stored so that finishRewardAct, called later from this ad's callbacks,
                    // targets the same activity class that was launched.
                    videoOrientation = orientation;

                    // Built with the apiBean saved by the most recent onAdLoad. Its callbacks
                    // close, fail, advance, reward and complete the video.
                    ldRewardViewGroup = new LDRewardViewGroup(context, apiBean, new ImageRewardListener() {
                        // Exposure for the reward flow is reported by the outer onAdShow instead.
                        @Override
                        public void onAdShow(Context context) {

                        }

                        @Override
                        public void onAdClose() {
                            // Same teardown order as the full-screen flow: dismiss the dialog,
                            // finish the player activity if launched, then notify the caller.
                            if (rewardDialog != null) {
                                rewardDialog.dismiss();
                            }
                            if (contextReward != null) {

                                finishRewardAct();
                            }

                            iAdRewardVideoListener.onAdClose();
                        }

                        @Override
                        public void onAdError(String error) {
                            if (rewardDialog != null) {
                                rewardDialog.dismiss();
                            }
                            if (contextReward != null) {

                                finishRewardAct();
                            }

                            iAdRewardVideoListener.onNoAD(error);
                        }

                        @Override
                        public void onAdBarClick() {

                            iAdRewardVideoListener.onClick();
                        }

                        @Override
                        public void requestNext() {
                            if (rewardDialog != null) {
                                rewardDialog.dismiss();
                            }
                            if (contextReward != null) {

                                finishRewardAct();
                            }

                            selfApiListener.nextAd();
                        }

                        // Load was already reported by the helper's onAdLoad.
                        @Override
                        public void onAdLoad() {
                        }

                        @Override
                        public void onRewardVertify(String reward) {

                            // The reward string is forwarded unchanged. This is the only place in
                            // the class that reports onRewarded.
                            iAdRewardVideoListener.onRewarded(reward);
                        }

                        @Override
                        public void onVideoCompleted(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList) {


                            // Unlike the full-screen flow, completion does not touch
                            // isVideoComplete. The reward landing close always fetches the award
                            // web.
                            iAdRewardVideoListener.onVideoComplete();

                            if (rewardDialog != null) {
                                rewardDialog.dismiss();
                            }
                            if (contextReward != null) {

                                finishRewardAct();
                            }

                            // The landing view is built with contextRewordLoad, the context passed
                            // to onAdShow.
                            startRewardLoadingAct(landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, iAdRewardVideoListener);
                        }


                    });

                    try {
                        contextRewordLoad = context;
                        // One-shot guard. isLoad is set again by each rewardApi call, so only the
                        // first onAdShow of each ad launches the player and reports exposure.
                        // Later calls still rebuild ldRewardViewGroup and update
                        // contextRewordLoad.
                        if (isLoad) {
                            isLoad = false;
                            if (ldRewardViewGroup != null) {
                                try {

                                    LogTag.d("LDRewordViewUtil", "---Activity: orientation--" + orientation);

                                    // Replaces any earlier static map. The player activity gets
                                    // only the key "ldRewardViewGroup" through the Intent.
                                    Map rewardMap = new HashMap<>();
                                    rewardMap.put("ldRewardViewGroup", ldRewardViewGroup);

                                    LDRewardGroupContext.rewardMap = rewardMap;

                                    Intent start = new Intent();
                                    Class clss;

                                    // For example, orientation 2 launches the Portrait class and 1
                                    // or 0 the Landscape class. finishRewardAct uses the same rule
                                    // later.
                                    if (videoOrientation == 2) {

                                        LogTag.d("LDRewordViewUtil", "---竖屏: ");

                                        clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                                    } else {

                                        LogTag.d("LDRewordViewUtil", "---横屏: ");

                                        clss = Class.forName("com.rennevex.appsdkdex.LDRewardLandscapeADActivity");
                                    }

                                    LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                                    // Set only when the lookup, newInstance and getRewardContex
                                    // all succeed. The close paths test it before calling
                                    // finishRewardAct.
                                    contextReward = ldRewardActListener.getRewardContex();
                                    start.putExtra("map_key", "ldRewardViewGroup");
                                    start.setClass(context, clss);
                                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(start);


                                } catch (Throwable e) {

                                    // Fallback when launching the activity throws. The player goes
                                    // into a non-cancelable dialog built on the onAdShow context.
                                    LogTag.d("LDRewordViewUtil", "---dialog");

                                    rewardDialog = new RewardDialog(context, ResourceUtils.getStyleId(context.getApplicationContext(), "ld_rews_dialog"), ldRewardViewGroup, false, iAdRewardVideoListener);

                                    if (rewardDialog != null) {
                                        rewardDialog.setCancelable(false);
                                        rewardDialog.setCanceledOnTouchOutside(false);
                                    }

                                    if (rewardDialog != null) {
                                        rewardDialog.show();
                                    }
                                }
                            }


                            // Reported once per rewardApi call, after the player is hosted by
                            // either path.
                            iAdRewardVideoListener.onExposure();
                        }
                    } catch (Throwable e) {
                        // Any failure while building or launching the player is reported as onNoAD
                        // with a fixed message.
                        iAdRewardVideoListener.onNoAD("请重新加载广告");
                    }
                }

                @Override
                public void requestNext() {
                    // A helper-level request for the next source tears down any player first, in
                    // the same order as the view's own callbacks.
                    if (rewardDialog != null) {
                        rewardDialog.dismiss();
                    }
                    if (contextReward != null) {

                        finishRewardAct();
                    }
                    selfApiListener.nextAd();
                }

                @Override
                public void onAdLoad(ApiBean bean) {

                    // Saved before notifying the callers, so the LDRewardViewGroup built on the
                    // following onAdShow receives it.
                    apiBean = bean;

                    // The caller's onAdLoad comes before successAd here, the reverse of the
                    // full-screen order.
                    iAdRewardVideoListener.onAdLoad();
                    selfApiListener.successAd();
                }

            });
        }
        // Returns null when the key is malformed and no helper was built earlier. Otherwise it
        // returns the latest helper.
        return ldRewardViewHelper;
    }


    /**
     * 原生广告位
     */
    public void nativeAdApi(String key, String slotId, String requestId, final SelfApiListener selfApiListener, final IAdNativePotListener iAdNativePotListener, String keep) {

        String[] keyParts = key.split(",");

        if (keyParts != null && keyParts.length == 2) {

            try {
                // The loader is not kept in a field. Any throw while constructing it is swallowed,
                // and the caller then gets no callback at all.
                new LdNativeSAlf(mContext, keyParts[0], keyParts[1], slotId, requestId, keep, new LdSelfNativeListener() {

                    @Override
                    public void onNativeLoad(List<NativeLDSelfResponse> list) {
                        // successAd is reported before wrapping. An empty list still reports
                        // success and hands an empty list to onNativepresent.
                        selfApiListener.successAd();

                        List<NativeLdResponse> nativeLdResponseList = new ArrayList<>();
                        // Each loaded item is wrapped in an adapter that forwards getters and
                        // video controls to it. getView, getImageList and the three video URL
                        // getters return null.
                        for (final NativeLDSelfResponse nr : list) {
                            NativeLdResponse apiresponse = new NativeLdResponse() {

                                @Override
                                public String getTitle() {
                                    return nr.getAdTitle();
                                }

                                @Override
                                public String getDesc() {
                                    return nr.description();

                                }

                                @Override
                                public View getView() {
                                    return null;
                                }

                                @Override
                                public List<String> getImageList() {
                                    return null;
                                }

                                @Override
                                public String getImgUrl() {
                                    return nr.getImageSrc();
                                }

                                @Override
                                public void onExposured(View container, View adView) {
                                    try {
                                        // When the first child of container is a NativeAdContainer,
                                        // adView is moved to index 0 of container. Every child of
                                        // adView's old parent and of container is removed first. Failed
                                        // casts are ignored, and exposure is still forwarded
                                        // below.
                                        if (((ViewGroup) container).getChildAt(0) instanceof NativeAdContainer) {
                                            ((ViewGroup) adView.getParent()).removeAllViews();
                                            ((ViewGroup) container).removeAllViews();
                                            ((ViewGroup) container).addView(adView, 0);
                                        }
                                    } catch (Throwable t) {
                                        // ignore
                                    }
                                    // Only adView is forwarded to the item's exposure. container
                                    // is used just for the re-parenting above.
                                    nr.onExposured(adView);
                                }

                                @Override
                                public void onExposuredVideo(View container, View adView, View mediaView) {
                                    // mediaView is dropped. Only container and adView reach the
                                    // item.
                                    nr.onExposuredVideo(container, adView);
                                }

                                @Override
                                public void pauseVideo() {
                                    nr.pauseVideo();
                                }

                                @Override
                                public void startVideo() {
                                    nr.startVideo();
                                }

                                @Override
                                public void onVideoAdResume() {
                                    nr.onVideoAdResume();
                                }

                                @Override
                                public boolean isVideoAd() {
                                    return nr.isVideoAd();
                                }

                                @Override
                                public void setNativeAdEventListener(NativeADListener nativeADListener) {
                                    // Stored on the processor rather than per response, so the
                                    // last listener set by any response receives events for every
                                    // response.
                                    LdApiProcesser.this.nativeADListener = nativeADListener;
                                }

                                @Override
                                public void setNativeAdViedeoListener(NativeADVideoListener nativeADVideoListener) {
                                    LdApiProcesser.this.nativeADVideoListener = nativeADVideoListener;
                                }

                                @Override
                                public String getVideoUrl() {
                                    return null;
                                }

                                @Override
                                public String getVideoPreImgurl() {
                                    return null;
                                }

                                @Override
                                public String getVideoEndImgurl() {
                                    return null;
                                }

                                @Override
                                public String getIconUrl() {
                                    return nr.getIconSrc();
                                }

                                @Override
                                public List<String> getClickUrls() {
                                    return nr.getClickImgList();
                                }


                                @Override
                                public List<String> getWinUrls() {

                                    return nr.getWinNoticeImgList();
                                }

                            };
                            nativeLdResponseList.add(apiresponse);
                        }

                        try {
                            // A throw from the caller's handler is swallowed, so it never
                            // propagates into the loader's callback.
                            iAdNativePotListener.onNativepresent(nativeLdResponseList);
                        } catch (Throwable t) {
                            // ignore
                        }
                    }

                    @Override
                    public void next() {
                        selfApiListener.nextAd();
                    }

                    @Override
                    public void onExposure() {
                        iAdNativePotListener.onAdExposure();
                    }

                    @Override
                    public void onClick() {
                        // A click goes first to the placement listener and then to each
                        // per-response listener that has been set.
                        iAdNativePotListener.onAdClick();

                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onADClicked();
                        }

                        if (nativeADListener != null) {
                            nativeADListener.onADClicked();
                        }
                    }

                    @Override
                    public void onVideoError(String s) {
                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoError(s);
                        }
                    }

                    @Override
                    public void onNativeFail(String s) {
                        // A load failure is reported as no ad without asking for the next source,
                        // unlike next.
                        iAdNativePotListener.onNoAD(s);
                    }

                    @Override
                    public void onVideoPause() {
                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoCompleted();
                        }
                    }

                    @Override
                    public void onVideoLoaded() {

                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoLoaded();
                        }
                    }

                    @Override
                    public void onVideoStart() {

                        if (nativeADVideoListener != null) {
                            nativeADVideoListener.onVideoStart();
                        }
                    }
                });
            } catch (Throwable e) {
                // ignore
            }

        }
    }

    /**
     * 插屏广告位
     */
    public InterstitialAd topupApi(String key, String slotId, String requestId, SelfApiListener selfApiListener, IAdInterListener iAdInterListener, String keep) {


        String[] keyParts = key.split(",");

        if (keyParts != null && keyParts.length == 2) {
            // The interstitial is created once and reused on later calls, even if key changes.
            // The listener is replaced on every call, so only the latest caller's listener
            // receives events.
            if (interstitialAd == null) {
                interstitialAd = new InterstitialAd(activity, keyParts[0], keyParts[1], slotId, requestId, keep);
            }

            interstitialAd.setInterstitialAdListener(new InterstitialAdListener() {

                @Override
                public void onAdClick() {

                    if (iAdInterListener != null) {
                        iAdInterListener.onClick();
                    }
                }

                @Override
                public void onAdDismissed() {

                    if (iAdInterListener != null) {
                        iAdInterListener.onAdClose();
                    }
                }

                @Override
                public void onAdFailed(String msg) {

                    if (iAdInterListener != null) {
                        iAdInterListener.onNoAd(msg);
                    }
                }

                @Override
                public void onAdShow() {

                    if (iAdInterListener != null) {
                        iAdInterListener.onExposure();
                    }
                }

                @Override
                public void onAdReady() {

                    // successAd is reported even when iAdInterListener is null. Other events are
                    // dropped in that case.
                    selfApiListener.successAd();
                    if (iAdInterListener != null) {
                        iAdInterListener.onAdReady();
                    }
                }

                @Override
                public void onNext() {

                    selfApiListener.nextAd();
                }
            });

            if (interstitialAd != null) {
                // loadAd runs on every valid call, so repeated calls reload the same reused
                // instance.
                interstitialAd.loadAd();
            }
        }

        // Returns null only when key is malformed and no earlier instance exists; otherwise the
        // earlier or new instance.
        return interstitialAd;
    }

    /**
     * 通知栏广告位
     */
    public NativeNotificationAd notificationApi(String key, String slotId, String requestId, long delaySeconds, SelfApiListener selfApiListener, final IAdNotificationListener iAdNotificationListener, String keep) {

        String[] keyParts = key.split(",");

        if (keyParts != null && keyParts.length == 2) {
            // Same reuse rule as the interstitial: the ad is built once, later keys are ignored
            // and the listener is replaced on each call. Unlike topupApi, no load is started here.
            if (nativeNotificationAd == null) {
                nativeNotificationAd = new NativeNotificationAd(activity, keyParts[0], keyParts[1], slotId, requestId, delaySeconds, keep);
            }

            nativeNotificationAd.setNotificationAdListener(new NotificationAdListener() {

                @Override
                public void onAdClick() {

                    if (iAdNotificationListener != null) {
                        iAdNotificationListener.onClick();
                    }
                }

                @Override
                public void onAdDismissed() {

                    if (iAdNotificationListener != null) {
                        iAdNotificationListener.onAdClose();
                    }
                }

                @Override
                public void onAdFailed(String msg) {

                    if (iAdNotificationListener != null) {
                        iAdNotificationListener.onNoAd(msg);
                    }
                }

                @Override
                public void onAdShow() {

                    if (iAdNotificationListener != null) {
                        iAdNotificationListener.onExposure();
                    }
                }

                @Override
                public void onAdReady() {

                    // successAd is reported even when iAdNotificationListener is null.
                    selfApiListener.successAd();
                    if (iAdNotificationListener != null) {
                        iAdNotificationListener.onAdReady();
                    }
                }

                @Override
                public void onNext() {

                    selfApiListener.nextAd();
                }
            });
        }

        // Returns null only when key is malformed and no earlier instance exists.
        return nativeNotificationAd;
    }

    /**
     * 原生模板销毁广告位
     */
    public void onDestroyNativeView() {
        // These four template controls act on the processor from the latest nativeExpressApi call.
        // They do nothing if none was built.
        if (nativeTempletProcesser != null) {
            nativeTempletProcesser.ondestroy();
        }
    }

    /**
     * 原生模板广告静音位
     */
    public void onSetVideoMuteNativeView(boolean isMute) {
        if (nativeTempletProcesser != null) {
            nativeTempletProcesser.setVideoMute(isMute);
        }
    }

    /**
     * 原生模板广告停止视频播放位
     */
    public void onSopVideoNativeView() {
        if (nativeTempletProcesser != null) {
            nativeTempletProcesser.stopVideo();
        }
    }

    /**
     * 原生模板广告视频播放位
     */
    public void onStartVideoNativeView() {
        if (nativeTempletProcesser != null) {
            nativeTempletProcesser.startVideo();
        }
    }

    /**
     * 模板广告位
     */
    public void nativeExpressApi(ViewGroup adContainer, String key, String slotId, String requestId, final SelfApiListener selfApiListener, final IAdNativeListener iAdNativeListener, String keep) {
        String[] keyParts = key.split(",");
        if (keyParts != null && keyParts.length == 2) {
            // Each valid call replaces nativeTempletProcesser, so the control methods above reach
            // only the newest template.
            nativeTempletProcesser = new LDNativeTempletProcesser(mContext, keyParts[0], keyParts[1], slotId, requestId, keep);
            nativeTempletProcesser.setNativeListener(new IAdNativeListener() {
                @Override
                public void onExposure() {
                    iAdNativeListener.onExposure();
                }

                @Override
                public void onClick() {
                    iAdNativeListener.onClick();
                }

                @Override
                public void onNoAd(String msg) {
                    // A no-ad result only asks for the next source. iAdNativeListener.onNoAd is
                    // not called, and msg is discarded.
                    selfApiListener.nextAd();
                }

                @Override
                public void onAdReady() {

                    selfApiListener.successAd();
                    iAdNativeListener.onAdReady();
                }

                @Override
                public void onADIsVideo(boolean flag) {

                    iAdNativeListener.onADIsVideo(flag);
                }

                @Override
                public void onAdClose() {

                    iAdNativeListener.onAdClose();
                }

                // Request notifications are not forwarded.
                @Override
                public void onAdRequest() {
                }
            });

            // The processor is attached to adContainer only after its listener is set, so no event
            // is missed.
            nativeTempletProcesser.addToSuper(adContainer);
        }

    }

    /**
     * 开屏页接口
     */
    public SplashHeadAd splashApi(Activity activity, ViewGroup adContainer, String key, String slotId, String requestId, final SelfApiListener selfApiListener, final IAdSplashListener iAdSplashListener, GetHeadVData.SdkBean sdkBean, String keep, String miniProgramAppId) {

        // The callbacks are built before key is checked. With a malformed key they are never
        // attached and null is returned.
        SplashParentIBiz splashParentIBiz = new SplashParentIBiz() {
            // Countdown ticks are not forwarded.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onDismiss() {
                iAdSplashListener.onAdDismissed();
            }

            @Override
            public void nextAd() {
                LogTag.d("SplashadDex  nextAd", "nextAd");
                selfApiListener.nextAd();
            }

            @Override
            public void onClicked() {
                iAdSplashListener.onClick();
            }

            @Override
            public void onFailed(final String errorMsg) {
                LogTag.d("Splashad  splashApi", "onFailed" + errorMsg);
                iAdSplashListener.onNoAd(errorMsg);
            }

            @Override
            public void onSuccess() {
                LogTag.d("Splashad  splashApi", "onSuccess");
                // onSuccess reports both success and exposure. onAdLoad reports success alone, so
                // if both fire, successAd is reported twice.
                selfApiListener.successAd();

                iAdSplashListener.onExposure();
            }

            @Override
            public void onAdLoad() {
                selfApiListener.successAd();
            }
        };

        String[] keyParts = key.split(",");
        if (keyParts != null && keyParts.length == 2) {
            // The activity parameter shadows the field, so the splash uses the caller's Activity
            // rather than the one from the constructor.
            return new SplashHeadAd(activity, adContainer, keyParts[0], keyParts[1], splashParentIBiz, slotId, requestId, true, sdkBean, keep, miniProgramAppId);
        }

        return null;
    }

    /**
     * 激励视频播放结束后的落地页
     */
    private void startRewardLoadingAct(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList, final IAdRewardVideoListener iAdRewardVideoListener) {
        // Any failure while building or showing the landing view is swallowed, and the caller gets
        // no callback for it.
        try {

            // Built with the context saved by the reward onAdShow. The close listener below
            // fetches the award web, then tears the landing view down.
            LDRewardLadingViewGroup ldRewardLadingViewGroup = new LDRewardLadingViewGroup(contextRewordLoad, landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, iAdRewardVideoListener, new ImageRewardLoadListener() {
                @Override
                public void onAdCloseDismess() {


                    try {
                        // Every reward landing close fetches the award web first. A failure there
                        // is ignored, and the dismissal below still runs.
                        new AwardDialogHelper(activity).fetchAwardWeb();
                    } catch (Throwable e) {
                    }

                    if (rewardLoadDialog != null) {
                        rewardLoadDialog.dismiss();
                    }
                    // Always finishes the portrait class, matching the class this landing view is
                    // launched with, whatever videoOrientation was.
                    if (contextLadingReward != null) {
                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();

                        } catch (Throwable e) {
                        }
                    }

                }
            });
            if (ldRewardLadingViewGroup != null) {
                try {
                    LogTag.d("LDRewordViewUtil", "---loading--activity");

                    // Uses the same map key as the reward player, so this entry replaces the
                    // player view in the static map.
                    Map rewardMap = new HashMap<>();
                    rewardMap.put("ldRewardViewGroup", ldRewardLadingViewGroup);

                    LDRewardGroupContext.rewardMap = rewardMap;

                    Intent start = new Intent();
                    // The landing view always opens in the portrait activity, regardless of the
                    // video's orientation.
                    Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                    LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                    contextLadingReward = ldRewardActListener.getRewardContex();
                    start.putExtra("map_key", "ldRewardViewGroup");
                    start.setClass(contextRewordLoad, clss);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contextRewordLoad.startActivity(start);


                } catch (Throwable e) {
                    // Fallback when launching throws. Unlike the player dialog, this one can be
                    // cancelled by back press and outside touch.
                    LogTag.d("LDRewordViewUtil", "---loading--dialog");

                    rewardLoadDialog = new RewardDialog(contextRewordLoad, ResourceUtils.getStyleId(contextRewordLoad.getApplicationContext(), "ld_rews_dialog"), ldRewardLadingViewGroup, true, iAdRewardVideoListener);
                    if (rewardLoadDialog != null) {
                        rewardLoadDialog.setCancelable(true);
                        rewardLoadDialog.setCanceledOnTouchOutside(true);
                    }

                    if (rewardLoadDialog != null) {
                        rewardLoadDialog.show();
                    }
                }
            }
        } catch (Throwable ex) {
        }
    }

    /**
     * 全屏视频播放结束后的落地页
     */
    private void startFullScreenLoadingAct(String landingPage, String deepLink, final String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList, final IADFullVideoListener iAdFullVideoListener) {
        // Only Exception is caught here, while the reward version catches Throwable. An Error from
        // this path would reach the video callback.
        try {

            LDFullSceenLadingViewGroup ldFullSceenLadingViewGroup = new LDFullSceenLadingViewGroup(contextFullScreenLoad, landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, iAdFullVideoListener, new ImageRewardLoadListener() {
                @Override
                public void onAdCloseDismess() {

                    try {

                        // For example, complete then close: the award web is fetched. Skip then
                        // close: it is not.
                        if (isVideoComplete) {
                            new AwardDialogHelper(activity).fetchAwardWeb();
                        }

                    } catch (Throwable e) {

                    }
                    if (fullScreenLoadDialog != null) {
                        fullScreenLoadDialog.dismiss();
                    }
                    if (contextLadingRewardFull != null) {

                        try {
                            Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                            LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                            ldRewardActListener.finishRewoard();
                        } catch (Throwable e) {
                        }

                    }

                }
            });
            if (ldFullSceenLadingViewGroup != null) {
                try {

                    // Replaces the static map with the landing view under the same
                    // "ldFullViewGroup" key the full-screen player used.
                    Map rewardMap = new HashMap<>();
                    rewardMap.put("ldFullViewGroup", ldFullSceenLadingViewGroup);

                    LDRewardGroupContext.rewardMap = rewardMap;

                    Intent start = new Intent();
                    Class clss = Class.forName("com.rennevex.appsdkdex.LDRewardPortraitADActivity");
                    LDRewardActListener ldRewardActListener = (LDRewardActListener) clss.newInstance();
                    // Set only when instantiation succeeds. The landing close checks it before
                    // finishing the portrait activity.
                    contextLadingRewardFull = ldRewardActListener.getRewardContex();
                    start.putExtra("map_key", "ldFullViewGroup");
                    start.setClass(contextFullScreenLoad, clss);
                    start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    contextFullScreenLoad.startActivity(start);


                } catch (Throwable e) {

                    // Fallback dialog on the full-screen context, cancelable by back press and
                    // outside touch, like the reward landing dialog.
                    if (ldFullSceenLadingViewGroup != null) {
                        fullScreenLoadDialog = new FullScreenDialog(contextFullScreenLoad, ResourceUtils.getStyleId(contextFullScreenLoad.getApplicationContext(), "ld_rews_dialog"), ldFullSceenLadingViewGroup, true, iAdFullVideoListener);
                        fullScreenLoadDialog.setCancelable(true);
                        fullScreenLoadDialog.setCanceledOnTouchOutside(true);
                    }

                    if (fullScreenLoadDialog != null) {
                        fullScreenLoadDialog.show();
                    }
                }
            }
        } catch (Exception ex) {
        }
    }

}
