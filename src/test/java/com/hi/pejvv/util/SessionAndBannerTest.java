/*
 * Covers two app paths on a Robolectric activity: LogOutApp clearing the stored session and the
 * in-memory balance, with a login screen opened only in mode 1, and BannerDisting routing a banner
 * click by its type either to the listener or to a web screen.
 */
package com.hi.pejvv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.ui.login.InviteCodeActivity;
import com.hi.pejvv.ui.webview.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

@RunWith(RobolectricTestRunner.class)
public class SessionAndBannerTest {

    @Test
    public void logoutClearsTheSessionAndOnlyAnExpiredOneLeadsToLogin() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        PreTemp.putString(app, "Set-Cookie", "SESSION=1");
        PreTemp.putLong(app, "balance", 500);
        // loadAccount copies the stored balance into the static UserSession field, which the
        // logout must reset to 0.
        UserSession.loadAccount(app);
        assertEquals(500, UserSession.balance);

        // Mode 0 clears the session without starting any activity.
        new LogOutApp().clear(app, 0);
        assertEquals("", PreTemp.getString(app, "Set-Cookie", ""));
        assertEquals(0, UserSession.balance);
        assertNull(shadowOf(app).getNextStartedActivity());

        new LogOutApp().clear(app, 1);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("otherLogin", 0));
    }

    @Test
    public void bannerClicksGoWhereTheirTypeSays() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // Each listener call is appended to one string, so a single comparison checks both the
        // order of calls and the id passed.
        final StringBuilder calls = new StringBuilder();
        BannerDisting.OnBannerClick listener = new BannerDisting.OnBannerClick() {
            @Override
            public void onRecharge() {
                calls.append("recharge;");
            }

            @Override
            public void onRoom(int roomId) {
                calls.append("room").append(roomId).append(';');
            }

            @Override
            public void onCategory(int categoryId) {
                calls.append("category").append(categoryId).append(';');
            }
        };
        // Each in-app type is clicked with typeValue 12; recharge ignores the value, while room
        // and category pass it on as the id.
        for (String type : new String[]{PBannerModel.BANNER_RECHARGE, PBannerModel.BANNER_ROOM, PBannerModel.BANNER_CATEGORY}) {
            PBannerModel banner = new PBannerModel();
            banner.setBannerType(type);
            banner.setTypeValue(12);
            new BannerDisting().distingClick(app, banner, "MainActivity", listener);
        }
        assertEquals("recharge;room12;category12;", calls.toString());

        PBannerModel web = new PBannerModel();
        web.setBannerType(PBannerModel.BANNER_WEB_VIEW);
        web.setHtmlTitle("活动");
        web.setHtmlURL("http://127.0.0.1/activity.html");
        // A web-view banner starts WebActivity carrying the banner's URL in the extra named url.
        new BannerDisting().distingClick(app, web, "MainActivity", listener);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/activity.html", next.getStringExtra("url"));
    }
}
