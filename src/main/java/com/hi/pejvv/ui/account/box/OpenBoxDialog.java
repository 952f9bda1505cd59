/*
 * Full-screen dialog that presents the result of opening a box: a grade image, a title, the
 * diamond and coupon rewards and a countdown tip, with music playing. The constructor reads the
 * grade names, stores the two models, starts the music, fills the views and wires the button, in
 * that order. The caller sets the close listener afterwards. A tap on the button notifies that
 * listener, sends a lucky-draw request and dismisses the dialog. The request's callbacks may show
 * a notification-permission prompt once per flag.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

public class OpenBoxDialog extends BaseDialog {


    private TextView titleText, diamondText, couponText, tipText;
    private Button closeButton; // 关闭或打开盲盒按钮
    private LinearLayout imageLayout;  //box背景布局
    private ImageView gradeImage;  //box背景图
    /**
     * Loaded from R.array.box_grade. The position of the entry matching the box's grade status
     * becomes the index into gradeBackgrounds.
     */
    private String[] grades;  //等级
    private Context context;
    private PMyBoxOpenModel boxModel;
    private PBoxBonusModel bonusModel;
    /**
     * Becomes null after stopOpenMusic, so a track completion and a button tap can both call stop
     * without touching a released player.
     */
    private MediaPlayer musicPlayer;

    private OpenBoxDismissListener closeListener;

    /**
     * Indexed by the result of getGradeIndex. Entry 0 is also the image used when the grade status
     * is empty.
     */
    private int[] gradeBackgrounds = new int[]{
            R.mipmap.open_box_type_bg_1,
            R.mipmap.open_box_dialog_a,
            R.mipmap.open_box_dialog_aaa,
            R.mipmap.open_box_dialog_aaa,
            R.mipmap.open_box_dialog_r,
            R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_ssr,
    };

    //是否发送广播
    private int broadcastFlag;

    public OpenBoxDialog(Context context, String title, PMyBoxOpenModel boxModel, PBoxBonusModel bonusModel) {
        super(context);
        this.context = context;
        // Must be loaded before bindViews2 runs, because getGradeIndex searches this array.
        grades = context.getResources().getStringArray(R.array.box_grade);
        this.boxModel = boxModel;
        this.bonusModel = bonusModel;
        broadcastFlag = 0;
        // The music starts at construction, before the views are bound and before show() is
        // called.
        playOpenMusic();
        bindViews2();
        bindClick();
    }


    @Override
    public int layoutId() {
        return R.layout.activity_open_my_box;
    }

    @Override
    public void initViews() {
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    protected void bindViews2() {
        titleText = findViewById(R.id.open_box_close_open_box_content);
        diamondText = findViewById(R.id.open_box_close_open_box_content1);
        couponText = findViewById(R.id.open_box_close_open_box_content2);
        tipText = findViewById(R.id.open_box_close_open_box_content3);
        closeButton = findViewById(R.id.open_box_close_open_box_close_but);

        imageLayout = findViewById(R.id.open_box_close_open_box_image_layout);
        gradeImage = findViewById(R.id.open_box_close_open_box_image);
        // Example: a grade status equal to grades[4] selects open_box_dialog_r. A status that
        // matches no entry falls back to index 0.
        if (TextUtils.isEmpty(boxModel.getGradeStatus()))
            gradeImage.setImageResource(gradeBackgrounds[0]);
        else {
            int autoIndex = getGradeIndex(boxModel.getGradeStatus());
            gradeImage.setBackgroundResource(gradeBackgrounds[autoIndex]);
        }

        //发送Open box 盒子开启状态的广播
        if (broadcastFlag == 1) {
            Intent action = new Intent("com.ttook.pejvv.open.box.action");
            action.putExtra("openTimeBox", "open");
            context.sendBroadcast(action);
        }


        //字体
        titleText.setTypeface(AppConfig2.typefaceBold);
        diamondText.setTypeface(AppConfig2.typefaceBold);
        couponText.setTypeface(AppConfig2.typefaceBold);
        tipText.setTypeface(AppConfig2.typefaceBold);

        String title = null;
        String tip = null;

        //内容
        if (boxModel.getBoxType() == 1) {
            title = UIUtils.getString(R.string.open_my_box_congratulations_open_coundown_box);
            tip = boxModel.getMayOpenNum() == 0 ? TimeUtils.timeToHour(boxModel.getCountDownTime()) + UIUtils.getString(R.string.open_my_box_congratulations_come_back) : "";
        } else if (boxModel.getBoxType() == 2) {
            title = UIUtils.getString(R.string.open_my_box_congratulations_open_rechange_box);
            tip = "";
        }

        int diamond = bonusModel.getDiamonds();
        int boostDiamond = bonusModel.getBoostDiamonds();
        String strNo = UIUtils.getString(R.string.open_my_box_get);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(strNo);
        // Example: 10 diamonds with 15 boosted shows "10 + 5", while 15 with 15 shows just "15".
        if (boostDiamond > diamond) {
            spannableString.append(diamond + " + " + (boostDiamond - diamond));
        } else {
            spannableString.append(diamond + "");
        }
        // The span runs from the end of the prefix to the current end, so only the number is
        // colored. Its exclusive end keeps the diamond suffix appended next uncolored.
        spannableString.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.text_yello)), strNo.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.append(UIUtils.getString(R.string.open_my_box_a_diamond));

        // The coupon line appears only when the total is exactly 1, the same rule the activity
        // uses when storing the coupon total.
        if (bonusModel.getCouponCodeTotal() == 1) {
            String strNo2 = UIUtils.getString(R.string.open_my_box_get02);
            StringBuilder couponBuilder = new StringBuilder();
            couponBuilder.append(strNo2).append(bonusModel.getCouponCode()).append(UIUtils.getString(R.string.open_my_box_free_postal_coupon));
            couponText.setText(couponBuilder.toString());
        } else {
            couponText.setVisibility(View.GONE);
        }
        //赋值
        titleText.setText(title);
        diamondText.setText(spannableString);
        tipText.setText(tip);


        //窗口位置和大小
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //宽度最大
        params.width = dm.widthPixels;
        //高度稍微减小
        params.height = (int) (dm.heightPixels * 0.904);
        getWindow().setAttributes(params);
    }

    protected void bindClick() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is cleared right after it is notified, so a second tap does not
                // notify again. The music is stopped only inside this branch.
                if (closeListener != null) {
                    closeListener.onDismiss();
                    stopOpenMusic();
                    closeListener = null;
                }

                //拆礼物领取超级福袋
                CommonRequest.getInstance().requestFlopLucky(context, 0, "2", false, new LuckyDrawCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        showPermissionTip();
                        if (closeListener != null) {
                            closeListener.onDismiss();
                        }
                    }

                    @Override
                    public void onFailure() {
                        showPermissionTip();
                    }

                    @Override
                    public void onCancel() { }
                });
                OpenBoxDialog.this.dismiss();
            }
        });
    }


    private void showPermissionTip(){
        // This flag is separate from the activity's boxListTipShown, so the list screen and this
        // dialog can each show the prompt once.
        if(!AppConfig2.openBoxDialogTipShown){
            AppConfig2.openBoxDialogTipShown=true;
            new PopupWindowOper().setNotification(context, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
        }
    }


    //开盲盒等级，返回等级在数组中的下标
    public int getGradeIndex(String str) {
        // Linear search for the first equal name. No match returns 0, the same as the first grade,
        // and each mismatched index is logged at debug level.
        int returnValue = 0;
        for (int i = 0; i < grades.length; i++) {
            if (str.equals(grades[i])) {
                returnValue = i;
                break;
            } else {
                LogUtils.debug("boxHelp", "判断等级:" + i);
            }
        }
        return returnValue;
    }

    //播放Open box 音乐
    protected void playOpenMusic() {
        // The completion listener releases the player when the track ends, so a later close finds
        // null and skips it.
        musicPlayer = MediaPlayer.create(context, R.raw.open_box_music);
        musicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopOpenMusic();
            }
        });
        musicPlayer.start();
    }

    //关闭Open box音乐
    protected void stopOpenMusic() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.release();
            musicPlayer = null;
        }
    }

    /**
     * Call this after construction. The button checks the listener for null, so a dialog without
     * one still closes.
     */
    public void setCloseListener(OpenBoxDismissListener listener) {
        closeListener = listener;
    }

    public interface OpenBoxDismissListener {
        void onDismiss();
    }

}
