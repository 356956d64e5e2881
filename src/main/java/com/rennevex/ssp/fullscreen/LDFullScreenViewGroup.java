package com.rennevex.ssp.fullscreen;

import android.app.Activity;
import android.content.Context;

import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.listener.ImageFullScreenListener;
import com.rennevex.appsdk.helper.listener.ImageRewardLoadSuccessListener;
import com.rennevex.ssp.reward.LDRewardViewGroup;
import com.rennevex.ssp.reward.LDRewardViewHelper;

/**
 * The full-screen video ad: loads like the reward ad (LDRewardViewHelper) as soon as it is built
 * and plays in the reward player with a skip control.
 */
public class LDFullScreenViewGroup extends LDRewardViewGroup {

    private final LDRewardViewHelper helper;

    public LDFullScreenViewGroup(Activity activity, String appToken, String sign, String adslotId, String requestId, String keep, final ImageFullScreenListener listener) {
        super(activity, null, null, listener);
        helper = new LDRewardViewHelper(activity, appToken, sign, adslotId, requestId, keep, new ImageRewardLoadSuccessListener() {
            @Override
            public void onAdLoad(ApiBean ad) {
                bean = ad;
                listener.onAdLoad();
            }

            @Override
            public void onAdShow(Context context, int orientation) {
                listener.onAdShow(context);
            }

            @Override
            public void requestNext() {
                listener.requestNext();
            }
        });
    }

    /**
     * Asks the listener to host this view (onAdShow) once the ad and its video are in.
     */
    public void showAd(Context context) {
        helper.showAd(context);
    }
}
