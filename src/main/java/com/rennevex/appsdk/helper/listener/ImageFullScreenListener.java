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
    void onVideoCompleted(String interactionads_sub, String cfgreward, String interid, String cfgadv, String submitDownloadTime, String showDownloadStart, int adSeatType, String fullAdvs, List<String> clickImgList, List<String> showImgList, List<String> showVideoList, List<String> clickNoticeImgList, List<String> clickNoticeVideoList, List<String> videoPlayNoticeList, List<String> videoCompleteImgList);
    void onSkippedVideo(String interactionads_sub, String cfgreward, String interid, String cfgadv, String submitDownloadTime, String showDownloadStart, int adSeatType, String fullAdvs, List<String> clickImgList, List<String> showImgList, List<String> showVideoList, List<String> clickNoticeImgList, List<String> clickNoticeVideoList, List<String> videoPlayNoticeList, List<String> videoCompleteImgList);
}
