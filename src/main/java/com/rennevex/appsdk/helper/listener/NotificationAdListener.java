/*
 * The same six methods as InterstitialAdListener; only onAdFailed carries a message.
 */
package com.rennevex.appsdk.helper.listener;

public interface NotificationAdListener {
    void onAdReady();
    void onAdShow();
    void onAdClick();
    void onAdDismissed();
    void onAdFailed(String msg);
    void onNext();
}
