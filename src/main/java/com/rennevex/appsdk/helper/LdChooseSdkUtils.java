/*
 * Maps a network name and an ad format to a newly built processor object, and returns null when
 * the pair is not supported or the constructor throws. getCheckSdkProgress builds Activity-bound
 * processors for the splash, banner, popad, reward, fullscreen, nativeExpress and nativead
 * formats. getCheckNativeSdkProgress builds Context-bound processors for only the nativeExpress
 * and nativead formats. Both methods pass their result through one static field and return it as
 * Object, so the caller must cast it to the type it expects.
 */
package com.rennevex.appsdk.helper;

import android.app.Activity;
import android.content.Context;

import com.rennevex.csj.CSJExpressSDKKProcesser;
import com.rennevex.csj.CSJFullVideoProcesser;
import com.rennevex.csj.CSJLDNativeSDKProcesser;
import com.rennevex.csj.CSJPopupSDKProcesser;
import com.rennevex.csj.CSJRewardVideoProcesser;
import com.rennevex.csj.CSJSDKProcesser;
import com.rennevex.gdt.TxExpressSDK;
import com.rennevex.gdt.TxFullVideoSDK;
import com.rennevex.gdt.TxNativeNotificationSDK;
import com.rennevex.gdt.TxNativeSDK;
import com.rennevex.gdt.TxPopupSDK;
import com.rennevex.gdt.TxRewardVideoSDK;
import com.rennevex.gdt.TxSplashSDK;
import com.rennevex.ks.KsNativeSDK;
import com.rennevex.ks.KsSplashSDK;
import com.rennevex.mob.MobSDKProcesser;
import com.rennevex.um.UmSplashSDK;

public class LdChooseSdkUtils {
    /**
     * Both factory methods share this field; each call starts it from null.
     */
    private static Object processer;

    /**
     * Chooses by sdkType first, then by adType. A switch on a null sdkType throws
     * NullPointerException, which the catch turns into a null result. Example: ("tengxun_sdk",
     * "banner") yields a TxSplashSDK, because splash and banner share one class, while
     * ("chuanshanjia_sdk", "nativeExpress") matches no branch and returns null.
     */
    public static Object getCheckSdkProgress(final Activity activity, String sdkType, String adType) {
        processer = null;
        try {
            switch (sdkType) {
                case "tengxun_sdk":
                    if ("splash".equals(adType) || "banner".equals(adType)) {
                        processer = new TxSplashSDK(activity);
                        // Each break leaves the whole switch, not just the if, so once one adType
                        // test matches, the later tests in this case are skipped.
                        break;
                    }
                    if ("popad".equals(adType)) {
                        processer = new TxPopupSDK(activity);
                        break;
                    }
                    if ("reward".equals(adType)) {
                        processer = new TxRewardVideoSDK(activity);
                        break;
                    }
                    if ("fullscreen".equals(adType)) {
                        processer = new TxFullVideoSDK(activity);
                        break;
                    }
                    if ("nativeExpress".equals(adType)) {
                        // Here nativeExpress and nativead both produce TxNativeNotificationSDK,
                        // whereas getCheckNativeSdkProgress gives them separate classes.
                        processer = new TxNativeNotificationSDK<>(activity);
                        break;
                    }
                    if ("nativead".equals(adType)) {
                        processer = new TxNativeNotificationSDK<>(activity);
                    }
                    break;
                case "chuanshanjia_sdk":
                    if ("splash".equals(adType) || "banner".equals(adType)) {
                        processer = new CSJSDKProcesser(activity);
                        break;
                    }
                    if ("popad".equals(adType)) {
                        processer = new CSJPopupSDKProcesser(activity);
                        break;
                    }
                    if ("reward".equals(adType)) {
                        processer = new CSJRewardVideoProcesser(activity);
                        break;
                    }
                    if ("fullscreen".equals(adType)) {
                        processer = new CSJFullVideoProcesser(activity);
                    }
                    break;
                // The mob_sdk, ks_sdk and um_sdk networks support only splash through this method,
                // and any other adType leaves the result null.
                case "mob_sdk":
                    if ("splash".equals(adType)) {
                        processer = new MobSDKProcesser(activity);
                    }
                    break;
                case "ks_sdk":
                    if ("splash".equals(adType)) {
                        processer = new KsSplashSDK(activity);
                    }
                    break;
                case "um_sdk":
                    if ("splash".equals(adType)) {
                        processer = new UmSplashSDK(activity);
                    }
                    break;
                default:
                    processer=null;
                    break;
            }
        } catch (Exception e) {
            // A constructor that throws yields null rather than an exception, so the caller sees
            // the same result for an unsupported pair and a failed build.
            processer = null;
        }
        return processer;
    }

    /**
     * Uses the same selection scheme as getCheckSdkProgress but needs only a Context. ks_sdk
     * supports only nativead here. mob_sdk, um_sdk and every other adType, including splash,
     * return null.
     */
    public static Object getCheckNativeSdkProgress(final Context context, String sdkType, String adType) {
        processer = null;
        try {
            switch (sdkType) {
                case "tengxun_sdk":
                    if ("nativeExpress".equals(adType)) {
                        processer = new TxExpressSDK(context);
                        break;
                    }
                    if ("nativead".equals(adType)) {
                        processer = new TxNativeSDK<>(context);
                    }
                    break;
                case "chuanshanjia_sdk":
                    if ("nativeExpress".equals(adType)) {
                        processer = new CSJExpressSDKKProcesser(context);
                        break;
                    }
                    if ("nativead".equals(adType)) {
                        processer = new CSJLDNativeSDKProcesser(context);
                    }
                    break;
                case "ks_sdk":
                    if ("nativead".equals(adType)) {
                        processer = new KsNativeSDK<>(context);
                    }
                    break;
                default:
                    processer=null;
                    break;
            }
        } catch (Exception e) {
            processer = null;
        }
        return processer;
    }
}
