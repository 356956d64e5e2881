/*
 * Renders one native ad inside a FrameLayout in one of three modes: a row of up to three images
 * fetched over HTTP, a video played from the local video cache folder, or an HTML snippet shown in
 * a web view. initView inflates the layout by resource name and wires the play, close and
 * background click/touch handlers. Call setListener before any video or close action, because
 * those paths call nativeListener directly. For video, setVedio picks the cached file and
 * playVedio wires the VideoView callbacks. onPrepared then starts a polling thread whose
 * main-thread posts drive the progress bar and the tracking-URL reports. The fields seek,
 * currentPosition and checker are shared between the callbacks, the poller and the public
 * start/stop/destroy calls.
 */
package com.rennevex.ssp.nativead;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennevex.appsdk.bean.ProgressTrackingBean;
import com.rennevex.appsdk.helper.listener.AdTouchListener;
import com.rennevex.appsdk.helper.listener.NativVideoClickListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.BitmapCallback;
import com.rennevex.appsdk.util.CommonFilter;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.PathUtil;
import com.rennevex.appsdk.util.ResourceUtils;
import com.rennevex.utils.CustomVideoView;
import com.rennevex.utils.CustomWebview;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

public class LDNativeTempleteView extends FrameLayout {

    private ImageView ivCancel = null;
    private ImageView ivMain = null;
    private ImageView nativetIvTwo = null;
    private TextView tvTittle = null;
    private AdTouchListener nativeListener = null;
    /**
     * Playback position in ms that stopVideo saves and that startVideo and the play button
     * restore; completion resets it to 0 so the next play starts from the beginning.
     */
    private int currentPosition = 0;
    private Context context = null;
    private ImageView nativeIvTire = null;
    private CustomVideoView videoView = null;
    private ImageView nativetIvVideo = null;
    private ImageView nativetIvPreVideo = null;
    private RelativeLayout layoutVideoPlay = null;
    /**
     * Last position sampled by the progress thread (written off the main thread); onPrepared seeks
     * to it when it is above 0, and the play button zeroes it so a fresh prepare does not jump.
     */
    private int seek = 0;
    /**
     * At most one live poller is intended: each prepare cancels the previous one before creating a
     * new one, since a Thread cannot be restarted.
     */
    private AdMediaPlayerProgressChecker checker = null;
    private boolean voideMute = true;//标记视屏是否静音
    private CustomWebview customWebview = null;
    private ImageView imageVideoPlay = null;
    private RelativeLayout layoutTitle = null;
    private RelativeLayout ldNativetWebMain = null;
    private ProgressBar mPbVideoProgress = null;//视频进度
    private RelativeLayout ldNativeVideoMain = null;
    private ProgressBar progressLoading = null;
    private LinearLayout ldLayoutImageMain = null;
    private RelativeLayout ldNativeVideoBg = null;
    private String urlPath = null;
    private NativVideoClickListener nativVideoClickListener = null;
    private List<ProgressTrackingBean> progressTrackingBeanList = null;
    /**
     * Multiplied by 1000 before being compared with each tracking bean's millisecond offset; 0
     * disables all progress tracking in the poller.
     */
    private int durationCountTime = 0;//时长的总时间
    /**
     * Makes beans with a zero offset fire only once for this view's lifetime; it is never reset.
     */
    private boolean isLoadMillis = false;

    public LDNativeTempleteView(Context context, NativVideoClickListener nativVideoClickListener) {
        super(context);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }

    public LDNativeTempleteView(Context context, AttributeSet attrs, NativVideoClickListener nativVideoClickListener) {
        super(context, attrs);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }

    public LDNativeTempleteView(Context context, AttributeSet attrs, int defStyleAttr, NativVideoClickListener nativVideoClickListener) {
        super(context, attrs, defStyleAttr);
        this.nativVideoClickListener = nativVideoClickListener;
        initView(context);
    }

