/*
 * Inputs for a native express request: the activity and a view group, app and slot identifiers, an
 * extra map, and the listener that receives its events.
 */
package com.rennevex.common;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public interface INativeExpressParameter {
    Activity getNativeExpressAct();
    ViewGroup getNativeExpressViewGroup();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapNativeExpdrop();
    IAdNativeListener getNativeExpressListener();
}
