package com.hi.pejvv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.hi.game.R;
import com.hi.pejvv.adpter.PRoomsAdapter;
import com.hi.pejvv.model.home.PRoomModel;
import com.hi.pejvv.ui.TouristActivity;
import com.hi.pejvv.ui.login.AdvertActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import backend.AppBackend;

/**
 * The start, as a user starts the app (also the README's start command): the backend stand-in, the
 * application the manifest names, its launcher activity, then each activity it starts up to the
 * home screen; each screen is saved as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * null: a guest, no one logged in.
     */
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(null);

    @Test
    public void theLauncherLeadsAGuestThroughTheAdvertToTheRooms() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application the manifest names, as on a device.
        assertTrue(app instanceof SampleApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = AppBackend.start(launch);
        AppBackend.save(launcher.getWindow().getDecorView(), "1-launcher");
        // 首次启动：同意用户协议与隐私政策
        AppBackend.save(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2-tips");
        ShadowDialog.getLatestDialog().findViewById(R.id.tipsConfirm).performClick();
        Activity advert = AppBackend.next();
        assertTrue(advert instanceof AdvertActivity);
        assertTrue(launcher.isFinishing());
        // 广告图由Glide从后台取回后替换占位图
        final ImageView advertImage = advert.findViewById(R.id.advertImageView);
        // Held before the wait, so any later drawable counts as the fetched image.
        final Drawable placeholder = advertImage.getDrawable();
        // No clock step: the image comes in on Glide's threads, not by a delayed message.
        AppBackend.await(() -> advertImage.getDrawable() != placeholder);
        AppBackend.save(advert.getWindow().getDecorView(), "3-advert");
        // The advert moves on by itself through delayed messages, which next() runs by stepping
        // the clock.
        final Activity home = AppBackend.next();
        assertTrue(home instanceof TouristActivity);
        final RecyclerView rooms = home.findViewById(R.id.recyclerView);
        AppBackend.await(() -> rooms.getAdapter().getItemCount() > 0);
        PRoomsAdapter adapter = (PRoomsAdapter) rooms.getAdapter();
        // the promotion tiles that the switches turn on come before the rooms
        boolean listed = false;
        for (PRoomModel room : adapter.getData()) {
            // Checked anywhere in the list, not at the front, since promotion tiles may come
            // first; |= keeps it true once found.
            listed |= "小熊公仔".equals(room.getTitle());
        }
        assertTrue(listed);
        AppBackend.save(home.getWindow().getDecorView(), "4-home");
    }
}