    /**
     * getFrameAtTime() with no time picks a representative frame. A bad path throws out of
     * setDataSource to the caller, while failures of release() in the finally block are swallowed.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Clears existing children first so a repeated init does not stack layouts. Views are looked
     * up by resource name through ResourceUtils, and any exception is swallowed, which leaves
     * later fields null.
     */
    private void initView(Context context) {
        try {
            removeAllViews();
            this.context = context;
            //xml布局
            View.inflate(context, ResourceUtils.getLayoutId(context,"ld_native"), this);
            //关闭按钮
            ivCancel = findViewById(ResourceUtils.getId(context,"ld_nativetemplet_cancel"));
            //信息流图片
            ivMain = findViewById(ResourceUtils.getId(context,"ld_nativetemplet_iv"));
            nativetIvTwo = findViewById(ResourceUtils.getId(context,"ld_nativet_iv_two"));
            //信息流第三张图片布局
            nativeIvTire = findViewById(ResourceUtils.getId(context,"ld_native_iv_tire"));
            //信息流标题
            tvTittle = findViewById(ResourceUtils.getId(context,"ld_nativetemplet_title"));
            //视频
            videoView = findViewById(ResourceUtils.getId(context,"ld_native_video"));
            //视频播放按钮
            nativetIvVideo = findViewById(ResourceUtils.getId(context,"ld_nativet_iv_video"));
            //视频预览图片
            nativetIvPreVideo = findViewById(ResourceUtils.getId(context,"ld_nativet_iv_pre_video"));
            //视频按钮布局
            layoutVideoPlay = findViewById(ResourceUtils.getId(context,"ld_layout_video_play"));
            //链接和页面信息
            customWebview = findViewById(ResourceUtils.getId(context,"ld_nativet_web"));
            //点击图片开始播放视频
            imageVideoPlay = findViewById(ResourceUtils.getId(context,"ld_image_video_play"));
            //标题
            layoutTitle = findViewById(ResourceUtils.getId(context,"ld_layout_title"));
            //web布局
            ldNativetWebMain = findViewById(ResourceUtils.getId(context,"ld_nativet_web_main"));
            //进度
            mPbVideoProgress = findViewById(ResourceUtils.getId(context,"ld_wm_progress_bar"));
            //视频布局
            ldNativeVideoMain = findViewById(ResourceUtils.getId(context,"ld_native_video_main"));
            //加载进度
            progressLoading = findViewById(ResourceUtils.getId(context,"ld_progress_loading"));
            //图片布局
            ldLayoutImageMain = findViewById(ResourceUtils.getId(context,"ld_layout_image_main"));
            //点击事件
            ldNativeVideoBg = findViewById(ResourceUtils.getId(context,"ld_native_video_bg"));

            layoutTitle.setVisibility(VISIBLE);
            // Replays the video: zeroing seek stops onPrepared from jumping, playVedio re-sets the
            // same URI (a new prepare), then playback resumes at currentPosition.
            imageVideoPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (videoView != null) {
                        ldNativeVideoMain.setVisibility(VISIBLE);
                        layoutVideoPlay.setVisibility(GONE);
                        seek = 0;
                        playVedio(urlPath);
                        videoView.start();
                        videoView.seekTo(currentPosition);
                    }
                }
            });

            // Forwards the close tap to the listener; setListener must have run before the user
            // can tap.
            ivCancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nativeListener.skipEvent();
                }
            });
            ldNativeVideoBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (nativVideoClickListener != null) {
                        nativVideoClickListener.onVideoAdClick();
                    }
                }
            });

            // Reports only ACTION_DOWN with the raw event. Returning false leaves the event
            // unconsumed, so the click listener above still fires.
            ldNativeVideoBg.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                if (nativVideoClickListener != null) {
                                    nativVideoClickListener.onVideoAdOnTouch(event);
                                }
                                break;
                        }
                    } catch (Throwable e) {
                    }
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Returns "" when the folder is missing, unreadable or empty. A single entry is returned as
     * is, even if it is a directory. Otherwise trailing directories are skipped, the last regular
     * file in listFiles order is returned, and every earlier regular file is deleted. Example:
     * [a.mp4, b.mp4, sub] trims to len 2, deletes a.mp4 and returns b.mp4. If every entry is a
     * directory, len becomes 0 and "" is returned.
     */
    private String keepLastFile(String dirPath) {
        String lastFilePath = "";
        File dir = new File(dirPath);
        File[] files = dir.listFiles();// 读取文件夹下文件夹及文件
        if (files == null || files.length == 0) {
            return "";
        } else if (files.length == 1) {
            return files[0].getAbsolutePath();
        } else if (files.length > 1) {
            int len = files.length;
            // The last entry that is a file is the one kept.
            while (len > 0 && files[len - 1].isDirectory()) {
                len--;
            }

            // 只保留最后一个文件，删除其余文件
            for (int j = 0; j < len; j++) {

                if (files[j].isDirectory()) {
                    continue;
                }

                if (j == len - 1) {
                    lastFilePath = files[j].getAbsolutePath();
                    break;
                }
                files[j].delete();
            }
        }

        return lastFilePath;
    }

    /**
     * If videoView was cleared, it is looked up again by id. The listeners are attached before
     * setVideoURI so the prepare, completion and error callbacks of this load reach them. The URL
     * is stored for the play-button replay. An empty URL or any exception is reported through
     * vedioReflux, and an exception also tears the player down.
     */
    private void playVedio(final String urlPath) {
        try {
            if (videoView == null) {
                videoView = findViewById(ResourceUtils.getId(context,"ld_native_video"));
                ldNativeVideoMain.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(urlPath)) {
                this.urlPath = urlPath;
                // A hidden MediaController is attached, so no on-screen transport controls appear.
                MediaController mediaController = new MediaController(context);
                mediaController.setVisibility(View.GONE);
                videoView.setMediaController(mediaController);
                videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                videoView.setOnPreparedListener(new MyPlayerOnPreparedListener());
                videoView.setOnErrorListener(new MyPlayerOnErrorListener());
                videoView.setVideoURI(Uri.parse(urlPath));
            } else {
                nativeListener.vedioReflux("视频初始化异常");
            }
        } catch (Exception e) {
            if (e != null) {
                nativeListener.vedioReflux(e.toString());
            } else {
                nativeListener.vedioReflux("视频格式错误");
            }
            destroyPlayer();
        }
    }

    /**
     * 设置是事件上报地址
     */
    private void setProgressTrackingEvent(int progress) {
        try {
            if (progressTrackingBeanList != null && progressTrackingBeanList.size() > 0) {
                for (int i = 0; i < progressTrackingBeanList.size(); i++) {
                    ProgressTrackingBean trackingBean = progressTrackingBeanList.get(i);
                    if (trackingBean != null) {
                        long millisec = trackingBean.getMillisec();
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        double timeProgress = 0;
                        if (millisec > 0) {
                            try {
                                timeProgress = Double.parseDouble(decimalFormat.format((float) (durationCountTime * 1000) / millisec));
                            } catch (Throwable e) {
                            }

                        }
                        double progressRatio = 0;
                        try {
                            // A parse failure here is caught and leaves progressRatio at 0.
                            progressRatio = Double.parseDouble(decimalFormat.format(100f / progress));
                        } catch (Throwable e) {
                        }

                        // A zero offset fires only the first such bean, once, no matter how far
                        // playback has gone.
                        if (millisec == 0) {
                            if (!isLoadMillis) {
                                isLoadMillis = true;
                                setProgressTrackingUrl(trackingBean);
                            }
                        } else if (timeProgress - progressRatio == 0 || (timeProgress - progressRatio > 0.01 && timeProgress - progressRatio < 0.02) || (progressRatio - timeProgress > 0.01 && progressRatio - timeProgress < 0.02)) {
                            setProgressTrackingUrl(trackingBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    /**
     * Sends the bean's URL as a tracking event; any failure, including a null bean URL path, is
     * swallowed.
     */
    private static void setProgressTrackingUrl(ProgressTrackingBean progressTrackingBean) {
        try {
            LDConstant.showUpEvent(progressTrackingBean.getUrl());
        } catch (Exception e) {
        }
    }

    /**
     * 设置图片资源
     *
     * @param url
     * @param imageView
     */
    private void updateImageBit(String url, final ImageView imageView) {

        try {
            OkHttpUtils.get().url(url).build().execute(new BitmapCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(Bitmap response, int id) {
                    imageView.setImageBitmap(response);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Cancels any earlier poller, restores the sampled position, then starts a new poller before
     * playback. Volume is applied as 0 or 1 on both channels from voideMute each time the video is
     * prepared.
     */
    class MyPlayerOnPreparedListener implements MediaPlayer.OnPreparedListener {
        public void onPrepared(MediaPlayer mp) {
            if (checker != null) {
                checker.cancel();
            }
            if (seek > 0) {
                videoView.seekTo(seek);
            }
            checker = new AdMediaPlayerProgressChecker(LDNativeTempleteView.this);
            checker.start();
            mp.start();
            mp.setVolume(voideMute ? 0 : 1, voideMute ? 0 : 1);
            nativeListener.start();
        }
    }

    /**
     * Background loop that checks the VideoView every 100 ms while isStarted is true. It samples
     * the position off the main thread and posts the UI update to a Handler. That Handler is bound
     * to the thread that constructs the checker, which is the main thread when created from
     * onPrepared.
     */
    public class AdMediaPlayerProgressChecker extends Thread {

        private LDNativeTempleteView adView = null;
        /**
         * volatile so a cancel() from the main thread is seen by the loop on its next pass.
         */
        volatile boolean isStarted = false;

        final Handler handler = new Handler();
        /**
         * Last percentage reported; starts at 0, so tracking runs only once progress reaches at
         * least 1.
         */
        private int progressNum = 0;

        public AdMediaPlayerProgressChecker(LDNativeTempleteView adView) {
            this.adView = adView;
        }

        public void cancel() {
            isStarted = false;
        }

        public void run() {
            try {
                while (isStarted) {
                    try {
                        if (adView.videoView != null) {
                            if (adView.videoView.isPlaying()) {
                                final int duration = adView.videoView.getDuration();
                                if (duration > 0) {
                                    adView.seek = adView.videoView.getCurrentPosition();
                                    handler.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            // Integer percentage computed from the seek value
                                            // current when the runnable runs, e.g. 7500 ms of
                                            // 15000 ms gives 50. Tracking is skipped when
                                            // durationCountTime is 0 or the percentage is
                                            // unchanged.
                                            int progress = adView.seek * 100 / duration;//视频总长度的百分比，作为当前进度条的进度
                                            adView.mPbVideoProgress.setProgress(progress);
                                            if (durationCountTime != 0) {
                                                if (progressNum != progress) {
                                                    progressNum = progress;
                                                    setProgressTrackingEvent(progressNum);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                    }
                }
            } catch (Exception e) {
            }

        }

        /**
         * Sets the flag before super.start() so the loop does not exit on its first check; a
         * second start() throws as for any Thread.
         */
        public synchronized void start() {
            this.isStarted = true;
            super.start();
        }

    }

    /**
     * After this, videoView is null, so startVideo and stopVideo do nothing. The three image
     * bitmaps are recycled and all children are removed, leaving the view empty until initView
     * runs again.
     */
    public void destroyPlayer() {
        if (checker != null) {
            checker.cancel();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView = null;
        }
        CommonFilter.recycleImageViewBitMap(ivMain);
        CommonFilter.recycleImageViewBitMap(nativetIvTwo);
        CommonFilter.recycleImageViewBitMap(nativeIvTire);
        removeAllViews();
    }

    /**
     * Stops the poller. If the player has really stopped, it rewinds the saved position, reports
     * the end, and shows the replay overlay with the nativetIvVideo icon hidden.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        public void onCompletion(MediaPlayer mp) {
            if (checker != null) {
                checker.cancel();
            }
            try {
                if (!mp.isPlaying()) {
                    currentPosition = 0;
                    nativeListener.end();
                    layoutVideoPlay.setVisibility(VISIBLE);
                    nativetIvVideo.setVisibility(GONE);
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Reports the stream error and stops polling. Returning false lets VideoView go on with its
     * default error handling.
     */
    class MyPlayerOnErrorListener implements MediaPlayer.OnErrorListener {
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (nativeListener != null)
                nativeListener.vedioReflux("视频流错误");
            if (checker != null) {
                checker.cancel();
            }
            return false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setContentText(String contentText) {

    }

    /**
     * 描述：图片.
     */
    public void setImage(List<String> url) {
        try {
            if (url != null) {
                ldLayoutImageMain.setVisibility(VISIBLE);
                ivMain.setVisibility(VISIBLE);
                updateImageBit(url.get(0), ivMain);
                if (url.size() == 2) {
                    nativetIvTwo.setVisibility(VISIBLE);
                    updateImageBit(url.get(1), nativetIvTwo);
                }
                if (url.size() == 3) {
                    nativetIvTwo.setVisibility(VISIBLE);
                    updateImageBit(url.get(1), nativetIvTwo);
                    nativeIvTire.setVisibility(VISIBLE);
                    updateImageBit(url.get(2), nativeIvTire);
                }
            }
            ldNativeVideoMain.setVisibility(View.GONE);
            layoutVideoPlay.setVisibility(View.GONE);
            ldNativetWebMain.setVisibility(View.GONE);
        } catch (Exception e) {
        }


    }

    /**
     * 描述：事件监听器.
     */
    public void setListener(AdTouchListener listener) {
        nativeListener = listener;
    }

    /**
     * 加载进度的显示状态
     *
     * @param visible
     */
    public void setProgressVisible(int visible) {
        progressLoading.setVisibility(visible);
    }

    /**
     * 描述：标题.
     */
    public void setTitleText(String titleText) {
        tvTittle.setText(titleText);
    }

    /**
     * 描述：视频.
     */
    public void setVedio(String url, List<ProgressTrackingBean> progressTrackingBeans, int durationCount) {
        try {
            progressTrackingBeanList = progressTrackingBeans;
            durationCountTime = durationCount;
            ldLayoutImageMain.setVisibility(GONE);
            ldNativeVideoMain.setVisibility(VISIBLE);
            layoutVideoPlay.setVisibility(VISIBLE);
            url = keepLastFile(PathUtil.getInstance().getVideoPath().getAbsolutePath());
            if (!TextUtils.isEmpty(url)) {
                nativetIvPreVideo.setImageBitmap(getVideoThumb(url));
                playVedio(url);
            } else {
                nativeListener.vedioReflux("路径错误");
            }
        } catch (Exception e) {
            nativeListener.vedioReflux(e.toString());
        }
    }

    /**
     * Read only in onPrepared, so it must be set before the video is prepared to affect that
     * playback.
     */
    public void setVideoMute(boolean voideMute) {
        this.voideMute = voideMute;
    }

    /**
     * 描述：图片加载展示web层.
     */
    public void setWebEndImage(String html) {
        try {
            ldLayoutImageMain.setVisibility(GONE);
            ldNativeVideoMain.setVisibility(GONE);
            layoutVideoPlay.setVisibility(GONE);
            ldNativetWebMain.setVisibility(VISIBLE);
            WebSettings settings = customWebview.getSettings();
            settings.setLoadsImagesAutomatically(true);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            customWebview.setHorizontalScrollBarEnabled(false);//水平不显示
            customWebview.setVerticalScrollBarEnabled(false); //垂直不显示
            String page = "<html><head><style>* {font-size:15px}{color:#212121;}img{max-width: 100%; width:auto; height: auto;}</style></head><body>" + html + "</body></html>";
            customWebview.loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
            customWebview.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                        context.startActivity(intent);
                    }
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Resumes from the position saved by stopVideo and hides the play overlay.
     */
    public void startVideo() {
        if (videoView != null) {
            ldNativeVideoMain.setVisibility(VISIBLE);
            layoutVideoPlay.setVisibility(View.GONE);
            videoView.start();
            videoView.seekTo(currentPosition);
        }
    }

    /**
     * Acts only while playing: it saves the position for startVideo, hides the video and shows the
     * play overlay.
     */
    public void stopVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
            ldNativeVideoMain.setVisibility(GONE);
            layoutVideoPlay.setVisibility(View.VISIBLE);
        }
    }
}
