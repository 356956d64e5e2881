package com.rennevex.csj;

import android.content.Context;

import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;

/**
 * Native ad processor; keeps the context it was built with as well as passing it to the base
 * processor.
 */
public class CSJLDNativeSDKProcesser extends AbstracLDNativeSDKProcessor {

    private Context context;

    public CSJLDNativeSDKProcesser(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void nativeAd(String pos_id, String data, IAdNativePotListener listener, NativeUpLoad nativeUpLoad) {

    }

    @Override
    public void destroy() {

    }
}
