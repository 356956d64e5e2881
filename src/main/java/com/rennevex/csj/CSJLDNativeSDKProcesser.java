/*
 * Adapts native ad loading onto CSJNative: nativeAd creates a new CSJNative from the stored
 * Context and starts it with the caller's listener, and destroy releases the most recent instance.
 */
package com.rennevex.csj;

import android.content.Context;

import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;

public class CSJLDNativeSDKProcesser extends AbstracLDNativeSDKProcessor {

    private Context context;
    private CSJNative csjNative;

    public CSJLDNativeSDKProcesser(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void nativeAd(String appId, String posId, IAdNativePotListener listener, NativeUpLoad nativeUpLoad) {

        try {
            csjNative = new CSJNative(context);
            csjNative.nativeAd(appId, posId, listener);
        } catch (Throwable e) {
            // Failures are reported through nativeUpLoad, not through the listener, which hears
            // nothing from this path.
            nativeUpLoad.errorUpload();
        }
    }

    @Override
    public void destroy() {

        if (csjNative != null) csjNative.destroy();
    }
}
