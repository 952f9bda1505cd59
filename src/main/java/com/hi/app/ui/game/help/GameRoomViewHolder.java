/*
 * Looks up the game room screen's views under the root view of the given context and keeps them in
 * package-private fields, so classes in this package can reach them directly. The constructor
 * performs every lookup at once, so the layout must already be set on that context before the
 * holder is created. bindData then fills the labels from a room model and the session balance, and
 * the small setters switch images for the collected and signal states. release clears only the
 * context, and the view fields keep their references.
 */
package com.hi.app.ui.game.help;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.room.PGameRoomOutModel;
import com.hi.pejvv.util.GoldUtils;
import com.hi.pejvv.util.MoneyUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.custom.HorseTextView;
import com.hi.pejvv.widget.opendanmaku.BarrageView;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import de.hdodenhof.circleimageview.CircleImageView;

public class GameRoomViewHolder {

    /**
     * These fields make up the video area: the root layout, the player's texture view, a loading
     * indicator, two image overlays and the frame that contains them.
     */
    RelativeLayout surfaceRootView;
    PLVideoTextureView videoView;
    LinearLayout loadingView;
    ImageView liveVideoImage;
    ImageView maintainImage;
    FrameLayout videoRootView;
    // head
    ImageView goBackImage;
    LinearLayout goBackLayout;
    /**
     * This is the coin icon that bindData styles through GoldUtils, shown next to the balance text
     * that setRemainGold fills.
     */
    ImageView goldIcon;
    TextView remainGoldText;
    Button chargeButton;
    ImageView boxTypeImage;
    TextView boxTimeText;
    LinearLayout titleLayout;
    TextView watchNumText;
    TextView waitNumText;
    TextView currentGamerHeadText;
    /**
     * bindData resets this player line to the idle message.
     */
    HorseTextView currentGamerText;
    CircleImageView currentGamerIcon;
    /**
     * setSingleIcon switches this image between its high and low states.
     */
    ImageView singleIcon;
    BarrageView danmakuView;
    ImageView aimImage;
    ImageView timeConverImage;
    ImageView customServiceImage;
    RelativeLayout videoSettingView;
    ImageView timeOutWatchImageText;
    // middle
    TextView liveTimeText;
    ImageView timeOutWatchImage;
    RelativeLayout bottomTimeView;

    // bottom
    TextView consumeDiamondView;
    Button joinButton;
    TextView waitNumShow;
    LinearLayout waitLayout;
    ImageView lookDryingListImage;
    ImageView consumeDiamondImage;
    ImageView giftButtonImage;
    Button giftButton;
    /**
     * The background of this button reflects the collected state and is switched by setCollected.
     */
    Button collectButton;
    Button historyButton;
    Button switchButton;
    LinearLayout showLayout;
    /**
     * These five buttons form the direction pad: left, up, center, down and right, in that order.
     */
    Button leftButton;
    Button upButton;
    Button centerButton;
    Button downButton;
    Button rightButton;
    LinearLayout operateLayout;
    ImageView soonClawButton;
    LinearLayout clawButton;
    Button switchButton2;
    FrameLayout operateFrameLayout;
    RelativeLayout bottomView;
    TextView nameView;
    TextView idView;
    ImageView giftImageDefault;

    /**
     * The context is needed only to find the root view in findViews, and release sets it to null.
     */
    private Context context;

    public GameRoomViewHolder(Context context) {
        this.context = context;
        findViews();
    }

