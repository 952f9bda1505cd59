/*
 * Test helpers built around a BackendServer. start launches the server and rewrites every host and
 * port setting the app reads, meaning the HTTP base URL, the session host and the socket hosts and
 * ports, and resets the process-wide clients and throttles left by an earlier test. Running wraps
 * this as a JUnit rule with an optional login. The remaining helpers drive Robolectric's main
 * looper and clock until replies from other threads are handled, or find, touch and draw what the
 * app shows. start must run before the test opens any screen or socket.
 */
package backend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.game.MyApp;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.config.ServerUrls;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.ui.aPennyLucky.APennyLuckyListActivity;
import com.hi.pejvv.longsocket.LongTCPClient;
import com.hi.pejvv.net.SocketThreadManager;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.UrlTimeGap;
import com.hi.pejvv.model.home.PAccountModel;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.socket.SocketConfig;
import com.hi.pejvv.volley.ApiRequest;
import com.hi.pejvv.volley.bean.LoginParame;
import com.hi.pejvv.volley.request.HttpSender;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and points the app's own host settings at it, for the tests and the start. */
public final class AppBackend {

    /**
     * Static helpers only.
     */
    private AppBackend() {
    }

    public static BackendServer start(Context context) throws IOException {
        BackendServer server = BackendServer.start();
        // the user gave the home's storage request at an earlier start (else its prompt comes before a screen a test opens)
        shadowOf((Application) context.getApplicationContext()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each of these holds the base URL separately, and all three are pointed at the server.
        ServerUrls.serviceHostUrl = server.baseUrl();
        UserSession.setHostUrl(context, server.baseUrl());
        if (AppConfig.globalPath != null) {
            AppConfig.globalPath.setHostUrl(server.baseUrl());
        }
        // The main and fallback entries use the same host, with the control port and the long port
        // as their two ports.
        AppConfig2.currentHost = BackendServer.HOST;
        AppConfig2.serverPort = server.controlPort();
        AppConfig2.fallbackHost = BackendServer.HOST;
        AppConfig2.backupPort = server.longPort();
        // SocketConfig copies AppConfig2's values once, when it is loaded
        SocketConfig.SERVER_HOST = BackendServer.HOST;
        SocketConfig.SERVER_PORT = server.controlPort();
        SocketConfig.BACKUP_HOST = BackendServer.HOST;
        SocketConfig.BACKUP_PORT = server.longPort();
        // the app's long-socket client keeps the host and port it was made with for the life of the
        // process: a test's new stand-in gets a new client, as a new process would
        // (the last test's long-socket threads stop, its channel closes and its request and tap throttles forget, as when that process ended)
        SocketThreadManager.getInstance().stopOutThreads();
        ((Map) ReflectionHelpers.getStaticField(UrlTimeGap.class, "lastTimes")).clear();
        // Zero makes the next tap count as the first one.
        ReflectionHelpers.setStaticField(ButtonUtils.class, "lastClickTime", 0L);
        // The singleton is read by field name; it is closed before being set to null so the next
        // use builds a client with the new port.
        LongTCPClient client = ReflectionHelpers.getStaticField(LongTCPClient.class, "instance");
        if (client != null) {
            client.closeChannel();
        }
        ReflectionHelpers.setStaticField(LongTCPClient.class, "instance", null);
        return server;
    }

    /** The float helpers are process singletons: each test's application gets its own windows, and no float switch an earlier test's home set (running offer, grand prix, store, lucky coins, mail-ticket gift). */
    public static void forgetFloats() {
        // These fields are also set by name through reflection, so a rename in FloatShowUtils or
        // MyApp shows up only when the test runs.
        ReflectionHelpers.setStaticField(FloatShowUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(MyApp.class, "instance", null);
        AppConfig2.flagR = false;
        AppConfig2.flagN = false;
        AppConfig2.grandPrixHidden = false;
        AppConfig2.IS_STORE_SHOW = false;
        AppConfig2.IS_LUCKY_COINS_SHOW = false;
        AppConfig2.mailTicketGiftShown = false;
        // Unlike the other switches, this one is reset to true.
        AppConfig2.IS_MAIL_TICKET_GIFT_SHOW = true;
    }

    /** A test's stand-in, started with the user of the given number logged in (none for null) and stopped after it. */
    public static final class Running extends org.junit.rules.ExternalResource {
        /**
         * A null number means no login.
         */
        private final String mobile;
        /**
         * Public and set in before, so it is null until the rule has run.
         */
        public BackendServer server;

        public Running(String mobile) {
            this.mobile = mobile;
        }

        @Override
        protected void before() throws Throwable {
            Context app = RuntimeEnvironment.getApplication();
            server = start(app);
            if (mobile != null) {
                // The login runs after start, so its request reaches the new server.
                logIn(server, app, mobile);
            }
        }

        @Override
        protected void after() {
            // Only the server stops; the static settings that start changed stay as they are until
            // the next start.
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds: the replies arrive from other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The 30 s limit uses the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round runs whatever the main looper has posted; the 10 ms sleep gives the
            // network threads time to deliver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** As await, with the app's clock running on by the step each round: the app sends and shows by delayed messages. */
    public static void await(Callable<Boolean> condition, long clockStepMillis) throws Exception {
        await(() -> {
            // The clock advances before each check; with a step of 200, a message delayed by 1 s
            // runs by the fifth round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMillis));
            return condition.call();
        });
    }

    /**
     * Runs the main looper until every request the app sent to this stand-in is answered and handled (an answer that shows
     * nothing gives nothing to wait for); an earlier test's requests, whose answers its looper never handled, are passed over.
     */
    public static void answered(BackendServer server, Context context) throws Exception {
        // mCurrentRequests is Volley's set of queued and in-flight requests, read by reflection;
        // it is iterated under its own lock because network threads change it.
        final Set<Request<?>> sent = ReflectionHelpers.getField(HttpSender.getInstance().getRequestQueue(context), "mCurrentRequests");
        await(() -> {
            synchronized (sent) {
                for (Request<?> request : sent) {
                    // Only requests to this server's base URL count, so an earlier test's
                    // leftovers to another port never block the wait.
                    if (request.getUrl().startsWith(server.baseUrl())) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** The one-penny list's page (0 all, 1 joined), by the tag its pager gives each page's fragment. */
    public static View pennyPage(APennyLuckyListActivity lottery, int index) {
        // The tag follows FragmentPagerAdapter's "android:switcher:<pager id>:<index>" form, and
        // findFragmentByTag gives null for a page that was never created.
        return lottery.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.aPennyViewPager + ":" + index).getView();
    }

    /** The window (a float the app added to the window manager, or a screen) that holds the view of that id, or null. */
    public static View floatWindow(int id) {
        // mViews is WindowManagerGlobal's list of root views, read by reflection; the first window
        // holding the id is returned.
        for (View window : (List<View>) ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (window.findViewById(id) != null) {
                return window;
            }
        }
        return null;
    }

    /** The showing dialog of that type that was shown last, or null. */
    public static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The loop keeps overwriting found, so the last showing match in shown order wins.
            if (type.isInstance(d) && d.isShowing()) {
                found = type.cast(d);
            }
        }
        return found;
    }

    /** The screen among those the activity started (the home also starts other intents). */
    public static Intent started(Activity from, Class<?> screen) {
        // Each call consumes started intents up to and including the match, so intents skipped on
        // the way are gone for later calls.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // Intents without an explicit component are passed over.
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The adapter position of the home's tile (after the banner header), or -1. */
    public static int tile(RecyclerView rooms, int id) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) rooms.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (((PRoomModel) adapter.getData().get(i)).getId() == id) {
                // Data index plus header count: for example, the third room behind one banner
                // header is at position 2 + 1 = 3.
                return i + adapter.getHeaderLayoutCount();
            }
        }
        return -1;
    }

    /** Logs in with an SMS code, as LoginActivity does, and keeps the account as the app keeps it. */
    public static void logIn(BackendServer server, Context context, String mobile) throws Exception {
        // The server learns the code first, so the login that follows matches it.
        server.api.smsCodes.put(mobile, "1234");
        LoginParame parame = new LoginParame(context);
        parame.setMobile(mobile);
        parame.setSmsCode("1234");
        final JSONObject[] reply = new JSONObject[1];
        ApiRequest request = new ApiRequest(context, 1, ServerUrls.serviceHostUrl + "/mobile/auth/smsLogin",
                FaseJsonUtils.toJSONString(parame).replace("appVersionType", "AppVersionType"), r -> reply[0] = r, null);
        request.addAppDeviceHeaders();
        // A new Volley queue is used instead of the app's HttpSender queue, so answered() never
        // waits on this login.
        Volley.newRequestQueue(context).add(request);
        // Only the success listener fills the slot; an error reply leaves it empty, so the wait
        // then times out after 30 s.
        await(() -> reply[0] != null);
        UserSession.saveAccount(context, FaseJsonUtils.toJSONBean(
                reply[0].getJSONObject("data").getJSONObject("info").toString(), PAccountModel.class));
    }

    /** Runs the app's clock and looper until it starts the next of its own activities, and starts it. */
    public static Activity next() throws Exception {
        final Intent[] next = new Intent[1];
        // The clock steps 200 ms each round, so starts the app posts with a delay still fire.
        await(() -> {
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // one for another app (the floats ask the system's settings for the overlay permission) is passed over
            return next[0] != null && next[0].getComponent() != null;
        }, 200);
        // This calls start(Intent) below, not start(Context).
        return start(next[0]);
    }

    public static Activity start(Intent intent) throws Exception {
        // setup drives the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Draws the view as a phone screen into target/screens/NAME.png (with Robolectric's native graphics). */
    public static void save(View view, String name) throws Exception {
        // Laying out first means width and height are the screen's size, never 0, when the bitmap
        // is made.
        layOut(view);
        int width = view.getWidth();
        int height = view.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Drags a finger on the view from fromY to toY (pixels) in ten moves, as a pull to refresh or to load more. */
    public static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i is at fromY + (toY − fromY)·i/10; for example, from 100 to 600 gives 150, 200
            // and so on up to 600, with the up event at +20 ms.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Lays the view out at the screen's size: robolectric.properties names a common phone. */
    public static void layOut(View view) {
        int width = view.getResources().getDisplayMetrics().widthPixels;
        int height = view.getResources().getDisplayMetrics().heightPixels;
        // EXACTLY forces the view to the screen's size, whatever its layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }
}
