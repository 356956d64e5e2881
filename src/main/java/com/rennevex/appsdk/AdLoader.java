/*
 * Turns incoming ad request objects into concrete ad implementations. Each request is cast to its
 * matching parameter type, its optional extra map is read, and a banner, splash, interstitial,
 * full-screen, reward, native, render-native or notification ad object, or a data or download
 * service, is built from the parameter getters. The result is handed back through setImplement on
 * the same request object. No state is kept between calls. Build failures are caught and either
 * swallowed or only logged, so a failed request gets no new implementation instead of an
 * exception.
 */
package com.rennevex.appsdk;

import android.util.Log;

import com.rennevex.appsdk.banner.LDBannerAdDex;
import com.rennevex.appsdk.fullscreen.LDFullVideoAdDex;
import com.rennevex.appsdk.inster.LDInterAdDex;
import com.rennevex.appsdk.natives.LDNativeAdDex;
import com.rennevex.appsdk.natives.LDRenderNativeAdDex;
import com.rennevex.appsdk.notification.LDNativeNotificationAdDex;
import com.rennevex.appsdk.reward.LDRewardVideoAdDex;
import com.rennevex.appsdk.service.BrushDownloadServiceDex;
import com.rennevex.appsdk.service.LdDataServiceDex;
import com.rennevex.appsdk.splash.LDSplashAdDex;
import com.rennevex.common.IAdLoader;
import com.rennevex.common.IBannerInterface;
import com.rennevex.common.IBannerParameter;
import com.rennevex.common.IBrushLoadInterface;
import com.rennevex.common.IBrushLoadParameter;
import com.rennevex.common.IFullScreenInterface;
import com.rennevex.common.IFullScreenParameter;
import com.rennevex.common.ILdDataInterface;
import com.rennevex.common.ILdDataParameter;
import com.rennevex.common.INativeExpressInterface;
import com.rennevex.common.INativeExpressParameter;
import com.rennevex.common.INativeNotificationInterface;
import com.rennevex.common.INativeNotificationParameter;
import com.rennevex.common.INativePotInterface;
import com.rennevex.common.INativePotParameter;
import com.rennevex.common.IRewardOrdinaryInterface;
import com.rennevex.common.IRewordInterface;
import com.rennevex.common.IRewordParameter;
import com.rennevex.common.ISplashInterface;
import com.rennevex.common.ISplashParameter;
import com.rennevex.common.InterstialParameter;
import com.rennevex.common.InterstitialInterface;

import java.util.Map;

/**
 * 我所负责的主要是广告资源的请求和处理 事件的监听
 */

public class AdLoader implements IAdLoader {

    /**
     * The request object is expected to also implement IBannerParameter. The banner is built
     * against the activity and view group it supplies.
     */
    @Override
    public void fetchBanner(IBannerInterface bannerInterface) {
        // This cast sits outside any try, so a request that does not implement the parameter type
        // throws ClassCastException straight to the caller.
        final IBannerParameter bannerParameter = (IBannerParameter) bannerInterface;
        Map mapBack = null;
        // The extra map is read in its own try so that a throwing getter only leaves mapBack null,
        // and the banner is still built.
        try {
            if (bannerParameter.getMapBackDrop() != null) {
                mapBack = bannerParameter.getMapBackDrop();
            }
        }catch (Throwable e){

        }
        // Any throwable from the constructor or from setImplement is swallowed. On failure the
        // request keeps whatever implementation it already had, and the caller gets no signal.
        try {
            LDBannerAdDex fetcher =
                    new LDBannerAdDex(bannerParameter.getBannerAct(),
                            bannerParameter.getBannerViewGroup(),
                            bannerParameter.getAppToken(),
                            bannerParameter.getAppId(),
                            bannerParameter.getAdslotId(),
                            mapBack,
                            bannerParameter.getBannerListener());
            bannerInterface.setImplement(fetcher);
        }catch (Throwable e){

        }
    }

