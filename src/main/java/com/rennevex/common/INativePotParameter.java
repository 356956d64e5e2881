/*
 * Inputs for a NativePot request: the activity, app and slot identifiers, an extra map, and the
 * listener that receives the loaded ads.
 */
package com.rennevex.common;

import android.app.Activity;

import java.util.Map;

public interface INativePotParameter {
    Activity getNativePotAct();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapNativePotDrop();
    IAdNativePotListener getNativePotListener();
}
