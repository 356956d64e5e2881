/*
 * Loads one splash ad for an ad slot, shows it in a host container and reports progress through a
 * SplashParentIBiz listener. Attaching the container builds a SplashRelative view and queues
 * message 0 on mHandler, which posts a gzipped JSON request. A usable response either shows the ad
 * at once or waits for splashShow, depending on needShowAd. Showing renders an image or HTML
 * creative, then reports success, starts a half-second countdown on message 1, copies the tracking
 * data and sends display tracking. Touch, shake, skip and the end of the countdown lead to click
 * handling and dismissal, while a load failure calls nextAd through reflux, which also shuts the
 * handler down; this state lives in fields shared by the network callbacks, the handler and the
 * touch listener.
 */
package com.rennevex.ssp.splash;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.bean.RequestBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AdTouchListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.BitmapCallback;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.GZIPUtils;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.RequestJson;
import com.rennevex.appsdk.util.SensorManagerHelper;
import com.rennevex.ssp.wx.WXLaunchMiniUtil;

import java.util.List;
import java.util.Random;

import okhttp3.Call;

public class LDSspSplashAd implements AfterGetSplashIBiz {

    private static final String TAG = "LDSspSplashA";
    private Activity context;
    /**
     * view 容器
     */
    private ViewGroup vg;
    /**
     * Measured size of the container, read in a post() after layout; it stays 0 until that runs
     * and is passed to the display tracking, click tracking and click calls.
     */
    private float width;
    private float height;

    /**
     * 回调
     */
    private SplashParentIBiz listener;
    /**
     * 广告位id
     */
    private String adslotId = "";
    private String appToken = "";
    private String sign = "";
    private String requestId = "";

    private boolean closeRandFetch;

    /**
     * Ad from the last successful response; splashShow renders it only while isSplashLoadSuccess
     * is true.
     */
    private ApiBean.WxadBean wxadBean;
    private String result;
    /**
     * Path segment placed before requestId in the ad request URL.
     */
    private String keepSDKProcess = "";

    /**
     * Tracking and action data copied from the ad by loadUrl; they stay null until an ad is
     * rendered, so a click before that sends no click tracking and opens nothing.
     */
    private List<String> downloadTrackingUrls;
    private List<String> downloadedTrackingUrls;
    private List<String> installTrackingUrls;
    private List<String> installedTrackingUrls;
    private List<String> deeplinkTrackingUrls;
    private List<String> clickUrls;
    private List<String> win_notice_url;
    private String clickPage;
    private String deepLink;
    private int interactionType;
    /**
     * Mini-program target; set only when the ad carries mini-program info, and when both it and
     * the path are non-empty a click opens it instead of the landing page.
     */
    private String miniProgramId;
    private String miniProgramPath;

    /**
     * App id for the mini-program launch; if empty at click time it is replaced with a fixed
     * constant and keeps that value afterwards.
     */
    private String miniProgramAppId;
    private String brand_name;

    /**
     * Milliseconds left in the countdown; each message 1 takes off 500 before testing, so 5500
     * gives ticks from 5000 down to 500 and dismissal about 5 s after the first tick.
     */
    private int currentTime = 5500;

    private SplashRelative splashRelative;

    private Gson gson;
    private GetHeadVData.SdkBean sdkBean;

    /**
     * Latch so a shake triggers click handling only once; nothing resets it.
     */
    private boolean isShake = false;
    /** Listens for the shake prompt until the splash is dismissed or destroyed. */
    private SensorManagerHelper shakeHelper;

    /**
     * Set only when the response carried an ad and both the view and the container exist;
     * splashShow does nothing without it.
     */
    private boolean isSplashLoadSuccess = false;
    /**
     * When true the ad is shown as soon as it loads and the flag is cleared; when false the host
     * gets onAdLoad and must call splashShow itself.
     */
    private boolean needShowAd = false;
    /**
     * Material type of the rendered ad: 2 and 3 are image creatives, 5 is HTML, 0 falls back at
     * once, and other values render nothing in responseHandle.
     */
    private int creatType;

    /**
     * Only stores the arguments; no request starts until addParentGroup queues message 0.
     */
    public LDSspSplashAd(Activity context, String appToken, String sign, String adslotId, String requestId, boolean needShowAd, GetHeadVData.SdkBean sdkBean, String keepSDKProcess, String miniProgramAppId) {
        this.context = context;
        this.adslotId = adslotId;
        this.appToken = appToken;
        this.sign = sign;
        this.requestId = requestId;
        this.needShowAd = needShowAd;
        this.keepSDKProcess = keepSDKProcess;

        this.sdkBean = sdkBean;
        this.miniProgramAppId = miniProgramAppId;
        gson = new Gson();
    }

