/*
 * One native ad as delivered to onNativepresent. It carries its title, description, view, image
 * and video URLs, and its click and win URL lists. It also has calls that report exposure inside a
 * container (plus a media view for video), drive video playback, and register click and video
 * listeners.
 */
package com.rennevex.common;

import android.view.View;

import java.util.List;

public interface NativeLdResponse {
    String getTitle();
    String getDesc();
    View getView();
    List<String> getImageList();
    String getImgUrl();
    String getIconUrl();
    String getVideoUrl();
    String getVideoPreImgurl();
    String getVideoEndImgurl();
    List<String> getClickUrls();
    List<String> getWinUrls();
    boolean isVideoAd();
    void onExposured(View container, View adView);
    void onExposuredVideo(View container, View adView, View mediaView);
    void pauseVideo();
    void startVideo();
    void onVideoAdResume();
    void setNativeAdEventListener(NativeADListener nativeADListener);
    void setNativeAdViedeoListener(NativeADVideoListener nativeADVideoListener);
}
