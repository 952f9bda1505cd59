/*
 * Binds share posts (DryingListModel) into item_drying_list rows: author, text, time, counters,
 * picture, like state and a nested preview of up to two comments. The adapter is itself the click
 * listener for the like area, the comment button and the comment preview area. Each view carries
 * either its position or its post in a tag, and onClick reads that tag back. Every click first
 * checks UserSession.isLoggedIn; a logged-out user is sent to the invite-code screen. A like flips
 * the post locally, rebinds the row through setData and then sends a request whose answer is
 * ignored.
 */
package com.hi.pejvv.ui.dryingList.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.dryingList.comment.CommentPopup;
import com.hi.pejvv.ui.dryingList.model.DryingListCommentBean;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.recyclerview.manger.LinearLayoutManagerNoScroll;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DryingListAdapter extends BaseQuickAdapter implements View.OnClickListener {
    private Context context;
    /**
     * 101 selects the thumbnail and the catch button; any other value uses the full picture and
     * hides the catch button.
     */
    private int listType;
    /**
     * Set to true when a like is processed and exposed through isPraising.
     */
    private boolean praising;

    public DryingListAdapter(Context context, int listType, @Nullable List<DryingListModel> data) {
        super(R.layout.item_drying_list, data);
        this.context = context;
        this.listType = listType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (DryingListModel) item);
    }

    protected void bindItem(BaseViewHolder coin, final DryingListModel itemBean) {
        coin.setText(R.id.itemDryingName, itemBean.getNickName());
        coin.setText(R.id.itemDryingContent, StringUtils.isEmpty(itemBean.getDescription()));
        coin.setText(R.id.itemDryingTime, TimeUtils.formatTime(itemBean.getCreateTime()));
        //评论总量
        coin.setText(R.id.itemDryingCommentTv, itemBean.getCommentReplyNumber() + "");
        //浏览总量
        coin.setText(R.id.itemDryingBrowseTv, itemBean.getBrowseNumber() + "");

        View itemDryingHand = coin.getView(R.id.itemDryingHand);
        GlideUtils.loadDefaultView(context, itemBean.getPortrait(), itemDryingHand);
        ImageView itemDryingShareIv = (ImageView) coin.getView(R.id.itemDryingShareIv);
        View itemDryingListMyCatch = coin.getView(R.id.itemDryingListMyCatch);
        // Picture source and catch button depend on listType; the gray rectangle stands in for a
        // picture that fails to load.
        if (listType == 101) {
            String picture = itemBean.getThumbnail();
            GlideUtils.loadImageWithFallback(context, picture, itemDryingShareIv, R.drawable.shape_gray_rect);
            // A grab type of 0 makes the catch button INVISIBLE, so it keeps its space; other
            // values show it.
            if (itemBean.getGrabType() == 0){
                itemDryingListMyCatch.setVisibility(View.INVISIBLE);
            } else {
                itemDryingListMyCatch.setVisibility(View.VISIBLE);
            }
        } else {
            String picture = itemBean.getPicture();
            GlideUtils.loadImageWithFallback(context, picture, itemDryingShareIv, R.drawable.shape_gray_rect);
            itemDryingListMyCatch.setVisibility(View.GONE);
        }
        // The catch click is bound on every row, even when the button is hidden or gone.
        GameUtils.bindCatchClick(context, itemDryingListMyCatch, itemBean.getRoomId(), 0);

        //点赞总量
        final TextView itemDryingSaveTv = (TextView) coin.getView(R.id.itemDryingSaveTv);
        itemDryingSaveTv.setText(itemBean.getLikeNumber() + "");
        final ImageView itemDryingSaveIv = (ImageView) coin.getView(R.id.itemDryingSaveIv);
        View itemDryingSaveAllView = coin.getView(R.id.itemDryingSaveAllView);

        if (itemBean.getIsLike() == 1) {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_select);
        } else {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_nor);
        }
        // The adapter position is stored here; praiseItem reads it back to find the post in
        // getData().
        itemDryingSaveAllView.setTag(R.id.id_drying_praise, coin.getLayoutPosition());
        itemDryingSaveAllView.setOnClickListener(this);

        View mOneCommentTextView = coin.getView(R.id.itemDryingCommentAllView);
        // The post itself is stored under a separate tag key for each clickable area, and onClick
        // reads it with the matching key.
        mOneCommentTextView.setTag(R.id.id_drying_comment_frame, itemBean);
        mOneCommentTextView.setOnClickListener(DryingListAdapter.this);

        View itemDryingCommentListAllView = coin.getView(R.id.itemDryingCommentListAllView);
        View itemDryingCommentLookMore = coin.getView(R.id.itemDryingCommentLookMore);
        itemDryingCommentListAllView.setTag(R.id.id_drying_comment_all_view, itemBean);
        itemDryingCommentListAllView.setOnClickListener(DryingListAdapter.this);

        RecyclerView itemDryingCommentList = (RecyclerView) coin.getView(R.id.itemDryingCommentList);
        // The inner list uses a non-scrolling layout manager and is neither nested-scrolling nor
        // focusable, so the outer list keeps scrolling and focus.
        itemDryingCommentList.setLayoutManager(new LinearLayoutManagerNoScroll(context));
        itemDryingCommentList.setNestedScrollingEnabled(false);
        itemDryingCommentList.setFocusable(false);


        // The preview is capped at two comments. With five comments the first two are shown and
        // "look more" appears; with one comment, that one is shown and "look more" is hidden. A
        // null or empty list hides the whole area and leaves the preview adapter empty.
        int commentNum;
        List<DryingListCommentBean> commentPreviewBeans = new ArrayList<>();
        if (itemBean.getCommentReplyVos() != null && itemBean.getCommentReplyVos().size() > 0) {
            itemDryingCommentListAllView.setVisibility(View.VISIBLE);
            if (itemBean.getCommentReplyVos().size() > 1) {
                itemDryingCommentLookMore.setVisibility(View.VISIBLE);
                commentNum = 2;
            } else {
                itemDryingCommentLookMore.setVisibility(View.GONE);
                commentNum = itemBean.getCommentReplyVos().size();
            }
            for (int i = 0; i < commentNum; i++) {
                commentPreviewBeans.add(itemBean.getCommentReplyVos().get(i));
            }
        } else {
            itemDryingCommentListAllView.setVisibility(View.GONE);
        }


        // Each bind creates a new preview adapter in mode 0, so only the first reply of each
        // comment is shown, without the child block.
        CommentListAdapter commentListAdapter = new CommentListAdapter(0, commentPreviewBeans);
        itemDryingCommentList.setAdapter(commentListAdapter);
        // bindToRecyclerView lets getRecyclerView return this list, so the post tagged on it can
        // be read back in the item click handler below.
        commentListAdapter.bindToRecyclerView(itemDryingCommentList);
        commentListAdapter.getRecyclerView().setTag(R.id.id_drying_comment_recycler, itemBean);
        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(UserSession.isLoggedIn()){
                    RecyclerView mRecyclerView = ((CommentListAdapter) adapter).getRecyclerView();
                    DryingListModel modelBean = (DryingListModel) mRecyclerView.getTag(R.id.id_drying_comment_recycler);
                    showCommentDialog(modelBean);
                }else{
                    GoActivity.newInstance().goInviteCode(context, 5);
                }
            }
        });
    }

    /**
     * Flips the like flag and adjusts the count, which never goes below zero. An unliked post with
     * 7 likes becomes liked with 8; a liked post with 0 stays at 0. The icon must be the first
     * child of the like area. setData then replaces the item at that position, so the row is
     * rebound and shows the new count.
     */
    private void toggleLike(final LinearLayout view, int tag, final DryingListModel modelBean) {
        int likeNumber = modelBean.getLikeNumber();
        ImageView itemDryingSaveIv = (ImageView) view.getChildAt(0);
        if (modelBean.getIsLike() == 1) {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_nor);
            modelBean.setIsLike(0);
            if (likeNumber > 0) {
                likeNumber--;
            }
        } else {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_select);
            modelBean.setIsLike(1);
            likeNumber++;
        }
        modelBean.setLikeNumber(likeNumber);
        setData(tag, modelBean);

    }

    public boolean isPraising() {
        return praising;
    }

    /**
     * 点赞
     */
    private void praiseItem(final View v) {
        try {
            praising = true;
            // Any exception here, such as a failed cast, is printed and swallowed, so nothing is
            // toggled and no request is sent.
            final int tag = (int) v.getTag(R.id.id_drying_praise);
            DryingListModel modelBean = (DryingListModel) getData().get(tag);
            // likeType is read before toggleLike flips the flag: 1 when the post is not yet liked,
            // 0 when it is. Computing it after the toggle would send the opposite value.
            int likeType = 1;
            if (modelBean.getIsLike() == 1) {
                likeType = 0;
            }

            // Taps are limited by ButtonUtils with 5000 ms and 5; a suppressed tap neither
            // toggles the UI nor sends a request, so the two stay in step.
            if (!ButtonUtils.isFastDoubleClickNor(5000L, 5)) {
                toggleLike((LinearLayout) v, tag, modelBean);
                LogUtils.log(TAG, "islike:" + modelBean.getIsLike());
                // The comment id is sent as a string, together with the likeType computed before
                // the toggle.
                requestPraise(modelBean.getCommentId() + "", likeType);  //发请求
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void requestPraise(String commentId, int likeType) {
        DryingPraiseParame dryingPraiseParame = new DryingPraiseParame();
        dryingPraiseParame.setCommentId(commentId);
        dryingPraiseParame.setLikeType(likeType);
        // Both callbacks are empty, so the locally toggled state stays as it is, whatever the
        // server answers.
        WawaApi.setCommentLikeAlt(context, false, dryingPraiseParame, new ResponseCallback() {
            @Override
            public void onError(int code, boolean success, String tag, String message) {
            }

            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only logged-in users reach the switch; any tap on a registered view by a logged-out user
        // opens the invite-code screen with argument 5.
        if(UserSession.isLoggedIn()){
            switch (v.getId()) {
                case R.id.itemDryingSaveAllView:
                    praiseItem(v);
                    break;
                case R.id.itemDryingCommentAllView:
                    // The comment button and the preview area each open the same popup, but each
                    // reads the post from its own tag key.
                    showCommentDialog((DryingListModel)v.getTag(R.id.id_drying_comment_frame));
                    break;
                case R.id.itemDryingCommentListAllView:
                    showCommentDialog((DryingListModel) v.getTag(R.id.id_drying_comment_all_view));
                    break;
            }
        }else{
            GoActivity.newInstance().goInviteCode(context, 5);
        }

    }


    private void showCommentDialog(DryingListModel modelBean) {
        LogUtils.log("data", "mModel01:" + modelBean.toString());
        // A new popup is created for each call and shown from the bottom.
        CommentPopup mSelectTime = new CommentPopup(context, modelBean);
        mSelectTime.showBottomPopWindow2();
    }

    public interface CommentClickListener {
        void onCommentClick(DryingListCommentBean bean);
    }

    private CommentClickListener commentClickListener;

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }
}
