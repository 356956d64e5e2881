/*
 * Adapts the rewarded video lifecycle onto CSJRewardVideo. absReward keeps the caller's listener,
 * builds a CSJRewardVideo for the ids with fixed extra arguments 0 and an empty string, and starts
 * it with a listener that relays each event unchanged; rewardShow then shows that instance. Calls
 * must go absReward first, then rewardShow.
 */
package com.rennevex.csj;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDRewardProcesser;
import com.rennevex.common.IAdRewardVideoListener;

public class CSJRewardVideoProcesser extends AbsLDRewardProcesser {
    private Activity mActivity;

    private CSJRewardVideo csjRewardVideo;

    private IAdRewardVideoListener iAdRewardVideoListener;

    public CSJRewardVideoProcesser(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    public void absReward(String appId, String posId, IAdRewardVideoListener listener) {
        try {
            // Kept before construction, so rewardShow can still report no-ad if the constructor
            // throws on a first call.
            this.iAdRewardVideoListener = listener;

            csjRewardVideo = new CSJRewardVideo(mActivity, appId,posId,0,"");
            csjRewardVideo.absReward(new IAdRewardVideoListener() {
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
                public void onRewarded(String error) {
                    listener.onRewarded(error);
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
                public void onAdClose() {
                    listener.onAdClose();
                }
            });
        } catch (Throwable e) {
            // A construction or setup failure reaches the caller as the fixed no-ad message.
            listener.onNoAD("暂无广告");
        }
    }

    @Override
    public void rewardShow() {
        try {
            // When no video exists, the stored listener gets the no-ad message; anything thrown
            // while showing is caught and dropped, so no callback reports it.
            if (null != csjRewardVideo) {
                csjRewardVideo.rewardShow();
            } else {
                if (null != iAdRewardVideoListener) {
                    iAdRewardVideoListener.onNoAD("暂无广告");
                }
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void rewardDestroy() {

    }
}
