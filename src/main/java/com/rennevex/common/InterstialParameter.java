/*
 * Inputs for an interstitial request: the activity, app and slot identifiers, an extra map and the
 * listener.
 */
package com.rennevex.common;

import android.app.Activity;

import java.util.Map;


public interface InterstialParameter {
    Activity getInterstialAct();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapInterstialDrop();
    IAdInterListener getInterstitialistener();
}
