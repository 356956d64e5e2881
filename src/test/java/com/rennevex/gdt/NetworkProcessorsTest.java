package com.rennevex.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.rennevex.appsdk.util.LDConstant;
import com.rennevex.common.IAdRewardVideoListener;
import com.rennevex.common.IAdNativePotListener;
import com.rennevex.common.IAdSplashListener;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.csj.CSJSDKProcesser;
import com.rennevex.gdt.factory.TengxunRewardVideoFactory;
import com.rennevex.gdt.factory.TengxunSDKFactory;
import com.rennevex.ks.KsNativeSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The GDT, CSJ and KS network processors and factories, over the network stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class NetworkProcessorsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    /**
     * Copy-on-write because the splash timeout test logs from a handler thread as well as from the
     * main thread.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();

    /** A listener that logs each call as "method" or "method:arg". */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Methods with no arguments get a null array, so they log their name alone.
            log.add(m.getName() + (a == null ? "" : ":" + a[0]));
            return null;
        }));
    }

    private static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashLoadedBeforeTimeoutShowsAndSoDoesTheNextOne() {
        TengxunSDKFactory factory = new TengxunSDKFactory(activity);
        factory.splash(activity, container, "app", "pos", 0, recorder(IAdSplashListener.class));
        idleMain();
        // Running past the timeout after the ad has shown adds no timeout call to the log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LDConstant.PLATFORMID_TX_TIME_OUT + 1));
        assertEquals(Arrays.asList("onAdRequest", "onExposure"), log);
        // The shown splash view is added to the container.
        assertEquals(1, container.getChildCount());
        factory.splash(activity, container, "app", "pos", 0, recorder(IAdSplashListener.class));
        idleMain();
        assertEquals(Arrays.asList("onAdRequest", "onExposure", "onAdRequest", "onExposure"), log);
    }

    @Test
    public void splashLoadOrErrorAfterTimeoutIsDropped() {
        // The watchdog runs on the calling thread's looper, the stand-in answers on the main one.
        HandlerThread thread = new HandlerThread("splash");
        thread.start();
        TengxunSDKFactory factory = new TengxunSDKFactory(activity);
        for (String pos : new String[]{"pos", ""}) {
            // Posting the call runs factory.splash on the handler thread, so its watchdog uses
            // that thread's looper.
            new Handler(thread.getLooper()).post(() -> factory.splash(activity, container, "app", pos, 0, recorder(IAdSplashListener.class)));
            shadowOf(thread.getLooper()).idle();
            shadowOf(thread.getLooper()).idleFor(Duration.ofMillis(LDConstant.PLATFORMID_TX_TIME_OUT + 1));
            idleMain();
        }
        // Neither late answer adds a view or a second callback.
        assertEquals(Arrays.asList("onNoAd:Timeout", "onNoAd:Timeout"), log);
        assertEquals(0, container.getChildCount());
        thread.quit();
    }

    @Test
    public void rewardShowsOnceThenNoAd() {
        TengxunRewardVideoFactory factory = new TengxunRewardVideoFactory(activity);
        factory.absReward("app", "pos", 0, "", recorder(IAdRewardVideoListener.class));
        idleMain();
        factory.rewardShow();
        // A second show after the ad was used gets onNoAD instead of another exposure.
        factory.rewardShow();
        assertEquals(Arrays.asList("onAdLoad", "onExposure", "onNoAD:"), log);
    }

    @Test
    public void csjProcessorRelaysFillAndNoFill() {
        CSJSDKProcesser processer = new CSJSDKProcesser(activity);
        processer.splash(activity, container, "app", "pos", 0, recorder(IAdSplashListener.class));
        idleMain();
        assertEquals(Arrays.asList("onAdRequest", "onExposure"), log);
        assertEquals(1, container.getChildCount());
        log.clear();
        // An empty position gives one onNoAd, whose error text is checked only by its prefix.
        processer.splash(activity, container, "app", "", 0, recorder(IAdSplashListener.class));
        idleMain();
        assertEquals(1, log.size());
        assertTrue(log.get(0).startsWith("onNoAd:"));
    }

    @Test
    public void ksNativeRelaysExposureAndClick() {
        // A host that shows the item as it arrives, then a tap on it.
        View shown = new View(activity);
        new KsNativeSDK<>(activity).nativeAd("app", "pos", (IAdNativePotListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IAdNativePotListener.class}, (p, m, a) -> {
                    log.add(m.getName());
                    // When items arrive, the host exposes the first one into the container along
                    // with the view it will tap, which triggers onAdExposure.
                    if (m.getName().equals("onNativepresent")) ((NativeLdResponse) ((List<?>) a[0]).get(0)).onExposured(container, shown);
                    return null;
                }), () -> { });
        idleMain();
        // The tap on that view reaches the listener as onAdClick.
        shown.performClick();
        assertEquals(Arrays.asList("onNativepresent", "onAdExposure", "onAdClick"), log);
    }
}
