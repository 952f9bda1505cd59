package com.hi.pejvv.ui.account.coupon;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hi.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppBackend;
import backend.BackendServer;

/**
 * A pull-refresh screen that names no list type gets the vertical list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void aScreenWithoutAListTypeShowsAVerticalList() throws Exception {
        BackendServer server = AppBackend.start(RuntimeEnvironment.getApplication());
        try {
            MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        } finally {
            server.stop();
        }
    }
}
