/*
 * Opens another player's catch list from an explicit intent carrying id, name, hand and type
 * extras, with a backend rule that signs nobody in. open waits for any of three outcomes: rows
 * loaded, the empty text, or the overtime message. Each test then asserts which state the load
 * ended in.
 */
package com.hi.pejvv.ui.game.histroy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.hi.game.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;

/**
 * Another player's catches, loaded through the pull-refresh base: a list fills the adapter, an
 * empty one shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class HisBabyActivityTest {
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    /**
     * The tests expect player 1 to have two catches and player 2 none; hand is passed empty and
     * type is fixed at 1.
     */
    private HisBabyActivity open(int playerId, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HisBabyActivity.class)
                .putExtra("id", playerId).putExtra("name", name).putExtra("hand", "").putExtra("type", 1);
        final HisBabyActivity activity = Robolectric.buildActivity(HisBabyActivity.class, intent).setup().get();
        final View empty = activity.findViewById(R.id.textEmpty);
        final View message = activity.findViewById(R.id.textOvertime);
        // Any one of the three outcomes ends the wait, so a failed or empty load does not poll
        // until the await gives up.
        AppBackend.await(() -> !activity.getData().isEmpty() || empty.getVisibility() == View.VISIBLE
                || message.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void listsThePlayersCatchesOrSaysThereAreNone() throws Exception {
        HisBabyActivity withCatches = open(1, "小明");
        assertEquals("小明", ((TextView) withCatches.findViewById(R.id.common_title_view)).getText().toString());
        assertEquals(2, withCatches.getData().size());
        assertEquals(View.VISIBLE, withCatches.getRecyclerView().getVisibility());

        HisBabyActivity without = open(2, "小红");
        assertEquals(0, without.getData().size());
        TextView empty = without.findViewById(R.id.textEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(without.getString(R.string.his_baby_empty), empty.getText().toString());
    }

    @Test
    public void aFailedRequestShowsTheMessageInsteadOfTheList() throws Exception {
        // Stopping the server before opening makes the request fail. That must show textOvertime
        // and keep textEmpty gone, so a failure is not displayed as an empty list.
        backend.server.stop();
        HisBabyActivity activity = open(1, "小明");
        assertEquals(0, activity.getData().size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textOvertime).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.textEmpty).getVisibility());
    }
}
