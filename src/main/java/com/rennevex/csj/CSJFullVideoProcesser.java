/*
 * Adapts the full-screen video ad lifecycle onto CSJFullVideo. absFullScreen stores the caller's
 * listener, creates a CSJFullVideo for the given ids and requests it with a listener that forwards
 * each event unchanged; fullScreenShow then displays that instance. absFullScreen must run before
 * fullScreenShow, and a later absFullScreen replaces both the stored video and the stored
 * listener.
 */
package com.rennevex.csj;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDFullVideoProcesser;
import com.rennevex.common.IADFullVideoListener;

public class CSJFullVideoProcesser extends AbsLDFullVideoProcesser {
    private Activity mActivity;

    private CSJFullVideo csjFullVideo;

    private IADFullVideoListener iadFullVideoListener;

    public CSJFullVideoProcesser(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void absFullScreen(String appId, String posId, IADFullVideoListener listener) {
        try {
            // Stored before construction, so fullScreenShow can still report no-ad if the
            // constructor below throws on a first call and csjFullVideo stays unset.
            this.iadFullVideoListener = listener;

            csjFullVideo = new CSJFullVideo(mActivity, appId, posId);
            // Each callback is relayed one-to-one to the caller's listener; the wrapper adds no
            // filtering or state.
            csjFullVideo.absFullScreen(new IADFullVideoListener() {
                @Override
                public void onAdRequest() {
                    listener.onAdRequest();
                }

                @Override
                public void onAdLoad() {
                    listener.onAdLoad();
                }

                @Override
                public void onNoAD(String error) {
                    listener.onNoAD(error);
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                @Override
                public void onClick() {
                    listener.onClick();
                }

                @Override
                public void onExposure() {
                    listener.onExposure();
                }

                @Override
                public void onSkippedVideo() {
                    listener.onSkippedVideo();
                }

                @Override
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
        } catch (Throwable e) {
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void fullScreenShow() {
        // Without a successful absFullScreen there is nothing to show, so the stored listener, if
        // any, gets the no-ad message; with neither set, the call does nothing.
        if (null != csjFullVideo) {
            csjFullVideo.fullScreenShow();
        } else {
            if (null != iadFullVideoListener) {
                iadFullVideoListener.onNoAD("暂无广告");
            }
        }
    }

    @Override
    public void fullScreenDestroy() {

    }
}
