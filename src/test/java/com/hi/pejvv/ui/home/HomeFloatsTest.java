package com.hi.pejvv.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.ui.webview.WebActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import backend.AppBackend;

/**
 * The home's floats show as their switches say (store, lucky coins, grand prix, limited-time offer,
 * questionnaire, mail-ticket gift, lucky box), and the grand-prix float opens its page on the app's server host; the lipstick
 * switch puts the lipstick tile on the home (and the button in my account), which opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFloatsTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Before
    public void forgetFloats() throws Exception {
        // Each test starts with no floats remembered from an earlier one.
        AppBackend.forgetFloats();
    }

    private MainActivity openHome(int... floatsOn) throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Waits until every float id passed is shown; passing none waits for nothing, since
        // allMatch on an empty stream is true.
        AppBackend.await(() -> Arrays.stream(floatsOn).allMatch(HomeFloatsTest::shown));
        return home;
    }

    @Test
    public void floatsFollowTheirSwitches() throws Exception {
        // The switches are set before the home opens, because the home reads them as it loads.
        backend.server.api.feature("shoppingMall/enable").put("floatShoppingMallShow", false);
        backend.server.api.feature("recharge/cheapenIsShow").put("show", false);
        backend.server.api.feature("grandPrix/enable").put("show", false);
        backend.server.api.feature("store/luckyReserveNew").put("floatOnePointShow", false);
        backend.server.api.feature("luckyBox/enable").put("floatLuckBoxShow", true);
        openHome(R.id.floatQuestionnaireView, R.id.mailTicketGiftImageView, R.id.floatCustomIV);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the mail-ticket and lucky-box floats, switched on, show as the view that the code hides and shows: their close button and image,
        // the lucky box's image as large as the code makes its box
        View mailTicket = AppBackend.floatWindow(R.id.mailTicketGiftView).findViewById(R.id.mailTicketGiftView);
        assertTrue(mailTicket.findViewById(R.id.mailTicketGiftClose).isShown() && mailTicket.findViewById(R.id.mailTicketGiftImageView).isShown());
        View luckyBox = AppBackend.floatWindow(R.id.floatCustomView).findViewById(R.id.floatCustomView);
        assertTrue(luckyBox.findViewById(R.id.floatCustomClose).isShown());
        assertEquals(luckyBox.getResources().getDimensionPixelSize(R.dimen.value_60dp), luckyBox.findViewById(R.id.floatCustomIV).getWidth());
        // each float's window is there, and shows nothing of it: no close button over the home
        for (int part : new int[]{R.id.storeClose, R.id.storeImageView, R.id.integralClose, R.id.luckyCoinsClose, R.id.limitedTimeBtn}) {
            // The resource entry name is the failure message, so a failing assertion names the
            // part.
            assertTrue(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(part), AppBackend.floatWindow(part) != null && !shown(part));
        }
        // the questionnaire float is as wide as its close button and image, not a strip across the screen
        int width = AppBackend.floatWindow(R.id.floatQuestionnaireView).getWidth();
        // Narrower than the display, and above 0 so that a window that was never measured fails.
        assertTrue(String.valueOf(width), width > 0 && width < AppBackend.floatWindow(R.id.floatQuestionnaireView).getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void grandPrixFloatOpensItsPageOnTheServerHost() throws Exception {
        MainActivity home = openHome(R.id.integralView, R.id.integralClose, R.id.floatCoinsBg, R.id.luckyCoinsClose, R.id.storeImageView, R.id.limitedTimeBtn);
        View grandPrix = AppBackend.floatWindow(R.id.integralView);
        // A down and an up at the same time and point make a tap, sent straight to the float's
        // touch handler.
        long now = SystemClock.uptimeMillis();
        grandPrix.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        grandPrix.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent page = AppBackend.started(home, WebActivity.class);
        assertEquals(backend.server.baseUrl() + "/mobile/grandPrix/game", page.getStringExtra("url"));
    }

    @Test
    public void lipstickFollowsItsSwitchAndOpensItsPage() throws Exception {
        MainActivity home = openHome(R.id.integralView, R.id.floatCoinsBg, R.id.limitedTimeBtn);
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        // AppBackend.tile gives a negative position until the tile is in the list.
        AppBackend.await(() -> AppBackend.tile(rooms, -5) >= 0);
        // my account shows its lipstick button by the same switch
        assertTrue(AppConfig2.showLipstick);
        rooms.scrollToPosition(AppBackend.tile(rooms, -5));
        shadowOf(Looper.getMainLooper()).idle();
        rooms.findViewHolderForAdapterPosition(AppBackend.tile(rooms, -5)).itemView.performClick();
        Intent page = AppBackend.started(home, WebActivity.class);
        assertEquals("口红机", page.getStringExtra("title"));
        assertEquals(backend.server.baseUrl() + "/mobile/lipstick/game", page.getStringExtra("url"));
    }

    /**
     * Shown only if the float's window and every view from the given one up to the window are
     * VISIBLE.
     */
    private static boolean shown(int id) {
        View window = AppBackend.floatWindow(id);
        if (window == null || window.getVisibility() != View.VISIBLE) {
            return false;
        }
        for (View v = window.findViewById(id); v != window; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }
}
