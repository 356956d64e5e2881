/*
 * Sends report requests for one ad request and asks a control service whether the slot is limited.
 * An instance is built with the header data that carries the request id, the slot id and two
 * timestamps. displayNoticeAd, showAdV and ClickAd each fire a GET request through OkHttpUtils
 * whose outcome is only logged. checkSdkControlHlper reports its verdict back through a
 * ControlSdkListener. Results arrive in callbacks, and no method retries after an error.
 */
package com.rennevex.appsdk.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.ControlData;
import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.bean.RequestReportBean;
import com.rennevex.appsdk.helper.listener.ControlSdkListener;
import com.rennevex.appsdk.okhttp.OkHttpUtils;
import com.rennevex.appsdk.okhttp.callback.GenericsCallback;
import com.rennevex.appsdk.okhttp.callback.StringCallback;
import com.rennevex.appsdk.util.AesUtil;
import com.rennevex.appsdk.util.GetParams;
import com.rennevex.appsdk.util.LDConstant;

import okhttp3.Call;

public class ReportHelper {
    private GetHeadVData getHeadVData;
    private String adsLotId;
    /**
     * This is the start of the ad request. showAdV subtracts it from responseTime to get
     * durations, and checkSdkControlHlper reuses it as part of the encryption key, as a URL
     * segment and as a term in the limit comparisons.
     */
    private long startRequestTime;
    private Gson gson;
    private long responseTime;

    public ReportHelper(GetHeadVData getHeadVData, String adsLotId, long startRequestTime, long responseTime) {
        this.getHeadVData = getHeadVData;
        this.adsLotId = adsLotId;
        this.startRequestTime = startRequestTime;
        this.responseTime = responseTime;
        // The Gson instance is used only to parse the control response into ControlData.
        gson = new Gson();
    }

