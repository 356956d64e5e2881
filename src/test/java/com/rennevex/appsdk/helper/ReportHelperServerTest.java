package com.rennevex.appsdk.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.helper.listener.ControlSdkListener;
import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.LdAppEnvironment;
import com.rennevex.stubs.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperServerTest {

    private String base;

    @Before
    public void pointAtServer() throws Exception {
        base = "http://127.0.0.1:" + AdServer.start(0, new File("stubs/ads.json")) + "/";
        // External storage is marked mounted before the config file path is used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File setting = new File(LdAppEnvironment.getConfigFile());
        setting.getParentFile().mkdirs();
        Files.write(setting.toPath(), ("{\"baseUrl\":\"" + base + "\",\"logType\":true}").getBytes(StandardCharsets.UTF_8));
        // initLoad runs after the file is written, so it loads this baseUrl.
        LDConstant.initLoad();
    }

    /** The control answer (q = a = "0" for the slot) gives one result, by whether the limit check holds. */
    @Test
    public void controlAnswersOnceByItsLimitCheck() throws Exception {
        GetHeadVData head = new GetHeadVData();
        long now = System.currentTimeMillis();
        ReportHelper helper = new ReportHelper(head, "inter", now, now + 300);
        // With q and a both "0", a limit of 5 with a time of 1000 gives success while a time of 0
        // gives failure, whether the limit is the daily one or the average one.
        assertEquals("[success]", control(helper, 5, 0, 1000));
        assertEquals("[failed]", control(helper, 5, 0, 0));
        assertEquals("[success]", control(helper, 0, 5, 1000));
        assertEquals("[failed]", control(helper, 0, 5, 0));
    }

    private String control(ReportHelper helper, int reqLimit, int reqLimitAvg, int time) throws Exception {
        List<String> heard = new ArrayList<>();
        helper.checkSdkControlHlper("inter", reqLimit, reqLimitAvg, time, new ControlSdkListener() {
            public void controlsuccess() { heard.add("success"); }
            public void controlfailed() { heard.add("failed"); }
        });
        // Idles the main looper every 10 ms until a callback arrives or 5 s pass.
        for (long end = System.currentTimeMillis() + 5000; heard.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A further 100 ms and another idle let any second callback land, so a result heard twice
        // would show in the returned string.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        return heard.toString();
    }

    @Test
    public void reportsReachTheServerTheSettingNames() throws Exception {
        GetHeadVData head = new GetHeadVData();
        head.setReqId("req7");
        ReportHelper helper = new ReportHelper(head, "slot9", 1000, 1300);
        helper.displayNoticeAd();
        helper.ClickAd("req7");
        // The times 1000 and 1300 given to the helper appear as 300 in both eTime and sTime of the
        // request path checked below.
        helper.showAdV(LDConstant.STATS_FILLED_WITH, LDConstant.ISOVER, "app3", "tslot4");

        String log = "";
        // Splitting on "/report/" gives one piece more than the number of report paths in the log,
        // so fewer than 4 pieces means fewer than three reports have arrived.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && log.split("/report/").length < 4; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            try (InputStream in = new URL(base + "log").openStream()) {
                // The \A delimiter reads the whole response as one token.
                log = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            }
        }
        assertTrue(log, log.contains("\"/report/show/req7\""));
        assertTrue(log, log.contains("\"/report/click/req7\""));
        assertTrue(log, log.contains("\"/report/request?slotId=slot9&stats=" + LDConstant.STATS_FILLED_WITH
                + "&tSlotId=tslot4&tAppid=app3&eTime=300&sTime=300&reqId=req7&isOver=" + LDConstant.ISOVER + "\""));
    }
}
