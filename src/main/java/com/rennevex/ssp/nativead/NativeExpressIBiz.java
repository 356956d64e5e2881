/*
 * Contract for a native ad that takes an ad listener and attaches to a parent ViewGroup.
 */
package com.rennevex.ssp.nativead;

import android.view.ViewGroup;

import com.rennevex.common.IAdNativeListener;

public interface NativeExpressIBiz {
    public void setNativeListener(IAdNativeListener nativeListener);
    public void addToSuper(ViewGroup mainView);
}
