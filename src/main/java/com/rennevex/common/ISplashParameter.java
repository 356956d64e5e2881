/*
 * Inputs for a splash request: the activity and a view group, app and slot identifiers, an extra
 * map and the listener.
 */
package com.rennevex.common;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public interface ISplashParameter {
    Activity getSplashAct();
    ViewGroup getSplashViewGroup();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapSplashDrop();
    IAdSplashListener getSplashListener();
}
