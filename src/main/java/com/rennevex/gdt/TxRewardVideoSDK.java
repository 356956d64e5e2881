/*
 * Reward video processor that hands requests and show calls to one TengxunRewardVideoFactory,
 * built in the constructor from the same activity.
 */
package com.rennevex.gdt;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDRewardProcesser;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.gdt.factory.TengxunRewardVideoFactory;

/** Tengxun reward video over TengxunRewardVideoFactory. */
public class TxRewardVideoSDK extends AbsLDRewardProcesser {
    /**
     * Shared by absReward and rewardShow, so show acts on the same factory that made the request.
     */
    private final TengxunRewardVideoFactory factory;

    public TxRewardVideoSDK(Activity activity) {
        super(activity);
        factory = new TengxunRewardVideoFactory(activity);
    }

    @Override
    public void absReward(String appId, String posId, IAdRewardVideoListener listener) {
        // Always passes 0 and an empty string as the factory's third and fourth arguments.
        factory.absReward(appId, posId, 0, "", listener);
    }

    @Override
    public void rewardShow() {
        factory.rewardShow();
    }

    @Override
    public void rewardDestroy() {
    }
}
