/*
 * addToSuper swaps a new LDNativeTempleteView into the container and starts the fetch. A usable
 * reply goes to show, which records the ad and picks one render path. A video URL is downloaded
 * first and reported ready with onADIsVideo once it is set on the view. Otherwise, material type 5
 * sets the description through setWebEndImage or an image list sets images, and either is marked
 * ready and exposed at once. ondestroy releases the player and nulls view, which the fetch,
 * download and expose paths check before going on.
 */
package com.rennevex.ssp.nativead;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AdTouchListener;
import com.rennevex.appsdk.helper.listener.LdDownLoadListener;
import com.rennevex.appsdk.helper.listener.NativVideoClickListener;
import com.rennevex.appsdk.nativead.LdNativeSAlf;
import com.rennevex.appsdk.okhttp.callback.GenericsCallback;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.LdDownLoadUtil;
import com.rennevex.common.IAdNativeListener;

import java.util.Arrays;

import okhttp3.Call;

/**
 * Native template of the own ad path: puts an LDNativeTempleteView in the container, fetches the ad
 * from getAdTwo and renders it as title with images, a downloaded video or HTML.
 */
public class LDNativeTempletProcesser implements NativeExpressIBiz {

    private static final String TAG = "LDNativeTemplet";
    private final Context context;
    private final String appToken, sign, adslotId, requestId, keep;
    private IAdNativeListener listener;
    private LDNativeTempleteView view;
    private ApiBean.WxadBean ad;
    /**
     * Filled by LdNativeSAlf.touch from the view's motion events and read by LdNativeSAlf.click
     * when a click is reported.
     */
    private final long[] touch = new long[10];
    /**
     * Neither flag is ever reset, so a processor sends exposure at most once, even if addToSuper
     * runs again.
     */
    private boolean ready, exposed;

    public LDNativeTempletProcesser(Context context, String appToken, String sign, String adslotId, String requestId, String keep) {
        this.context = context;
        this.appToken = appToken;
        this.sign = sign;
        this.adslotId = adslotId;
        this.requestId = requestId;
        this.keep = keep;
    }

    @Override
    public void setNativeListener(IAdNativeListener nativeListener) {
        listener = nativeListener;
    }

    @Override
    public void addToSuper(ViewGroup mainView) {
        view = new LDNativeTempleteView(context, new NativVideoClickListener() {
            @Override
            public void onVideoAdClick() {
                // A click before an ad arrives is ignored; otherwise the host hears onClick before
                // click tracking goes out with the view's size.
                if (ad != null) {
                    listener.onClick();
                    LdNativeSAlf.click(context, ad, touch, view.getWidth(), view.getHeight());
                }
            }

            @Override
            public void onVideoAdOnTouch(MotionEvent event) {
                LdNativeSAlf.touch(touch, event);
            }
        });
        view.setListener(new AdTouchListener() {
            @Override
            public void start() {
                // The view's start signal leads to exposure only once the ad is ready.
                expose();
            }

            @Override
            public void end() {
            }

            @Override
            public void skipEvent() {
                // ondestroy runs before onAdClose, so pending fetch replies and finished video
                // downloads find view null and stop.
                ondestroy();
                listener.onAdClose();
            }

            @Override
            public void touchEvent() {
            }

            @Override
            public void vedioReflux(String reason) {
                LogTag.d(TAG, "vedioReflux " + reason);
                // A playback problem counts as a failure only before onAdReady; after that it is
                // just logged.
                if (!ready) {
                    listener.onNoAd(reason);
                }
            }
        });
        // Any earlier content of the container is removed before the fetch starts.
        mainView.removeAllViews();
        mainView.addView(view);
        LdNativeSAlf.fetch(context, appToken, sign, adslotId, requestId, keep, new GenericsCallback<ApiBean>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
                listener.onNoAd(String.valueOf(e));
            }

            @Override
            public void onResponse(ApiBean data, int id) {
                // A reply that arrives after ondestroy is dropped without any callback.
                if (data == null || data.getErrorCode() != 0 || data.getAd() == null) {
                    listener.onNoAd("暂无广告");
                } else if (view != null) {
                    show(data.getAd());
                }
            }
        });
    }

    private void show(final ApiBean.WxadBean data) {
        ad = data;
        view.setTitleText(data.getTitle());
        // A video URL wins over images; readiness waits for the download, so this path returns
        // without calling ready.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            new LdDownLoadUtil(context.getApplicationContext(), 2, data.getVideoUrl(), new LdDownLoadListener() {
                @Override
                public void startLoad() {
                }

                @Override
                public void successLoad(String path) {
                    if (view == null) {
                        return;
                    }
                    // Whole seconds from the metadata duration in milliseconds: 15500 gives 15,
                    // and any failure to read it leaves 0.
                    int seconds = 0;
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(path);
                        seconds = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                    } catch (Throwable e) {
                    }
                    view.setVedio(path, data.getProgressTrackingUrls(), seconds);
                    // A video that failed to set up has already handed the slot on.
                    if (view == null) {
                        return;
                    }
                    listener.onADIsVideo(true);
                    ready();
                }

                @Override
                public void failedLoad() {
                    // A failed download ends the request with onNoAd and is not retried.
                    listener.onNoAd("视频下载失败");
                }
            });
            return;
        }
        // Type 5 wins over an image list: such an ad still renders its description even when it
        // has images.
        if (data.getMaterialType() == 5) {
            view.setWebEndImage(data.getDescription());
        } else if (!TextUtils.isEmpty(data.getImageSrc())) {
            // Each ';'-separated entry becomes one image: 'a.jpg;b.jpg' gives two.
            view.setImage(Arrays.asList(data.getImageSrc().split(";")));
        } else {
            listener.onNoAd("暂无素材");
            return;
        }
        // Non-video ads are complete once set, so they are marked ready and exposed right away.
        ready();
        expose();
    }

    private void ready() {
        ready = true;
        listener.onAdReady();
    }

    /** Display tracking and onExposure, once, when the ad shows (a video: when it starts playing). */
    private void expose() {
        // Needs a ready render, no earlier exposure and a live view; a start signal that came
        // before ready is not replayed later.
        if (ready && !exposed && view != null) {
            exposed = true;
            LDConstant.fetchWinNoticeTrackingUrl(ad.getDisplayTrackingUrl(), view.getWidth(), view.getHeight());
            listener.onExposure();
        }
    }

    public void ondestroy() {
        if (view != null) {
            view.destroyPlayer();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view = null;
        }
    }

    /**
     * Mute and playback calls do nothing before addToSuper and after ondestroy.
     */
    public void setVideoMute(boolean isMute) {
        if (view != null) {
            view.setVideoMute(isMute);
        }
    }

    public void startVideo() {
        if (view != null) {
            view.startVideo();
        }
    }

    public void stopVideo() {
        if (view != null) {
            view.stopVideo();
        }
    }
}
