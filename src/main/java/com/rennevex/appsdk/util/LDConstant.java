package com.rennevex.appsdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.LdConfigBean;
import com.rennevex.appsdk.helper.LogTag;
import com.rennevex.appsdk.helper.listener.LdDownLoadListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * Server URLs, keys, report statuses and the tracking/click helpers shared by every ad format.
 */
public class LDConstant {
    private static final String TAG = "LDConstant";
    /** Built-in server base; a non-empty baseUrl in the setting file (initLoad) replaces it. */
    public static final String BASE_URL = "http://ads.rennevex.invalid/";

    public static String getSdkOrApi;
    public static String getAdTwo;
    public static String getShowReport;
    public static String getClickReport;
    public static String getRequestReport;
    public static String lmControl;
    public static String getBindId;
    public static String getAward;

    static {
        setBase(BASE_URL);
    }

    /** Key suffixes (13-digit time + 3 characters = AES key): strategy request, strategy answer, control. */
    public static final String KEY_HE = "hQ7";
    public static final String KEY_HA = "aZ3";
    public static final String KEY_LD_HA = "lD9";

    /** Request report values: stats and isOver. */
    public static final String STATS_FILLED_WITH = "1";
    public static final String STATS_NO_FILL = "0";
    public static final String ISOVER = "1";
    public static final String NO_ISOVER = "0";

    /** The Tengxun splash watchdog (ms); the splash Dex sets it from the item's timeOutMs. */
    public static int PLATFORMID_TX_TIME_OUT = 5000;
    /** WxadBean.interactionType of an ad whose landing page is an APK to download. */
    public static final int INTERACTION_DOWNLOAD = 2;

    public static String ua;
    public static String MIITID;
    public static String appToken;
    public static String Ipv4;

    /** Tracking URL macros, in the order of the values that replace them (see touch). */
    public static final String[] MACROS = {"__WIDTH__", "__HEIGHT__", "__DOWN_X__", "__DOWN_Y__", "__UP_X__", "__UP_Y__",
            "__RE_DOWN_X__", "__RE_DOWN_Y__", "__RE_UP_X__", "__RE_UP_Y__", "__DOWN_TIME__", "__UP_TIME__"};

    private static void setBase(String base) {
        getSdkOrApi = base + "sdk/strategy/";
        getAdTwo = base + "ssp/ad/";
        getShowReport = base + "report/show/";
        getClickReport = base + "report/click/";
        getRequestReport = base + "report/request?";
        lmControl = base + "control/";
        getBindId = base + "brand/";
        getAward = base + "award/";
    }

    /** Reads the setting file (LdConfigBean JSON): baseUrl replaces the server base, logType switches LogTag. */
    public static void initLoad() {
        LdConfigBean config = null;
        try {
            config = new Gson().fromJson(LdAppEnvironment.ReadTxtFromSDCard(), LdConfigBean.class);
        } catch (Throwable e) {
        }
        setBase(config != null && !TextUtils.isEmpty(config.getBaseUrl()) ? config.getBaseUrl() : BASE_URL);
        LogTag.logType = config != null && config.isLogType();
    }

    private static final StringCallback IGNORE = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
            LogTag.d(TAG, "tracking onError " + e);
        }

        @Override
        public void onResponse(String response, int id) {
        }
    };

    /** GETs each URL with MACROS[i] replaced by values[i], ignoring the answer. */
    private static void track(List<String> urls, Object... values) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            for (int i = 0; i < values.length; i++) {
                url = url.replace(MACROS[i], String.valueOf(values[i]));
            }
            LogTag.d(TAG, "track " + url);
            try {
                OkHttpUtils.get().url(url).build().execute(IGNORE);
            } catch (Throwable e) {
                LogTag.d(TAG, "track " + e);
            }
        }
    }

    private static Object[] touch(float downX, float downY, float upX, float upY, float reDownX, float reDownY, float reUpX,
                                  float reUpY, float width, float height, long downTime, long upTime) {
        return new Object[]{(int) width, (int) height, (int) downX, (int) downY, (int) upX, (int) upY,
                (int) reDownX, (int) reDownY, (int) reUpX, (int) reUpY, downTime, upTime};
    }

    public static void fetchWinNoticeTrackingUrl(List<String> urls, float width, float height) {
        track(urls, (int) width, (int) height);
    }

    public static void fetchClickTrackingUrl(List<String> urls, float downX, float downY, float upX, float upY, float reDownX,
                                             float reDownY, float reUpX, float reUpY, float width, float height, long downTime, long upTime) {
        track(urls, touch(downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime));
    }

    public static void showUpEvent(List<String> urls) {
        track(urls);
    }

    private static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the deep link when there is one (reporting deeplinkUrls); otherwise downloads the APK at
     * landingPage for the download interaction type (reporting download start, end and install start),
     * else opens landingPage. A deep link no app handles falls back to the landing page. The installed
     * list is kept by the caller (LDSspSplashAd saves it per brand); nothing here sees the install end.
     */
    public static void clickEvent(String brandName, String deeplink, String landingPage, Context context, int interactionType,
                                  float downX, float downY, float upX, float upY, float reDownX, float reDownY, float reUpX,
                                  float reUpY, float width, float height, long downTime, long upTime,
                                  List<String> downloadUrls, final List<String> downloadedUrls, final List<String> installUrls,
                                  List<String> installedUrls, List<String> deeplinkUrls) {
        final Object[] values = touch(downX, downY, upX, upY, reDownX, reDownY, reUpX, reUpY, width, height, downTime, upTime);
        LogTag.d(TAG, "clickEvent " + brandName + "--" + deeplink + "--" + landingPage + "--" + interactionType);
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                open(context, deeplink);
                track(deeplinkUrls, values);
                return;
            } catch (Throwable e) {
                LogTag.d(TAG, "deeplink " + e);
            }
        }
        if (TextUtils.isEmpty(landingPage)) {
            return;
        }
        if (interactionType == INTERACTION_DOWNLOAD) {
            track(downloadUrls, values);
            new LdDownLoadUtil(context.getApplicationContext(), 1, landingPage, new LdDownLoadListener() {
                @Override
                public void startLoad() {
                }

                @Override
                public void successLoad(String path) {
                    track(downloadedUrls, values);
                    track(installUrls, values);
                }

                @Override
                public void failedLoad() {
                }
            });
        } else {
            open(context, landingPage);
        }
    }
}
