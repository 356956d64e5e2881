package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT ad SDK's banner listener: the callbacks the banner stand-in gives. */
public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);
    void onADReceive();
    void onADExposure();
    void onADClosed();
    void onADClicked();
    void onADLeftApplication();
}
