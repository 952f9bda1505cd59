package com.hi.pejvv.ui.account.coupon;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hi.game.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;

/**
 * A pull-refresh screen that names no list type gets the vertical list.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Test
    public void aScreenWithoutAListTypeShowsAVerticalList() throws Exception {
        MyCouponActivity activity = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(LinearLayoutManager.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
    }
}
