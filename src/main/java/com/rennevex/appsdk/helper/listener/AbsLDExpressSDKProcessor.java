package com.rennevex.appsdk.helper.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.rennevex.common.IAdNativeListener;

/**
 * Base for Context-based native express wrappers. The constructor stores the context for
 * subclasses to use.
 */
public abstract class AbsLDExpressSDKProcessor {
    protected Context activity;
    public AbsLDExpressSDKProcessor(Context activity) {
        this.activity=activity;
    }
    public abstract void nativeExpressAd(ViewGroup container, String appid, String posId, IAdNativeListener iAdSdkBack);
}
