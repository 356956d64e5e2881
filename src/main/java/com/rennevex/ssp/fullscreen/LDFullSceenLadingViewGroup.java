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

    public LDFullSceenLadingViewGroup(Context context, String interactionads_sub, String cfgreward, String interid, String cfgadv, String submitDownloadTime, String showDownloadStart, int adSeatType, String fullAdvs, List<String> clickImgList, List<String> showImgList, List<String> showVideoList, List<String> clickNoticeImgList, List<String> clickNoticeVideoList, List<String> videoPlayNoticeList, List<String> videoCompleteImgList, IADFullVideoListener listener, ImageRewardLoadListener loadListener) {
        super(context, interactionads_sub, cfgreward, interid, cfgadv, submitDownloadTime, showDownloadStart, adSeatType, fullAdvs, clickImgList, showImgList, showVideoList, clickNoticeImgList, clickNoticeVideoList, videoPlayNoticeList, videoCompleteImgList, null, loadListener);
        this.listener = listener;
    }

    @Override
    protected void onClick() {
        listener.onClick();
    }

    @Override
    protected void onClose() {
        listener.onAdClose();
    }
}
