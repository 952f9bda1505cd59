package com.hi.pejvv.ui.dryingList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.ui.dryingList.activity.DryingHistoryGiftActivity;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.AppBackend;
import backend.ServerState;

/**
 * Show-off posts: the prize picker's checkout; a new post with a picture picked from the gallery goes to
 * the server and heads the list with its picture; a reply to it from its comment popup reaches the server;
 * quick like taps and a refused comment leave the screen as the server has it.
 */
@RunWith(RobolectricTestRunner.class)
public class DryingPostTest {
    private static final String MOBILE = "13800000001";
    @Rule
    public final AppBackend.Running backend = new AppBackend.Running(MOBILE);

    @Before
    public void loadTheAccount() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the home loads the signed-in account before its show-off button opens the posts
        UserSession.loadAccount(activity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void aPostWithAPictureAndAReply() throws Exception {
        final DryingListActivity posts = Robolectric.buildActivity(DryingListActivity.class).setup().get();
        final RecyclerView list = posts.findViewById(R.id.recyclerView);
        AppBackend.await(() -> data(list).size() == 1);

        posts.findViewById(R.id.dryingMe).performClick();
        // 换奖品 opens the won-toy picker, whose checkout says so and asks for a toy until one is ticked
        posts.findViewById(R.id.dryingMeBottomSwitchPrize).performClick();
        DryingHistoryGiftActivity picker = Robolectric.buildActivity(DryingHistoryGiftActivity.class,
                shadowOf(posts).getNextStartedActivityForResult().intent).setup().get();
        AppBackend.answered(backend.server, picker);
        ViewGroup checkout = picker.findViewById(R.id.my_gift_bottom_layout_checkout);
        assertEquals("确认选择", ((TextView) checkout.getChildAt(0)).getText().toString());
        checkout.performClick();
        assertEquals("请选择要晒的奖品", ShadowToast.getTextOfLatestToast());
        posts.findViewById(R.id.dryingMeEditViewAll).performClick();
        ((EditText) posts.findViewById(R.id.dryingMeEditText)).setText("今天的战利品");
        posts.findViewById(R.id.dryingMeAddImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(posts).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bear.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(posts).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppBackend.await(() -> posts.findViewById(R.id.dryingMeAddClose).isShown());
        Thread.sleep(1000); // the picture is compressed on a worker thread
        posts.findViewById(R.id.dryingMeBottomDryingView).performClick();
        AppBackend.await(() -> data(list).size() == 2);
        final DryingListModel post = data(list).get(0);
        assertEquals("今天的战利品", post.getDescription());
        assertTrue(post.getPicture().startsWith(backend.server.baseUrl() + "/images/"));

        // another player replies (the popup sends nothing on one's own post)
        AppBackend.logIn(backend.server, posts, "13800000002");
        UserSession.loadAccount(posts);
        final DryingListActivity reader = Robolectric.buildActivity(DryingListActivity.class).setup().get();
        final RecyclerView readerList = reader.findViewById(R.id.recyclerView);
        AppBackend.await(() -> data(readerList).size() == 2);
        int row = ((BaseQuickAdapter) readerList.getAdapter()).getHeaderLayoutCount();
        readerList.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        readerList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemDryingCommentAllView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final DryingListModel shown = data(readerList).get(0);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.commentEdit)).setText("真可爱");
        TextView send = popup.findViewById(R.id.commentSendComment);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // the new comment heads the popup's list; a comment that is no reply hides the reply part
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((RecyclerView) popup.findViewById(R.id.commentRecyeler)).getChildAt(0).findViewById(R.id.itemCommentChildName).isShown());
        // the popup's send broadcasts a reload; the reloaded post carries the server's reply count
        AppBackend.await(() -> data(readerList).size() == 2 && "1".equals(data(readerList).get(0).getCommentReplyNumber())
                && data(readerList).get(0) != shown);
    }

    /** Six like taps within five seconds: the sixth is past the fast-click limit, and the heart shows what the server holds. */
    @Test
    public void quickLikeTapsLeaveTheHeartAsTheServerHasIt() throws Exception {
        DryingListActivity posts = Robolectric.buildActivity(DryingListActivity.class).setup().get();
        final RecyclerView list = posts.findViewById(R.id.recyclerView);
        AppBackend.await(() -> data(list).size() == 1);
        for (int tap = 0; tap < 6; tap++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDryingSaveAllView).performClick();
            AppBackend.answered(backend.server, posts);
        }
        int shown = data(list).get(0).getIsLike();
        DryingListActivity again = Robolectric.buildActivity(DryingListActivity.class).setup().get();
        final RecyclerView reloaded = again.findViewById(R.id.recyclerView);
        AppBackend.await(() -> data(reloaded).size() == 1);
        assertEquals(shown, data(reloaded).get(0).getIsLike());
    }

    /** Another player comments on a post that was taken down meanwhile: the server refuses, and the popup takes the comment back out. */
    @Test
    public void aRefusedCommentIsTakenBackOut() throws Exception {
        Activity account = Robolectric.buildActivity(Activity.class).setup().get();
        AppBackend.logIn(backend.server, account, "13800000002");
        UserSession.loadAccount(account);
        DryingListActivity posts = Robolectric.buildActivity(DryingListActivity.class).setup().get();
        final RecyclerView list = posts.findViewById(R.id.recyclerView);
        AppBackend.await(() -> data(list).size() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemDryingCommentAllView).performClick();
        AppBackend.answered(backend.server, posts);
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView comments = popup.findViewById(R.id.commentRecyeler);
        TextView count = popup.findViewById(R.id.itemDryingCommentTvComment);
        int rows = comments.getAdapter().getItemCount();
        String shownCount = count.getText().toString();
        ServerState.removePost(backend.server, String.valueOf(data(list).get(0).getCommentId()));
        ((EditText) popup.findViewById(R.id.commentEdit)).setText("真可爱");
        popup.findViewById(R.id.commentSendComment).performClick();
        AppBackend.answered(backend.server, posts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("晒单不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, comments.getAdapter().getItemCount());
        assertEquals(shownCount, count.getText().toString());
    }

    private static List<DryingListModel> data(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }
}
