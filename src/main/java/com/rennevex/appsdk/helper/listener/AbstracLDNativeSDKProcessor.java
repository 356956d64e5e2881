package com.rennevex.appsdk.helper.listener;

import android.content.Context;

import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeUpLoad;

/**
 * Base for Context-based self-render native wrappers: nativeAd hands the loaded items to
 * onNativepresent; a failure may be reported through nativeUpLoad.
 */
public abstract class AbstracLDNativeSDKProcessor {
    protected Context context;
    public AbstracLDNativeSDKProcessor(Context context) {
        this.context = context;
    }
    public abstract void nativeAd(String appId, String posId, IAdNativePotListener listener, NativeUpLoad nativeUpLoad);
    public abstract void destroy();
}
