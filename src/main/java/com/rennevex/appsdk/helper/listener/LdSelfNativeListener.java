/*
 * Callbacks for a self-rendered native ad: load success with a list of NativeLDSelfResponse items
 * or load failure, exposure, click, video playback events, and next.
 */
package com.rennevex.appsdk.helper.listener;

import java.util.List;

public interface LdSelfNativeListener {
    void onExposure();
    void onClick();
    void onVideoCompleted();
    void onVideoError(String description);//视频有异常
    void onVideoStart();//视频播放开始回调
    void onVideoPause();//视频播放暂停回调
    void onVideoResume();//视频恢复播放时回调
    void onVideoLoaded();//视频完成缓冲
    void onNativeFail(String des);
    void onNativeLoad(List<NativeLDSelfResponse> adList);
    void next();
}
