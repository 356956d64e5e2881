/*
 * Drives the splash, interstitial and banner ads from request through display, tracking, click and
 * close. Each test checks the callback names recorded in calls and the requests the test server
 * received, via awaitRequest. Each test uses its own request id, waits for a callback, then
 * inspects the views the ad added, taking the last child as the close or skip control. The slot
 * name picks the server's answer: "none" must lead to nextAd and no shown ad. Clicks are replayed
 * as real touch events, so the click tracking URL carries their coordinates.
 */
package com.rennevex.ssp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennevex.appsdk.bean.GetHeadVData;
import com.rennevex.appsdk.helper.listener.SelfApiListener;
import com.rennevex.appsdk.processer.LdApiProcesser;
import com.rennevex.common.IAdBannerListener;
import com.rennevex.common.IAdInterListener;
import com.rennevex.ssp.inter.InterstitialAd;
import com.rennevex.ssp.splash.SplashHeadAd;
import com.rennevex.ssp.splash.SplashParentIBiz;
import com.rennevex.ssp.wx.WXLaunchMiniUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

/** Splash, interstitial and banner of the own ad path against the ad-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SplashInterstitialBannerTest extends AdServerTestBase {

    /**
     * New for each test and set as the activity content, so ads attached to it sit in a window.
     * The splash and banner tests read its first child as the ad view.
     */
    private FrameLayout container;

    @Before
    public void setUp() {
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Sends a DOWN and then an UP at the same point, 50 ms apart, which the ad views must take as
     * a click. The coordinates are relative to v and reappear in the click URL: touch(view, 120,
     * 340) must lead to track/click?x=120&y=340.
     */
    private void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Relies on the close or skip label being the last child of the ad view. If the layout order
     * changes, the cast to TextView fails here.
     */
    private TextView closeControl(ViewGroup v) {
        return (TextView) v.getChildAt(v.getChildCount() - 1);
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so a second call sees the
     * next launch, not this one. Its data must be the landing page under base.
     */
    private void assertLandingPageOpened() {
        assertEquals(base + "media/landing.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void splashShowsTracksAndCountsDownToDismiss() throws Exception {
        // The constructor starts the request itself. "splash" picks the slot, and both "NO" and
        // "req1" show up in the ad request path awaited below.
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "splash", "req1", true, null, "NO", null);
        await("onSuccess");
        // The installed tracking URL is stored in the ld_brand_name preferences under a key
        // suffixed 0.
        assertEquals(base + "track/installed", activity.getSharedPreferences("ld_brand_name", Context.MODE_PRIVATE).getString("installed_track_urls0", null));
        awaitRequest("ssp/ad/NO/req1");
        ViewGroup view = (ViewGroup) container.getChildAt(0);
        assertNotNull(((ImageView) view.getChildAt(0)).getDrawable());
        // The __WIDTH__ and __HEIGHT__ placeholders of the show URL must have been replaced by
        // digits before the request goes out.
        awaitRequest("track/show\\?w=\\d+&h=\\d+");
        assertFalse(calls.contains("onDismiss"));

        // Six seconds of main looper time run the splash countdown out. The skip label then reads
        // 0 and onDismiss has fired without any click.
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
        // Besides the touch point, the click URL carries a t parameter made of digits.
        awaitRequest("track/click\\?x=120&y=340&t=\\d+");
        assertLandingPageOpened();
    }

    @Test
    public void splashSkipDismissesAndStopsTheShakePrompt() throws Exception {
        // A shake strength of 3 with probability 100 is meant to make the splash always listen for
        // shakes. The accelerometer added to the shadow sensor manager gives it a sensor to
        // register on.
        GetHeadVData.ShakingStrategyInfo shake = new GetHeadVData.ShakingStrategyInfo();
        shake.setShakingStrength(3);
        shake.setShakingProbability(100);
        GetHeadVData.SdkBean item = new GetHeadVData.SdkBean();
        item.setShakingStrategyInfo(shake);
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "splash", "req2", true, item, "NO", null);
        await("onTick");
        // Exactly one sensor listener is registered while the splash shows, and the skip click
        // must unregister it again.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        closeControl((ViewGroup) container.getChildAt(0)).performClick();
        assertTrue(calls.contains("onDismiss"));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    /** A provider that refuses the query, as an app that denies access does. */
    public static class RefusingProvider extends ContentProvider {
        public boolean onCreate() { return true; }
        /**
         * Every query throws SecurityException, as a provider that denies access does.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { throw new SecurityException("refused"); }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void miniProgramLaunchTheProviderRefusesDoesNotCrash() {
        // Registers the refusing provider under that authority, so a query sent there throws.
        Robolectric.setupContentProvider(RefusingProvider.class, "com.tencent.mm.sdk.comm.provider");
        new WXLaunchMiniUtil(activity).sendReq("demo-mini-app", "user", "path", WXLaunchMiniUtil.MINIPTOGRAM_TYPE_RELEASE);
        // There is no assertion: the test passes if neither sendReq nor the main-looper work it
        // queued lets the exception escape.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashWithoutFillAsksForTheNextAd() throws Exception {
        // Slot "none" gets no fill, so the splash must hand over to nextAd and never report
        // onSuccess.
        new SplashHeadAd(activity, container, "demo-token", "sign", record(SplashParentIBiz.class), "none", "req3", true, null, "NO", null);
        await("nextAd");
        assertFalse(calls.contains("onSuccess"));
    }

    @Test
    public void interstitialReadyShowsInDialogTracksClicksAndCloses() throws Exception {
        // topupApi takes token and sign as one comma-joined string and returns the interstitial
        // without showing it. successAd on the SelfApiListener must come before onAdReady.
        InterstitialAd ad = new LdApiProcesser(activity).topupApi("demo-token,sign", "inter", "req4", record(SelfApiListener.class), record(IAdInterListener.class), "NO");
        await("onAdReady");
        assertTrue(calls.indexOf("successAd") < calls.indexOf("onAdReady"));
        // Exposure is reported only once showAd puts the ad in a dialog, not when it becomes
        // ready.
        assertFalse(calls.contains("onExposure"));
        ad.showAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(calls.contains("onExposure"));
        // This pattern demands non-zero width and height, so w=0 fails here. The splash and banner
        // checks accept any digits.
        awaitRequest("track/show\\?w=[1-9]\\d*&h=[1-9]\\d*");

        // The ad view is the first child of the dialog's content frame.
        ViewGroup view = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        touch(view, 30, 40);
        assertTrue(calls.contains("onClick"));
        awaitRequest("track/click\\?x=30&y=40&t=\\d+");
        assertLandingPageOpened();

        // One click on the close label must both report onAdClose and dismiss the dialog.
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
        // bannerApi places the banner in container and reports exposure with no separate show
        // call. The test waits for onExposure, the last callback it needs before reading the view.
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
        // Closing removes the banner view from container, leaving it empty.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerWithoutFillAsksForTheNextSource() throws Exception {
        new LdApiProcesser(activity).bannerApi(container, "demo-token,sign", "none", "req7", record(SelfApiListener.class), record(IAdBannerListener.class), "NO");
        await("nextAd");
        assertFalse(calls.contains("onAdReady"));
    }
}
