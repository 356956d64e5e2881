/*
 * Host callbacks for a splash ad: load, show, countdown ticks in milliseconds, click, dismissal,
 * failure and fallback to the next ad.
 */
package com.rennevex.ssp.splash;

public interface SplashParentIBiz {

    /**
     * 开屏示广播放时触发
     */
    void onSuccess();
    void onFailed(String errorCode);
    void onTick(long millisUntilFinished);
    void onClicked();
    void onDismiss();
    void nextAd();

    //加载成功
    void onAdLoad();
}
