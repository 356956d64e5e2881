/*
 * Inputs for a reward video request: the activity, app and slot identifiers, an extra map and the
 * reward listener.
 */
package com.rennevex.common;

import android.app.Activity;

import java.util.Map;

public interface IRewordParameter {
    Activity getRewordAct();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapRewordDrop();
    IAdRewardVideoListener getRewardListener();
}