    /**
     * Only a context is needed here. The download service is created from it and installed, and
     * failures are swallowed.
     */
    @Override
    public void fetchBrushLoad(IBrushLoadInterface brushLoadInterface) {

        final IBrushLoadParameter brushParameter = (IBrushLoadParameter) brushLoadInterface;
        try {
            BrushDownloadServiceDex brushDownloadService = new BrushDownloadServiceDex(brushParameter.getBrushContext());
            brushLoadInterface.setImplement(brushDownloadService);
        }catch (Throwable e){
        }
    }

    @Override
    public void fetchFullScreen(IFullScreenInterface fullScreInterface) {
        // Follows the banner pattern without a view group. Here failures are logged rather than
        // dropped: message 11 marks the map read and message 12 marks construction.
        Map mapBack = null;
        final IFullScreenParameter fullScreenParameter = (IFullScreenParameter) fullScreInterface;
        try {
            Log.d("WMRewardVideoAd","fetchRewordAA-----------------");
            if (fullScreenParameter.getMapFullScreenDrop() != null){
                mapBack = fullScreenParameter.getMapFullScreenDrop();
            }
        }catch (Throwable e){
            Log.d("WMRewardVideoAd","初始化Dex失败11-----------------" + e.toString());
        }
        try {
            LDFullVideoAdDex fullScreenAd = new LDFullVideoAdDex(fullScreenParameter.getFullScreenAct(),
                    fullScreenParameter.getAppToken(),
                    fullScreenParameter.getAppId(),
                    fullScreenParameter.getAdslotId(),
                    mapBack,
                    fullScreenParameter.getFullScreenListener());
                fullScreInterface.setImplement(fullScreenAd);
            Log.d("WMRewardVideoAd","fetchRewordBB-----------------");
        }catch (Throwable e){
            Log.d("WMRewardVideoAd","初始化Dex失败12-----------------" + e.toString());
        }
    }


    /**
     * Follows the same two-step pattern: a guarded read of the optional map, then a guarded build
     * and install of the interstitial object.
     */
    @Override
    public void fetchInterstial(InterstitialInterface interstitialInterface) {

        final InterstialParameter interstitParameter = (InterstialParameter) interstitialInterface;
        Map mapInter = null;
        try {
            if (interstitParameter.getMapInterstialDrop() != null){
                mapInter = interstitParameter.getMapInterstialDrop();
            }
        }catch (Throwable e){

        }
        try {
            LDInterAdDex interstialAdFetcher = new LDInterAdDex(
                    interstitParameter.getInterstialAct(),
                    interstitParameter.getAppToken(),
                    interstitParameter.getAppId(),
                    interstitParameter.getAdslotId(),
                    mapInter,
                    interstitParameter.getInterstitialistener());
            interstitialInterface.setImplement(interstialAdFetcher);
        }catch (Throwable e){

        }
    }

    /**
     * Like fetchBrushLoad, this builds a service from the request's context alone and silently
     * ignores failures.
     */
    @Override
    public void fetchLdDataLoad(ILdDataInterface ldDataInterface) {

        final ILdDataParameter ldDataParameter = (ILdDataParameter) ldDataInterface;
        try {
            LdDataServiceDex ldDataServiceDex = new LdDataServiceDex(ldDataParameter.getLdDataContext());
            ldDataInterface.setImplement(ldDataServiceDex);
        }catch (Throwable e){
        }
    }

    /**
     * Native express, like banner and splash, also passes the view group the ad is rendered into.
     */
    @Override
    public void fetchNativeExpress(INativeExpressInterface nativeExpressInterface) {
        final INativeExpressParameter nativeExpressParameter = (INativeExpressParameter) nativeExpressInterface;
        Map mapNatie = null;
        try {
            if (nativeExpressParameter.getMapNativeExpdrop() != null){
            mapNatie = nativeExpressParameter.getMapNativeExpdrop();
            }
        }catch (Throwable e){

        }
        try {
            LDNativeAdDex nativeExpressFetcher = new LDNativeAdDex(
                    nativeExpressParameter.getNativeExpressAct(),
                    nativeExpressParameter.getNativeExpressViewGroup(),
                    nativeExpressParameter.getAppToken(),
                    nativeExpressParameter.getAppId(),
                    nativeExpressParameter.getAdslotId(),
                    mapNatie,
                    nativeExpressParameter.getNativeExpressListener());
            nativeExpressInterface.setImplement(nativeExpressFetcher);
        }catch (Throwable e){

        }

    }

