/*
 * Two argument-free callbacks, successAd and nextAd, returning nothing.
 */
package com.rennevex.appsdk.helper.listener;

public interface SelfApiListener {
    void successAd();
    void nextAd();
}
