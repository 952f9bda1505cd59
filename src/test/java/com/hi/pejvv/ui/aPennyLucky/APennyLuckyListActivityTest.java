/*
 * Opens the one-penny list screen with an entry type and a lucky-coin type and checks which
 * ViewPager page comes first. Type 1 starts on page 1 with the join tab selected, and type 2
 * starts on page 0. Tapping the join tab then moves to page 1 and unselects the all tab.
 */
package com.hi.pejvv.ui.aPennyLucky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.hi.game.R;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AppBackend;

/**
 * The one-penny host shows the "all" and "joined" pages; entering from my account opens "joined".
 */
@RunWith(RobolectricTestRunner.class)
public class APennyLuckyListActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    /**
     * Builds the activity through its full lifecycle from the two extras it reads, then idles the
     * main looper so posted work has run before the caller inspects views.
     */
    private APennyLuckyListActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), APennyLuckyListActivity.class)
                .putExtra("type", type).putExtra("LuckyCoinType", LuckyPennyType.LUCKY_COIN.getValue());
        APennyLuckyListActivity activity = Robolectric.buildActivity(APennyLuckyListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void entryDecidesTheFirstPageAndTabsSwitchPages() {
        APennyLuckyListActivity fromAccount = open(1);
        ViewPager pager = fromAccount.findViewById(R.id.aPennyViewPager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(fromAccount.findViewById(R.id.aPennyTabJoin).isSelected());

        APennyLuckyListActivity fromHome = open(2);
        pager = fromHome.findViewById(R.id.aPennyViewPager);
        assertEquals(0, pager.getCurrentItem());
        fromHome.findViewById(R.id.aPennyTabJoin).performClick();
        // A tab click takes effect only after the looper runs, so it is idled before
        // getCurrentItem is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertFalse(fromHome.findViewById(R.id.aPennyTabAll).isSelected());
    }
}