    /**
     * Sends display tracking to win_notice_url with the container size; it does nothing until
     * loadUrl has filled that list, and tracking errors are swallowed so they cannot affect the
     * splash.
     */
    private void adUploading() {

        try {
            if (win_notice_url != null && !win_notice_url.isEmpty()) {

                LDConstant.fetchWinNoticeTrackingUrl(this.win_notice_url, width, height);
            }
        } catch (Throwable e) {

        }

    }

    /**
     * Ends the ad after a click or skip: stops the shake sensor, tells the host, cancels pending
     * ticks and nulls mHandler so no later tick can reschedule. With no listener it returns early
     * and leaves the handler running.
     */
    private void dismiss() {
        if (listener == null) {
            return;
        }
        LogTag.d(TAG, "skipEvent----   ");
        if (shakeHelper != null) {
            shakeHelper.stop();
        }
        listener.onDismiss();
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }

        mHandler = null;
    }

    /**
     * Shared by touch and shake: sends click tracking with the absolute and relative down/up
     * points and times from splashRelative plus the container size, then opens the target. Nothing
     * is opened when the landing page is empty, even if a deep link or mini-program is set.
     */
    private void handleClick() {
        try {
            if (clickUrls != null && !clickUrls.isEmpty()) {


                LDConstant.fetchClickTrackingUrl(clickUrls, splashRelative.downX, splashRelative.downY, splashRelative.upX, splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny,
                        splashRelative.reUpX, splashRelative.reUpY, width, height, splashRelative.downTime, splashRelative.upTime);
            }

            if (!TextUtils.isEmpty(clickPage)) {
                // An empty or null deep link is passed on as "".
                if (TextUtils.isEmpty(deepLink)) {
                    clickLoadPage("",clickPage);
                }else {
                    clickLoadPage(deepLink,clickPage);
                }

            }

        } catch (Throwable e) {

        }

    }

    /**
     * 跳转第三方
     *
     */
    private void clickLoadPage(String deeplink,String landing_page) {

        // The click coordinates used below come from splashRelative, so without it nothing is
        // opened or tracked.
        if (splashRelative == null) {
            return;
        }

        try {
            LogTag.d(TAG, "openWxAd---open5----");
            // A mini-program target takes priority: when both id and path are set it is launched
            // in release mode, and the deep link and landing page are skipped.
            if (!TextUtils.isEmpty(miniProgramId) && !TextUtils.isEmpty(miniProgramPath)) {

                if(TextUtils.isEmpty(this.miniProgramAppId)) {
                    this.miniProgramAppId = "YOUR_WECHAT_APP_ID";

                }

                LogTag.d(TAG, "openWxAd--id--   " +miniProgramId+"-----" +miniProgramPath+"-----" + this.miniProgramAppId);

                new WXLaunchMiniUtil(context).sendReq(this.miniProgramAppId, miniProgramId, miniProgramPath, WXLaunchMiniUtil.MINIPTOGRAM_TYPE_RELEASE);

                return;
            }
        } catch (Throwable e) {

            // A launch error also returns, so a failed mini-program launch does not fall back to
            // the landing page.
            LogTag.d(TAG, e+"--------");
            return;
        }

        try {
            LogTag.d(TAG, "downX==" + splashRelative.downX + "---" + splashRelative.downY + "---" + splashRelative.reUpX + "---" + splashRelative.reUpY + "----" + width + "----" + height);

            // Hands the brand, deep link, landing page, interaction type and the download, install
            // and deeplink tracking lists to LDConstant.clickEvent together with the touch
            // geometry and container size.
            LDConstant.clickEvent(brand_name,deeplink, landing_page, context, interactionType, splashRelative.downX, splashRelative.downY, splashRelative.upX,
                    splashRelative.upY, splashRelative.reDownX, splashRelative.reDowny, splashRelative.reUpX,
                    splashRelative.reUpY, width, height, splashRelative.downTime, splashRelative.upTime,
                    downloadTrackingUrls, downloadedTrackingUrls, installTrackingUrls, installedTrackingUrls, deeplinkTrackingUrls);
        } catch (Throwable e) {

        }
    }

   /**
    * Copies the ad's tracking lists, landing page, deep link, interaction type and brand into
    * fields for later click and display handling; it must run before adUploading, which reads the
    * win_notice_url set here.
    */
   private void loadUrl(ApiBean.WxadBean data) {

        downloadTrackingUrls = data.getDownloadTrackingUrls();
        downloadedTrackingUrls = data.getDownloadedTrackingUrls();
       win_notice_url = data.getDisplayTrackingUrl();
        interactionType = data.getInteractionType();
        deeplinkTrackingUrls = data.getDeeplinkTrackingUrls();
        clickPage = data.getLandingPageUrl();
        deepLink = data.getDeepLink();
        clickUrls = data.getClickTrackingUrl();
        installTrackingUrls = data.getInstallTrackingUrls();
        installedTrackingUrls = data.getInstalledTrackingUrls();

       brand_name = data.getBrandName();

        // Mini-program fields are overwritten only when info is present, so otherwise they keep
        // any earlier values.
        if(data.getWechatMiniInfo() != null) {
            miniProgramId = data.getWechatMiniInfo().getMiniProgramId();
            miniProgramPath = data.getWechatMiniInfo().getMiniProgramPath();
        }

       // With a brand name and installed tracking URLs, the list is saved to the ld_brand_name
       // preferences as a size key plus one indexed key per URL; two URLs give
       // installed_track_urls_size = 2, installed_track_urls0 and installed_track_urls1. Indexed
       // keys from a longer earlier list stay, so only the size key tells how many belong to this
       // write.
       if(brand_name != null) {
           if(installedTrackingUrls != null && installedTrackingUrls.size()>0) {
               SharedPreferences.Editor edit = context.getSharedPreferences("ld_brand_name", Context.MODE_PRIVATE).edit();
               edit.putInt("installed_track_urls_size",installedTrackingUrls.size());
               for (int i = 0; i <installedTrackingUrls.size() ; i++) {
                   edit.putString("installed_track_urls"+i,installedTrackingUrls.get(i));
               }
               edit.putString("brand_name",brand_name);
               // commit() writes synchronously on the calling thread.
               edit.commit();
           }
       }
   }

    /**
     * Gives up on this ad: asks the host for the next ad, cancels both a pending request and the
     * countdown, then nulls mHandler so code that checks it cannot restart either.
     */
    private void reflux(String reason) {
        if (listener != null) {
            listener.nextAd();
        }
        if (mHandler != null) {
            mHandler.removeMessages(1);
            mHandler.removeMessages(0);
        }

        mHandler = null;
    }

    /**
     * Renders the creative by material type and, only once it is on screen, reports success,
     * starts the countdown and fires display tracking.
     */
    private void responseHandle(final ApiBean.WxadBean data, final SplashRelative splashView) {


        creatType = data.getMaterialType();
        // Type 0 falls back to the next ad; the switch has no case for it, so nothing else
        // happens.
        if(creatType == 0) {
            reflux("数据错误");
        }
        switch (creatType) {
            case 2:
            case 3:
                String src = data.getImageSrc();
                if (TextUtils.isEmpty(src)) {
                    reflux("src异常");
                    return;
                }

                // Several image URLs may come separated by ';'; only the first one is loaded.
                String[] imageUrls = src.split(";");

                try {


                    // The main image download uses a 2 s connect timeout.
                    OkHttpUtils.get().url(imageUrls[0]).build().connTimeOut(2000L).execute(new BitmapCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d(TAG, "onError: ");
                            reflux("failedLoad");
                        }

                        @Override
                        public void onResponse(Bitmap bitmap, int id) {
                            boolean shown = false;
                            try {
                                LogTag.d(TAG, "onResponseImage: --" + bitmap);

                                // Only after the bitmap is shown are success, countdown and display
                                // tracking fired, so a failed, undecodable or unshown image reports
                                // nextAd instead of onSuccess.
                                if (listener != null && bitmap != null) {
                                    splashView.setImageView(bitmap);
                                    shown = true;
                                    addShakePrompt(splashView);
                                    listener.onSuccess();
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(1);
                                    }

                                    loadUrl(data);
                                    adUploading();
                                }
                            } catch (Exception e) {

                            }
                            if (!shown) {
                                reflux("failedLoad");
                            }


                        }
                    });
                }catch (Throwable e) {
                    reflux("src异常");
                }

                // The ad logo is optional: it loads alongside the main image, and its failure is
                // only logged, never causing a fallback.
                try {
                    if(!TextUtils.isEmpty(data.getAdLogo())) {

                        OkHttpUtils.get().url(data.getAdLogo()).build().connTimeOut(2000L).execute(new BitmapCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogTag.d(TAG, "logo_onError: ");

                            }

                            @Override
                            public void onResponse(Bitmap bitmap, int id) {

                                try {
                                    LogTag.d(TAG, "logo_onError: --" + bitmap);
                                    splashView.setImageLogoView(bitmap);
                                } catch (Exception e) {

                                }
                            }
                        });

                    }
                }catch (Throwable e) {

                }


                break;
            case 5:
                // HTML creatives show the description at once with no download, so success,
                // tracking and the countdown start immediately.
                splashView.showHtml(data.getDescription());
                listener.onSuccess();
                loadUrl(data);
                adUploading();
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(1);
                }

                break;
        }


    }

    /**
     * Adds an interaction prompt by chance: with a shaking strategy of strength above 0, a draw
     * from 0 to 99 below the probability shows it; with probability 30, draws 0 to 29 win, about
     * 30% of the time. Action type 0 adds a shake title and a sensor listener, any other type only
     * a slide title.
     */
    private void addShakePrompt(SplashRelative splashView) {

        try {
            if (sdkBean != null && sdkBean.getShakingStrategyInfo() != null &&  sdkBean.getShakingStrategyInfo().getShakingStrength() > 0) {
                int randomResult = new Random().nextInt(100);
                LogTag.d(TAG, "start shake---- randomResult" + randomResult);
                if (randomResult < sdkBean.getShakingStrategyInfo().getShakingProbability()) {

                    /**
                     0: 表示摇一摇
                     其他：滑动
                     */
                    int shakingStrength = sdkBean.getShakingStrategyInfo().getShakingStrength();

                    if (sdkBean.getShakingStrategyInfo().getActionType() == 0) {
                        splashView.setImageShake(sdkBean.getShakingStrategyInfo().getShakingTitle());
                        SensorManagerHelper sensorManagerHelper = null;
                        // Strength 3 gives speed 7 and an argument of 7000; strength 10 or more
                        // falls to 1000, the same as strength 9.
                        if(shakingStrength>0 && shakingStrength <10) {//强度越大，传入的值越小
                            int speed = 10 - shakingStrength;
                            LogTag.d(TAG, "start shake----speed" + speed);
                            sensorManagerHelper = new SensorManagerHelper(context, 1000 * speed);
                        }else {
                            sensorManagerHelper = new SensorManagerHelper(context, 1000 );
                        }
                        // Kept in shakeHelper so dismiss, splashDestory and the countdown end can
                        // stop it.
                        shakeHelper = sensorManagerHelper;
                        sensorManagerHelper.setOnShakeListener(new SensorManagerHelper.OnShakeListener() {
                            @Override
                            public void onShake() {
                                // A shake runs click handling once but, unlike a touch, neither
                                // calls onClicked nor dismisses the splash.
                                if (!isShake) {
                                    isShake = true;
                                    handleClick();
                                    LogTag.d(TAG, "start shake----   ");
                                }
                            }
                        });
                    } else {
                        //滑动

                        splashView.setImageSlide(sdkBean.getShakingStrategyInfo().getShakingTitle());
                    }


                }
            }
        } catch (Throwable e) {

        }


    }

    /**
     * Posts the ad request: the RequestBean built from the context, token, sign and slot id is
     * gzipped and sent with keepSDKProcess and requestId as path segments, with 450 ms connect and
     * read timeouts. A network error, empty body, non-zero error code, missing ad, missing view or
     * parse exception falls back through reflux.
     */
    private void requestAd(final SplashRelative splashView, String keepSDKProcess, String requestId) {


        RequestBean request = new RequestJson().getRequestJson(context, appToken, sign,  adslotId, result);

        try {

            LogTag.d(TAG, "solidContent1  " + gson.toJson(request));
            byte[] compress = GZIPUtils.compress(gson.toJson(request));
            OkHttpUtils.postString().addHeader("Content-type", "application/json").url(LDConstant.getAdTwo + keepSDKProcess + "/" + requestId).content(compress)
                    .build().connTimeOut(450L)
                    .readTimeOut(450L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            LogTag.d(TAG, "v1.api solidContent onError   " + e.toString());
                            reflux("");

                        }

                        @Override
                        public void onResponse(String response, int id) {

                            try {
                                LogTag.d(TAG, "onResponse  " + response + "--" + id);

                                // Cleared first so a failed response cannot leave an earlier
                                // success able to show.
                                isSplashLoadSuccess = false;
                                if (!TextUtils.isEmpty(response)) {
                                    ApiBean data = gson.fromJson(response, ApiBean.class);
                                    wxadBean = data.getAd();
                                    if (data.getErrorCode() == 0 && wxadBean != null &&
                                            vg != null && splashView != null) {
                                        isSplashLoadSuccess = true;
                                        // needShowAd is cleared so this path shows the ad only
                                        // once.
                                        if (needShowAd) {
                                            LogTag.d(TAG, "onSplashAdLoa-展示2");
                                            needShowAd = false;

                                            splashShow();

                                        } else {
                                            listener.onAdLoad();
                                        }
                                    } else {

                                        reflux(data.getErrorCode() + "");
                                    }
                                } else {
                                    reflux("");

                                }
                            } catch (Throwable e) {
                                reflux("");
                            }
                        }
                    });
        } catch (Throwable e) {

        }


    }

    /**
     * Entry point after setListener: stores the container, measures it after layout, builds the
     * SplashRelative view with its touch callbacks, then queues message 0, so the request runs
     * after this method returns. The load callback calls the listener without a null check, so
     * setListener should come first.
     */
    @Override
    public void addParentGroup(final ViewGroup vgParent) {
        vg = vgParent;
        try {
            // post() defers the read until the view has been laid out, since measured sizes are 0
            // before the first measure.
            vgParent.post(new Runnable() {

                @Override
                public void run() {
                    try {
                        width = vgParent.getMeasuredWidth();
                        height = vgParent.getMeasuredHeight();
                        LogTag.d(TAG, "width----   " + width + "-----" + height);
                    } catch (Throwable e) {

                    }
                }
            });
        } catch (Throwable e) {

        }


        splashRelative = new SplashRelative(context);


        splashRelative.setListener(new AdTouchListener() {
            @Override
            public void end() {

            }

            @Override
            public void vedioReflux(String reason) {
                reflux(reason);
            }

            // Called when SplashRelative signals the ad has started: reports success, sends
            // display tracking and starts the countdown.
            @Override
            public void start() {
                if (listener != null) {
                    listener.onSuccess();
                    adUploading();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                }


            }

            @Override
            public void touchEvent() {
                if (listener != null) {
                    listener.onClicked();
                }
                handleClick();
                // Dismissal waits 1 s on a separate Handler, so it still runs after mHandler has
                // been nulled.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 1000);

            }

            @Override
            public void skipEvent() {
                // closeRandFetch is cleared just before the test, so a skip always dismisses at
                // once.
                closeRandFetch = false;
                if (closeRandFetch) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                } else {
                    dismiss();
                }

            }
        });

        if (mHandler != null) {
            mHandler.sendEmptyMessage(0);
        }


    }




    /**
     * Drives the two timed steps on the thread that created this object: message 0 starts the
     * request and message 1 is a countdown tick that reschedules itself every 500 ms. It uses the
     * no-argument constructor, so that thread needs a Looper, and setting the field to null is how
     * reflux, dismiss and splashDestory stop rescheduling.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Removing message 0 right after the request drops any duplicate request
                    // message still queued.
                    requestAd(splashRelative, keepSDKProcess, requestId);
                    removeMessages(0);
                    break;
                case 1:
                    currentTime = currentTime - 500;
                    if (currentTime > 0) {
                        listener.onTick(currentTime);
                        // The label shows whole seconds rounded down: 4500 shows 4 and 500 shows
                        // 0.
                        splashRelative.setTextView((currentTime / 1000) + " | 跳过");

                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(1, 500);
                        }
                    } else {
                        // At zero the splash ends on its own: player destroyed, shake stopped,
                        // host told onDismiss, handler shut down.
                        splashRelative.destroyPlayer();
                        if (shakeHelper != null) {
                            shakeHelper.stop();
                        }
                        listener.onDismiss();
                        if (mHandler != null) {
                            mHandler.removeMessages(1);
                        }
                        mHandler = null;
                    }

                    break;
            }
        }
    };


    @Override
    public void setListener(SplashParentIBiz listener) {
        this.listener = listener;
    }

    /**
     * Tears down for the host: stops media and the shake sensor, cancels a pending request, nulls
     * the handler and clears the container.
     */
    public void splashDestory() {
        LogTag.d(TAG, "splashDestory    ");

        if (splashRelative != null) {
            splashRelative.destroyPlayer();
        }
        if (shakeHelper != null) {
            shakeHelper.stop();
        }

        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }

        if (vg != null) {
            vg.removeAllViews();
        }

    }

    /**
     * Renders and attaches the loaded ad; it does nothing until a response has set wxadBean and
     * isSplashLoadSuccess, and the container's old contents are removed before the splash view is
     * added.
     */
    public void splashShow() {
        LogTag.d(TAG, "splashShow");

        if (wxadBean != null && isSplashLoadSuccess) {

            responseHandle(wxadBean, splashRelative);
            if (vg != null) {
                vg.removeAllViews();
            }
            vg.addView(splashRelative);
        }


    }

}
