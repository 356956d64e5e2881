/*
 * Checks the two lookups in LdChooseSdkUtils that turn an ad network name and an ad type into a
 * processor instance for an activity. getCheckSdkProgress covers the splash, banner, popup,
 * reward, full-screen and notification types. getCheckNativeSdkProgress covers the native express
 * and native item types, and the same pair can give different classes from the two lookups. Pairs
 * outside the tables give null.
 */
package com.rennevex.appsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LdChooseSdkUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Compares exact runtime classes, so a subclass would fail; the message names the pair that
     * did not match.
     */
    private void sdk(Class<?> expected, String sdkType, String adType) {
        assertEquals(sdkType + "/" + adType, expected, LdChooseSdkUtils.getCheckSdkProgress(activity, sdkType, adType).getClass());
    }

    private void nat(Class<?> expected, String sdkType, String adType) {
        assertEquals(sdkType + "/" + adType, expected, LdChooseSdkUtils.getCheckNativeSdkProgress(activity, sdkType, adType).getClass());
    }

    @Test
    public void mapsEachPairToItsProcessor() {
        sdk(TxSplashSDK.class, "tengxun_sdk", "splash");
        // Splash and banner share one processor class per network, here and for chuanshanjia_sdk.
        sdk(TxSplashSDK.class, "tengxun_sdk", "banner");
        sdk(TxPopupSDK.class, "tengxun_sdk", "popad");
        sdk(TxRewardVideoSDK.class, "tengxun_sdk", "reward");
        sdk(TxFullVideoSDK.class, "tengxun_sdk", "fullscreen");
        // Through the general lookup, both tengxun native types give the notification processor,
        // while the native lookup below gives separate express and native classes.
        sdk(TxNativeNotificationSDK.class, "tengxun_sdk", "nativeExpress");
        sdk(TxNativeNotificationSDK.class, "tengxun_sdk", "nativead");
        sdk(CSJSDKProcesser.class, "chuanshanjia_sdk", "splash");
        sdk(CSJSDKProcesser.class, "chuanshanjia_sdk", "banner");
        sdk(CSJPopupSDKProcesser.class, "chuanshanjia_sdk", "popad");
        sdk(CSJRewardVideoProcesser.class, "chuanshanjia_sdk", "reward");
        sdk(CSJFullVideoProcesser.class, "chuanshanjia_sdk", "fullscreen");
        sdk(MobSDKProcesser.class, "mob_sdk", "splash");
        sdk(KsSplashSDK.class, "ks_sdk", "splash");
        sdk(UmSplashSDK.class, "um_sdk", "splash");
        nat(TxExpressSDK.class, "tengxun_sdk", "nativeExpress");
        nat(TxNativeSDK.class, "tengxun_sdk", "nativead");
        nat(CSJExpressSDKKProcesser.class, "chuanshanjia_sdk", "nativeExpress");
        nat(CSJLDNativeSDKProcesser.class, "chuanshanjia_sdk", "nativead");
        nat(KsNativeSDK.class, "ks_sdk", "nativead");
    }

    @Test
    public void unknownPairGivesNullAndNoStaleProcessor() {
        assertNull(LdChooseSdkUtils.getCheckSdkProgress(activity, "other_sdk", "splash"));
        // A null network name gives null rather than an exception.
        assertNull(LdChooseSdkUtils.getCheckSdkProgress(activity, null, "splash"));
        // Each successful lookup is followed by an unmatched one, checking that the processor
        // found before is not returned again for a pair that has none.
        LdChooseSdkUtils.getCheckSdkProgress(activity, "tengxun_sdk", "splash");
        // mob_sdk is mapped for splash but not for banner.
        assertNull(LdChooseSdkUtils.getCheckSdkProgress(activity, "mob_sdk", "banner"));
        LdChooseSdkUtils.getCheckSdkProgress(activity, "chuanshanjia_sdk", "reward");
        // ks_sdk is mapped for native items but not for native express.
        assertNull(LdChooseSdkUtils.getCheckNativeSdkProgress(activity, "ks_sdk", "nativeExpress"));
        LdChooseSdkUtils.getCheckNativeSdkProgress(activity, "tengxun_sdk", "nativead");
        assertNull(LdChooseSdkUtils.getCheckSdkProgress(activity, "um_sdk", "reward"));
    }
}
