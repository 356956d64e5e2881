package com.rennevex.appsdk.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers and package versions for DeviceInfoHelper.
 */
public class LdUtils {

    /** No OAID provider is present here, so the OAID is empty. */
    public static String getOaid(Context context) {
        return "";
    }

    public static String getDensity(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    public static String getIMEI(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String fillAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The installed package's version code, 0 when it is not installed. */
    public static int getPackageVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getHuaweiPackageInfo(Context context, String packageName) {
        return getPackageVersionCode(context, packageName);
    }
}
