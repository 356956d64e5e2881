/*
 * Interstitial processor that forwards each of its calls to one TengxunPopupSDKFactory, built in
 * the constructor from the same activity.
 */
package com.rennevex.gdt;

import android.app.Activity;

import com.rennevex.appsdk.helper.listener.AbsLDPopSDKProcessor;
import com.rennevex.common.IAdInterListener;
import com.rennevex.gdt.factory.TengxunPopupSDKFactory;

/** Tengxun interstitial over TengxunPopupSDKFactory. */
public class TxPopupSDK extends AbsLDPopSDKProcessor {
    /**
     * One factory serves every request this processor makes, so a later topup reuses it rather
     * than starting fresh.
     */
    private final TengxunPopupSDKFactory factory;

    public TxPopupSDK(Activity activity) {
        super(activity);
        factory = new TengxunPopupSDKFactory(activity);
    }

    @Override
    public void topup(String appId, String posId, IAdInterListener listener) {
        // The factory's third argument is always 0 here.
        factory.topup(appId, posId, 0, listener);
    }

    @Override
    public void loadAd() {
        factory.loadAd();
    }

    @Override
    public void showAd() {
        factory.showAd();
    }

    @Override
    public void destroyAd() {
        factory.destroyAd();
    }

    @Override
    public void closeAd() {
        factory.closeAd();
    }
}
