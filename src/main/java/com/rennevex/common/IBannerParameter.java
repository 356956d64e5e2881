/*
 * Everything a banner request takes: the activity and a view group, app and slot identifiers, an
 * extra map and the listener.
 */
package com.rennevex.common;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.Map;

public interface IBannerParameter {
    Activity getBannerAct();
    ViewGroup getBannerViewGroup();
    String getAppToken();
    String getAppId();
    String getAdslotId();
    Map getMapBackDrop();
    IAdBannerListener getBannerListener();
}
