/*
 * Runs the self-render native ad through the AbsLDAdDex hooks and hands each filled item list to
 * the host's onNativepresent unchanged. fetchApi delegates to a new LdApiProcesser that isn't
 * kept, so release only touches a processor made by fetchSdk. fetchSdk looks the processor up by
 * the item's class path under the "nativead" key and reports fill, failure, exposure and click to
 * the Relay before the host.
 */
package com.rennevex.appsdk.natives;

import android.app.Activity;
import android.content.Context;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.dex.AbsLDAdDex;
import com.rennevex.appsdk.helper.LdChooseSdkUtils;
import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.INativePotInterface;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;

import java.util.List;
import java.util.Map;

/**
 * Native self-render: the host gets the loaded items in onNativepresent.
 */
public class LDRenderNativeAdDex extends AbsLDAdDex implements INativePotInterface {

    private IAdNativePotListener listener;
    private AbstracLDNativeSDKProcessor processer;

    public LDRenderNativeAdDex(Activity activity, String token, String key, String slotId, Map mapBackdrop, IAdNativePotListener listener) {
        this.listener = listener;
        init(activity, token, key, slotId, mapBackdrop);
    }

    @Override
    public void setImplement(INativePotInterface implement) {
    }

    @Override
    protected void onRequest() {
        listener.onAdRequest();
    }

    @Override
    protected void noAd(String msg) {
        listener.onNoAD(msg);
    }

    @Override
    protected void fetchApi(String key, String more, Relay relay) {
        new LdApiProcesser((Context) activity).nativeAdApi(key, slotId, requestId, relay, listener, more);
    }

    @Override
    protected boolean fetchSdk(GetHeadVData.SdkBean item, final Relay relay) {
        // Kept in the field so release can destroy it; a failed lookup also leaves the field null.
        processer = (AbstracLDNativeSDKProcessor) LdChooseSdkUtils.getCheckNativeSdkProgress(activity, item.getClassPath(), "nativead");
        if (processer == null) {
            return false;
        }
        processer.nativeAd(item.getAppId(), item.getAdslotId(), new IAdNativePotListener() {
            // Ignored; the host's onAdRequest comes only from onRequest.
            @Override
            public void onAdRequest() {
            }

            @Override
            public void onNativepresent(List<NativeLdResponse> objects) {
                relay.filled();
                listener.onNativepresent(objects);
            }

            @Override
            public void onNoAD(String error) {
                // A no-fill reaches only the Relay, not the host.
                relay.failed(error);
            }

            @Override
            public void onAdExposure() {
                relay.exposure();
                listener.onAdExposure();
            }

            @Override
            public void onAdClick() {
                relay.click();
                listener.onAdClick();
            }
        }, new NativeUpLoad() {
            @Override
            public void errorUpload() {
                // An upload error from the processor is treated like a no-fill with the message
                // "errorUpload".
                relay.failed("errorUpload");
            }
        });
        return true;
    }

    @Override
    protected void release() {
        if (processer != null) {
            processer.destroy();
        }
        processer = null;
    }
}
