/*
 * Shows the sign-in calendar from a grade JSON object and sends the sign-in request. bindData
 * parses the awards, positions the header, fills a three-column grid, marks the seventh-day tile
 * and wires the sign-in button. A tap sends WawaApi.sign and calls the listener at once without
 * waiting for the reply. Only a reply with code 1 and a result dismisses the dialog, broadcasts
 * updateBox and stores the returned signInVo under signSuccess in PreTemp.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.game.R;
import com.hi.pejvv.adpter.SignInAdapter;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.popupwindow.model.SignInBean;
import com.hi.pejvv.widget.recyclerview.pull.LayoutManagerFactory;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到弹出框
 */

public class SignInDialog extends BaseDialog{

    private Context context;
    private List<SignInBean> signInBeans;
    private RecyclerView recyclerView;
    private SignInAdapter adapter;
    private SignInListener listener;
    /**
     * Set in the constructor before bindData reads it and cleared on dismissal.
     */
    private JSONObject gradeData;

    public SignInDialog(@NonNull Context context, JSONObject gradeData, SignInListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.gradeData = gradeData;
        bindData(this.context);
    }

    public void bindData(Context context){
        // Requires a gradeawards array in gradeData. The last award is removed before display, so
        // the grid shows one fewer entry than received, and an empty array would make remove(-1)
        // throw.
        signInBeans = FaseJsonUtils.toJSONList(gradeData.optJSONArray("gradeawards").toString(),SignInBean.class);
        signInBeans.remove(signInBeans.size() - 1);
        // gradeCode goes to the adapter, and a value of 7 also picks the selected seventh-day
        // background.
        int dataType = gradeData.optInt("gradeCode");
        // Only moves the header image; it runs before the grid is filled.
        adjustLayout();
        recyclerView = findViewById(R.id.signInRecycler);
        recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(context, 0, 3));
        adapter = new SignInAdapter(signInBeans,dataType);
        recyclerView.setAdapter(adapter);
        RelativeLayout viewSeven = findViewById(R.id.signInContinueSeven);
        ImageView sevenCenter = findViewById(R.id.signInSevenCenter);
        if (dataType == 7){
            viewSeven.setBackgroundResource(R.mipmap.sign_in_seven_sel);
        }else {
            viewSeven.setBackgroundResource(R.mipmap.sign_in_seven_nor);
        }
        TextView continueDate = findViewById(R.id.signInContineText02);
        final int successionDay = gradeData.optInt("successionDay");
        continueDate.setText(successionDay + "");

        findViewById(R.id.signInClick).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ButtonUtils ignores a quick repeat tap on the same button id.
                if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                    signIn();
                    // Called right after sending the request, not from its reply, so the listener
                    // fires even when signing in fails.
                    listener.onSignInClick();
                    // A statistics failure is swallowed so it cannot affect the sign-in.
                    try {
                        StatisticsUtils.newInstance().clickSignIn(context,""+successionDay,""+dataType);
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    /**
     * 动态调整布局，居中显示
     */
    private void adjustLayout(){
        View contentView = findViewById(R.id.signInBacground);
        View titleImg = findViewById(R.id.signInHeadIv);
        int contentHeight = DisplayUtil.getViewHeight(contentView);
        int titleHeight = DisplayUtil.getViewHeight(titleImg);
        int emptyHeight = DisplayUtil.getMobileHeight() - contentHeight;
        // Puts the header so its center sits where the content's top starts when the content is
        // centered. Example: screen 1920, content 1200 gives 720 free; 720 − 360 − 200/2 = 260 for
        // a 200-pixel header. An odd free height such as 721 gives 361 before the header half is
        // subtracted.
        int marginTop = emptyHeight - emptyHeight / 2 - titleHeight / 2;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleImg.getLayoutParams();
        layoutParams.setMargins(0,marginTop,0,0);
        titleImg.setLayoutParams(layoutParams);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(-1,-1, Gravity.CENTER);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.popup_sign_in;
    }

    /**
     * 点击立即签到
     */
    private void signIn(){
        WawaApi.sign(context, true, new BaseParame(),new ResponseCallback() {

            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject result) {
                // Other codes and errors leave the dialog open. The reply must carry signInVo,
                // since its toString is taken after the dismiss and broadcast.
                if(code == 1 && result != null){
                    JSONObject jsonObject = result.optJSONObject("signInVo");
                    dismiss();
                    BroadCastUtils.sendBoradCast(context,"updateBox");
                    PreTemp.putString(context,"signSuccess",jsonObject.toString());
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        // Drops the JSON, so bindData cannot run again on a dismissed instance.
        gradeData = null;
    }

    /**
     * 签到回调接口
     */
    public interface SignInListener {
        void onSignInClick();
    }
}
