/*
 * Plays a video ad whose file LDRewardViewHelper has already downloaded, through a MediaPlayer
 * that draws into a SurfaceView. Attaching to a window starts preparation. onPrepared starts
 * playback, reports display tracking and begins a 500 ms tick that updates the countdown and fires
 * progress tracking. Completion, or a skip on the full-screen ad, calls finish; the close control,
 * an error and detaching call release, which stops the tick and frees the player. When
 * fullListener is set the view acts as the full-screen ad; otherwise every callback goes to the
 * reward listener.
 */
package com.rennevex.ssp.reward;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.bean.ProgressTrackingBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.ImageFullScreenListener;
import com.rennevex.appsdk.helper.listener.ImageRewardListener;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.ssp.splash.SplashRelative;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the ad's downloaded video once attached: a countdown (for the full-screen ad "| 跳过",
 * which skips), a close control at the top left; any other touch is a click. The end, a skip or a
 * close releases the player. Serves the reward and the full-screen ad.
 */
public class LDRewardViewGroup extends SplashRelative implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, Runnable {

    private static final String TAG = "LDRewardViewGroup";
    /**
     * Video URL to its downloaded file, filled by LDRewardViewHelper.
     */
    static final Map<String, String> VIDEOS = new HashMap<>();

    /**
     * Protected so subclasses can read the ad; when it is null, attaching and clicking do nothing.
     */
    protected ApiBean bean;
    private final ImageRewardListener listener;
    private final ImageFullScreenListener fullListener;
    private final TextView closeView;
    private MediaPlayer player;
    private SurfaceHolder holder;
    /**
     * Last position already tracked; starting at -1 lets a tracking point at 0 ms fire on the
     * first tick.
     */
    private int tracked = -1;

    public LDRewardViewGroup(Context context, ApiBean bean, ImageRewardListener listener) {
        this(context, bean, listener, null);
    }

    protected LDRewardViewGroup(Context context, ApiBean bean, ImageRewardListener listener, ImageFullScreenListener fullListener) {
        super(context);
        this.bean = bean;
        this.listener = listener;
        this.fullListener = fullListener;
        setBackgroundColor(Color.BLACK);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        // Index 1 places the video above the parent's image view but below its logo, hint and skip
        // views.
        addView(surface, 1, lp);
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setGravity(Gravity.CENTER);
        closeView.setBackgroundColor(0x66000000);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is released before the callback, so no tick or playback continues
                // once the host closes.
                release();
                if (fullListener != null) {
                    fullListener.onAdClose();
                } else {
                    listener.onAdClose();
                }
            }
        });
        // A 32 dp square, e.g. 64 px at density 2, with a margin of half its size.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        lp = new LayoutParams(size, size);
        lp.setMargins(size / 2, size / 2, 0, 0);
        addView(closeView, lp);
        // Stays empty until the first tick writes the countdown.
        setTextView("");
        setListener(new TouchListener() {
            @Override
            public void touchEvent() {
                click();
            }

            @Override
            public void skipEvent() {
                // Only the full-screen ad skips, and only while a player exists; on the reward ad
                // a tap on the countdown does nothing.
                if (fullListener != null && player != null) {
                    finish(true);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Keeps a second attach from creating another player; with no bean nothing plays.
        if (player != null || bean == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
            // Looks up the downloaded file by the ad's video URL; any error thrown during setup is
            // passed to onError with what 0.
            player.setDataSource(VIDEOS.get(bean.getAd().getVideoUrl()));
            player.prepareAsync();
        } catch (Throwable e) {
            LogTag.d(TAG, "play " + e);
            onError(player, 0, 0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The surface may not exist yet; surfaceCreated attaches it later.
        if (holder != null) {
            mp.setDisplay(holder);
        }
        mp.start();
        ApiBean.WxadBean ad = bean.getAd();
        if (ad.getTitle() != null) {
            setImageShake(ad.getTitle());
        }
        LDConstant.fetchWinNoticeTrackingUrl(ad.getDisplayTrackingUrl(), getWidth(), getHeight());
        // The first tick runs at once and then reposts itself.
        run();
    }

    /**
     * Ticks every 500 ms while playing: the countdown and the progress tracking passed since the last tick.
     */
    @Override
    public void run() {
        if (player == null) {
            return;
        }
        int position = player.getCurrentPosition();
        // Rounds the remaining time up to whole seconds: duration 15000 and position 14200 give
        // (800 + 999) / 1000 = 1, so "1s" shows until the end. The value never drops below 0.
        setTextView(Math.max(0, (player.getDuration() - position + 999) / 1000) + "s" + (fullListener != null ? " | 跳过" : ""));
        track(position);
        postDelayed(this, 500);
    }

    private void track(int position) {
        List<ProgressTrackingBean> list = bean.getAd().getProgressTrackingUrls();
        if (list != null) {
            for (ProgressTrackingBean t : list) {
                // Fires each point in (tracked, position]. With tracked 4700 and position 5200, a
                // point at 5000 ms fires once, and later ticks skip it.
                if (t.getMillisec() > tracked && t.getMillisec() <= position) {
                    LDConstant.showUpEvent(t.getUrl());
                }
            }
        }
        tracked = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Tracks up to the full duration, so points after the last tick still fire.
        track(mp.getDuration());
        finish(false);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        if (fullListener != null) {
            fullListener.onAdError("视频播放错误 " + what);
        } else {
            listener.onAdError("视频播放错误 " + what);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    /**
     * The reward (reward ad only), then completion or skip with the ad's fields (see LDRewardLadingViewGroup).
     */
    private void finish(boolean skipped) {
        // Released first, so the tick stops before the host reacts.
        release();
        ApiBean.WxadBean ad = bean.getAd();
        String landingPage = ad.getLandingPageUrl(), deepLink = ad.getDeepLink(), brandName = ad.getBrandName(), title = ad.getTitle(), description = ad.getDescription();
        String imageUrl = ad.getImageSrc() == null ? null : ad.getImageSrc().split(";")[0];
        int interactionType = ad.getInteractionType();
        List<String> clickUrls = ad.getClickTrackingUrl(), downloadUrls = ad.getDownloadTrackingUrls(), downloadedUrls = ad.getDownloadedTrackingUrls(),
                installUrls = ad.getInstallTrackingUrls(), installedUrls = ad.getInstalledTrackingUrls(), deeplinkUrls = ad.getDeeplinkTrackingUrls();
        if (fullListener == null) {
            // On the reward ad the reward is reported before completion; the full-screen ad
            // reports no reward.
            listener.onRewardVertify("");
            listener.onVideoCompleted(landingPage, deepLink, brandName, title, description, null, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, null);
        } else if (skipped) {
            fullListener.onSkippedVideo(landingPage, deepLink, brandName, title, description, null, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, null);
        } else {
            fullListener.onVideoCompleted(landingPage, deepLink, brandName, title, description, null, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, null);
        }
    }

    private void click() {
        if (bean == null) {
            return;
        }
        trackClick(bean.getAd());
        if (fullListener != null) {
            fullListener.onAdBarClick();
        } else {
            listener.onAdBarClick();
        }
    }

    /**
     * Can run more than once: after the first call the null check leaves only the callback
     * removal.
     */
    private void release() {
        removeCallbacks(this);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * The close control takes its own touches; SplashRelative takes the rest.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Rect r = new Rect();
        closeView.getHitRect(r);
        // Touches inside the close control are never intercepted, so its click listener receives
        // them; everywhere else the parent's rule applies.
        return !r.contains((int) ev.getX(), (int) ev.getY()) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the display so the player does not draw to a destroyed surface.
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
