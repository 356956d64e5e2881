/*
 * Inputs for a full-screen video request: the activity, app and slot identifiers, an extra map and
 * its listener.
 */
package com.rennevex.common;

import android.app.Activity;

import java.util.Map;

public interface IFullScreenParameter {
    Activity getFullScreenAct();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapFullScreenDrop();
    IADFullVideoListener getFullScreenListener();
}
