/*
 * Drives each ad format end to end under Robolectric through AdLoader's fetch methods, with a
 * dynamic proxy acting as the host app. Two local ad servers are started once, one serving
 * stubs/ads.json and one serving NO_OWN_AD. load points the SDK config at one of them, builds the
 * host proxy, starts the request and pumps the main looper until a fill or a final outcome appears
 * among the recorded listener calls. runFormat checks four cases per format in order, and a
 * separate test covers the notification's daily cap.
 */
package com.rennevex.appsdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennevex.appsdk.util.LdAppEnvironment;
import com.rennevex.appsdk.util.SharedPreferencesHelper;
import com.rennevex.stubs.AdServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each format run from AdLoader by a host (its fetch method, Interface and Parameter) against the ad-server
 * stand-in: the own ad fills; an own ad with no fill hands over to the network; nothing fills; an
 * empty slot id.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLoaderDexTest {
    private static final String ADS = "stubs/ads.json";
    /** Slots without an own ad: the network item after it fills ("next") or does not ("none"). */
    private static final String NO_OWN_AD = "{\"apps\":{\"demo-token\":\"demo-key\"},\"slots\":{"
            + "\"next\":{\"strategyItems\":[{\"classPath\":\"API\"},{\"classPath\":\"tengxun_sdk\",\"appId\":\"a\",\"adslotId\":\"p\",\"timeOutMs\":5000}]},"
            + "\"none\":{\"strategyItems\":[{\"classPath\":\"API\"},{\"classPath\":\"tengxun_sdk\",\"appId\":\"a\",\"adslotId\":\"\",\"timeOutMs\":5000}]}}}";
    /**
     * Zero until the first setUp starts the servers; later tests reuse the same ports.
     */
    private static int adsPort;
    private static int noOwnAdPort;

    private final List<String> heard = new CopyOnWriteArrayList<>();
    private Activity activity;
    private FrameLayout container;
    /**
     * The implementation the SDK hands to the host through setImplement; LoadAd and isReady are
     * invoked on it.
     */
    private Object implement;

    @Before
    public void setUp() throws Exception {
        if (adsPort == 0) {
            File data = File.createTempFile("no-own-ad", ".json");
            Files.write(data.toPath(), NO_OWN_AD.getBytes(StandardCharsets.UTF_8));
            // The ports come back from AdServer.start and are written into the config by load.
            adsPort = AdServer.start(0, new File(ADS));
            noOwnAdPort = AdServer.start(0, data);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // A 720 × 1280 px container, returned to the SDK whenever it asks for a ViewGroup.
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));
    }

    /** Runs the format's AdLoader entry on slot; returns what the host heard once it heard filled or a final no-ad. */
    private String load(String entry, String slot, int port, String filled) throws Exception {
        File config = new File(LdAppEnvironment.getConfigFile());
        config.getParentFile().mkdirs();
        // Each load rewrites the config, so the SDK sends its requests to the chosen port.
        Files.write(config.toPath(), ("{\"baseUrl\":\"http://127.0.0.1:" + port + "/\"}").getBytes(StandardCharsets.UTF_8));
        heard.clear();
        // For example, "fetchBanner IBannerInterface IBannerParameter" gives the AdLoader method,
        // the host interface and the parameter interface.
        String[] names = entry.split(" ");
        Class<?> iface = Class.forName("com.rennevex.common." + names[1]);
        // One proxy implements both interfaces and answers by method name or by return type.
        Object host = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface, Class.forName("com.rennevex.common." + names[2])}, (p, m, a) -> {
            Class<?> t = m.getReturnType();
            if (m.getName().equals("setImplement")) implement = a[0];
            if (m.getName().equals("getAppToken")) return "demo-token";
            if (m.getName().equals("getAppId")) return "demo-key";
            if (m.getName().equals("getAdslotId")) return slot;
            if (t == Activity.class) return activity;
            if (t == ViewGroup.class) return container;
            // Non-listener values come back null; a listener becomes a second proxy that records
            // each call.
            if (!t.isInterface() || !t.getSimpleName().contains("Listener")) return null;
            return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (lp, lm, la) -> {
                // Records the method name and, when the first argument is a String, ":" and that
                // string, e.g. "onAdError:msg". No-argument calls get a null args array, hence the
                // check.
                heard.add(lm.getName() + (la != null && la[0] instanceof String ? ":" + la[0] : ""));
                return null;
            });
        });
        AdLoader.class.getMethod(names[0], iface).invoke(new AdLoader(), host);
        // With an empty slot the fetch itself is expected to report the missing parameter, so
        // LoadAd is not called.
        if (!slot.isEmpty()) {
            iface.getMethod("LoadAd").invoke(implement);
        }
        // Waits up to 10 s, idling the main looper so posted callbacks run, and stops once the
        // filled callback or one of the final texts appears. (?s) lets . match across lines.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && !heard.toString().matches("(?s).*(" + filled + "|暂无广告100|有必须参数为空|受限|Exception).*"); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard.toString();
    }

    private void runFormat(String entry, String slot, String filled) throws Exception {
        Method isReady = null;
        // Formats without isReady skip the readiness checks.
        for (Method m : Class.forName("com.rennevex.common." + entry.split(" ")[1]).getMethods()) {
            if (m.getName().equals("isReady")) isReady = m;
        }
        String own = load(entry, slot, adsPort, filled);
        assertTrue(own, own.contains(filled));
        assertTrue(isReady == null || (Boolean) isReady.invoke(implement));
        // A slot with no own ad: the next strategy item must still fill.
        String next = load(entry, "next", noOwnAdPort, filled);
        assertTrue(next, next.contains(filled));
        // Nothing fills: there must be no filled callback, a 1004 no-ad text must appear, and
        // isReady must be false afterwards.
        String none = load(entry, "none", noOwnAdPort, filled);
        assertFalse(none, none.contains(filled));
        assertTrue(none, none.contains("暂无广告1004"));
        assertTrue(isReady == null || !(Boolean) isReady.invoke(implement));
        // An empty slot id must report the missing-parameter text.
        assertTrue(load(entry, "", adsPort, filled).contains("有必须参数为空"));
    }

    @Test
    public void interstitial() throws Exception {
        runFormat("fetchInterstial InterstitialInterface InterstialParameter", "inter", "onAdReady");
    }

    @Test
    public void splash() throws Exception {
        runFormat("fetchSplash ISplashInterface ISplashParameter", "splash", "onExposure");
    }

    @Test
    public void banner() throws Exception {
        runFormat("fetchBanner IBannerInterface IBannerParameter", "banner", "onAdReady");
    }

    @Test
    public void rewardVideo() throws Exception {
        runFormat("fetchReword IRewordInterface IRewordParameter", "reward", "onAdLoad");
    }

    @Test
    public void fullScreenVideo() throws Exception {
        runFormat("fetchFullScreen IFullScreenInterface IFullScreenParameter", "fullscreen", "onAdLoad");
    }

    @Test
    public void nativeTemplate() throws Exception {
        runFormat("fetchNativeExpress INativeExpressInterface INativeExpressParameter", "native_tpl", "onAdReady");
    }

    @Test
    public void nativeSelfRender() throws Exception {
        runFormat("fetchNativePot INativePotInterface INativePotParameter", "native_self", "onNativepresent");
    }

    @Test
    public void notification() throws Exception {
        runFormat("fetchNotificationAd INativeNotificationInterface INativeNotificationParameter", "notify", "onAdReady");
    }

    @Test
    public void notificationRefusedPastItsDailyCap() throws Exception {
        String entry = "fetchNotificationAd INativeNotificationInterface INativeNotificationParameter";
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File(ADS).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The cap is read from the same data file the server serves, so the test follows whatever
        // the data sets.
        long cap = data.getAsJsonObject("slots").getAsJsonObject("notify").getAsJsonObject("filterInfo").get("dauImpLimit").getAsLong();
        SharedPreferencesHelper prefs = SharedPreferencesHelper.getInstance(activity);
        prefs.savePreferencesLong("ld_dauImpimit_time", System.currentTimeMillis());
        // Today's count is set one below the cap, so the first request is the last one allowed.
        prefs.savePreferencesLong("ld_dauImpLimit_num", cap - 1);
        // Waits for onExposure rather than onAdReady, so the first ad has been shown before the
        // second request starts.
        String first = load(entry, "notify", adsPort, "onExposure");
        assertTrue(first, first.contains("onExposure"));
        // the next request comes later than the filter's minimum gap between requests
        prefs.savePreferencesLong("ld_dauReqLimit_request_time", 0);
        String second = load(entry, "notify", adsPort, "onAdReady");
        // The second request is expected to be refused instead of filled.
        assertFalse(second, second.contains("onAdReady"));
        assertTrue(second, second.contains("受限"));
    }
}
