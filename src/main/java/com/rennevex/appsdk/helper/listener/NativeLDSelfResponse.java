/*
 * Read access to one native ad's texts, image and icon sources and two tracking URL lists, plus
 * exposure hooks and video controls; LdNativeSAlf.Response implements it over one ApiBean ad.
 */
package com.rennevex.appsdk.helper.listener;

import android.view.View;

import java.util.List;

public interface NativeLDSelfResponse {
    String getAdTitle();
    String description();
    String getImageSrc();
    String getIconSrc();
    List<String> getClickImgList();
    List<String> getWinNoticeImgList();
    boolean isVideoAd();
    void onExposured(View view);
    void onExposuredVideo(View container, View adView);
    void pauseVideo();
    void startVideo();
    void onVideoAdResume();
}
