/*
 * Binds DryingListCommentBean items into item_popupwindow_comment rows. When a comment has
 * replies, only the first reply fills the main row. In mode 1 the comment that was replied to
 * appears beneath it as a child block. Without replies, the comment itself fills the main row and
 * the child block is hidden. DryingListAdapter uses mode 0 for its two-comment previews.
 */
package com.hi.pejvv.ui.dryingList.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.ui.dryingList.model.DryingListCommentBean;
import com.hi.pejvv.util.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter {

    /**
     * Only the value 1 shows the child block; any other value hides it.
     */
    private int commentType; // 0 晒单列表中的评论预览  1 同时显示被回复的评论

    public CommentListAdapter(int type, @Nullable List data) {
        super(R.layout.item_popupwindow_comment, data);
        this.commentType = type;
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a DryingListCommentBean, or the cast throws ClassCastException.
        bindCommentItem(helper, (DryingListCommentBean) item);
    }

    protected void bindCommentItem(BaseViewHolder coin, DryingListCommentBean itemBean) {
        RelativeLayout itemCommentParent = (RelativeLayout) coin.getView(R.id.itemCommentParent);
        RelativeLayout itemCommentChild = (RelativeLayout) coin.getView(R.id.itemCommentChild);
        CircleImageView itemCommentParentHaed = (CircleImageView) coin.getView(R.id.itemCommentParentHaed);
        TextView itemCommentParentName = (TextView) coin.getView(R.id.itemCommentParentName);
        TextView itemCommentParentContent = (TextView) coin.getView(R.id.itemCommentParentContent);
        TextView itemCommentChildName = (TextView) coin.getView(R.id.itemCommentChildName);
        TextView itemCommentChildContent = (TextView) coin.getView(R.id.itemCommentChildContent);

        TextView itemCommentParentTime = (TextView) coin.getView(R.id.itemCommentParentTime);

        // Only index 0 of the child list is used; with three replies, only the first one is shown.
        if (itemBean.getChildList() != null && itemBean.getChildList().size() > 0) {
            DryingListCommentBean.ChildCommentBean childCommentBean = itemBean.getChildList().get(0);

            // Falls back to the default_icon image when the portrait cannot be loaded.
            GlideUtils.loadImageWithFallback(mContext, childCommentBean.getPortrait(), itemCommentParentHaed, R.mipmap.default_icon);
            itemCommentParentName.setText("@" + childCommentBean.getNickName());
            itemCommentParentContent.setText(childCommentBean.getReplyDetails());
            itemCommentParentTime.setText(TimeUtils.formatTime(childCommentBean.getCreateTime()));

            // The reply fills the main row and the original comment goes into the child block, so
            // the child block shows the comment being answered.
            if (1 == commentType && childCommentBean != null) {
                itemCommentChild.setVisibility(View.VISIBLE);
                itemCommentChildName.setText("@" + itemBean.getNickName());
                itemCommentChildContent.setText(itemBean.getReplyDetails());
            } else {
                itemCommentChild.setVisibility(View.GONE);
            }
        } else {
            // The child block is hidden first, so a recycled row cannot keep a child block from an
            // earlier item.
            itemCommentChild.setVisibility(View.GONE);
            GlideUtils.loadImageWithFallback(mContext, itemBean.getPortrait(), itemCommentParentHaed, R.mipmap.default_icon);
            itemCommentParentName.setText("@" + itemBean.getNickName());
            itemCommentParentContent.setText(itemBean.getReplyDetails());
            itemCommentParentTime.setText(TimeUtils.formatTime(itemBean.getCreateTime()));
        }
    }
}
