/*
 * Base class for processors that render a native express ad into a container, keeping the Context
 * for the subclasses to use.
 */
package com.rennevex.appsdk.helper.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.common.IAdNativeListener;

public abstract class AbsLDExpressSDKProcessor {
    protected Context context;
    public AbsLDExpressSDKProcessor(Context context) {
        this.context=context;
    }
    public abstract void nativeExpressAd(ViewGroup container, String appid, String posId, IAdNativeListener iAdSdkBack);
}
