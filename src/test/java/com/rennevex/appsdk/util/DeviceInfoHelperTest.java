/*
 * Checks the shared-preferences cache behind DeviceInfoHelper.getDeviceInfo: a JSON copy under
 * ld_ef_dev_json3 and its save time under ld_ef_dev_time1. With no cache, or one that is 24 hours
 * old, it collects fresh values and stamps a new time. With a younger cache it returns the cached
 * fields, fills in the ones the cache lacks, and keeps the old time.
 */
package com.rennevex.appsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.rennevex.appsdk.bean.DeviceInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoHelperTest {
    private static final long HOUR = 60 * 60 * 1000L;
    /**
     * The cached values differ from the device's own, so each test can tell whether a field came
     * from the cache. The cache has no android id, which leaves that field to be filled.
     */
    private static final String CACHED = "{\"deviceType\":1,\"osVersion\":\"9\",\"imsi\":\"1\",\"density\":\"2.0\",\"vendor\":\"CachedVendor\","
            + "\"model\":\"CachedModel\",\"screenWidth\":123,\"screenHeight\":456,\"imei\":\"1\",\"dpi\":7}";
    private Context context;
    private SharedPreferencesHelper sp;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesHelper.getInstance(context);
        LDConstant.ua = "test-ua";
        // The android id set here is what a fill from the device shows.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "aid9");
    }

    @Test
    public void collectsFreshAndStampsWhenNothingIsCached() {
        long before = System.currentTimeMillis();
        DeviceInfoBean bean = DeviceInfoHelper.getDeviceInfo(context);
        assertEquals(Build.MODEL, bean.getModel());
        assertEquals(1080, bean.getScreenWidth());
        assertTrue(sp.getPreferencesLong("ld_ef_dev_time1", 0) >= before);
        assertTrue(sp.getPreferencesString("ld_ef_dev_json3").contains("\"model\":\"" + Build.MODEL + "\""));
    }

    @Test
    public void usesTheCacheUnder24HoursAndRefillsOnlyEmptyFields() {
        // One minute short of 24 hours, so the cache still counts.
        long stamp = System.currentTimeMillis() - 24 * HOUR + 60000;
        sp.savePreferencesLong("ld_ef_dev_time1", stamp);
        sp.savePreferencesString("ld_ef_dev_json3", CACHED);
        DeviceInfoBean bean = DeviceInfoHelper.getDeviceInfo(context);
        assertEquals("CachedModel", bean.getModel());
        assertEquals(123, bean.getScreenWidth());
        assertEquals("aid9", bean.getAndroidId());
        // Filling the missing field rewrites the JSON but leaves the stamp as it was.
        assertEquals(stamp, sp.getPreferencesLong("ld_ef_dev_time1", 0));
        String saved = sp.getPreferencesString("ld_ef_dev_json3");
        assertTrue(saved, saved.contains("CachedModel") && saved.contains("\"dpi\":7") && saved.contains("aid9"));
    }

    @Test
    public void collectsAgainAfter24Hours() {
        // A cache exactly 24 hours old is already too old, so the values are collected again.
        sp.savePreferencesLong("ld_ef_dev_time1", System.currentTimeMillis() - 24 * HOUR);
        sp.savePreferencesString("ld_ef_dev_json3", CACHED);
        DeviceInfoBean bean = DeviceInfoHelper.getDeviceInfo(context);
        assertEquals(Build.MODEL, bean.getModel());
        assertEquals(1080, bean.getScreenWidth());
        assertFalse(sp.getPreferencesString("ld_ef_dev_json3").contains("CachedModel"));
        // The new stamp falls within the last hour, so it was rewritten during this call.
        assertTrue(sp.getPreferencesLong("ld_ef_dev_time1", 0) > System.currentTimeMillis() - HOUR);
    }
}
