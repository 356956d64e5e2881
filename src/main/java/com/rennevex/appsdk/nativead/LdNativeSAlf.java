/*
 * Turns one reply of the own ad server into a native ad the host renders itself. The constructor
 * sends the request through fetch and reports to the LdSelfNativeListener in one of three ways: a
 * load with one Response, next() on a network error or an empty or failed reply, or onNativeFail
 * when the body won't parse. Response keeps a ten-slot touch record that touch fills from the
 * view's touch listener and click reads, so a click reports the last down and up seen on that
 * view. Video is optional and plays only after onExposuredVideo creates the VideoView.
 */
package com.rennevex.appsdk.nativead;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.LdSelfNativeListener;
import com.rennevex.appsdk.helper.listener.NativeLDSelfResponse;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.Callback;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.GZIPUtils;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.RequestJson;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * Self-rendered native ad of the own ad path: fetched from getAdTwo as soon as it is built and handed
 * back as a NativeLDSelfResponse; the host renders it and calls onExposured with its view.
 */
public class LdNativeSAlf {

    private static final String TAG = "LdNativeSAlf";

    /**
     * The request starts at once and results come only through listener. If fetch fails before
     * sending, onError runs synchronously, so listener.next() can be called before this
     * constructor returns.
     */
    public LdNativeSAlf(final Context context, String appToken, String sign, String adslotId, String requestId, String keep, final LdSelfNativeListener listener) {
        fetch(context, appToken, sign, adslotId, requestId, keep, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
                listener.next();
            }

            @Override
            public void onResponse(String response, int id) {
                ApiBean data;
                try {
                    // A parse failure is reported as onNativeFail, unlike the other failures,
                    // which move on with next().
                    data = new Gson().fromJson(response, ApiBean.class);
                } catch (Exception e) {
                    listener.onNativeFail(e.toString());
                    return;
                }
                // A null parse result, any nonzero error code or a reply without an ad all count
                // as no fill.
                if (data == null || data.getErrorCode() != 0 || data.getAd() == null) {
                    listener.next();
                } else {
                    // The list always holds exactly one item wrapping data.getAd().
                    listener.onNativeLoad(Collections.<NativeLDSelfResponse>singletonList(new Response(context, data.getAd(), listener)));
                }
            }
        });
    }

    /** POSTs the ad request (gzip of RequestJson) of the own ad path to getAdTwo + keep + "/" + requestId. */
    public static void fetch(Context context, String appToken, String sign, String adslotId, String requestId, String keep, Callback<?> callback) {
        try {
            // The body is the RequestJson map serialized by Gson and gzip-compressed;
            // getRequestJson gets null as its last argument here.
            byte[] body = GZIPUtils.compress(new Gson().toJson(new RequestJson().getRequestJson(context, appToken, sign, adslotId, null)));
            OkHttpUtils.postString().addHeader("Content-type", "application/json").url(LDConstant.getAdTwo + keep + "/" + requestId).content(body)
                    .build().execute(callback);
        } catch (Exception e) {
            // Any failure while building, compressing or sending is delivered synchronously
            // through the same callback with a null Call and id 0, so the caller handles it like a
            // network error.
            callback.onError(null, e, 0);
        }
    }

    /** Records a touch in t (raw down x/y, down x/y, raw up x/y, up x/y, down time, up time); a down stands for its up too. */
    public static void touch(long[] t, MotionEvent e) {
        // Only down and up are recorded; moves, cancels and every other action leave t unchanged.
        if (e.getAction() != MotionEvent.ACTION_DOWN && e.getAction() != MotionEvent.ACTION_UP) {
            return;
        }
        // at selects the half being written: 0 for a down, 4 for an up.
        int at = e.getAction() == MotionEvent.ACTION_UP ? 4 : 0;
        float[] v = {e.getRawX(), e.getRawY(), e.getX(), e.getY()};
        for (int i = 0; i < 4; i++) {
            // Every recorded event also writes the up slots 4 to 7, so after a lone down the up
            // equals the down until a real up overwrites it. The long cast truncates: a raw down
            // at (100.7, 200.2) stores 100 and 200 in t[0], t[1], t[4] and t[5].
            t[at + i] = t[4 + i] = (long) v[i];
        }
        // A down stamps both t[8] and t[9]; an up stamps only t[9], so after a down then an up,
        // t[9] minus t[8] is the press duration in milliseconds.
        t[at == 0 ? 8 : 9] = t[9] = System.currentTimeMillis();
    }

    /** Click tracking with the touch t (see touch) on a w x h view, then LDConstant.clickEvent. */
    public static void click(Context context, ApiBean.WxadBean ad, long[] t, float w, float h) {
        // The slots are reordered for the trackers: raw down, raw up, view-relative down,
        // view-relative up, then the view size, the down time and the up time.
        LDConstant.fetchClickTrackingUrl(ad.getClickTrackingUrl(), t[0], t[1], t[4], t[5], t[2], t[3], t[6], t[7], w, h, t[8], t[9]);
        LDConstant.clickEvent(ad.getBrandName(), ad.getDeepLink(), ad.getLandingPageUrl(), context, ad.getInteractionType(), t[0], t[1], t[4], t[5],
                t[2], t[3], t[6], t[7], w, h, t[8], t[9], ad.getDownloadTrackingUrls(), ad.getDownloadedTrackingUrls(),
                ad.getInstallTrackingUrls(), ad.getInstalledTrackingUrls(), ad.getDeeplinkTrackingUrls());
    }

    private static class Response implements NativeLDSelfResponse {
        private final Context context;
        private final ApiBean.WxadBean ad;
        private final LdSelfNativeListener listener;
        /**
         * Written by the touch listener and read by the click listener that onExposured sets; it
         * holds zeros until a down or up is seen on the exposed view.
         */
        private final long[] touch = new long[10];
        /**
         * Lets display tracking and onExposure fire at most once per Response, however often
         * onExposured is called.
         */
        private boolean exposed;
        /**
         * Null until onExposuredVideo builds a player; every video method checks it first.
         */
        private VideoView video;

        Response(Context context, ApiBean.WxadBean ad, LdSelfNativeListener listener) {
            this.context = context;
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public String getAdTitle() {
            return ad.getTitle();
        }

        @Override
        public String description() {
            return ad.getDescription();
        }

        @Override
        public String getImageSrc() {
            return ad.getImageSrc();
        }

        @Override
        public String getIconSrc() {
            return ad.getIconSrc();
        }

        @Override
        public List<String> getClickImgList() {
            return ad.getClickTrackingUrl();
        }

        @Override
        public List<String> getWinNoticeImgList() {
            return ad.getDisplayTrackingUrl();
        }

        @Override
        public boolean isVideoAd() {
            // A null or empty video URL makes this a picture ad, and onExposuredVideo then plays
            // nothing.
            return !TextUtils.isEmpty(ad.getVideoUrl());
        }

        /** Reports display tracking once, then each click on view reports the click. */
        @Override
        public void onExposured(final View view) {
            // A null view gets neither exposure reporting nor click handling.
            if (view == null) {
                return;
            }
            if (!exposed) {
                exposed = true;
                LDConstant.fetchWinNoticeTrackingUrl(ad.getDisplayTrackingUrl(), view.getWidth(), view.getHeight());
                listener.onExposure();
            }
            // Each call replaces the touch and click listeners on view, so exposing the same view
            // again does not double-report clicks.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    touch(touch, event);
                    // Returning false leaves the event to the view's own handling, which is what
                    // still lets the click listener below fire.
                    return false;
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host's onClick comes first; any Throwable from tracking or clickEvent is
                    // caught and logged, so it neither skips the host callback nor escapes the
                    // click.
                    listener.onClick();
                    try {
                        click(context, ad, touch, v.getWidth(), v.getHeight());
                    } catch (Throwable e) {
                        LogTag.d(TAG, "click " + e);
                    }
                }
            });
        }

        /** Plays the ad's video in container and exposes the clickable adView. */
        @Override
        public void onExposuredVideo(View container, View adView) {
            // Exposure and click handling go on adView first, so they apply even to a picture ad
            // or a container that is not a ViewGroup.
            onExposured(adView);
            if (!isVideoAd() || !(container instanceof ViewGroup)) {
                return;
            }
            // Each call builds a new VideoView, and the container's current children are removed
            // before it is added at full size.
            video = new VideoView(context);
            video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    listener.onVideoLoaded();
                    // Playback begins as soon as the video is prepared, with onVideoLoaded
                    // reported before onVideoStart.
                    startVideo();
                }
            });
            video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onVideoCompleted();
                }
            });
            video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onVideoError(what + "," + extra);
                    // Returning true marks the error as handled; the two codes reach the listener
                    // joined by a comma, so what 1 and extra 5 become "1,5".
                    return true;
                }
            });
            ((ViewGroup) container).removeAllViews();
            ((ViewGroup) container).addView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The URI is set last, after the listeners are attached and the view sits in the
            // container.
            video.setVideoURI(Uri.parse(ad.getVideoUrl()));
        }

        @Override
        public void pauseVideo() {
            // Only a playing video is paused and reported.
            if (video != null && video.isPlaying()) {
                video.pause();
                listener.onVideoPause();
            }
        }

        @Override
        public void startVideo() {
            // Starts the video and reports onVideoStart even when it is already playing.
            if (video != null) {
                video.start();
                listener.onVideoStart();
            }
        }

        @Override
        public void onVideoAdResume() {
            // Restarts only a video that isn't playing and reports onVideoResume instead of
            // onVideoStart.
            if (video != null && !video.isPlaying()) {
                video.start();
                listener.onVideoResume();
            }
        }
    }
}
