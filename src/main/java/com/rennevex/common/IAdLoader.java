package com.rennevex.common;

/**
 * One fetch method per ad type, each taking that type's own interface. A caller asks a loader for
 * a banner, splash, reward, interstitial, native or other ad through the matching method, so the
 * types never share an entry point.
 */
public interface IAdLoader {
    void fetchBanner(IBannerInterface bannerInterface);
    void fetchBrushLoad(IBrushLoadInterface brushLoadInterface);
    void fetchFullScreen(IFullScreenInterface fullScreenInterface);
    void fetchInterstial(InterstitialInterface interstitialInterface);
    void fetchLdDataLoad(ILdDataInterface ldDataInterface);
    void fetchNativeExpress(INativeExpressInterface nativeExpressInterface);
    void fetchNativePot(INativePotInterface nativePotInterface);
    void fetchNotificationAd(INativeNotificationInterface notificationInterface);
    void fetchReword(IRewordInterface rewordInterface);
    void fetchRewordOrdinary(IRewardOrdinaryInterface rewardOrdinaryInterface);
    void fetchSplash(ISplashInterface splashInterface);
}
