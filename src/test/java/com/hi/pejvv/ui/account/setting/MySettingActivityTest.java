package com.hi.pejvv.ui.account.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.ui.home.PushListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen is built through BaseActivity's hooks (layout from getContentView, then
 * initViews, then initListener) and leads to the account log and the notice list.
 */
@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    @Test
    public void hooksRunInOrderAndRowsLeadToTheirScreens() {
        MySettingActivity activity = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        assertEquals(activity.getString(R.string.my_setting_title),
                ((TextView) activity.findViewById(R.id.common_title_view)).getText().toString());

        activity.findViewById(R.id.settingAccountDetaile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountDetaileActivity.class.getName(), next.getComponent().getClassName());

        activity.findViewById(R.id.settingPushList).performClick();
        assertEquals(PushListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.common_title_go_back_layout).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
