/*
 * Builds the room-history popup layout in a bare Activity, wires PullRefreshUtils to it with a
 * PushListAdapter, and records every requested page and clicked row through the listener. Server
 * replies are simulated by answer(rows), which feeds a JSON page to PullResponseHandler, while
 * pull() drags the refresh layout. setUp answers page 1 with 3 rows before each test, so every
 * test starts from a 3-row list. Both helpers idle the main looper afterwards, so each assertion
 * sees the settled state.
 */
package com.hi.pejvv.widget.recyclerview.pull;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.AppConfig;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.PushListAdapter;
import com.hi.pejvv.model.home.PushListModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.AppBackend;

/**
 * A paged list in a pull-to-refresh popup (room history, gift history): pulling down asks for page
 * 1, pulling up for the next page, a short page ends loading more until the next pull down, and a
 * tapped row reaches the popup.
 */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshUtilsTest {
    /**
     * Pages passed to request(), in call order; JUnit's fresh instance per test starts it empty.
     */
    private final List<Integer> requested = new ArrayList<>();
    private final List<Integer> clicked = new ArrayList<>();
    private View refreshView;
    private RecyclerView recyclerView;
    private PullRefreshUtils utils;
    private PullResponseHandler responses;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AppConfig.context = activity.getApplicationContext();
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_room_histroy, null);
        refreshView = view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        utils = new PullRefreshUtils(activity, (RefreshLayout) refreshView, recyclerView,
                (TextView) view.findViewById(R.id.textEmpty), (TextView) view.findViewById(R.id.textNotWork),
                (TextView) view.findViewById(R.id.textOvertime), new PushListAdapter(activity, null), 1);
        utils.setupList(new int[]{0, 0});
        utils.setListener(new PullRefreshUtils.PullRefreshListener() {
            public void request(int page) { requested.add(page); }
            public void preLoad(int itemCount, int lastVisiblePosition, int page) { }
            public void onItemClick(BaseQuickAdapter adapter, View v, int position) { clicked.add(position); }
            public boolean onItemLongClick(BaseQuickAdapter adapter, View v, int position) { return false; }
            public void onRefresh(RefreshLayout refreshLayout) { }
            public void onLoad(RefreshLayout refreshLayout) { }
        });
        responses = new PullResponseHandler(activity, utils);
        activity.setContentView(view);
        // The first answer fills 3 rows, so the next load-more asks for page 2.
        answer(3);
    }

    private void answer(int rows) {
        try {
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < rows; i++) {
                // For rows = 2 this gives two objects titled "t0" and "t1", comma-separated.
                list.append(i == 0 ? "" : ",").append("{\"title\":\"t").append(i).append("\",\"content\":\"c\",\"createDate\":\"d\"}");
            }
            responses.handleResponse(1, "", new JSONObject("{\"list\":[" + list + "]}"), PushListModel.class, "list");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling lets delayed work from the response settle before the next pull or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** Drags from fromY to toY, in dp. */
    private void pull(float fromY, float toY) {
        // Converts dp to pixels; at density 2, a drag from 250 to 20 dp runs from 500 to 40 px.
        float density = refreshView.getResources().getDisplayMetrics().density;
        AppBackend.drag(refreshView, fromY * density, toY * density);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    @Test
    public void pullPagesThroughAndStopsAfterAShortPage() {
        // The finger moves up (250 to 20 dp), which is a pull up and loads more.
        pull(250, 20);
        assertEquals("pull up asks for page 2", 2, (int) requested.get(0));
        answer(2);
        pull(250, 20);
        // After the 2-row answer, the pull up makes no new request.
        assertEquals("a short page ends loading more", 1, requested.size());
        // The finger moves down, which refreshes and asks for page 1.
        pull(20, 250);
        assertEquals("pull down asks for page 1 again", 1, (int) requested.get(1));
        answer(3);
        pull(250, 20);
        assertEquals(3, requested.size());
        assertEquals(2, (int) requested.get(2));
        // 3 rather than 5 shows the page-1 answer replaced the earlier 3 + 2 rows; the final
        // page-2 request is never answered.
        assertEquals(3, recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void tappedRowReachesThePopup() {
        // Child 1 is the second row of setUp's 3, so its position 1 is recorded.
        recyclerView.getChildAt(1).performClick();
        assertEquals(1, (int) clicked.get(0));
    }
}
