/*
 * Opens the settings screen against a backend rule for one account and walks its rows, reading
 * each started intent through the activity's shadow. The account log screen is built from its
 * intent with AppBackend.start. A sign request made directly through WawaApi adds a balance change
 * first, so the log has two entries to check.
 */
package com.hi.pejvv.ui.account.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.AppBackend;

import com.hi.game.R;
import com.hi.pejvv.ui.home.PushListActivity;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen is built through BaseActivity's hooks (layout from getContentView, then
 * initViews, then initListener) and leads to the account log, which lists each change of the
 * balance newest first, and the notice list.
 */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Rule
    public AppBackend.Running backend = new AppBackend.Running("13800000001");

    @Test
    public void hooksRunInOrderAndRowsLeadToTheirScreens() throws Exception {
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.my_setting_title),
                ((TextView) activity.findViewById(R.id.common_title_view)).getText().toString());

        activity.findViewById(R.id.settingAccountDetaile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountDetaileActivity.class.getName(), next.getComponent().getClassName());
        // A one-element array lets the callback, which runs later, set a flag that the awaiting
        // lambda can read.
        final boolean[] signed = new boolean[1];
        WawaApi.sign(activity, false, new BaseParame(), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                signed[0] = true;
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
            }
        });
        // The log is opened only after the sign is acknowledged; otherwise it could load with a
        // single entry.
        AppBackend.await(() -> signed[0]);
        RecyclerView log = AppBackend.start(next).findViewById(R.id.recyclerView);
        // The two entries must be loaded before the child views are read; child 0 must be the sign
        // just made and child 1 the earlier gift.
        AppBackend.await(() -> log.getAdapter().getItemCount() == 2);
        assertEquals("签到", ((TextView) log.getChildAt(0).findViewById(R.id.itemADTitle)).getText().toString());
        assertEquals("可用钻石：505", ((TextView) log.getChildAt(0).findViewById(R.id.itemADAvailable)).getText().toString());
        assertEquals("新用户赠送", ((TextView) log.getChildAt(1).findViewById(R.id.itemADTitle)).getText().toString());

        activity.findViewById(R.id.settingPushList).performClick();
        assertEquals(PushListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.common_title_go_back_layout).performClick();
        // The title bar's back layout finishes the settings screen.
        assertEquals(true, activity.isFinishing());
    }
}
