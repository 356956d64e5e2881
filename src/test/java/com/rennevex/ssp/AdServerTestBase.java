package com.rennevex.ssp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.appsdk.util.LdAppEnvironment;
import com.rennevex.stubs.AdServer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** The own ad path's tests: the ad-server stand-in the setting names, an activity, recording listeners. */
public abstract class AdServerTestBase {

    protected final List<String> calls = new ArrayList<>();
    /**
     * Kept in step with calls, so index i holds the arguments of the i-th call, or null for a call
     * that had none.
     */
    protected final List<Object[]> args = new ArrayList<>();
    protected Activity activity;
    protected String base;

    @Before
    public void startServer() throws Exception {
        base = "http://127.0.0.1:" + AdServer.start(0, new File("stubs/ads.json")) + "/";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File setting = new File(LdAppEnvironment.getConfigFile());
        setting.getParentFile().mkdirs();
        Files.write(setting.toPath(), ("{\"baseUrl\":\"" + base + "\"}").getBytes(StandardCharsets.UTF_8));
        LDConstant.initLoad();
        // The activity is built only after the config is loaded.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A listener that records the names and arguments of the calls it gets. */
    @SuppressWarnings("unchecked")
    protected <T> T record(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            calls.add(m.getName());
            args.add(a);
            return null;
        });
    }

    protected void await(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The check after the loop makes a timeout fail the test, printing the calls heard so far.
        assertTrue("" + calls, done.getAsBoolean());
    }

    protected void await(String call) throws Exception {
        await(() -> calls.contains(call));
    }

    /** Waits for a request to the stand-in whose whole path matches the regex. */
    protected void awaitRequest(String regex) throws Exception {
        await(() -> {
            try (Scanner s = new Scanner(new URL(base + "log").openStream(), "UTF-8")) {
                // (?s) lets the pattern span line breaks in the log, and the closing quote after
                // the regex means it must match the path to its end.
                return s.useDelimiter("\\A").next().matches("(?s).*\"path\":\"/" + regex + "\".*");
            } catch (Exception e) {
                // A failed read of the log counts as not yet seen, so polling continues.
                return false;
            }
        });
    }
}
