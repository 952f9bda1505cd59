/*
 * Runs WrapMailDialog against the backend that the AppBackend rule runs, with PayTask set to
 * report payments as paid: it picks Alipay, presses the buy button, idles the main looper until
 * the dialog closes and then counts the tickets on the server.
 */
package com.hi.pejvv.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.hi.game.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import backend.AppBackend;
import backend.ServerState;

/**
 * The wrap-mail offer that the flop draw opens (LuckyDrawDialog.showBonusDialog): its button orders
 * a mail ticket (recharge/mailTickeOrder) and hands it to the chosen billing; paid, the server gives
 * the ticket and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WrapMailDialogTest {

    @Rule
    public final AppBackend.Running backend = new AppBackend.Running("13800000002");

    @Test
    public void aPaidWrapMailOrderGivesAMailTicket() throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        // The finally block resets this static flag so later tests see unpaid payments again.
        PayTask.setPaid(true);
        try {
            final WrapMailDialog dialog = new WrapMailDialog(room);
            dialog.show();
            AppBackend.save(dialog.getWindow().getDecorView(), "wrap-mail");
            // The billing is chosen before the buy button is pressed.
            dialog.findViewById(R.id.rechargeALi).performClick();
            dialog.findViewById(R.id.flop2MoneyWrapMail).performClick();
            AppBackend.await(() -> {
                // Each check advances the main looper by half a second so delayed posts run before
                // isShowing is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return !dialog.isShowing();
            });
            assertEquals(1, ServerState.tickets(backend.server, 2));
        } finally {
            PayTask.setPaid(false);
        }
    }
}
