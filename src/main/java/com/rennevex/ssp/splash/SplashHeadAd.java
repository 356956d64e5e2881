/*
 * Builds and wires an LDSspSplashAd for a host app: it creates the ad, sets the listener, then
 * attaches the container, which starts the ad request. Later show and destroy calls are forwarded
 * to that ad.
 */
package com.rennevex.ssp.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.rennevex.appsdk.bean.GetHeadVData;

public class SplashHeadAd {

    /**
     * 声明接口
     */
    private AfterGetSplashIBiz splashAd;

    /**
     * @param activity 上下文
     * @param vgParent 容器view
     * @param listener 回调
     */
    public SplashHeadAd(Activity activity, ViewGroup vgParent,String appToken,String sign, SplashParentIBiz listener, String adslot_id, String requestId, boolean needShowAd, GetHeadVData.SdkBean sdkBean, String keepSDKProcess, String miniProgramAppId) {

        this(activity, vgParent,appToken,sign, listener, adslot_id, true, requestId,needShowAd,sdkBean,keepSDKProcess,miniProgramAppId);
    }


    public SplashHeadAd(Activity activity, ViewGroup vgParent, String appToken,String sign, SplashParentIBiz listener, String adslot_id, boolean hidenDowntime, String requestId, boolean needShowAd, GetHeadVData.SdkBean sdkBean, String keepSDKProcess, String miniProgramAppId) {
        // With a null activity, container or slot id nothing is built, and splashShow and
        // splashDestory then do nothing.
        if (activity == null || vgParent == null || adslot_id == null) {
            return;
        }
        /**
         * 声明之后完成实现,初始化
         */
        splashAd = new LDSspSplashAd(activity, appToken,sign,  adslot_id, requestId,needShowAd,sdkBean,keepSDKProcess,miniProgramAppId);

        /**
         * 设置回调
         */
        splashAd.setListener(listener);

        /**
         * 添加view
         */
        splashAd.addParentGroup(vgParent);

    }

    public void splashDestory() {
        if (splashAd != null) {
            // splashAd is only ever assigned an LDSspSplashAd, so the cast holds.
            ((LDSspSplashAd) splashAd).splashDestory();
        }
    }

    /**
     * Needed when needShowAd was false: shows an ad that has already loaded.
     */
    public void splashShow() {
        if (splashAd != null) {
            ((LDSspSplashAd) splashAd).splashShow();
        }
    }

}
