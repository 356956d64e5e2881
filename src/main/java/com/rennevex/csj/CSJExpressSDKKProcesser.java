package com.rennevex.csj;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.appsdk.helper.listener.AbsLDExpressSDKProcessor;
import com.rennevex.common.IAdNativeListener;

/**
 * Express ad processor; keeps the context it was built with as well as passing it to the base
 * processor.
 */
public class CSJExpressSDKKProcesser extends AbsLDExpressSDKProcessor {

    private Context activity;

    public CSJExpressSDKKProcesser(Context activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void nativeExpressAd(ViewGroup vg, String pos_id, String data, IAdNativeListener listener) {

        try {
            new CSJExpress(activity).nativeExpressAd(vg, pos_id, data, listener);
        } catch (Throwable e) {
            listener.onNoAd("暂无广告");
        }
    }
}
