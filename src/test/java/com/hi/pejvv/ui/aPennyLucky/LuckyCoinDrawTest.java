package com.hi.pejvv.ui.aPennyLucky;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hi.game.MyApp;
import com.hi.game.R;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.ui.MainActivity;
import com.hi.pejvv.util.FloatShowUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import backend.AppBackend;

/**
 * One-penny lottery with lucky coins: from the home's -7 tile to the prize, one draw spends one of
 * the user's two lucky coins on the server, and the prize then shows the user joined.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyCoinDrawTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Before
    public void forgetFloats() throws Exception {
        ReflectionHelpers.setStaticField(FloatShowUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(MyApp.class, "instance", null);
    }

    @Test
    public void aDrawWithLuckyCoinsSpendsThem() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        AppBackend.await(() -> AppBackend.tile(rooms, -7) >= 0 && LuckyCountDownModel.newInstance().getLuckTicketNumber() == 2);
        rooms.scrollToPosition(AppBackend.tile(rooms, -7));
        shadowOf(Looper.getMainLooper()).idle();
        rooms.findViewHolderForAdapterPosition(AppBackend.tile(rooms, -7)).itemView.performClick();
        Intent list = AppBackend.started(home, APennyLuckyListActivity.class);

        final APennyLuckyListActivity lottery = Robolectric.buildActivity(APennyLuckyListActivity.class, list).setup().get();
        AppBackend.await(() -> lottery.findViewById(R.id.luckyFloatView) != null && lottery.findViewById(R.id.luckyFloatView).isShown());
        lottery.findViewById(R.id.luckyFloatView).performClick();
        Intent detail = AppBackend.started(lottery, LuckyProductDetaileActivity.class);

        LuckyProductDetaileActivity prize = Robolectric.buildActivity(LuckyProductDetaileActivity.class, detail).setup().get();
        prize.findViewById(R.id.luckyAPennyView).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialogOk).performClick();
        AppBackend.await(() -> LuckyCountDownModel.newInstance().getLuckTicketNumber() == 1);
        // the prize asked again (type 1) shows the user joined, with the single draw taken
        AppBackend.await(() -> ReflectionHelpers.<Integer>getField(prize, "type") == 1);
        ImageView mark = prize.findViewById(R.id.luckyToJoin);
        assertEquals("a_penny_lucky_to_join", prize.getResources().getResourceEntryName(shadowOf(mark.getDrawable()).getCreatedFromResId()));
        assertEquals(View.GONE, prize.findViewById(R.id.luckyVeryPennyView).getVisibility());
    }
}
