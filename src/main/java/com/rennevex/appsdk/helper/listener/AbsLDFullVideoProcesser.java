package com.rennevex.appsdk.helper.listener;

import android.app.Activity;

import com.rennevex.common.IADFullVideoListener;

/**
 * Base for Activity-based full-screen video wrappers: absFullScreen loads, fullScreenShow shows
 * after onAdLoad.
 */
public abstract class AbsLDFullVideoProcesser {
    protected Activity activity;
    public AbsLDFullVideoProcesser(Activity activity) {
        this.activity = activity;
    }
    public abstract void absFullScreen(String appId, String posId, IADFullVideoListener listener);
    public abstract void fullScreenShow();
    public abstract void fullScreenDestroy();
}
