/*
 * Base view of the splash ad, extended by the reward video and end-card views. The constructor
 * stacks a full-size image, a bottom-left logo, a hidden hint label and a top-right skip label;
 * content added at index 1 sits above the image and below the labels. onInterceptTouchEvent claims
 * each gesture that starts outside the skip label. onTouchEvent records the down and up
 * coordinates and times in the public fields and calls touchEvent on up. trackClick sends those
 * values to click tracking and opens the ad. A tap on the skip label calls skipEvent instead.
 */
package com.rennevex.ssp.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AdTouchListener;
import com.rennevex.appsdk.util.LDConstant;

import java.util.List;

/**
 * The splash ad view: image (or HTML), logo, the skip text and the shake/slide hint. A touch
 * outside the skip text fills the public touch fields and reports touchEvent.
 */
public class SplashRelative extends RelativeLayout {

    /**
     * Raw values are screen coordinates and the re values are relative to this view; all of them
     * are kept for click tracking.
     */
    public float downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY;
    /**
     * System.currentTimeMillis taken at down and at up.
     */
    public long downTime, upTime;

    protected ImageView imageView;
    private ImageView logoView;
    private TextView skipView;
    private TextView hintView;
    private WebView webView;
    private AdTouchListener listener;

    public SplashRelative(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        logoView = new ImageView(context);
        LayoutParams lp = new LayoutParams(dp(40), dp(16));
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(logoView, lp);

        hintView = label(context);
        // Hidden until setImageShake or setImageSlide gives it text.
        hintView.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_HORIZONTAL);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // Sits 60 dp above the bottom edge, clear of the logo.
        lp.bottomMargin = dp(60);
        addView(hintView, lp);

        skipView = label(context);
        skipView.setText("跳过");
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.skipEvent();
                }
            }
        });
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.setMargins(0, dp(16), dp(16), 0);
        addView(skipView, lp);
    }

    private TextView label(Context context) {
        TextView t = new TextView(context);
        t.setTextColor(Color.WHITE);
        t.setBackgroundColor(0x66000000);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(10), dp(4), dp(10), dp(4));
        return t;
    }

    private int dp(int v) {
        // Converts to density-scaled pixels and truncates: 16 dp at density 2.75 gives 44 px.
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    /**
     * An AdTouchListener that takes only the touch and the skip.
     */
    public abstract static class TouchListener implements AdTouchListener {
        @Override
        public void start() {
        }

        @Override
        public void end() {
        }

        @Override
        public void vedioReflux(String reason) {
        }
    }

    public void setListener(AdTouchListener listener) {
        this.listener = listener;
    }

    public void setImageView(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setImageLogoView(Bitmap bitmap) {
        logoView.setImageBitmap(bitmap);
    }

    public void setTextView(String text) {
        skipView.setText(text);
    }

    public void setImageShake(String title) {
        hintView.setText(title);
        hintView.setVisibility(VISIBLE);
    }

    public void setImageSlide(String title) {
        // Uses the same label as the shake hint; the two methods differ only by name.
        setImageShake(title);
    }

    public void showHtml(String html) {
        webView = new WebView(getContext());
        // A null base URL loads the HTML as about:blank, so relative links in it do not resolve.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // Index 1 puts it above the image and below the logo, hint and skip labels.
        addView(webView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destroyPlayer() {
        // Only the HTML view is removed and destroyed; nothing happens when showHtml was never
        // called.
        if (webView != null) {
            removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Every touch but one on the skip text comes here, so HTML material is clickable too.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Rect r = new Rect();
        skipView.getHitRect(r);
        // Only ACTION_DOWN is claimed. Once it is claimed, the rest of the gesture comes to
        // onTouchEvent without asking again, while a down on the skip label stays with the label.
        return ev.getAction() == MotionEvent.ACTION_DOWN && !r.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
            reDownX = ev.getX();
            reDowny = ev.getY();
            downTime = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getRawX();
            upY = ev.getRawY();
            reUpX = ev.getX();
            reUpY = ev.getY();
            upTime = System.currentTimeMillis();
            if (listener != null) {
                listener.touchEvent();
            }
        }
        // Returning true for the down keeps the move and up events coming here.
        return true;
    }

    protected void trackClick(ApiBean.WxadBean ad) {
        trackClick(ad.getBrandName(), ad.getDeepLink(), ad.getLandingPageUrl(), ad.getInteractionType(), ad.getClickTrackingUrl(), ad.getDownloadTrackingUrls(), ad.getDownloadedTrackingUrls(), ad.getInstallTrackingUrls(), ad.getInstalledTrackingUrls(), ad.getDeeplinkTrackingUrls());
    }

    /**
     * Click tracking with the recorded touch, then LDConstant.clickEvent (deep link, APK download or
     * landing page).
     */
    protected void trackClick(String brandName, String deepLink, String landingPage, int interactionType, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls) {
        try {
            // The view size in pixels is sent with the touch so tracking can place it.
            float w = getWidth(), h = getHeight();
            LDConstant.fetchClickTrackingUrl(clickUrls, downX, downY, upX, upY, reDownX, reDowny, reUpX, reUpY, w, h, downTime, upTime);
            LDConstant.clickEvent(brandName, deepLink, landingPage, getContext(), interactionType, downX, downY, upX, upY,
                    reDownX, reDowny, reUpX, reUpY, w, h, downTime, upTime, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls);
        } catch (Throwable e) {
            // Any failure in tracking or opening is logged and not rethrown, so touch handling
            // carries on.
            LogTag.d("SplashRelative", "click " + e);
        }
    }
}
