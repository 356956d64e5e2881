/*
 * End card for full-screen ads, built on the reward end card. All display and tracking data go to
 * LDRewardLadingViewGroup as given, and its click and close hooks are overridden to reach an
 * IADFullVideoListener.
 */
package com.rennevex.ssp.fullscreen;

import android.content.Context;

import com.rennevex.appsdk.helper.listener.ImageRewardLoadListener;
import com.rennevex.common.IADFullVideoListener;
import com.rennevex.ssp.reward.LDRewardLadingViewGroup;

import java.util.List;

/**
 * The reward end card, reporting to the full-screen host listener.
 */
public class LDFullSceenLadingViewGroup extends LDRewardLadingViewGroup {

    private final IADFullVideoListener listener;

    public LDFullSceenLadingViewGroup(Context context, String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList, IADFullVideoListener listener, ImageRewardLoadListener loadListener) {
        // Null is passed as the parent's listener argument; events reach the host through the two
        // overrides instead.
        super(context, landingPage, deepLink, brandName, title, description, showDownloadStart, interactionType, imageUrl, clickUrls, downloadUrls, downloadedUrls, installUrls, installedUrls, deeplinkUrls, videoCompleteImgList, null, loadListener);
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        // The listener is used without a null check, so it must be supplied.
        listener.onClick();
    }

    @Override
    protected void onClose() {
        listener.onAdClose();
    }
}
