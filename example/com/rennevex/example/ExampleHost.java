/*
 * Drives one ad format end to end inside a Robolectric test, as an app would. It reads token, key
 * and slot from system properties or the ads JSON, starts AdServer and writes an SDK config whose
 * baseUrl carries its port. It then passes AdLoader's matching method a dynamic proxy that plays
 * both the format's Interface and Parameter. The SDK hands its implementation back through
 * setImplement; run then calls LoadAd, showAd and destroyAd on it by reflection, with loop letting
 * the main looper run between steps. The run ends by printing the view tree, one simulated tap and
 * the request log the server kept.
 */
package com.rennevex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennevex.appsdk.AdLoader;
import com.rennevex.appsdk.util.LdAppEnvironment;
import com.rennevex.common.NativeLdResponse;
import com.rennevex.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

/**
 * The host's part, for one ad format: starts the ad-server stand-in, points the SDK at it, hands
 * AdLoader an object that is both the format's Interface and Parameter, loads, shows, clicks once
 * and closes, printing what the host hears and sees. Run on request:
 * mvn -q test -Dtest=ExampleHost -Dformat=banner [-Dads=FILE -Dslot=ID -Dtoken=T -Dkey=K]
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    /**
     * Rows are matched on column 0 against the format property; columns 2 and 3 are simple names
     * resolved under com.rennevex.common, and column 1 must name an AdLoader method whose single
     * parameter is the column 2 type.
     */
    private static final String[][] FORMATS = {
            // format, AdLoader method, Interface, Parameter
            {"splash", "fetchSplash", "ISplashInterface", "ISplashParameter"},
            {"banner", "fetchBanner", "IBannerInterface", "IBannerParameter"},
            {"interstitial", "fetchInterstial", "InterstitialInterface", "InterstialParameter"},
            {"reward", "fetchReword", "IRewordInterface", "IRewordParameter"},
            {"fullscreen", "fetchFullScreen", "IFullScreenInterface", "IFullScreenParameter"},
            {"native", "fetchNativeExpress", "INativeExpressInterface", "INativeExpressParameter"},
            {"nativepot", "fetchNativePot", "INativePotInterface", "INativePotParameter"},
            {"notification", "fetchNotificationAd", "INativeNotificationInterface", "INativeNotificationParameter"},
    };

    /**
     * The SDK's object for this format, captured when it calls setImplement on the host proxy; run
     * drives it only through reflection, so any name given to call or has must be a public method
     * of its runtime class.
     */
    private Object implement;
    /**
     * Set by the listener proxy on any callback whose name does not start with onAdRequest, and
     * cleared at the start of each loop, so it only reflects answers heard during the current
     * wait.
     */
    private boolean answered;
    private Activity activity;
    private FrameLayout container;

    @Test
    public void run() throws Exception {
        String format = System.getProperty("format", "banner");
        File ads = new File(System.getProperty("ads", "stubs/ads.json")).getAbsoluteFile();
        JsonObject data = new Gson().fromJson(new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        JsonObject apps = data.getAsJsonObject("apps");
        // Without -Dtoken the first key of the apps object is taken, and the key defaults to that
        // entry's value, so the ads file maps each token to its key.
        String token = System.getProperty("token", apps.keySet().iterator().next());
        String key = System.getProperty("key", apps.get(token).getAsString());
        // The slot defaults to the entry under formats named by the format, e.g. formats.banner
        // for a run with no -Dformat.
        String slot = System.getProperty("slot", data.getAsJsonObject("formats").get(format).getAsString());

        // The config written below is built from the port returned here, so the server is started
        // first.
        int port = AdServer.start(0, ads);
        // Storage is marked mounted before the config file path is resolved, its directories
        // created and the file written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File config = new File(LdAppEnvironment.getConfigFile());
        config.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(config)) {
            w.write("{\"baseUrl\":\"http://127.0.0.1:" + port + "/\",\"logType\":false}");
        }

        // The device plays any video: 3 s long, ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // A fixed 720 x 1280 container gives laid-out ad views a nonzero width and height, which
        // largest and click both use.
        activity.setContentView(container, new ViewGroup.LayoutParams(720, 1280));

        String[] row = null;
        for (String[] r : FORMATS) {
            if (r[0].equals(format)) row = r;
        }
        ClassLoader cl = getClass().getClassLoader();
        Class<?> iface = cl.loadClass("com.rennevex.common." + row[2]);
        Class<?> param = cl.loadClass("com.rennevex.common." + row[3]);
        // Every call on either type lands in answer, which supplies the token, key, slot, the
        // activity, the container and logging listeners.
        Object host = Proxy.newProxyInstance(cl, new Class<?>[]{iface, param}, (p, m, args) -> answer(m, args, token, key, slot));
        AdLoader.class.getMethod(row[1], iface).invoke(new AdLoader(), host);
        // AdLoader is expected to call setImplement on the proxy before it returns; if it has not,
        // the run stops here.
        if (implement == null) {
            System.out.println("no implementation attached");
            return;
        }
        call("LoadAd");
        // Up to 15 s are allowed for the load; the wait ends 1.5 s after the first callback that
        // is not a request, such as a fill or a no-fill.
        loop(15000);
        // Formats whose implementation has no public showAd are inspected as loaded.
        if (implement != null && has("showAd")) {
            implement.getClass().getMethod("showAd", Context.class).invoke(implement, activity);
            loop(3000);
        }
        // Notification ads are looked for among posted notifications rather than views: each title
        // is printed and its content intent sent in place of a user's tap.
        if ("notification".equals(format)) {
            NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                System.out.println("view Notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE));
                n.contentIntent.send();
            }
        } else {
            // A dialog that is still showing takes precedence over the container as the tree to
            // print and tap.
            View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : container;
            print(root);
            View target = largest(root);
            // If no visible non-group view exists, largest returns null and no tap is sent.
            if (target != null) click(root, target);
        }
        // The 2 s wait gives callbacks and requests set off by the tap time to run before
        // destroyAd.
        loop(2000);
        call("destroyAd");
        loop(500);
        // The server's /log is read whole, as the \A delimiter makes next return the entire
        // stream, then parsed as a JSON list of objects, each printed as its method and path.
        for (Object e : new Gson().fromJson(new Scanner(new URL("http://127.0.0.1:" + port + "/log").openStream(), "UTF-8").useDelimiter("\\A").next(), List.class)) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) e;
            System.out.println("server " + m.get("method") + " " + m.get("path"));
        }
    }

    /**
     * Answers by method name first (setImplement, getAppToken, getAppId, getAdslotId), then by
     * return type: the activity for Activity or Context, the container for ViewGroup, a logging
     * listener for any com.rennevex.common interface whose simple name starts with I, and null
     * otherwise, setImplement included after its argument is stored.
     */
    private Object answer(Method m, Object[] args, String token, String key, String slot) {
        String n = m.getName();
        Class<?> t = m.getReturnType();
        if (n.equals("setImplement")) implement = args[0];
        else if (n.equals("getAppToken")) return token;
        else if (n.equals("getAppId")) return key;
        else if (n.equals("getAdslotId")) return slot;
        else if (t == Activity.class || t == Context.class) return activity;
        else if (t == ViewGroup.class) return container;
        else if (t.isInterface() && t.getName().startsWith("com.rennevex.common.I")) {
            // Each listener request gets its own proxy that prints the callback and its first
            // argument, marks answered for all but onAdRequest callbacks, and draws self-render
            // ads on onNativepresent.
            return Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[]{t}, (p, lm, largs) -> {
                System.out.println("callback " + lm.getName() + " " + (largs == null ? "" : largs[0]));
                if (!lm.getName().startsWith("onAdRequest")) answered = true;
                if (lm.getName().equals("onNativepresent")) present((List<?>) largs[0]);
                // false is returned for boolean methods because a proxy handler's null cannot be
                // returned as a primitive result.
                return lm.getReturnType() == boolean.class ? false : null;
            });
        }
        return null;
    }

    /** A self-render host draws the ad itself and tells the SDK which view shows it. */
    private void present(List<?> ads) {
        // Each ad gets a TextView with title and description in the container, and onExposured is
        // then given the container and that ad's own view.
        for (Object o : ads) {
            NativeLdResponse ad = (NativeLdResponse) o;
            TextView view = new TextView(activity);
            view.setText(ad.getTitle() + " / " + ad.getDesc());
            container.addView(view);
            ad.onExposured(container, view);
        }
    }

    private boolean has(String name) {
        // Public methods are searched, inherited ones included, by name only, so any overload
        // counts.
        for (Method m : implement.getClass().getMethods()) {
            if (m.getName().equals(name)) return true;
        }
        return false;
    }

    private void call(String name) throws Exception {
        implement.getClass().getMethod(name).invoke(implement);
    }

    /** Lets the main looper run (its clock going with real time) for ms, or 1.5 s past the first answer. */
    private void loop(long ms) throws InterruptedException {
        // Cleared here so that a callback heard before this wait does not shorten it.
        answered = false;
        long end = System.currentTimeMillis() + ms;
        boolean settling = false;
        while (System.currentTimeMillis() < end) {
            // Each step advances the looper's clock by 10 ms and then sleeps 10 ms of real time,
            // so posted delays and replies from other threads progress together.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            Thread.sleep(10);
            if (answered && !settling) {
                settling = true;
                // Trace: loop(15000) with a fill heard 2 s in ends about 3.5 s in; with loop(500),
                // min keeps the original end.
                end = Math.min(end, System.currentTimeMillis() + 1500);
            }
        }
    }

    private void print(View v) {
        // An invisible view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            System.out.println("view " + v.getClass().getSimpleName() + " " + ((TextView) v).getText());
        } else if (v instanceof ImageView) {
            Drawable d = ((ImageView) v).getDrawable();
            // An image prints its bitmap size, such as 720x300, or String.valueOf of any other
            // drawable, which gives null when none is set.
            System.out.println("view " + v.getClass().getSimpleName() + " " + (d instanceof BitmapDrawable
                    ? ((BitmapDrawable) d).getBitmap().getWidth() + "x" + ((BitmapDrawable) d).getBitmap().getHeight() : String.valueOf(d)));
        } else if (!(v instanceof ViewGroup)) {
            System.out.println("view " + v.getClass().getSimpleName());
        }
        // Groups print nothing of their own and only descend into their children.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Where a user taps: the largest view on the screen that is not a group. */
    private View largest(View v) {
        // A group never counts itself but is still descended into even when not visible, since
        // each child's own visibility decides; the strict comparison keeps the earlier view on
        // ties, so children of 720x300 and 100x100 give the first.
        View best = v instanceof ViewGroup || v.getVisibility() != View.VISIBLE ? null : v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = largest(((ViewGroup) v).getChildAt(i));
                if (c != null && (best == null || c.getWidth() * c.getHeight() > best.getWidth() * best.getHeight())) best = c;
            }
        }
        return best;
    }

    /** A tap as a user makes it: down and up on the screen at the view's centre. */
    private void click(View root, View v) {
        int[] at = new int[2], base = new int[2];
        v.getLocationInWindow(at);
        root.getLocationInWindow(base);
        // The view's centre in root coordinates: a 200x100 view at window position (100, 400)
        // under a root at (0, 0) gives (200, 450).
        float x = at[0] - base[0] + v.getWidth() / 2f, y = at[1] - base[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one down time and are 80 ms apart; both go to root, so normal dispatch
        // finds the view under the point.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 80, MotionEvent.ACTION_UP, x, y, 0));
        System.out.println("click " + v.getClass().getSimpleName());
    }
}
