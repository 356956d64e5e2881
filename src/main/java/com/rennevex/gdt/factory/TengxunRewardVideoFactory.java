/*
 * Loads and shows one rewarded video ad through the GDT SDK, relaying the SDK callbacks to a
 * caller-supplied IAdRewardVideoListener. absReward initializes the SDK, builds a RewardVideoAD
 * bound to the constructor's activity and starts loading it. rewardShow must come after absReward,
 * because it reads the rewardVideoAD and iAdRewardVideoListener fields that absReward sets. A
 * failure during setup is reported through onNoAD rather than thrown.
 */
package com.rennevex.gdt.factory;

import android.app.Activity;
import android.util.Log;

import com.rennevex.common.IAdRewardVideoListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class TengxunRewardVideoFactory {

    /**
     * show_log gates every LogUtil call, and any Throwable from Log.d is swallowed so a logging
     * error never reaches the ad flow.
     */
    private boolean show_log = true;
    private void LogUtil(String msg) {
        if (show_log) {
            try {
                Log.d("TengxunRewardF",msg);
            } catch (Throwable e) {

            }
        }

    }

    public TengxunRewardVideoFactory(Activity activity) {
        this.activity = activity;
    }

    private RewardVideoAD rewardVideoAD;
    private IAdRewardVideoListener iAdRewardVideoListener;
    private Activity activity;



    /**
     * Each call replaces the stored listener and ad object, so a later rewardShow acts only on the
     * most recent request.
     */
    public void absReward(String appId, String spaceId, int maxVideoDuration, String hostUserId, IAdRewardVideoListener listener) {
        try {
            LogUtil("absReward");
            this.iAdRewardVideoListener = listener;
            GDTAdSdk.init(activity, appId);
            rewardVideoAD = new RewardVideoAD(activity, spaceId, new RewardVideoADListener() {
                @Override
                public void onADClick() {
                    LogUtil("onADClick");
                    listener.onClick();
                }

                @Override
                public void onADClose() {
                    LogUtil("onADClose");
                    listener.onAdClose();
                }

                @Override
                public void onADExpose() {
                    LogUtil("onADExpose");
                    listener.onExposure();
                }

                @Override
                public void onADLoad() {
                    LogUtil("onADLoad" + rewardVideoAD.hasShown());
                    listener.onAdLoad();

                }

                // onADShow and onVideoCached are only logged; the listener learns of display
                // through onADExpose instead.
                @Override
                public void onADShow() {
                    LogUtil("onADShow");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtil("onError" + adError.getErrorCode() + "--" + adError.getErrorMsg());
                    listener.onNoAD(adError.getErrorMsg());
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil("onReward");
                    // The reward map from the SDK is not passed on; onRewarded receives an empty
                    // string whatever the map holds.
                    listener.onRewarded("");
                }

                @Override
                public void onVideoCached() {
                    LogUtil("onVideoCached");
                }

                @Override
                public void onVideoComplete() {
                    LogUtil("onVideoComplete");
                    listener.onVideoComplete();
                }
            });
            if (rewardVideoAD != null) {
                rewardVideoAD.loadAD();  //加载广告
            }
        } catch (Throwable e) {
            // Any Throwable during setup, including from SDK init, becomes onNoAD with a fixed
            // message, so a setup failure still ends in a callback.
            LogUtil("Throwable--" + e.toString());
            listener.onNoAD("暂无广告");
        }
    }

    /**
     * Shows the ad only if it has not been shown and is still valid; otherwise onNoAD with an
     * empty message tells the caller to request again via absReward. If absReward never ran,
     * rewardVideoAD is null, the resulting exception is only logged, and the listener hears
     * nothing.
     */
    public void rewardShow() {
        try {
            LogUtil("rewardShow---" + rewardVideoAD.hasShown());
            if (!rewardVideoAD.hasShown()) {
                //未展示过的广告只有在未过期时才展示，过期需重新请求
                if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                    LogUtil("rewardShow---show");
                } else {
                    iAdRewardVideoListener.onNoAD("");
                    Log.d("reward", "激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                iAdRewardVideoListener.onNoAD("");
                Log.d("reward", "此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } catch (Exception e) {
            LogUtil("rewardShow---" + e.toString());
        }
    }
}