    private void findViews() {
        // Every lookup below searches under this single root view. An id missing from the layout
        // leaves its field null, and the first call on that field then throws.
        View view = UIUtils.getRootView(context);
        // 顶部 surfaceView
        surfaceRootView = view.findViewById(R.id.game_room_surfaceViewrootview);

        videoView = view.findViewById(R.id.main_game_room_new_live_video_view);
        loadingView = view.findViewById(R.id.main_game_room_new_live_loadingView);
        liveVideoImage = view.findViewById(R.id.main_game_room_live_video_image);
        maintainImage = view.findViewById(R.id.main_game_room_maintain_image);
        videoRootView = view.findViewById(R.id.main_game_room_video_root_view);
        goBackImage = view.findViewById(R.id.game_room_go_back);
        goBackLayout = view.findViewById(R.id.game_room_go_back_layout);
        goldIcon = view.findViewById(R.id.commenGold);
        remainGoldText = view.findViewById(R.id.game_room_title_remain_gold);
        chargeButton = view.findViewById(R.id.game_room_title_charge_but);
        boxTypeImage = view.findViewById(R.id.game_room_title_box_type_view);
        boxTimeText = view.findViewById(R.id.game_room_title_box_time);
        titleLayout = view.findViewById(R.id.main_game_room_title_layout);
        watchNumText = view.findViewById(R.id.main_game_room_new_watch_num);
        waitNumText = view.findViewById(R.id.main_game_room_new_wait_num);
        currentGamerHeadText = view.findViewById(R.id.main_game_room_new_current_gamer_head);
        currentGamerText = view.findViewById(R.id.main_game_room_new_current_gamer);
        currentGamerIcon = view.findViewById(R.id.main_game_room_new_current_gamer_icon);
        singleIcon = view.findViewById(R.id.main_game_room_new_single_icon);
        danmakuView = view.findViewById(R.id.main_game_room_danmaku02);
        aimImage = view.findViewById(R.id.main_game_room_aim);
        timeConverImage = view.findViewById(R.id.main_game_room_time_conver);
        customServiceImage = view.findViewById(R.id.main_game_room_look_customer_service);
        videoSettingView = view.findViewById(R.id.main_game_room_video_relative_setting_view);
        timeOutWatchImageText = view.findViewById(R.id.main_game_room_time_out_watch_image_text);

        // 中间倒计时封装
        liveTimeText = view.findViewById(R.id.main_game_room_new_live_time);
        timeOutWatchImage = view.findViewById(R.id.main_game_room_time_out_watch_image);
        bottomTimeView = view.findViewById(R.id.main_game_room_bottom_time_view);

        // From here on the lookups cover the bottom bar: join and wait state, gift, collect,
        // history and switch buttons, the direction pad, the claw buttons and the room labels.
        joinButton = view.findViewById(R.id.game_room_operate_new_join_but);
        waitNumShow = view.findViewById(R.id.game_room_operate_new_wait_num_show);
        waitLayout = view.findViewById(R.id.game_room_operate_new_wait_layout);
        lookDryingListImage = view.findViewById(R.id.game_room_look_drying_list);
        consumeDiamondImage = view.findViewById(R.id.main_game_room_consume_diamond_view_image);
        consumeDiamondView = view.findViewById(R.id.main_game_room_consume_diamond_view);
        giftButtonImage = view.findViewById(R.id.game_room_operate_new_gift_but_image);
        giftButton = view.findViewById(R.id.game_room_operate_new_gift_but);
        collectButton = view.findViewById(R.id.game_room_operate_new_collect_but);
        historyButton = view.findViewById(R.id.game_room_histroy);
        switchButton = view.findViewById(R.id.game_room_operate_new_switch_but);
        showLayout = view.findViewById(R.id.game_room_operate_new_show_layout);
        leftButton = view.findViewById(R.id.main_game_room_operate_new_left_but);
        upButton = view.findViewById(R.id.main_game_room_operate_new_up_but);
        centerButton = view.findViewById(R.id.main_game_room_operate_new_center_but);
        downButton = view.findViewById(R.id.main_game_room_operate_new_down_but);
        rightButton = view.findViewById(R.id.main_game_room_operate_new_right_but);
        operateLayout = view.findViewById(R.id.main_game_room_operate_new_layout);
        soonClawButton = view.findViewById(R.id.game_room_operate_new_soon_claw_but);
        clawButton = view.findViewById(R.id.game_room_operate_new_claw_but);
        switchButton2 = view.findViewById(R.id.game_room_operate_new_switch_but2);
        operateFrameLayout = view.findViewById(R.id.game_room_operate_new_operate_layout);
        bottomView = view.findViewById(R.id.main_game_room_bottom_view);
        nameView = view.findViewById(R.id.main_game_room_name_view);
        idView = view.findViewById(R.id.main_game_room_id_view);
        giftImageDefault = view.findViewById(R.id.main_game_room_gift_image_default);
    }

    /**
     * Fills the room labels from the model, while the balance comes from UserSession rather than
     * from the model.
     */
    public void bindData(PGameRoomOutModel outModel) {
        GoldUtils.setGoldStyle(goldIcon);
        GoldUtils.setGoldStyle(consumeDiamondImage);
        consumeDiamondView.setText(outModel.getPrice());
        nameView.setText(outModel.getMachineName());
        // Shows the room and toy ids joined by " - ", so room 12 with toy 7 shows as "12 - 7".
        idView.setText(outModel.getRoomId() + " - " + outModel.getToyId());
        setRemainGold(UserSession.balance);
        // Clears the player header and the countdown text and shows the idle message in the player
        // line, so nothing from an earlier state stays visible.
        currentGamerHeadText.setText("");
        currentGamerText.setText(R.string.main_room_doll_idle02);
        liveTimeText.setText("");
        setCollected(outModel.isCollected());
    }

    /**
     * A collected room shows the pressed image, and any other room shows the normal image.
     */
    public void setCollected(boolean isCollected) {
        if (isCollected) {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_press_but);
        } else {
            collectButton.setBackgroundResource(R.mipmap.r_bottom_collect_normal_but);
        }
    }

    /**
     * The raw balance is formatted by MoneyUtil before it is displayed, and bindData passes in the
     * session balance.
     */
    public void setRemainGold(long gold) {
        remainGoldText.setText(MoneyUtil.turnToMoney(gold));
    }

    /**
     * Type 1 shows the high-signal image, and every other value, including 0, shows the low one.
     */
    public void setSingleIcon(int type) {
        if (type == 1) {
            singleIcon.setBackgroundResource(R.mipmap.single_high_icon);
        } else {
            singleIcon.setBackgroundResource(R.mipmap.single_low_icon);
        }
    }

    /**
     * Drops only the context, so the views stay referenced by the fields for as long as the holder
     * itself is reachable.
     */
    public void release() {
        context = null;
    }
}
