package com.rennevex.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdInterListener;
import com.rennevex.ssp.inter.InterstitialAd;
import com.rennevex.ssp.splash.SplashHeadAd;
import com.rennevex.ssp.splash.SplashParentIBiz;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Splash, interstitial and banner of the own ad path against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashInterstitialBannerTest extends AdServerTestBase {

    private FrameLayout container;

    @Before
    public void setUp() {
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private TextView closeControl(ViewGroup v) {
        return (TextView) v.getChildAt(v.getChildCount() - 1);
    }

    private void assertLandingPageOpened() {
        assertEquals(base + "media/landing.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashShowsTracksAndCountsDownToDismiss() throws Exception {
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "splash", "req1", true, null, "NO", null);
        await("onSuccess");
        awaitRequest("ssp/ad/NO/req1");
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        awaitRequest("track/show\\?w=\\d+&h=\\d+");
        assertFalse(calls.contains("onDismiss"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("0 | 跳过", closeControl(view).getText().toString());
        assertTrue(calls.contains("onDismiss"));
    }

    @Test
    public void splashTouchSendsClickTrackingWithTheTouchAndOpensTheLandingPage() throws Exception {
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "splash", "req8", true, null, "NO", null);
        await("onSuccess");
        touch(container.getChildAt(0), 120, 340);
        assertTrue(calls.contains("onClicked"));
        awaitRequest("track/click\\?x=120&y=340&t=\\d+");
        assertLandingPageOpened();
    }

    @Test
    public void splashSkipDismisses() throws Exception {
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "splash", "req2", true, null, "NO", null);
        await("onTick");
        closeControl((ViewGroup) container.getChildAt(0)).performClick();
        assertTrue(calls.contains("onDismiss"));
    }

    @Test
    public void splashWithoutFillAsksForTheNextAd() throws Exception {
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "none", "req3", true, null, "NO", null);
        await("nextAd");
        assertFalse(calls.contains("onSuccess"));
    }

    @Test
    public void interstitialReadyShowsInDialogTracksClicksAndCloses() throws Exception {
        InterstitialAd ad = new LdApiProcesser(activity).topupApi("demo-token,sign", "inter", "req4", record(SelfApiListener.class), record(IAdInterListener.class), "NO");
        await("onAdReady");
        assertTrue(calls.indexOf("successAd") < calls.indexOf("onAdReady"));
        assertFalse(calls.contains("onExposure"));
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(calls.contains("onExposure"));
        awaitRequest("track/show\\?w=[1-9]\\d*&h=[1-9]\\d*");

        ViewGroup view = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        touch(view, 30, 40);
        assertTrue(calls.contains("onClick"));
        awaitRequest("track/click\\?x=30&y=40&t=\\d+");
        assertLandingPageOpened();

        closeControl(view).performClick();
        assertTrue(calls.contains("onAdClose"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void interstitialWithoutFillAsksForTheNextSource() throws Exception {
        new LdApiProcesser(activity).topupApi("demo-token,sign", "none", "req5", record(SelfApiListener.class), record(IAdInterListener.class), "NO");
        await("nextAd");
        assertFalse(calls.contains("onAdReady"));
    }

    @Test
    public void bannerShowsInContainerTracksClicksAndCloses() throws Exception {
        new LdApiProcesser(activity).bannerApi(container, "demo-token,sign", "banner", "req6", record(SelfApiListener.class), record(IAdBannerListener.class), "NO");
        await("onExposure");
        assertTrue(calls.indexOf("successAd") < calls.indexOf("onAdReady"));
        awaitRequest("track/show\\?w=\\d+&h=\\d+");
        ViewGroup view = (ViewGroup) container.getChildAt(0);

        touch(view, 10, 20);
        assertTrue(calls.contains("onClick"));
        awaitRequest("track/click\\?x=10&y=20&t=\\d+");
        assertLandingPageOpened();

        closeControl(view).performClick();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerWithoutFillAsksForTheNextSource() throws Exception {
        new LdApiProcesser(activity).bannerApi(container, "demo-token,sign", "none", "req7", record(SelfApiListener.class), record(IAdBannerListener.class), "NO");
        await("nextAd");
        assertFalse(calls.contains("onAdReady"));
    }
}
