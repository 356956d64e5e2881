/*
 * Builds a DeviceInfoBean that describes the device and caches it as JSON in shared preferences,
 * along with the time it was saved. getDeviceInfo is the entry point. When no JSON is cached, or
 * the save is at least 24 hours old, it collects every field afresh, adds DPI and vendor app-store
 * details, and stores both keys. Otherwise it parses the cached JSON, fills only the empty fields,
 * and rewrites the JSON if anything was filled. Private helpers supply the OS version, IMSI,
 * device type and user agent, while a static Gson and the needSave flag are shared by all calls.
 */
package com.rennevex.appsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.rennevex.appsdk.bean.DeviceInfoBean;
import com.rennevex.appsdk.helper.LogTag;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class DeviceInfoHelper {

    /**
     * One instance serves both parsing the cached JSON and serialising the bean for logs and
     * saves.
     */
    private static Gson gson = new Gson();
    private static final String fileAddressMac = "/sys/class/net/wlan0/address";
    /**
     * Returned as the MAC address for every device, whatever Context is passed.
     */
    private static final String marshmallowMacAddress = "02:00:00:00:00:00";
    /**
     * Static, so it is shared by all calls. The cache path resets it to false and sets it when any
     * field had to be filled; only that path reads it, to decide whether to rewrite the JSON.
     */
    private static boolean needSave = false;

    /**
     * 对应的OS版本 34-33-32-31-30-11,29-10,28-9,27-8.1,26-8,25-7.1,24-7,23-6,22-5.1,21-5,20-19-4.4,18-4.3,17-4.2,16-4.1,其他-4
     */
    private static String getOsVersion(String osApi) {
        // Default for any API level not listed below, such as "15" or "35".
        String osVersion = "4";
        // Matches on the decimal SDK_INT string. For example, "27" gives "8.1", while "30" through
        // "34" all give "11".
        switch (osApi) {
            case "34":
            case "33":
            case "32":
            case "31":
            case "30":
                osVersion = "11";
                break;
            case "29":
                osVersion = "10";
                break;
            case "28":
                osVersion = "9";
                break;
            case "27":
                osVersion = "8.1";
                break;
            case "26":
                osVersion = "8";
                break;
            case "25":
                osVersion = "7.1";
                break;
            case "24":
                osVersion = "7";
                break;
            case "23":
                osVersion = "6";
                break;
            case "22":
                osVersion = "5.1";
                break;
            case "21":
                osVersion = "5";
                break;
            case "19":
                osVersion = "4.4";
                break;
            case "20":
                osVersion = "4.4";
                break;
            case "18":
                osVersion = "4.3";
                break;
            case "17":
                osVersion = "4.2";
                break;
            case "16":
                osVersion = "4.1";
                break;
        }
        return osVersion;
    }


    /**
     * Reads the whole stream as UTF-8 text in 2048-char chunks and returns it as one string. A
     * null stream yields the literal "No Contents" rather than an empty string.
     */
    private static String crunchifyGetStringFromStream(InputStream crunchifyStream) throws IOException {
        String crunchifyResponse = "";
        if (crunchifyStream != null) {
            Writer crunchifyWriter = new StringWriter();
            char[] crunchifyBuffer = new char[2048];
            try {
                Reader crunchifyReader = new BufferedReader(new InputStreamReader(crunchifyStream, "UTF-8"));
                int counter;
                while ((counter = crunchifyReader.read(crunchifyBuffer)) != -1) {
                    crunchifyWriter.write(crunchifyBuffer, 0, counter);
                }
            } catch (Throwable e) {
                // 读取失败时返回已读取的部分
            } finally {
                // Closes the stream whether or not reading succeeded; an IOException from close
                // propagates to the caller.
                crunchifyStream.close();
            }
            crunchifyResponse = crunchifyWriter.toString();
        } else {
            crunchifyResponse = "No Contents";
        }
        return crunchifyResponse;
    }


    /**
     * Reads the wlan0 address file as text. The WifiManager argument is not used. Any exception,
     * such as a missing or unreadable file, yields "".
     */
    private static String getAddressMacByFile(WifiManager wifiMan) {
        String ret = "";
        try {
            File fl = new File(fileAddressMac);
            FileInputStream fin = new FileInputStream(fl);
            ret = crunchifyGetStringFromStream(fin);
            fin.close();

        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Searches the network interfaces for one named wlan0, ignoring case. It returns "" when that
     * interface has no hardware address, and null when no such interface exists or the lookup
     * throws.
     */
    private static String getAdressMacByInterface() {
        String wlan0 = "wlan0";

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (nif.getName().equalsIgnoreCase(wlan0)) {

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder macBuilder = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two uppercase hex digits plus a colon, so six bytes
                        // give 18 characters before the trailing colon is removed.
                        macBuilder.append(String.format("%02X:", b));
                    }
                    if (macBuilder.length() > 0) {
                        macBuilder.deleteCharAt(macBuilder.length() - 1);
                    }
                    return macBuilder.toString();
                }
            }

        } catch (Exception e) {
            Log.e("MobileAcces", "Erreur lecture propriete Adresse MAC ");
        }
        return null;

    }

    //直接返回固定的MAC地址值
    public static String getAdresseMAC(Context context) {
        return marshmallowMacAddress;
    }


    //采集设备信息：24小时内使用缓存并补全缺失字段，否则重新采集并保存
    public static DeviceInfoBean getDeviceInfo(Context context) {
        DeviceInfoBean deviceInfo = new DeviceInfoBean();
        String cachedJson;
        try {
            // The cached bean JSON and its save time are kept under two separate keys; both are
            // written together at the end of a fresh collection.
            cachedJson = SharedPreferencesHelper.getInstance(context).getPreferencesString("ld_ef_dev_json3");
            long now = System.currentTimeMillis();
            long savedTime = SharedPreferencesHelper.getInstance(context).getPreferencesLong("ld_ef_dev_time1", 0);
            // The age is whole hours, truncated. For example, 25 hours gives 90,000,000 /
            // 3,600,000 = 25, which triggers a refresh; 23.9 hours gives 23, which keeps the
            // cache. The default time of 0 always gives a very large age.
            LogTag.d("D-helper-D--",  "dauLimitTime--" + savedTime + "---" + ((now - savedTime) / (1000 * 60 * 60)));
            LogTag.d("D-helper-De--", "st--" + cachedJson);
            if (TextUtils.isEmpty(cachedJson) || ((now - savedTime) / (1000 * 60 * 60)) >= 24) {
                LogTag.d("D-helper--De-", "timess--");
                deviceInfo.setDeviceType(getDeviceType(context));
                deviceInfo.setOsType(1);
                // LDConstant holds the user agent for the process, so it is computed at most once
                // until that field is cleared.
                if (TextUtils.isEmpty(LDConstant.ua)) {
                    LDConstant.ua = getUserAgent(context);
                }
                deviceInfo.setUa(LDConstant.ua);
                deviceInfo.setOsVersion(getOsVersion(String.valueOf(Build.VERSION.SDK_INT)));
                deviceInfo.setImsi(getIMSI(context));
                try {
                    // The OAID is only requested above API 28, and the IMEI further down only at
                    // API 28 or below, so a fresh bean never carries both.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        // A cached OAID in LDConstant is reused. Only a non-empty result is
                        // stored, leaving the bean's field unset otherwise.
                        if (TextUtils.isEmpty(LDConstant.MIITID)) {
                            LDConstant.MIITID = LdUtils.getOaid(context);
                        }
                        if (!TextUtils.isEmpty(LDConstant.MIITID)) {
                            deviceInfo.setOaid(LDConstant.MIITID);
                        }
                    }
                } catch (Throwable e) {
                }
                // Orientation is always recorded as 0 on the fresh path.
                deviceInfo.setOrientation(0);
                deviceInfo.setDensity(LdUtils.getDensity(context.getApplicationContext()));
                String vendor = null;
                String model = null;
                try {
                    // Brand and model are encoded and decoded as UTF-8, so every name comes
                    // through unchanged. If the first conversion throws, both values stay null.
                    vendor = new String(Build.BRAND.getBytes("utf-8"), "utf-8");
                    model = new String(Build.MODEL.getBytes("utf-8"), "utf-8");
                } catch (Exception e) {
                }
                deviceInfo.setVendor(vendor);
                deviceInfo.setModel(model);
                Point point = new Point();
                // Only an Activity exposes a window manager here; any other Context gets a fixed
                // 1080x1920 size.
                if (context instanceof Activity) {
                    ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
                    deviceInfo.setScreenWidth(point.x);
                    deviceInfo.setScreenHeight(point.y);
                } else {
                    deviceInfo.setScreenWidth(1080);
                    deviceInfo.setScreenHeight(1920);
                }

                try {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        deviceInfo.setImei(LdUtils.getIMEI(context.getApplicationContext()));
                    }
                } catch (Throwable e) {
                }
                deviceInfo.setAndroidId(LdUtils.fillAndroidId(context));
                deviceInfo.setMac(getAdresseMAC(context));
            } else {
                LogTag.d("D-helper--",  "else--");
                // If parsing throws, the outer catch returns the still-empty bean created at the
                // start of the method, and nothing is saved.
                deviceInfo = gson.fromJson(cachedJson, DeviceInfoBean.class);
                needSave = false;
                // 0 means never set, since getDeviceType only yields 1 or 2.
                if (deviceInfo.getDeviceType() == 0) {
                    LogTag.d("D-helper--",  "ad-devType");
                    needSave = true;
                    deviceInfo.setDeviceType(getDeviceType(context));
                }
                // This checks the process-wide user agent, not the cached field. The first cache
                // hit in each process therefore refreshes the agent and rewrites the JSON.
                if (TextUtils.isEmpty(LDConstant.ua)) {
                    needSave = true;
                    LDConstant.ua = getUserAgent(context);
                    LogTag.d("D-helper--", "ad-ua");
                    deviceInfo.setUa(LDConstant.ua);
                }
                if (TextUtils.isEmpty(deviceInfo.getOsVersion())) {
                    needSave = true;
                    LogTag.d("D-helper--", "ad-OsV");
                    deviceInfo.setOsVersion(getOsVersion(String.valueOf(Build.VERSION.SDK_INT)));
                }
                if (TextUtils.isEmpty(deviceInfo.getImsi())) {
                    needSave = true;
                    LogTag.d("D-helper--", "ad-imsi");
                    deviceInfo.setImsi(getIMSI(context));
                }

                if (TextUtils.isEmpty(deviceInfo.getOaid())) {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        needSave = true;
                        // Unlike the fresh path, this assigns LDConstant.MIITID without first
                        // checking whether it is already set, and stores the result even when it
                        // is empty.
                        LDConstant.MIITID = LdUtils.getOaid(context);
                        LogTag.d("D-helper--", "ad-oai");
                        deviceInfo.setOaid(LDConstant.MIITID);
                    }
                }
                if (TextUtils.isEmpty(deviceInfo.getDensity())) {
                    needSave = true;
                    LogTag.d("D-helper--", "ad-den");
                    deviceInfo.setDensity(LdUtils.getDensity(context.getApplicationContext()));
                }
                if (TextUtils.isEmpty(deviceInfo.getVendor()) || TextUtils.isEmpty(deviceInfo.getModel())) {
                    needSave = true;
                    LogTag.d("D-helper--", "ad-mod");
                    String vendor = null;
                    String model = null;
                    try {
                        // Vendor and model are refilled together when either one is empty, so a
                        // present value is also overwritten.
                        vendor = new String(Build.BRAND.getBytes("gbk"), "utf-8");
                        model = new String(Build.MODEL.getBytes("gbk"), "utf-8");
                    } catch (Exception e) {
                    }
                    deviceInfo.setVendor(vendor);
                    deviceInfo.setModel(model);
                }

                if (deviceInfo.getScreenHeight() == 0 || deviceInfo.getScreenWidth() == 0) {
                    needSave = true;
                    LogTag.d("D-helper--",  "ad-swh");
                    Point point = new Point();
                    if (context instanceof Activity) {
                        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
                        deviceInfo.setScreenWidth(point.x);
                        deviceInfo.setScreenHeight(point.y);
                    } else {
                        deviceInfo.setScreenWidth(1080);
                        deviceInfo.setScreenHeight(1920);
                    }
                }
                if (TextUtils.isEmpty(deviceInfo.getImei())) {
                    try {
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                            needSave = true;
                            LogTag.d("D-helper--",  "ad-im");
                            deviceInfo.setImei(LdUtils.getIMEI(context.getApplicationContext()));
                        }
                    } catch (Throwable e) {
                    }
                }

                if (TextUtils.isEmpty(deviceInfo.getAndroidId())) {
                    needSave = true;
                    LogTag.d("D-helper--",  "ad-adi");
                    deviceInfo.setAndroidId(LdUtils.fillAndroidId(context));
                }
                // Filling these store and HMS versions does not set needSave, so they persist only
                // if another field triggered a save.
                try {
                    if ("vivo".equals(Build.BRAND)) {
                        if (TextUtils.isEmpty(deviceInfo.getVivoAppStoreVersion())) {
                            LogTag.d("D-helper--",  "ad-vio");
                            deviceInfo.setVivoAppStoreVersion(LdUtils.getPackageVersionCode(context, "com.bbk.appstore") + "");
                        }
                    } else if ("HUAWEI".equals(Build.BRAND)) {
                        LogTag.d("D-helper--",  "ad-hua");
                        if (TextUtils.isEmpty(deviceInfo.getHwAppStoreVersion())) {
                            deviceInfo.setHwAppStoreVersion(LdUtils.getPackageVersionCode(context, "com.huawei.appmarket") + "");
                        }
                        if (TextUtils.isEmpty(deviceInfo.getHmsVersion())) {
                            deviceInfo.setHmsVersion(LdUtils.getHuaweiPackageInfo(context, "com.huawei.hwid") + "");
                        }
                    }
                } catch (Throwable e) {
                }
                LogTag.d("D-helper--", "ad-js-" + gson.toJson(deviceInfo));
                if (needSave) {
                    // Only the JSON is rewritten, not the time key, so the 24-hour window still
                    // counts from the last full collection.
                    SharedPreferencesHelper.getInstance(context).savePreferencesString("ld_ef_dev_json3", gson.toJson(deviceInfo));
                }
                return deviceInfo;
            }
        } catch (Throwable e) {
            // Any failure on either path returns the bean as filled so far, without saving it.
            LogTag.d("D-helper--",  "e--" + e.toString());
            return deviceInfo;
        }

        // Only the fresh path reaches this point, so a bean rebuilt from the cache keeps whatever
        // DPI it had when it was saved. The same densityDpi value is stored as both dpi and ppi.
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            deviceInfo.setDpi(dm.densityDpi);
            deviceInfo.setPpi(dm.densityDpi);
        } catch (Throwable e) {
        }

        try {
            LogTag.d("D-helper--", "BRAND--" + Build.BRAND);
            // The brand match is exact and case-sensitive, so only the strings "vivo" and "HUAWEI"
            // add store versions.
            if ("vivo".equals(Build.BRAND)) {
                deviceInfo.setVivoAppStoreVersion(LdUtils.getPackageVersionCode(context, "com.bbk.appstore") + "");
            } else if ("HUAWEI".equals(Build.BRAND)) {
                String huawei = LdUtils.getPackageVersionCode(context, "com.huawei.appmarket") + "";
                String hms = LdUtils.getHuaweiPackageInfo(context, "com.huawei.hwid") + "";
                LogTag.d("Build----", "version--" + huawei + "---" + hms);
                deviceInfo.setHwAppStoreVersion(huawei);
                deviceInfo.setHmsVersion(hms);
            }
        } catch (Throwable e) {
        }
        try {
            LogTag.d("D-helper--", "sav-" + gson.toJson(deviceInfo));
            // The time is saved before the JSON. If the JSON save fails, the next call still
            // refreshes because it finds the JSON empty.
            SharedPreferencesHelper.getInstance(context).savePreferencesLong("ld_ef_dev_time1", System.currentTimeMillis());
            SharedPreferencesHelper.getInstance(context).savePreferencesString("ld_ef_dev_json3", gson.toJson(deviceInfo));
        } catch (Throwable e) {
        }
        return deviceInfo;
    }

    /**
     * Reads the subscriber ID from TelephonyManager. If it is empty, or the call throws, for
     * example without phone permission, the fixed fallback number is returned, so the result is
     * never empty.
     */
    private static String getIMSI(Context context) {
        String IMSI = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = telephonyManager.getSubscriberId();
            if (TextUtils.isEmpty(IMSI)) {
                IMSI = "460005790727022";
            }
        } catch (Exception e) {
            LogTag.d("D-helper--", "Exception--" + e.toString());
            IMSI = "460005790727022";
        }

        return IMSI;
    }


    /**
     * Below API 19 the agent is read from a newly built WebView's settings. From API 19 on, the
     * static default is used without creating a view.
     */
    public static String getUserAgent(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return new WebView(context).getSettings().getUserAgentString();
        } else {
            return WebSettings.getDefaultUserAgent(context);
        }
    }

    //1表示手机 2表示平板
    private static int getDeviceType(Context context) {
        // Screen layout sizes LARGE and XLARGE give 2, while SMALL, NORMAL and UNDEFINED give 1.
        // As a result the cache path's check for 0 only matches beans saved without a type.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 2 : 1;
    }


}