    /**
     * Unlike native express, the render-native object receives no view group.
     */
    @Override
    public void fetchNativePot(INativePotInterface nativePotInterface) {
        final INativePotParameter nativePotParameter = (INativePotParameter) nativePotInterface;
        Map mapNativePot = null;
        try {
            if (nativePotParameter.getMapNativePotDrop() != null){
            mapNativePot = nativePotParameter.getMapNativePotDrop();
            }
        }catch (Throwable e){

        }
        try {
            LDRenderNativeAdDex renderNativeFetcher = new LDRenderNativeAdDex(
                    nativePotParameter.getNativePotAct(),
                    nativePotParameter.getAppToken(),
                    nativePotParameter.getAppId(),
                    nativePotParameter.getAdslotId(),
                    mapNativePot,
                    nativePotParameter.getNativePotListener());
            nativePotInterface.setImplement(renderNativeFetcher);
        }catch (Throwable e){

        }
    }

    @Override
    public void fetchNotificationAd(INativeNotificationInterface notificationInterface) {
        final INativeNotificationParameter nativeNotificationParameter = (INativeNotificationParameter)notificationInterface;
        // mapNative is never assigned from the request, so the notification ad is always
        // constructed with a null map.
        Map mapNative = null;
        try {
            LDNativeNotificationAdDex natieNotifiAdFetcher = new LDNativeNotificationAdDex(
                    nativeNotificationParameter.getNotificationAct(),
                    nativeNotificationParameter.getAppToken(),
                    nativeNotificationParameter.getAppId(),
                    nativeNotificationParameter.getAdslotId(),
                    mapNative,
                    nativeNotificationParameter.getNotificationlistener());
            notificationInterface.setImplement(natieNotifiAdFetcher);
        }catch (Throwable e){

        }
    }

    /**
     * Mirrors fetchFullScreen and logs under the same tag with the same messages, so the log lines
     * alone do not show which of the two paths failed.
     */
    @Override
    public void fetchReword(IRewordInterface rewardInterface) {
       final IRewordParameter rewardParameter = (IRewordParameter) rewardInterface;
        Map mapReword = null;
        try {
            Log.d("WMRewardVideoAd","fetchRewordAA-----------------");
           if (rewardParameter.getMapRewordDrop() != null){
                mapReword = rewardParameter.getMapRewordDrop();
            }
        }catch (Throwable e){
            Log.d("WMRewardVideoAd","初始化Dex失败11-----------------" + e.toString());
        }
        try {
               LDRewardVideoAdDex rewardAddex = new LDRewardVideoAdDex(rewardParameter.getRewordAct(),
                                                                       rewardParameter.getAppToken(),
                                                                       rewardParameter.getAppId(),
                                                                       rewardParameter.getAdslotId(),
                                                                       mapReword,
                                                                       rewardParameter.getRewardListener());
            rewardInterface.setImplement(rewardAddex);
        }catch (Throwable e){
            Log.d("WMRewardVideoAd","初始化Dex失败12-----------------" + e.toString());
        }
    }


    @Override
    public void fetchRewordOrdinary(IRewardOrdinaryInterface rewardOrdinaryInterface) {
    }

    /**
     * Splash, like banner, is built with the view group it is shown in.
     */
    @Override
    public void fetchSplash(ISplashInterface splashInterface) {

        final ISplashParameter splashParameter = (ISplashParameter) splashInterface;
        Map mapSplash = null;
        try {
            if (splashParameter.getMapSplashDrop() != null){
            mapSplash = splashParameter.getMapSplashDrop();
            }
        }catch (Throwable e){

        }
        try {
            LDSplashAdDex splashAdDex  = new LDSplashAdDex(splashParameter.getSplashAct(),
                    splashParameter.getSplashViewGroup(),
                    splashParameter.getAppToken(),
                    splashParameter.getAppId(),
                    splashParameter.getAdslotId(),
                    mapSplash,
                    splashParameter.getSplashListener());
            splashInterface.setImplement(splashAdDex);
        }catch (Throwable e){

        }
    }
}
