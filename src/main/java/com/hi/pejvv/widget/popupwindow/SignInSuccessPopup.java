/*
 * Shows the outcome of a sign-in saved earlier under the "signSuccess" preference: the streak
 * days, a box-grade image and a reward line. The grade text is looked up in the box_grade string
 * array, and its position selects an image from mGrade. An empty grade uses the first image. The
 * reward text depends on "awardType": 1 gives diamonds and also updates the stored balance, 2 and
 * 3 give a box multiplier, and any other value gives empty text. The OK button clears the data,
 * starts a flop lucky-draw request whose dismiss callback broadcasts "updateBox", and closes the
 * popup.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;

import org.json.JSONObject;

/**
 * 签到成功
 */

public class SignInSuccessPopup extends FatherPop{
    /**
     * Indexed by position in the box_grade array. Index 0 is also the fallback for an empty or
     * unmatched grade, and positions 5 and 6 share one image.
     */
    private int[] mGrade = new int[]{
            R.mipmap.open_box_type_bg_1, R.mipmap.open_box_dialog_a, R.mipmap.open_box_dialog_aaa,
            R.mipmap.open_box_dialog_add, R.mipmap.open_box_dialog_r, R.mipmap.open_box_dialog_sr,
            R.mipmap.open_box_dialog_sr, R.mipmap.open_box_dialog_ssr
    };
    private Context mContext;
    private JSONObject mData;
    private String[] mGradeFlag;

    public SignInSuccessPopup(Context context, String gradeFlag){
        super(context,1.0f);
        // Loaded before getView runs, because the view reads every field from this object.
        mData = FaseJsonUtils.toJSON(PreTemp.getString(context, "signSuccess",""));
        this.mContext = context;
        mGradeFlag = mContext.getResources().getStringArray(R.array.box_grade);

        initPopWindow(getView(context,gradeFlag));
    }

    private View getView(Context context, String gradeFlag){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_in_success,null);
        TextView continuTxt = (TextView) view.findViewById(R.id.signInSucContinu);
        TextView signInRward = (TextView) view.findViewById(R.id.signInSuBoxReward);

        int succesionDay = mData.optInt("successionDay");

        continuTxt.setText(UIUtils.getString(R.string.sign_in_continuous_sign)+succesionDay+UIUtils.getString(R.string.day));

        /**宝箱等级*/
        ImageView grade = (ImageView) view.findViewById(R.id.signInGrade);

        // With no grade the image is set as the view's source. With a grade it is set as the
        // background instead.
        if (TextUtils.isEmpty(gradeFlag)){
            /**没有等级值*/
            grade.setImageResource(mGrade[0]);
        }else{
            int sign = getGrade(gradeFlag);
            LogUtils.debug("signIn","签到成功;"+mData.optString("awardType")+"\t"+ sign);
            grade.setBackgroundResource(mGrade[sign]);
        }

        // Building this text has side effects for awardType 1, so the balance is stored and
        // broadcast when the popup is created, not when OK is tapped.
        signInRward.setText(showTextReward());

        view.findViewById(R.id.signInSucBtnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())){
                    // The data can be dropped here because the texts were already filled when the
                    // view was built.
                    mData = null;
                    CommonRequest.getInstance().requestFlopLucky(mContext, 0, "1", false, new BoxRequestListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onDismisi(Object backBean) {
                            // The box list is refreshed only once the lucky-draw popup is
                            // dismissed; its success and error callbacks do nothing.
                            BroadCastUtils.sendBoradCast(mContext, "updateBox");
                        }
                    });
                    // Closes straight after starting the request, without waiting for its result.
                    dismiss();
                }
            }
        });

        return view;
    }

    /**
     * 获取签到等级
     */
    public int getGrade(String gradeFlag){
        // Linear search in which the first equal entry wins. No match returns 0, the same image as
        // an empty grade.
        for (int i=0;i<mGradeFlag.length;i++){
            if (gradeFlag.equals(mGradeFlag[i])){
                return i;
            }
        }
        return 0;
    }

    /**
     * 文本奖励
     * 状态awardType
     * 钻石奖励1
     */
    private String showTextReward(){
        String txt = "";
        // optInt gives 0 for a missing "awardType", which leaves the text empty.
        switch (mData.optInt("awardType")){
            case 0:

                break;
            case 1:
                txt = UIUtils.getString(R.string.sign_in_diamond_rewards)+ StringUtils.changeDoubleValueInt(mData.optDouble("availablePoints"));
                // Copies the server's balance into the session, and the broadcast tells listeners
                // to refresh it.
                UserSession.setBalance(mContext, mData.optLong("balance"));
                BroadCastUtils.sendBoradCast(mContext,"updateBlance");
                break;
            case 2:
                // The converted multiplier is raised by 100 before the percent sign: a converted
                // value of 20 shows "120%".
                txt = UIUtils.getString(R.string.sign_in_box_num)+
                        (StringUtils.changePercentToPoint(mData.optString("boxMultiplying"))+100)+"%";
                break;
            case 3:
                txt = UIUtils.getString(R.string.sign_in_box_num)+
                        (StringUtils.changePercentToPoint(mData.optString("boxMultiplying"))+100)+"%";
              break;
        }

        return txt;
    }
}
