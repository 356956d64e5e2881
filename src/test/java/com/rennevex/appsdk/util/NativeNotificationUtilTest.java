/*
 * Checks NativeNotificationUtil.checkFilter, which passes or blocks a native notification request
 * based on a FilterInfo and on counters and times kept in shared preferences. setUp stores fresh
 * city and brand look-ups so the whitelist checks read them instead of requesting them. Each pass
 * stamps the request time. Most calls go through spaced, which first backdates that stamp by 16 s
 * so the 15-second spacing does not block. The tests move stored times back to show when counts
 * reset.
 */
package com.rennevex.appsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.rennevex.appsdk.bean.GetHeadVData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NativeNotificationUtilTest {
    private static final long HOUR = 60 * 60 * 1000L;
    private Context context;
    private SharedPreferencesHelper sp;
    private GetHeadVData.FilterInfo filter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        sp = SharedPreferencesHelper.getInstance(context);
        // Fresh city and brand look-ups with no black/white lists: both checks pass without a request.
        long now = System.currentTimeMillis();
        sp.savePreferencesString("ld_native_city_value", "{\"city\":\"Hangzhou\"}");
        sp.savePreferencesLong("ld_native_city_time", now);
        sp.savePreferencesString("ld_native_model_value", "brand");
        sp.savePreferencesLong("ld_native_model_time", now);
        filter = new GetHeadVData.FilterInfo();
    }

    /** checkFilter with the 15-second spacing already satisfied. */
    private boolean spaced() {
        // 16000 ms is one second past the 15 s spacing, which clears the stamp left by the
        // previous pass.
        sp.savePreferencesLong("ld_dauReqLimit_request_time", System.currentTimeMillis() - 16000);
        return NativeNotificationUtil.checkFilter(context, filter);
    }

    @Test
    public void dailyRequestCapCountsPassesAndResetsAfterTheDay() {
        filter.setDauReqLimit(2);
        assertTrue(spaced());
        assertTrue(spaced());
        // With a cap of 2 the third call is blocked, and the blocked call does not raise the
        // stored count past 2.
        assertFalse(spaced());
        assertEquals(2, sp.getPreferencesLong("ld_dauReqLimit_num", 0));
        // A day stamp 25 hours old starts a new day, so the count no longer blocks.
        sp.savePreferencesLong("ld_dauReqLimit_time", System.currentTimeMillis() - 25 * HOUR);
        assertTrue(spaced());
    }

    @Test
    public void cityAndBrandWhitelistsDenyWhatTheyDoNotName() {
        filter.setCityLimitWhiteList("Beijing");
        assertFalse(spaced());
        // Part of the cached name is enough to pass, as "Hang" is for "Hangzhou"; likewise "bra"
        // for "brand" below.
        filter.setCityLimitWhiteList("Hang");
        assertTrue(spaced());
        // Clearing the city list leaves only the brand list in force.
        filter.setCityLimitWhiteList(null);
        filter.setModelLimitWhite("other");
        assertFalse(spaced());
        filter.setModelLimitWhite("bra");
        assertTrue(spaced());
    }

    @Test
    public void hourlyRequestCapResetsAfterTwoHours() {
        filter.setDauReqLimitAvgHours(1);
        assertTrue(spaced());
        assertFalse(spaced());
        sp.savePreferencesLong("ld_dauReqLimit_hours_time", System.currentTimeMillis() - 2 * HOUR);
        assertTrue(spaced());
    }

    @Test
    public void impressionCapsBlockAtTheLimit() {
        long now = System.currentTimeMillis();
        // Both impression periods are stamped as now, so the counts set below are read as current.
        sp.savePreferencesLong("ld_dauImpimit_time", now);
        sp.savePreferencesLong("ld_dauImpimit_hours_time", now);
        filter.setDauImpLimit(3);
        sp.savePreferencesLong("ld_dauImpLimit_num", 2);
        // A count of 2 under a cap of 3 passes, while a count of 3 meets the cap and blocks.
        assertTrue(spaced());
        sp.savePreferencesLong("ld_dauImpLimit_num", 3);
        assertFalse(spaced());
        filter.setDauImpLimit(0);
        filter.setDauImpLimitAvgHours(1);
        sp.savePreferencesLong("ld_dauImpLimit_hours_num", 1);
        assertFalse(spaced());
    }

    @Test
    public void availableHoursAndFifteenSecondSpacing() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // A window over the next two hours leaves out the current hour. A window from the next
        // hour round to the current one takes it in: at 10 o'clock, "11;12" fails and "11;10"
        // passes.
        filter.setAvailHours(((hour + 1) % 24) + ";" + ((hour + 2) % 24));
        assertFalse(spaced());
        filter.setAvailHours(((hour + 1) % 24) + ";" + hour);
        assertTrue(spaced());

        // Straight after a pass the stamp is new and blocks. A stamp 15.5 s old still blocks,
        // while one 16 s old passes.
        assertFalse(NativeNotificationUtil.checkFilter(context, filter));
        sp.savePreferencesLong("ld_dauReqLimit_request_time", System.currentTimeMillis() - 15500);
        assertFalse(NativeNotificationUtil.checkFilter(context, filter));
        assertTrue(spaced());
    }
}
