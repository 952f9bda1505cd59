/*
 * Shows the result of a successful daily sign-in from award data saved under the "signSuccess"
 * preference key. The constructor parses that JSON, loads the grade names from the box_grade array
 * and builds the views at once: a continuous-day count, a grade image picked by matching signDate
 * against those names, and a reward line from buildAwardText. Confirming sends a flop-lucky
 * request, runs the caller's callback and dismisses without waiting for the request; a successful
 * response broadcasts "updateBox".
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.callback.VoidCallback;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;

import org.json.JSONObject;

public class SignInSuccessDialog extends BaseDialog {

    private JSONObject awardJson;
    private Context context;
    private String signDate;
    private VoidCallback callback;
    /**
     * Grade names from resources; the index of a match in this array selects the image at the same
     * index in gradeImages.
     */
    private String[] grades;
    private int[] gradeImages = new int[]{
            R.mipmap.open_box_type_bg_1, R.mipmap.open_box_dialog_a, R.mipmap.open_box_dialog_aaa, R.mipmap.open_box_dialog_add,
            R.mipmap.open_box_dialog_r, R.mipmap.open_box_dialog_sr, R.mipmap.open_box_dialog_sr, R.mipmap.open_box_dialog_ssr};

    public SignInSuccessDialog(Context context, String signDate, VoidCallback callback) {
        super(context);
        // The award data comes from stored preferences rather than from a parameter, so it
        // reflects whatever was last saved under that key.
        awardJson = FaseJsonUtils.toJSON(PreTemp.getString(context, "signSuccess", ""));
        this.context = context;
        this.signDate = signDate;
        this.callback = callback;

        grades = context.getResources().getStringArray(R.array.box_grade);

        setupViews(this.context, this.signDate);
    }

    private void setupViews(Context context, String signDate) {
        TextView textView = (TextView) findViewById(R.id.signInSucContinu);
        TextView boxReward = (TextView) findViewById(R.id.signInSuBoxReward);
        // optInt yields 0 when "successionDay" is absent, so the text then shows zero days.
        int continu = awardJson.optInt("successionDay");
        textView.setText(UIUtils.getString(R.string.sign_in_continuous_sign) + continu + UIUtils.getString(R.string.day));

        ImageView grade = (ImageView) findViewById(R.id.signInGrade);
        // An empty or null signDate uses the first image without a lookup.
        if (TextUtils.isEmpty(signDate)) {
            grade.setImageResource(gradeImages[0]);
        } else {
            int gradeIndex = getGradeIndex(signDate);
            LogUtils.log("signIn", "签到成功;" + awardJson.optString("awardType") + "\t" + gradeIndex);
            grade.setBackgroundResource(gradeImages[gradeIndex]);
        }

        String reward = buildAwardText();
        boxReward.setText(reward);

        findViewById(R.id.signInSucBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ButtonUtils reports as fast repeats of the same button are ignored,
                // so one tap sends one request.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {

                    awardJson = null;

                    // The callback and dismiss below run right after this call is made, without
                    // waiting for its response.
                    CommonRequest.getInstance().requestFlopLucky(SignInSuccessDialog.this.context, 0, "1", false,
                            new LuckyDrawCallback() {
                                @Override
                                public void onSuccess(Object data) {
                                    BroadCastUtils.sendBoradCast(SignInSuccessDialog.this.context, "updateBox");
                                }

                                @Override
                                public void onFail() {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    if (callback != null) {
                        callback.onAction();
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns the index of the first grade name equal to signDate, or 0 when none matches; for
     * example a signDate equal to grades[3] gives 3. signDate must not be null.
     */
    public int getGradeIndex(String signDate) {
        int gradeIndex = 0;
        for (int i = 0; i < grades.length; i++) {
            if (signDate.equals(grades[i])) {
                gradeIndex = i;
                break;
            }
        }
        return gradeIndex;
    }

    /**
     * Builds the reward text for the award type; a diamond reward also updates the stored balance.
     */
    private String buildAwardText() {
        String data = "";
        // awardType 0 and any unlisted value give empty text; types 2 and 3 build the same box
        // percentage line.
        int type = awardJson.optInt("awardType");
        switch (type) {
            case 0:
                data = "";
                break;
            case 1:
                // The diamond count comes from "availablePoints" as a double converted by
                // StringUtils; the balance stored next comes from the separate "balance" field.
                data = UIUtils.getString(R.string.sign_in_diamond_rewards) + StringUtils.changeDoubleValueInt(awardJson.optDouble("availablePoints"));
                // 这边要更新本地数据
                UserSession.setBalance(context, awardJson.optLong("balance"));
                // Announces the balance change after it is stored.
                BroadCastUtils.sendBoradCast(context, "updateBlance");
                break;
            case 2:
                data = UIUtils.getString(R.string.sign_in_box_num) + StringUtils.changePercentToPoint(awardJson.optString("boxMultiplying")) + "%";
                break;
            case 3:
                data = UIUtils.getString(R.string.sign_in_box_num) + StringUtils.changePercentToPoint(awardJson.optString("boxMultiplying")) + "%";
                break;

        }
        return data;
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.popup_sign_in_success;
    }


    @Override
    protected void setWindowParam() {
        // Full-screen window with the content centred.
        int widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = ViewGroup.LayoutParams.MATCH_PARENT;
        setWindowParams(widthPx, heightPx, Gravity.CENTER);
    }
}
