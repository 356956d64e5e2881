package com.rennevex.appsdk.helper.listener;

import android.app.Activity;

import com.rennevex.common.IAdRewardVideoListener;

/**
 * Base for Activity-based reward video wrappers: absReward loads, rewardShow shows after onAdLoad.
 */
public abstract class AbsLDRewardProcesser {
    protected Activity activity;
    public AbsLDRewardProcesser(Activity activity) {
        this.activity = activity;
    }
    public abstract void absReward(String appId, String posId, IAdRewardVideoListener listener);
    public abstract void rewardShow();
    public abstract void rewardDestroy();
}
