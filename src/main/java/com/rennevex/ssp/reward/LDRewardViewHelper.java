/*
 * Loads one reward or full-screen video ad before it is displayed. The constructor fetches the ad
 * and parses the string response with Gson. When an ad with a video URL comes back, it downloads
 * the video; success records the file in LDRewardViewGroup.VIDEOS, keeps the bean and reports
 * onAdLoad. A request error, a parse failure, no fill or a failed download reports requestNext.
 * showAd forwards to the listener only after a download has succeeded.
 */
package com.rennevex.ssp.reward;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.ApiBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.ImageRewardLoadSuccessListener;
import com.rennevex.appsdk.helper.listener.LdDownLoadListener;
import com.rennevex.appsdk.nativead.LdNativeSAlf;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.LdDownLoadUtil;

import okhttp3.Call;

/**
 * Fetches a video ad from getAdTwo as soon as it is built and downloads its video (PathUtil's video
 * folder); onAdLoad once it is on disk, requestNext on no fill or a failed download.
 */
public class LDRewardViewHelper {

    private static final String TAG = "LDRewardViewHelper";
    private final Activity activity;
    private final ImageRewardLoadSuccessListener listener;
    private ApiBean bean;

    public LDRewardViewHelper(Activity activity, String appToken, String sign, String adslotId, String requestId, String keep, ImageRewardLoadSuccessListener listener) {
        this.activity = activity;
        this.listener = listener;
        LdNativeSAlf.fetch(activity, appToken, sign, adslotId, requestId, keep, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogTag.d(TAG, "onError " + e);
                listener.requestNext();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    ApiBean data = new Gson().fromJson(response, ApiBean.class);
                    // A nonzero error code, no ad or an empty video URL all count as no fill.
                    if (data != null && data.getErrorCode() == 0 && data.getAd() != null && !TextUtils.isEmpty(data.getAd().getVideoUrl())) {
                        download(data);
                        return;
                    }
                } catch (Throwable e) {
                    // A malformed response is logged and falls through to requestNext.
                    LogTag.d(TAG, "onResponse " + e);
                }
                listener.requestNext();
            }
        });
    }

    private void download(final ApiBean data) {
        final String url = data.getAd().getVideoUrl();
        // Uses the application context, so the download does not hold the activity.
        new LdDownLoadUtil(activity.getApplicationContext(), 2, url, new LdDownLoadListener() {
            @Override
            public void startLoad() {
            }

            @Override
            public void successLoad(String path) {
                // Stored before onAdLoad, so a view attached right afterwards finds the file.
                LDRewardViewGroup.VIDEOS.put(url, path);
                // Set only on success; showAd does nothing until then.
                bean = data;
                listener.onAdLoad(data);
            }

            @Override
            public void failedLoad() {
                listener.requestNext();
            }
        });
    }

    /**
     * Once loaded, asks the listener to show the ad (onAdShow with the ad's orientation, 2 = portrait).
     */
    public void showAd(Context context) {
        if (bean != null) {
            listener.onAdShow(context, bean.getAd().getOrientation());
        }
    }
}
