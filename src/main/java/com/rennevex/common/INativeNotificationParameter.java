/*
 * Inputs for a notification ad: the activity, app and slot identifiers and the listener, with no
 * extra map.
 */
package com.rennevex.common;

import android.app.Activity;

public interface INativeNotificationParameter {
    Activity getNotificationAct();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    IAdNotificationListener getNotificationlistener();
}
