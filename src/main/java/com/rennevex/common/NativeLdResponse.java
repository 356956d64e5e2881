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
    void onExposured(View view, View view1);
    void onExposuredVideo(View view, View view1, View view2);
    void pauseVideo();
    void startVideo();
    void onVideoAdResume();
    void setNativeAdEventListener(NativeADListener nativeADListener);
    void setNativeAdViedeoListener(NativeADVideoListener nativeADVideoListener);
}
