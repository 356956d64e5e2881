/*
 * Adapts the express native ad call onto CSJExpress: each nativeExpressAd call builds a new
 * CSJExpress from the stored Context and hands over the container, ids and listener.
 */
package com.rennevex.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.rennevex.common.IAdNativeListener;

public class CSJExpressSDKKProcesser extends AbsLDExpressSDKProcessor {

    private Context context;

    public CSJExpressSDKKProcesser(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void nativeExpressAd(ViewGroup container, String appId, String posId, IAdNativeListener listener) {

        try {
            new CSJExpress(context).nativeExpressAd(container, appId, posId, listener);
        } catch (Throwable e) {
            // Any Throwable while creating or starting the ad reaches the listener as a fixed
            // no-ad message instead of propagating.
            listener.onNoAd("暂无广告");
        }
    }
}
