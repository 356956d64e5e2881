/*
 * Runs the notification ad through the AbsLDAdDex hooks behind a filter check. walk goes on only
 * when NativeNotificationUtil.checkFilter accepts the filter info from the head data; otherwise
 * the host gets onNoAd. The own API path and the SDK path both send exposures through exposed,
 * which raises two SharedPreferences counters by one before telling the host. The API path builds
 * a NativeNotificationAd with a delay taken from the filter info and loads it at once. release
 * destroys whichever of the two ad objects exists.
 */
package com.rennevex.appsdk.notification;

import android.app.Activity;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.appsdk.util.NativeNotificationUtil;
import com.rennevex.appsdk.util.SharedPreferencesHelper;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.IAdNotificationListener;
import com.rennevex.common.INativeNotificationInterface;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;
import com.rennevex.ssp.notification.NativeNotificationAd;

import java.util.List;
import java.util.Map;

/**
 * Notification ad: NativeNotificationUtil's filter gates each request, and every exposure counts
 * in the impression counters it reads.
 */
public class LDNativeNotificationAdDex extends AbsLDAdDex implements INativeNotificationInterface {

    private IAdNotificationListener listener;
    private NativeNotificationAd notificationAd;
    private AbstracLDNativeSDKProcessor processer;

    public LDNativeNotificationAdDex(Activity activity, String token, String key, String slotId, Map mapBackdrop, IAdNotificationListener listener) {
        this.listener = listener;
        init(activity, token, key, slotId, mapBackdrop);
    }

    @Override
    public void setImplement(INativeNotificationInterface implement) {
    }

    /**
     * Left empty, so the host never gets a request callback from this class.
     */
    @Override
    protected void onRequest() {
    }

    @Override
    protected void noAd(String msg) {
        listener.onNoAd(msg);
    }

    @Override
    protected void walk() {
        // When the filter rejects, super.walk is skipped and the host gets onNoAd with a fixed
        // message instead.
        if (NativeNotificationUtil.checkFilter(activity, getHeadData.getFilterInfo())) {
            super.walk();
        } else {
            noAd("通知广告受限");
        }
    }

    private void exposed() {
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(activity);
        // Each counter goes up by one per exposure, starting from 0 when it is absent, so a stored
        // 3 becomes 4.
        for (String counter : new String[]{"ld_dauImpLimit_num", "ld_dauImpLimit_hours_num"}) {
            sp.savePreferencesLong(counter, sp.getPreferencesLong(counter, 0) + 1);
        }
        listener.onExposure();
    }

    @Override
    protected void fetchApi(String key, String more, Relay relay) {
        GetHeadVData.FilterInfo filterInfo = getHeadData.getFilterInfo();
        // Integer division turns noticeMs into whole seconds, so 2500 becomes 2; with no filter
        // info the delay is 0.
        long delaySeconds = filterInfo == null ? 0 : filterInfo.getNoticeMs() / 1000;
        // The wrapper passes every callback to the host unchanged except onExposure, which goes
        // through exposed so the counters grow.
        notificationAd = new LdApiProcesser(activity).notificationApi(key, slotId, requestId, delaySeconds, relay, new IAdNotificationListener() {
            @Override
            public void onAdReady() {
                listener.onAdReady();
            }

            @Override
            public void onNoAd(String msg) {
                listener.onNoAd(msg);
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onExposure() {
                exposed();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }
        }, more);
        // Loading starts right after the ad object is built.
        notificationAd.loadAd();
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // Looked up with getCheckSdkProgress under the "nativead" key; if there is no match, the
        // method returns false.
        processer = (AbstracLDNativeSDKProcessor) LdChooseSdkUtils.getCheckSdkProgress(activity, item.getClassPath(), "nativead");
        if (processer == null) {
            return false;
        }
        processer.nativeAd(item.getAppId(), item.getAdslotId(), new IAdNativePotListener() {
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onNativepresent(List<NativeLdResponse> objects) {
                // The SDK's items are not passed on; the host only learns that an ad is ready.
                relay.filled();
                listener.onAdReady();
            }

            @Override
            public void onNoAD(String error) {
                relay.failed(error);
            }

            @Override
            public void onAdExposure() {
                relay.exposure();
                exposed();
            }

            @Override
            public void onAdClick() {
                relay.click();
                listener.onClick();
            }
        }, new NativeUpLoad() {
            @Override
            public void errorUpload() {
                // An upload error counts as a failure on the Relay with the message "errorUpload".
                relay.failed("errorUpload");
            }
        });
        return true;
    }

    @Override
    protected void release() {
        if (notificationAd != null) {
            notificationAd.destroy();
        }
        if (processer != null) {
            processer.destroy();
        }
        notificationAd = null;
        processer = null;
    }
}