    /**
     * Reports a display by appending the request id from getHeadVData to the show-report endpoint.
     * Errors are ignored, and a null getHeadVData would throw here because this method has no try.
     */
    public void displayNoticeAd() {
        LogTag.d("ReportHelper", "getShowReport" + LDConstant.getShowReport + getHeadVData.getReqId());
        OkHttpUtils
                .get()
                .url(LDConstant.getShowReport + getHeadVData.getReqId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogTag.d("ReportHelper", "displayNoticeAd" + response);
                    }
                });
    }

    /**
     * Passes the same elapsed value, responseTime minus startRequestTime, for two of the GetParams
     * arguments. Example: a start of 1000 and a response of 1350 give 350 for both. The string
     * from GetParams is appended to the request-report endpoint, and the parsed RequestReportBean
     * is only logged.
     */
    public void showAdV(String stats, String isOver, String tAppid, String tSlotId) {
        LogTag.d("ReportHelper", "showAd---onResponse--" + tAppid + "--" + tSlotId);
        String responseUrl = GetParams.getParams(adsLotId, stats, tAppid, tSlotId, responseTime - startRequestTime, responseTime - startRequestTime, getHeadVData.getReqId(), isOver);
        OkHttpUtils
                .get()
                .url(LDConstant.getRequestReport + responseUrl)
                .build()
                .execute(new GenericsCallback<RequestReportBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(RequestReportBean response, int id) {
                        LogTag.d("ReportHelper", "showAd---onResponse" + response.toString() + "--" + id);
                    }
                });
    }

    /**
     * Takes the request id from its argument rather than from getHeadVData, and sends nothing when
     * that argument is null or empty.
     */
    public void ClickAd(final String requestId) {
        if (!TextUtils.isEmpty(requestId)) {
            OkHttpUtils
                    .get()
                    .url(LDConstant.getClickReport + requestId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d("ReportHelper", "ClickAd--onError-" + e.toString() + "     " + id + "    requestId---" + requestId);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogTag.d("ReportHelper", "ClickAd---" + response + "     " + id + "    requestId---" + requestId);
                        }
                    });
        }
    }

    /**
     * Asks the control service whether this slot should be throttled. controlfailed is called on a
     * network error, an empty body, a parse failure, when neither q nor a applies, or when the
     * applying limit check does not hold.
     */
    public void checkSdkControlHlper(String adslotId, int reqLimit, int reqLimitAvg, int time, final ControlSdkListener controlSdkListener) {
        try {
            LogTag.d("ReportHelper", "adslotId---" + adslotId + "---" + reqLimit + "---" + reqLimitAvg + "---" + time);
            // The slot id is encrypted with a key made of startRequestTime followed by
            // LDConstant.KEY_LD_HA. The same startRequestTime is also sent as the last segment of
            // the URL.
            String encryptedSlotId = AesUtil.encryptWithCBC(adslotId, startRequestTime + LDConstant.KEY_LD_HA);
            String url = LDConstant.lmControl + encryptedSlotId + "/" + startRequestTime;
            LogTag.d("ReportHelper", "checkSdkControl---" + url);
            // The connection timeout of 1000 is set on the built request. A timeout ends in
            // onError, which reports controlfailed.
            OkHttpUtils
                    .get()
                    .addHeader("Content-type", "application/json")
                    .url(url)
                    .build()
                    .connTimeOut(1000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogTag.d("ReportHelper", "onError-checkSdkControl-" + e.toString() + "---" + id);
                            controlSdkListener.controlfailed();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogTag.d("ReportHelper", "onResponse--checkSdkControl-" + response + "----");
                            try {
                                if (!TextUtils.isEmpty(response)) {
                                    ControlData controlData = gson.fromJson(response, ControlData.class);
                                    String q = controlData.getQ();
                                    String a = controlData.getA();
                                    // The q branch takes precedence, and a is checked only when q
                                    // is empty or reqLimit is not positive. The check passes when
                                    // reqLimit equals q, or when reqLimit is below q plus (time /
                                    // 1000) * startRequestTime. Because time / 1000 is integer
                                    // division, any time below 1000 adds nothing. Example:
                                    // reqLimit 5, q "3" and time 500 give 5 < 3 + 0, which is
                                    // false, and 5 == 3 is also false, so controlfailed is called.
                                    if (!TextUtils.isEmpty(q) && reqLimit > 0) {
                                        if (reqLimit < Integer.parseInt(q) + (time / 1000) * startRequestTime
                                                || reqLimit == Integer.parseInt(q)) {
                                            LogTag.d("ReportHelper", "checkSdkControl--快速控量-");
                                            controlSdkListener.controlsuccess();
                                        } else {
                                            controlSdkListener.controlfailed();
                                        }
                                    } else if (!TextUtils.isEmpty(a) && reqLimitAvg > 0) {
                                        // Applies the same comparison as the q branch, using
                                        // reqLimitAvg and a.
                                        if (reqLimitAvg < Integer.parseInt(a) + (time / 1000) * startRequestTime
                                                || reqLimitAvg == Integer.parseInt(a)) {
                                            LogTag.d("ReportHelper", "checkSdkControl--匀速控量-");
                                            controlSdkListener.controlsuccess();
                                        } else {
                                            controlSdkListener.controlfailed();
                                        }
                                    } else {
                                        LogTag.d("ReportHelper", "checkSdkControl--不控量处理1-");
                                        controlSdkListener.controlfailed();
                                    }
                                } else {
                                    LogTag.d("ReportHelper", "checkSdkControl--不控量处理2-");
                                    controlSdkListener.controlfailed();
                                }
                            } catch (Throwable e) {
                                LogTag.d("ReportHelper", "checkSdkControl--不控量处理3-" + e.toString());
                                controlSdkListener.controlfailed();
                            }
                        }

                    });
        } catch (Throwable e) {
            // Covers failures before the request is sent, such as an encryption error, so these
            // also reach the listener as controlfailed.
            LogTag.d("ReportHelper", "checkSdkControl--不控量处理4-" + e.toString());
            controlSdkListener.controlfailed();
        }
    }
}
