/*
 * Shows one photo post from the drying list in a bottom popup: its author, description, counts and
 * prize link above a list of its comments, plus an input box for writing. Taps on the like area,
 * the send button, the keyboard's send action and list entries are all handled here. Likes and new
 * comments change the shared model and the visible widgets at once, and the matching request is
 * sent without waiting for its answer. The mode and pendingReply fields together decide whether
 * the next send becomes a top-level comment on the post or a reply to a chosen entry.
 */
package com.hi.pejvv.ui.dryingList.comment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.ui.dryingList.adapter.CommentListAdapter;
import com.hi.pejvv.ui.dryingList.model.DryingListCommentBean;
import com.hi.pejvv.ui.dryingList.model.DryingListModel;
import com.hi.app.ui.game.help.GameUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.AddCommentParame;
import com.hi.pejvv.volley.bean.DryingPraiseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.custom.MyMeasureLinearLayout;
import com.hi.pejvv.widget.popupwindow.FatherPop;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as its own listener for clicks, the editor's send action, list item taps and keyboard
 * visibility changes, so all input paths meet in the methods below.
 */
public class CommentPopup extends FatherPop implements View.OnClickListener,
        TextView.OnEditorActionListener,
        BaseQuickAdapter.OnItemClickListener,
        MyMeasureLinearLayout.OnSoftKeyboardListener {

    /**
     * Used for inflating views, showing or hiding the soft keyboard, starting activities and
     * sending the refresh broadcast.
     */
    private Context context;
    /**
     * Root layout that reports keyboard visibility changes to onKeyboardVisibilityChanged.
     */
    private MyMeasureLinearLayout softView;
    /**
     * The post on display; toggleLike and sendComment change its like flag, like count and comment
     * count in place.
     */
    private DryingListModel model;
    /**
     * Target of the next send: null means a top-level comment on the post, otherwise the entry or
     * first child entry picked in onItemClick. sendComment fills it when null and clears it after
     * each send.
     */
    private DryingListCommentBean pendingReply;
    /**
     * Comment entries taken from the model, or an empty list when the model has none, handed to
     * the adapter in createView.
     */
    private List<DryingListCommentBean> comments;
    /**
     * Set only through setMode; REPLY lets the send button and send action skip the self-post
     * check while pendingReply is set.
     */
    private Mode mode;
    private CommentListAdapter adapter;
    private RecyclerView recycler;
    private EditText commentEdit;
    /**
     * Kept as fields because the like and comment counters are rewritten after the view is built.
     */
    private TextView saveCount, commentCount;
    private ImageView saveIcon;

    /**
     * The comment list must exist before createView runs, because the adapter is created from it
     * there.
     */
    public CommentPopup(Context context, DryingListModel model) {
        super(context, 0.7f, UIUtils.getString(R.string.drying_comment_detaile));
        if (model != null) {
            comments = model.getCommentReplyVos();
            if (comments == null) {
                comments = new ArrayList<>();
            }
        }
        this.context = context;
        this.model = model;
        // createView reads many model fields, so it runs only after the model field is assigned.
        View contentView = createView(context);
        initPopWindow(contentView, R.style.take_photo_anim);
    }

    private void fillTestData() {
        for (int i = 0; i < 10; i++) {
            DryingListCommentBean c = new DryingListCommentBean();
            if (i == 0) {
                c.setNickName("好人");
                c.setReplyNickName("坏人");
                c.setReplyCustomerId("" + i);
                c.setReplyDetails("为什么要做坏人?");
            } else if (i == 1) {
                c.setNickName("男人");
                c.setReplyNickName("女人");
                c.setCommentReplyId("" + i);
                c.setReplyDetails("男人和女人的对话");
                DryingListCommentBean.ChildCommentBean ccb = new DryingListCommentBean.ChildCommentBean();
                ccb.setNickName("小女孩");
                ccb.setReplyNickName("小男孩");
                ccb.setReplyDetails("长大以后都是女人和男人");
                List<DryingListCommentBean.ChildCommentBean> list = new ArrayList<>();
                list.add(ccb);
                c.setChildList(list);
            } else {
                c.setNickName("大熊");
                c.setReplyNickName("机器猫");

                if (i == 8) {
                    String str = null;
                    for (int j = 0; j < 40; j++) {
                        str = str + "静香去哪里了呢?~~~~~~~~~~~~";
                    }
                    c.setReplyDetails(str);
                } else {
                    c.setReplyDetails("哆啦A木呢?");
                }

                if (i == 6) {
                    DryingListCommentBean.ChildCommentBean ccb = new DryingListCommentBean.ChildCommentBean();
                    ccb.setNickName("北京");
                    ccb.setReplyNickName("上海");
                    String str = null;
                    for (int j = 0; j < 50; j++) {
                        str = str + "大都市啊~~~~~~~~~";
                    }
                    LogUtils.print("commend", "str:" + str);
                    ccb.setReplyDetails(str);
                    List<DryingListCommentBean.ChildCommentBean> list = new ArrayList<>();
                    list.add(ccb);
                    c.setChildList(list);
                }
            }
            comments.add(c);
        }
    }

    /**
     * Binds every header widget from the model, sets up the vertical comment list and attaches all
     * listeners; returns the inflated root for initPopWindow.
     */
    private View createView(Context context) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_comment, null);
        softView = (MyMeasureLinearLayout) contentView.findViewById(R.id.commentSoftView);

        ImageView close = (ImageView) contentView.findViewById(R.id.commentClose);
        recycler = (RecyclerView) contentView.findViewById(R.id.commentRecyeler);
        commentEdit = (EditText) contentView.findViewById(R.id.commentEdit);
        TextView sendComment = (TextView) contentView.findViewById(R.id.commentSendComment);

        TextView publishTime = (TextView) contentView.findViewById(R.id.popupwindow_comment);
        ImageView headimg = (ImageView) contentView.findViewById(R.id.itemDryingHandComment);
        TextView userName = (TextView) contentView.findViewById(R.id.itemDryingNameComment);
        TextView packageName = (TextView) contentView.findViewById(R.id.itemDryingContentComment);
        saveCount = (TextView) contentView.findViewById(R.id.itemDryingSaveTvComment);
        TextView browseCount = (TextView) contentView.findViewById(R.id.itemDryingBrowseTvComment);
        commentCount = (TextView) contentView.findViewById(R.id.itemDryingCommentTvComment);
        ImageView packageIcon = (ImageView) contentView.findViewById(R.id.itemDryingShareIvComment);
        LinearLayout packageLayout = (LinearLayout) contentView.findViewById(R.id.itemDryingListMyCatchComment);
        saveIcon = (ImageView) contentView.findViewById(R.id.itemDryingSaveIvComment);
        ImageView commentIcon = (ImageView) contentView.findViewById(R.id.itemDryingCommentIvComment);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);

        // 设置adapter
        adapter = new CommentListAdapter(1, comments);
        // The adapter is built from the comments list, so both hold the entries shown; later
        // inserts and removals go through the adapter.
        recycler.setAdapter(adapter);
        LogUtils.print("data", "mModel02:" + model.toString());

        // The post time is shown as formatted by TimeUtils from the model's create time.
        publishTime.setText(TimeUtils.formatTime(model.getCreateTime()));

        GlideUtils.loadImage(context, model.getPortrait(), headimg, R.mipmap.me_account_face_default_icon);
        userName.setText(model.getNickName());
        packageName.setText(StringUtils.isEmpty(model.getDescription()));

        saveCount.setText(model.getLikeNumber() + "");
        browseCount.setText(model.getBrowseNumber() + "");
        commentCount.setText(model.getCommentReplyNumber() + "");

        GlideUtils.loadImage(context, model.getThumbnail(), packageIcon, R.drawable.shape_gray_rect);
        // Puts the input box into COMMENT mode from the start: empty text, the default hint, and
        // mode set to COMMENT.
        setMode(Mode.COMMENT, null);

        // A grab type of 0 hides the prize link with INVISIBLE, which keeps its space in the
        // layout; any other value shows it.
        if (model.getGrabType() == 0) {
            packageLayout.setVisibility(View.INVISIBLE);
        } else {
            packageLayout.setVisibility(View.VISIBLE);
        }
        packageLayout.setOnClickListener(this);

        // An isLike of 1 shows the selected icon; any other value shows the plain one, matching
        // the test updateLikeState uses.
        if (model.getIsLike() == 1) {
            saveIcon.setImageResource(R.mipmap.drying_list_save_select);
        } else {
            saveIcon.setImageResource(R.mipmap.drying_list_save_nor);
        }

        // 事件监听
        View saveAllView = contentView.findViewById(R.id.itemDryingSaveCommentAllView);
        // The whole like area, not just the icon, starts a like toggle.
        saveAllView.setOnClickListener(this);
        View commentAllView = contentView.findViewById(R.id.itemDryingCommentCommentAllView);
        commentAllView.setOnClickListener(this);
        commentIcon.setOnClickListener(this);
        sendComment.setOnClickListener(this);
        commentEdit.setOnEditorActionListener(this);
        adapter.setOnItemClickListener(this);
        softView.setOnSoftKeyboardListener(this);
        contentView.findViewById(R.id.itemDryingListMyCatchComment). setOnClickListener(this);

        close.setOnClickListener(this);

        return contentView;
    }

    // 显示PopWindow
    public void showBottomPopWindow2() {
        // Shows the popup with a dismiss listener that does nothing.
        showBottomPopWindow(new PopupWindow.OnDismissListener() {//显示弹层界面

            @Override
            public void onDismiss() {
            }
        });
    }


    /**
     * 点赞
     */
    private void toggleLike() {
        // The value to send is read before updateLikeState flips the model, so it is the new
        // state: a liked post (isLike 1) sends 0, any other sends 1.
        int islike = 1;
        if (model.getIsLike() == 1) {
            islike = 0;
        }

        // The icon, the count and the like request are skipped together while ButtonUtils reports
        // fast repeated clicks within 5000 ms, so the UI never runs ahead of what was sent.
        if (!ButtonUtils.isFastDoubleClickNor(5000L, 5)) {
            updateLikeState(saveIcon, model);
            LogUtils.print("fsdfs", "islike:" + model.getIsLike());
            sendPraise(model.getCommentId() + "", islike);
        }
    }

    /**
     * 设置点赞后状态
     */
    private void updateLikeState(ImageView iv, DryingListModel data) {
        // Flips the model's like flag and adjusts its count in one step, then shows the new count.
        // Example: liked with 3 likes becomes unliked with 2; unliked with 3 becomes liked with 4.
        int likeCount = data.getLikeNumber();
        if (data.getIsLike() == 1) {//点击取消
            iv.setImageResource(R.mipmap.drying_list_save_nor);
            data.setIsLike(0);
            // The count never goes below zero on unlike, so a liked post showing 0 stays at 0.
            if (likeCount > 0) {
                likeCount -= 1;
            }
        } else {//点击加
            iv.setImageResource(R.mipmap.drying_list_save_select);
            data.setIsLike(1);
            likeCount += 1;
        }
        data.setLikeNumber(likeCount);
        saveCount.setText(likeCount + "");
    }

    /**
     * 点赞/取消点赞请求
     */
    private void sendPraise(String dryingid, int type) {
        // The model's comment id serves as the post id here. Both callbacks are empty, so the icon
        // and count stay as toggleLike set them whatever the server answers.
        DryingPraiseParame pPraiseParame = new DryingPraiseParame();
        pPraiseParame.setCommentId(dryingid);
        pPraiseParame.setLikeType(type);                //1添加，0取消
        WawaApi.setCommentLikeAlt(context, false, pPraiseParame, new ResponseCallback() {
            @Override
            public void onError(int code, boolean success, String tag, String message) {
            }

            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject object) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by resource id; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.itemDryingSaveCommentAllView:
                toggleLike();
                break;
            case R.id.itemDryingCommentCommentAllView:
                // Tapping the comment counter only opens the keyboard on the input box; mode and
                // pendingReply stay as they are.
                UIUtils.showForcedInputFromWindow(context, commentEdit);
                break;
            case R.id.commentClose:
                UIUtils.hideForcedInputFromWindow(context, commentEdit);
                CommentPopup.this.dismiss();
                break;
            case R.id.commentSendComment:
                // A guest who taps send is sent to the invite-code screen instead, as in the other
                // logged-in checks below.
                if (UserSession.isLoggedIn()) {
                    // The send button does nothing when the post's author is the current user,
                    // unless a reply to an entry is pending.
                    if ((mode == Mode.REPLY && pendingReply != null) || !isSelfComment("" + model.getCustomerId())) {
                        sendComment();
                    }
                } else {
                    GoActivity.newInstance().goInviteCode(context, 5);
                }

                break;
            // Both the prize link and this id get this listener; the keyboard is hidden before the
            // game room for the post's room id opens.
            case R.id.itemDryingListMyCatchComment:
                if (UserSession.isLoggedIn()) {
                    UIUtils.hideForcedInputFromWindow(context, commentEdit);
                    GameUtils.openRoomGame(context, model.getRoomId(), 0);
                } else {
                    GoActivity.newInstance().goInviteCode(context, 5);
                }
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Applies the same login and self-post checks as the send button, but only for the IME
        // send action.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            if (UserSession.isLoggedIn()) {
                if ((mode == Mode.REPLY && pendingReply != null) || !isSelfComment("" + model.getCustomerId())) {
                    sendComment();
                }
            } else {
                GoActivity.newInstance().goInviteCode(context, 5);
            }
        }
        // Returns false, so the event is not marked consumed and the editor's default handling
        // still runs.
        return false;
    }

    /**
     * REPLY keeps any typed text and fills the reply hint with the given name; COMMENT clears the
     * text and shows the default hint. pendingReply is left unchanged either way.
     */
    private void setMode(Mode mode, String data) {
        if (mode == Mode.REPLY) {
            commentEdit.setHint(String.format(UIUtils.getString(R.string.drying_comment_pop_edit_reply), data));
        } else {
            commentEdit.setText("");
            commentEdit.setHint(UIUtils.getString(R.string.drying_comment_pop_edit_hint));
        }

        this.mode = mode;
    }

    /**
     * Sends the typed text, then puts a matching entry at the top of the list and raises the
     * comment count before any answer arrives.
     */
    private void sendComment() {
        try {
            String comment = commentEdit.getText().toString().trim();
            // Blank or whitespace-only input ends here, before any state changes; pendingReply and
            // mode stay as they were.
            if (TextUtils.isEmpty(comment)) {
                return;
            }

            // 判断是否是评论
            if (pendingReply == null) {
                // With no entry picked, a target describing the post itself is built: reply id
                // "0", the current user as author, and the post's author as the one replied to.
                pendingReply = new DryingListCommentBean();
                pendingReply.setCommentReplyId("0");
                pendingReply.setCustomerId(UserSession.userId + "");//回复人ID
                pendingReply.setNickName(UserSession.userName);//回复人姓名
                pendingReply.setPortrait(UserSession.portrait);//回复人头像
                pendingReply.setCommentId(model.getCommentId() + "");//图片ID
                pendingReply.setReplyNickName(model.getNickName());//被回复人姓名
                pendingReply.setReplyPortrait(model.getPortrait());//被回复人头像
                pendingReply.setReplyDetails(model.getDescription());//内容
                pendingReply.setReplyCustomerId(model.getCustomerId() + "");//被回复人ID
                pendingReply.setCreateTime(System.currentTimeMillis());//回复时间
            }


            // 隐藏软键盘
            UIUtils.hideForcedInputFromWindow(context, commentEdit);
            // 1. 发送数据到接口
            AddCommentParame dpp = new AddCommentParame();
            Log.e("dryingid 传参数：", pendingReply.toString());
            //原图片ID
            dpp.setCommentId(pendingReply.getCommentId());
            // 内容
            dpp.setReplyDetails(comment);

            String replyCustomerId = "";

            // The request fields depend on mode. REPLY sends the target's reply id, and its author
            // as the one replied to, or "0" when that reply id is empty. COMMENT always sends
            // reply id "0" and the target's own replied-to id, which for a built target is the
            // post's author.
            if (mode == Mode.REPLY) {
                replyCustomerId = TextUtils.isEmpty(pendingReply.getCommentReplyId()) ? "0" : pendingReply.getCustomerId();
                dpp.setCommentReplyId(pendingReply.getCommentReplyId());
            } else {
                // In COMMENT mode a leftover pendingReply from an earlier item tap is still used
                // for the post id and replied-to id, because setMode does not clear it.
                replyCustomerId = pendingReply.getReplyCustomerId();
                dpp.setCommentReplyId("0");
            }

            //被回复人ID
            dpp.setReplyCustomerId(replyCustomerId);

            // The request is sent without waiting. The list, the count and the broadcast below are
            // updated locally at once; a refused comment is taken back out in onError.
            WawaApi.addCommentReply(context, false, dpp, new ResponseCallback() {

                @Override
                public void onSuccess(int code, boolean success, String tag, String message, JSONObject object) {
                }

                @Override
                public void onError(int code, boolean success, String tag, String message) {
                    // 评论失败：撤下先加在首位的评论，评论数减回
                    UIUtils.showToast(message);
                    // Removes whatever entry is at position 0 when the error arrives and lowers
                    // the count by one to match the earlier increase.
                    adapter.remove(0);
                    int count = Integer.parseInt(model.getCommentReplyNumber()) - 1;
                    model.setCommentReplyNumber(count + "");
                    commentCount.setText("" + count);
                }

            });
            // Local copy of what was sent, built to the same shape the list shows, so it appears
            // without reloading.
            DryingListCommentBean newComment = new DryingListCommentBean();

            // A reply is shown as a copy of the target entry with the new text as its only child;
            // the target's own text stays in the top-level part.
            if (mode == Mode.REPLY) {
                // 添加一个里面的评论
                List<DryingListCommentBean.ChildCommentBean> cs = new ArrayList<>();

                DryingListCommentBean.ChildCommentBean ccb = new DryingListCommentBean.ChildCommentBean();
                ccb.setCommentReplyId(pendingReply.getCommentReplyId());//子评论ID
                ccb.setCustomerId(UserSession.userId + "");//回复人ID
                ccb.setNickName(UserSession.userName);//回复人姓名
                ccb.setPortrait(UserSession.portrait);//回复人头像
                ccb.setCommentId(pendingReply.getCommentId());//鉴定图片ID
                ccb.setReplyNickName(pendingReply.getReplyNickName());//被回复人姓名
                ccb.setReplyPortrait(pendingReply.getReplyPortrait());//被回复人头像
                ccb.setReplyDetails(comment);//内容
                ccb.setReplyCustomerId(pendingReply.getCustomerId());//被回复人ID
                ccb.setCreateTime(System.currentTimeMillis());//回复时间


                cs.add(ccb);

                newComment.setCommentReplyId(pendingReply.getCommentReplyId());//子评论ID
                newComment.setCustomerId(pendingReply.getCustomerId() + "");//回复人ID
                newComment.setNickName(pendingReply.getNickName());//回复人姓名
                newComment.setPortrait(pendingReply.getPortrait());//回复人头像
                newComment.setCommentId(pendingReply.getCommentId());//鉴定图片ID
                newComment.setReplyNickName(pendingReply.getReplyNickName());//被回复人姓名
                newComment.setReplyPortrait(pendingReply.getReplyPortrait());//被回复人头像
                newComment.setReplyDetails(pendingReply.getReplyDetails());//内容
                newComment.setReplyCustomerId(pendingReply.getCustomerId());//被回复人ID
                newComment.setCreateTime(System.currentTimeMillis());//回复时间
                newComment.setChildList(cs);
            } else {
                // A top-level comment is shown as an entry by the current user carrying the new
                // text, aimed at the target's author.
                newComment.setCommentReplyId(pendingReply.getCommentReplyId());//自己评论ID
                newComment.setCustomerId(UserSession.userId + "");//回复人ID
                newComment.setNickName(UserSession.userName);//回复人姓名
                newComment.setPortrait(UserSession.portrait);//回复人头像
                newComment.setCommentId(pendingReply.getCommentId());//鉴定图片ID
                newComment.setReplyNickName(pendingReply.getReplyNickName());//被回复人姓名
                newComment.setReplyPortrait(pendingReply.getReplyPortrait());//被回复人头像
                newComment.setReplyDetails(comment);//内容
                newComment.setReplyCustomerId(pendingReply.getCustomerId());//被回复人ID
                newComment.setCreateTime(System.currentTimeMillis());//回复时间
            }
            // Clearing the target makes the next send a top-level comment unless another entry is
            // picked; mode is not reset here and changes only through setMode.
            pendingReply = null;
            //数据添加到首位刷新的信息
            adapter.addData(0, newComment);
            // Scrolls to the top so the entry just inserted at position 0 is in view.
            recycler.scrollToPosition(0);//添加自动滚到最上面

            // 修改评论的值
            int commentCount = Integer.parseInt(model.getCommentReplyNumber()) + 1;
            // The count is kept as a string in the model, so it is parsed, raised by one and
            // written back. Example: "4" becomes "5" in both the model and the counter.
            model.setCommentReplyNumber(commentCount + "");
            // this is needed because the local count variable hides the commentCount field.
            this.commentCount.setText("" + commentCount);

            // Broadcasts the "dryingList" action so any receiver registered for it can react to
            // the new comment.
            Intent intent = new Intent();
            intent.setAction("dryingList");
            context.sendBroadcast(intent);
        } catch (Exception e) {
            // Any exception, such as NumberFormatException from a non-numeric count, is printed
            // and ends the method; steps already done, including the sent request and an inserted
            // entry, are kept.
            e.printStackTrace();
        }
    }

    /**
     * Compares the given id with the logged-in user's id as strings. Example: with userId 7, "7"
     * gives true and "07" gives false.
     */
    public boolean isSelfComment(String customerId) {
        LogUtils.print("dryingComment", "userid:" + customerId + "\t" + UserSession.userId);
        return (customerId.equals(UserSession.userId + "")) ? true : false;
    }

    /**
     * Picks the target for a reply. For an entry with children, the first child is used both for
     * the self check and as the target; otherwise the entry itself is. Guests are sent to the
     * invite-code screen.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (UserSession.isLoggedIn()) {
            DryingListCommentBean bean = (DryingListCommentBean) this.adapter.getData().get(position);
            DryingListCommentBean newComment = new DryingListCommentBean();

            boolean isSelf = false;
            boolean hasReply = false;
            DryingListCommentBean.ChildCommentBean ccb = null;

            // 取第0个子评论
            if (bean.getChildList() != null && bean.getChildList().size() > 0) {
                // Only child 0 is looked at, however many children the entry has.
                hasReply = true;
                ccb = (DryingListCommentBean.ChildCommentBean) bean.getChildList().get(0);
                LogUtils.print("dryingComment", "1.bean.tostring:" + bean.toString() + "\nchildCommentBean:" + ccb.toString());
            }

            // 判断资格：自己的评论不能回复
            if ((hasReply && isSelfComment(ccb.getCustomerId())) || (!hasReply && isSelfComment(bean.getCustomerId()))) {
                // Example: with userId 7, an entry by 3 whose first child is by 7 counts as self
                // and the tap does nothing; the same entry without children can be replied to.
                isSelf = true;
            }
            LogUtils.print("dryingComment", "2.bean.tostring:" + isSelf);

            // 判断是否能回复
            if (!isSelf) {
                // 回复
                if (hasReply) {
                    newComment.setCommentReplyId(ccb.getCommentReplyId());//子评论ID
                    newComment.setCustomerId(ccb.getCustomerId());//评论人ID
                    newComment.setNickName(ccb.getNickName());//评论人姓名
                    newComment.setPortrait(ccb.getPortrait());//评论人头像
                    newComment.setCommentId(ccb.getCommentId());//图片ID
                    newComment.setReplyNickName(ccb.getReplyNickName());//被回复人姓名
                    newComment.setReplyDetails(ccb.getReplyDetails());//回复原内容
                    newComment.setReplyCustomerId(ccb.getReplyCustomerId());//被回复人ID
                    newComment.setReplyPortrait(ccb.getReplyPortrait());//被回复人头像
                }

                // The hint names the first child's author when there is one, else the entry's
                // author.
                setMode(Mode.REPLY, hasReply ? newComment.getNickName() : bean.getNickName());
                UIUtils.showForcedInputFromWindow(context, commentEdit);

                // 处理数据
                if (pendingReply != null) {
                    pendingReply = null;
                }
                // A child target is a fresh bean copied from the child's fields, while an entry
                // target is the adapter's own bean object.
                pendingReply = hasReply ? newComment : bean;
            }

        } else {
            GoActivity.newInstance().goInviteCode(context, 5);
        }

    }

    /**
     * COMMENT writes on the post itself; REPLY writes under the entry held in pendingReply.
     */
    public enum Mode {COMMENT, REPLY}

    /**
     * The condition holds only when h is 0. Then the input returns to COMMENT mode, which clears
     * any typed text, while pendingReply stays as it was.
     */
    @Override
    public void onKeyboardVisibilityChanged(int w, int h, int oldw, int oldh) {
        if (h >= -200 && h == 0) {
            if (softView != null) {
                setMode(Mode.COMMENT, null);
            }
        }
    }

}
