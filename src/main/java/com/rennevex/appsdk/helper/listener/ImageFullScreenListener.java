/*
 * Nine callbacks; onAdShow receives a Context, and onAdError and onRewardVertify a string.
 * onVideoCompleted and onSkippedVideo take the same fifteen parameters in the same order: six
 * strings from landingPage to showDownloadStart, the int interactionType, imageUrl, then seven
 * string lists from clickUrls to videoCompleteImgList.
 */
package com.rennevex.appsdk.helper.listener;

import android.content.Context;

import java.util.List;

public interface ImageFullScreenListener {
    void onAdShow(Context context);
    void onAdLoad();
    void onAdClose();
    void onAdError(String error);
    void onAdBarClick();
    void requestNext();
    void onRewardVertify(String reward);
    void onVideoCompleted(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList);
    void onSkippedVideo(String landingPage, String deepLink, String brandName, String title, String description, String showDownloadStart, int interactionType, String imageUrl, List<String> clickUrls, List<String> downloadUrls, List<String> downloadedUrls, List<String> installUrls, List<String> installedUrls, List<String> deeplinkUrls, List<String> videoCompleteImgList);
}
