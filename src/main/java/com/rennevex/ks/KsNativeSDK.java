/*
 * Fulfils the shared native-ad processor contract by creating a KsLDNativeSDKFactory for each
 * request. An inner listener forwards the factory's callbacks to the caller's listener after a
 * null check. onAdRequest is only logged and not passed on. The factory from the most recent
 * nativeAd call is kept so that destroy can release it.
 */
package com.rennevex.ks;

import android.content.Context;

import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.AbstracLDNativeSDKProcessor;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.common.NativeUpLoad;

import java.util.List;

/**
 * Adapts the KS native factory to the shared native processor. The ad list, no-fill, exposure and
 * click are passed up to the caller's listener.
 */
public class KsNativeSDK<T> extends AbstracLDNativeSDKProcessor {

    private String TAG = "KsNativeSDK";

    private KsLDNativeSDKFactory ksLDNativeSDKFactory;


    public KsNativeSDK(Context context) {
        super(context);
    }

    @Override
    public void nativeAd(String appId, final String posId, final IAdNativePotListener listener, final NativeUpLoad nativeUpLoad) {

        try {
            LogTag.d(TAG,"nativeAd--");
            // A new factory is made and stored for every request, so destroy reaches only the
            // latest one.
            ksLDNativeSDKFactory = new KsLDNativeSDKFactory(context);
            ksLDNativeSDKFactory.nativeAd(appId, posId, new IAdNativePotListener() {
                @Override
                public void onAdRequest() {
                    LogTag.d(TAG,"onAdRequest--");

                }

                @Override
                public void onNativepresent(List<NativeLdResponse> objects) {
                    LogTag.d(TAG,"onNativepresent--");
                    if(listener!=null){
                        listener.onNativepresent(objects);
                    }
                }

                @Override
                public void onNoAD(String error) {
                    LogTag.d(TAG,"onNoAD--");
                    if(listener!=null) listener.onNoAD(error);

                }

                @Override
                public void onAdExposure() {
                    if(listener!=null) listener.onAdExposure();

                }

                @Override
                public void onAdClick() {
                    if(listener!=null) listener.onAdClick();

                }
            }, nativeUpLoad);


        } catch (Throwable throwable) {
            LogTag.d(TAG,"Throwable--");
            // Setup failures are reported through nativeUpLoad rather than the listener, which
            // requires nativeUpLoad to be non-null here.
            nativeUpLoad.errorUpload();
        }
    }

    @Override
    public void destroy() {
        // Does nothing if nativeAd has not run yet.
        if (ksLDNativeSDKFactory != null) ksLDNativeSDKFactory.destroy();
    }


}
