/*
 * Binds share posts into item_drying_detaile rows, in the same way as the list adapter but without
 * a comment preview or comment count. The like icon and the FrameLayout around the count both
 * store the row position in tags and use this adapter as their click listener. onClick acts only
 * on the icon's id. It checks the login first, then praiseItem flips the like locally, rebinds the
 * row through setData and sends a request whose answer is ignored.
 */
package com.hi.pejvv.ui.dryingList.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.List;

import org.json.JSONObject;

public class DryingListDetaileAdapter extends BaseQuickAdapter implements View.OnClickListener {
    private Context context;
    /**
     * 101 selects the thumbnail and the catch button; any other value uses the full picture and
     * hides the catch button.
     */
    private int listType;
    private boolean praising;

    public DryingListDetaileAdapter(Context context, int listType, @Nullable List<DryingListModel> data) {
        super(R.layout.item_drying_detaile, data);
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
        //浏览总量
        coin.setText(R.id.itemDryingBrowseTv, itemBean.getBrowseNumber() + "");

        View itemDryingHand = coin.getView(R.id.itemDryingHand);
        GlideUtils.loadDefaultView(context, itemBean.getPortrait(), itemDryingHand);
        ImageView itemDryingShareIv = (ImageView) coin.getView(R.id.itemDryingShareIv);
        View itemDryingListMyCatch = coin.getView(R.id.itemDryingListMyCatch);
        if (listType == 101) {
            String picture = itemBean.getThumbnail();
            GlideUtils.loadImageWithFallback(context, picture, itemDryingShareIv, R.drawable.shape_gray_rect);
            // A grab type of 0 makes the catch button INVISIBLE, keeping its space; other values
            // show it.
            if (itemBean.getGrabType() == 0) {
                itemDryingListMyCatch.setVisibility(View.INVISIBLE);
            } else {
                itemDryingListMyCatch.setVisibility(View.VISIBLE);
            }
        } else {
            String picture = itemBean.getPicture();
            GlideUtils.loadImageWithFallback(context, picture, itemDryingShareIv, R.drawable.shape_gray_rect);
            itemDryingListMyCatch.setVisibility(View.GONE);
        }
        GameUtils.bindCatchClick(context, itemDryingListMyCatch, itemBean.getRoomId(), 0);

        //点赞总量
        final TextView itemDryingSaveTv = (TextView) coin.getView(R.id.itemDryingSaveTv);
        itemDryingSaveTv.setText(itemBean.getLikeNumber() + "");
        final ImageView itemDryingSaveIv = (ImageView) coin.getView(R.id.itemDryingSaveIv);
        FrameLayout itemDryingSaveTextViewClick = (FrameLayout) coin.getView(R.id.itemDryingSaveTextViewClick);


        if (itemBean.getIsLike() == 1) {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_select);
        } else {
            itemDryingSaveIv.setImageResource(R.mipmap.drying_list_save_nor);
        }
        // The icon stores its position under id_drying_praise and the frame stores its position
        // under id_drying_praise_text; onClick reads only the first key.
        itemDryingSaveIv.setTag(R.id.id_drying_praise, coin.getLayoutPosition());
        itemDryingSaveIv.setOnClickListener(this);
        itemDryingSaveTextViewClick.setTag(R.id.id_drying_praise_text, coin.getLayoutPosition());
        itemDryingSaveTextViewClick.setOnClickListener(this);
    }

    /**
     * Receives the tapped icon directly and changes its image in place, then setData rebinds the
     * row. The count never drops below zero: a liked post with 3 likes becomes unliked with 2.
     */
    private void toggleLike(ImageView view, int tag, final DryingListModel modelBean) {
        int likeNumber = modelBean.getLikeNumber();
        ImageView itemDryingSaveIv = view;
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
    private void praiseItem(final View v, int tag) {
        // There is no try/catch here, unlike in the list adapter; the position comes from the tag
        // that onClick has already read.
        praising = true;
        DryingListModel modelBean = (DryingListModel) getData().get(tag);
        // Read before toggleLike flips the flag: 1 means like, 0 means unlike.
        int likeType = 1;
        if (modelBean.getIsLike() == 1) {
            likeType = 0;
        }

        // The local toggle and the network call are both skipped when ButtonUtils with 5000 ms
        // and 5 reports a fast repeat.
        if (!ButtonUtils.isFastDoubleClickNor(5000L, 5)) {
            toggleLike((ImageView) v, tag, modelBean);
            LogUtils.log(TAG, "islike:" + modelBean.getIsLike());
            requestPraise(modelBean.getCommentId() + "", likeType);  //发请求
        }
    }

    private void requestPraise(String commentId, int likeType) {
        DryingPraiseParame dryingPraiseParame = new DryingPraiseParame();
        dryingPraiseParame.setCommentId(commentId);
        dryingPraiseParame.setLikeType(likeType);
        // Both callbacks are empty, so the server's answer never changes the local state.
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
        if (UserSession.isLoggedIn()) {
            switch (v.getId()) {
                case R.id.itemDryingSaveIv:
                    // The position stored at bind time is used to look up the post in getData().
                    int tag = (int) v.getTag(R.id.id_drying_praise);
                    praiseItem(v, tag);
                    break;
            }
        } else {
            GoActivity.newInstance().goInviteCode(context, 5);
        }

    }

}
