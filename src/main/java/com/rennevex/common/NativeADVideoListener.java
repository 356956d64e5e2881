/*
 * Click and playback callbacks for a native video ad, with errors passed as a message.
 */
package com.rennevex.common;

public interface NativeADVideoListener {
    void onADClicked();
    void onVideoLoaded();
    void onVideoStart();
    void onVideoPause();
    void onVideoResume();
    void onVideoCompleted();
    void onVideoError(String error);
}
