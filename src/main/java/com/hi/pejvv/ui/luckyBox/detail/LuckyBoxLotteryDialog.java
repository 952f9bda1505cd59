/*
 * Shows the prizes in a JSON array one at a time, each after an opening animation. Each round
 * calls startOpenAnimation, which shows an animated image for animDuration milliseconds and then
 * swaps it for the prize panel. Each round also calls showPrizeInfo, which fills the panel for
 * prizeIndex and then advances it. The OK button starts another round until the array is used up
 * and then dismisses. Dismissal cancels any pending countdown and notifies the close listener.
 */
package com.hi.pejvv.ui.luckyBox.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.dialog.base.LayoutBaseDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LuckyBoxLotteryDialog extends LayoutBaseDialog {

    ImageView closeButton;
    ImageView animImage;
    TextView titleText;
    ImageView giftImage;
    RelativeLayout giftContainer;
    TextView giftTitle;
    TextView giftText;
    TextView okButton;
    RelativeLayout prizeContainer;

    private Context context;

    private OnCloseListener closeListener;

    private CountDownTimer countDownTimer;

    private JSONArray prizeArray;

    /**
     * Index of the next prize to display. It is already one past the visible prize once
     * showPrizeInfo has run.
     */
    private int prizeIndex;

    public LuckyBoxLotteryDialog(Context context, final JSONArray array) {
        super(context, R.style.take_photo_anim, "开启盒子");
        prizeArray = array;
        prizeIndex = 0;
        this.context = context;

        startOpenAnimation();
        showPrizeInfo();
    }

    /**
     * Guards only the image load inside startOpenAnimation; for later rounds the OK handler loads
     * the animation image itself before calling it.
     */
    private boolean animStarted;

    private void startOpenAnimation() {
        if (!animStarted) {
            GlideUtils.loadResourceImage(context, R.mipmap.lucky_box_open_animation, animImage);
            animStarted = true;
        }
        // Drops any earlier timer so that a stale onFinish cannot hide the animation or reveal the
        // panel in the middle of a new round.
        cancelCountDown();
        // The 100 ms tick interval has no effect because onTick is empty; only onFinish matters.
        countDownTimer = new CountDownTimer(animDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                animImage.clearAnimation();

                GlideUtils.clearViewAsync(context, animImage);
                animImage.setVisibility(View.INVISIBLE);
                prizeContainer.setVisibility(View.VISIBLE);

                onAnimationFinished();
            }
        };

        countDownTimer.start();
    }

    /**
     * Being a field initializer, this is already 1600 when the constructor body calls
     * startOpenAnimation.
     */
    private int animDuration = 1600;

    @Override
    public int getLayoutRes() {
        return R.layout.popup_lucky_box_lotter;
    }

    private void onResume2() {

    }

    private void showPrizeInfo() {
        try {
            // The title gets the total count and a 1-based position: with 5 prizes and prizeIndex
            // 0, the arguments are 5 and 1.
            String title = String.format(UIUtils.getString(R.string.lucky_box_complete_title), prizeArray.length(), prizeIndex + 1);
            titleText.setText(title);

            // optJSONObject returns null past the end of the array, so optString throws there; the
            // catch swallows it and prizeIndex is not advanced.
            JSONObject temp = prizeArray.optJSONObject(prizeIndex);
            giftTitle.setText(temp.optString("title"));

            GlideUtils.loadDefaultView(context, temp.optString("pic"), giftImage);
            prizeIndex++;
        } catch (Exception ex) {

        }

    }

    private void onAnimationFinished() {

    }

    /**
     * Builds five sample entries, each with title, text and picture keys.
     */
    public static JSONArray createTestPrizes() {
        JSONArray array = new JSONArray();

        for (int i = 0; i < 5; i++) {
            try {
                JSONObject temp = new JSONObject();
                temp.put("title", "标题:" + i + "1");
                temp.put("text", "内容:" + i + "1");
                temp.put("picture", "http://img.lanrentuku.com/img/allimg/1901/1548858095228.jpg");
                array.put(temp);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        return array;
    }

    @Override
    public void loadData() {
        animImage = findViewById(R.id.looterImageAnim);
        titleText = findViewById(R.id.looterTitle);
        giftImage = findViewById(R.id.looterGiftIv);
        giftContainer = findViewById(R.id.looterView02);
        giftTitle = findViewById(R.id.looterGiftTitle);
        giftText = findViewById(R.id.looterGiftText);
        okButton = findViewById(R.id.looterOk);
        prizeContainer = findViewById(R.id.looterPrizeView);
        closeButton = findViewById(R.id.close);

        animImage.setVisibility(View.VISIBLE);
        prizeContainer.setVisibility(View.INVISIBLE);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because prizeIndex already points past the shown prize, with 5 prizes the clicks
                // after prizes 1 to 4 start new rounds and the click on the fifth dismisses.
                if (prizeIndex < prizeArray.length()) {
                    prizeContainer.setVisibility(View.INVISIBLE);
                    GlideUtils.loadResourceImage(context, R.mipmap.lucky_box_open_animation, animImage);
                    animImage.setVisibility(View.VISIBLE);
                    startOpenAnimation();
                    showPrizeInfo();
                } else {
                    dismiss();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Notifies the close listener after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        onAnimationFinished();
        cancelCountDown();
        if (closeListener != null) {
            closeListener.onClose();
        }
        // Cleared after notifying, so a later dismissal calls nobody.
        closeListener = null;
    }

    /**
     * Nulling the field after cancelling makes repeated calls no-ops.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface OnCloseListener {
        public void onClose();
    }

}
