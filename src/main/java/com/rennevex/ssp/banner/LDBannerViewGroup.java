/*
 * Image ad view that requests an ad through LdNativeSAlf.fetch one main-thread post after it is
 * built and parses the reply with Gson. It then downloads the first listed image and, if present,
 * a logo, and reports onAdReady. A missing ad or a failed download goes to requestNext so the
 * owner can move on, while an exception goes to onNoAD. show reports onAdShow and sends display
 * tracking with the laid-out size; a touch becomes a tracked click, and destroy detaches the view
 * and silences it.
 */
package com.rennevex.ssp.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.nativead.LdNativeSAlf;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.BitmapCallback;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.ssp.splash.SplashRelative;

import okhttp3.Call;

/**
 * An image ad in a view, fetched from getAdTwo as soon as it is built. With a container it shows
 * itself once the image is in; without one (the interstitial) it waits for show().
 */
public class LDBannerViewGroup extends SplashRelative {

    private static final String TAG = "LDBannerViewGroup";

    /**
     * Owner events: requestNext means this attempt produced no usable ad, while onNoAD carries an
     * exception thrown while handling the reply.
     */
    public interface ImageBannerListener {
        void onAdShow();

        void onAdReady();

        void requestNext();

        void onADClicked();

        void onADClosed();

        void onNoAD(Exception ex);
    }

    private final Activity activity;
    /**
     * Null until setListener and again after destroy; the image, show, click and failure paths all
     * check it, so a destroyed view reports nothing further.
     */
    private ImageBannerListener listener;
    /**
     * Set only after the image is displayed with a listener present, so show and click do nothing
     * before that or after destroy.
     */
    private ApiBean.WxadBean ad;

    public LDBannerViewGroup(final Activity activity, final String appToken, final String sign, final String slotId, final ViewGroup container, final String requestId, final String keep) {
        super(activity);
        this.activity = activity;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setTextView("×");
        setListener(new TouchListener() {
            @Override
            public void touchEvent() {
                click();
            }

            @Override
            public void skipEvent() {
                // Copied first because destroy nulls the field, yet onADClosed must still reach
                // the owner.
                ImageBannerListener l = listener;
                destroy();
                if (l != null) {
                    l.onADClosed();
                }
            }
        });
        // Posted, so the listener the caller sets right after building is in place.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                load(appToken, sign, slotId, container, requestId, keep);
            }
        });
    }

    public void setListener(ImageBannerListener listener) {
        this.listener = listener;
    }

    private void load(String appToken, String sign, String slotId, final ViewGroup container, String requestId, String keep) {
        LdNativeSAlf.fetch(activity, appToken, sign, slotId, requestId, keep, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
                next();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ApiBean data = new Gson().fromJson(response, ApiBean.class);
                    // Example: errorCode 0 with an ad whose imageSrc is empty still goes to
                    // requestNext, not onNoAD; only an exception thrown while parsing or starting
                    // the image load reaches onNoAD.
                    if (data == null || data.getErrorCode() != 0 || data.getAd() == null || TextUtils.isEmpty(data.getAd().getImageSrc())) {
                        next();
                    } else {
                        loadImage(data.getAd(), container);
                    }
                } catch (Exception e) {
                    fail(e);
                }
            }
        });
    }

    private void loadImage(final ApiBean.WxadBean data, final ViewGroup container) {
        // Only the first entry of the ';'-separated list is loaded: 'a.jpg;b.jpg' shows a.jpg.
        OkHttpUtils.get().url(data.getImageSrc().split(";")[0]).build().execute(new BitmapCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                next();
            }

            @Override
            public void onResponse(Bitmap bitmap, int id) {
                if (bitmap == null) {
                    next();
                    return;
                }
                // If destroy cleared the listener during the download, the ad is dropped here and
                // ad stays null.
                if (listener == null) {
                    return;
                }
                setImageView(bitmap);
                ad = data;
                listener.onAdReady();
                // Only whether container is null matters here; the interstitial passes null and
                // calls show itself once its dialog is up.
                if (container != null) {
                    show();
                }
            }
        });
        // The logo loads alongside the image and its failure is ignored, so an ad can show without
        // one.
        if (!TextUtils.isEmpty(data.getAdLogo())) {
            OkHttpUtils.get().url(data.getAdLogo()).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Bitmap bitmap, int id) {
                    setImageLogoView(bitmap);
                }
            });
        }
    }

    /**
     * onAdShow, then display tracking once the view is attached and laid out.
     */
    public void show() {
        if (listener == null || ad == null) {
            return;
        }
        listener.onAdShow();
        // The ad is checked again inside the post because destroy may run before the queued task
        // does.
        post(new Runnable() {
            @Override
            public void run() {
                if (ad != null) {
                    LDConstant.fetchWinNoticeTrackingUrl(ad.getDisplayTrackingUrl(), getWidth(), getHeight());
                }
            }
        });
    }

    private void click() {
        // A touch before the ad loads, or after destroy, sends no tracking and no callback.
        if (ad == null) {
            return;
        }
        trackClick(ad);
        if (listener != null) {
            listener.onADClicked();
        }
    }

    private void next() {
        if (listener != null) {
            listener.requestNext();
        }
    }

    private void fail(Exception e) {
        if (listener != null) {
            listener.onNoAD(e);
        }
    }

    /**
     * Leaves its container and reports nothing more.
     */
    public void destroy() {
        // Cleared first so the pending image callback and any later show or click calls stop
        // reporting.
        listener = null;
        ad = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroyPlayer();
    }
}
