/*
 * Native express ad handle that loads, controls its video's mute state and playback, and is
 * destroyed.
 */
package com.rennevex.common;

public interface INativeExpressInterface {
    void setImplement(INativeExpressInterface implement);
    void LoadAd();
    void setVideoMute(boolean isMute);
    void stopVideo();
    void startVideo();
    void destroyAd();
}
