/*
 * Splash processor that plugs into AbsLDSDKProcessor and passes the work on to a KsSDKFactory. The
 * factory's splash events come back through a wrapper listener, which logs each one under the
 * KsSplashSDK tag and forwards it unchanged to the caller's IAdSplashListener. Every splash call
 * builds a new factory with the activity passed to that call. Errors raised while starting the
 * request are turned into onNoAd.
 */
package com.rennevex.ks;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.ITouchUtils;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AbsLDSDKProcessor;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdSplashListener;

public class KsSplashSDK extends AbsLDSDKProcessor implements ITouchUtils {

  private Activity activity;
  private String TAG = "KsSplashSDK";

  @Override
  public boolean needDoTouch(MotionEvent event) {
    return false;
  }

  @Override
  public void performTouch(MotionEvent event) {}

  /**
   * The activity goes to the superclass and is kept here, but splash uses its own activity
   * argument instead.
   */
  public KsSplashSDK(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  private KsSDKFactory ksSDKFactory;
  private ViewGroup mViewGroup;

  /**
   * 横幅广告
   *
   * @param container 横幅广告的容器
   * @param appId 账号id
   * @param spaceId 广告的代码id
   * @param iAdBannerListener 广告回调
   */
  @Override
  public void banner(
      final ViewGroup container,
      String appId,
      String spaceId,
      IAdBannerListener iAdBannerListener) {}

  @Override
  public void bannerDestroy() {}

  /**
   * 开屏广告
   *
   * @param activity 所在的Activity
   * @param container 开屏跟布局
   * @param appId 账号id
   * @param spaceId 广告的代码id
   * @param timeOut 没用到
   * @param iAdSplashListener 广告回调
   */
  @Override
  public void splash(
      final Activity activity,
      final ViewGroup container,
      String appId,
      String spaceId,
      int timeOut,
      final IAdSplashListener iAdSplashListener) {
    try {
      LogTag.d(TAG, "s--" + appId + "--s1-a-" + spaceId);
      this.mViewGroup = container;
      // A fresh factory replaces any earlier one on each call, so ksSDKFactory always refers to
      // the latest request.
      ksSDKFactory = new KsSDKFactory(activity);
      ksSDKFactory.splash(
          activity,
          container,
          appId,
          spaceId,
          0,
          new IAdSplashListener() {
            @Override
            public void onNoAd(String message) {
              LogTag.d(TAG, "adError" + message);
              // Concatenating with "" turns a null message into the text "null" rather than
              // passing null on.
              iAdSplashListener.onNoAd("" + message);
            }

            @Override
            public void onAdRequest() {
              LogTag.d(TAG, "onADPresent--");
              iAdSplashListener.onAdRequest();
            }

            @Override
            public void onExposure() {
              LogTag.d(TAG, "onExposure--");
              iAdSplashListener.onExposure();
            }

            @Override
            public void onAdDismissed() {
              LogTag.d(TAG, "onADDismissed");
              iAdSplashListener.onAdDismissed();
            }

            @Override
            public void onClick() {
              LogTag.d(TAG, "onADClicked--");
              iAdSplashListener.onClick();
            }
          });
    } catch (Throwable e) {
      // A Throwable from building or starting the factory becomes onNoAd with a fixed message, so
      // a setup failure still reaches the caller.
      iAdSplashListener.onNoAd("暂无广告");
    }
  }

  /** 销毁广告 */
  @Override
  public void splashDestroy() {}
}
