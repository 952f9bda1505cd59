/*
 * Builds the sign-in popup from a JSON object: the "gradeawards" array becomes reward beans, the
 * last one is dropped, and the rest fill a three-column grid whose adapter also gets "gradeCode".
 * The seven-day banner switches on gradeCode 7, and "successionDay" is shown as text. A
 * non-repeated tap on the sign-in button sends the sign request, calls the caller's callback at
 * once and logs a statistics event. On result code 1 the popup closes, broadcasts "updateBox" and
 * saves the returned "signInVo" JSON under "signSuccess", the preference that SignInSuccessPopup
 * reads.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.adpter.SignInAdapter;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.PreTemp;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;
import com.hi.pejvv.widget.recyclerview.manager.GridLayoutUtils;
import com.hi.pejvv.widget.popupwindow.model.SignInBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 签到
 */

public class SignInPopup extends FatherPop{
    private Context mContext;
    private List<SignInBean> mData;
    private RecyclerView recyclerView;
    private SignInAdapter mAdapter;
    private OnSignClick signClick;
    private JSONObject mJson;

    public SignInPopup(@Nullable Context context, JSONObject json, OnSignClick onSignClick){
        super(context,1.0f);
        this.mContext = context;
        this.signClick = onSignClick;
        this.mJson = json;
        // initView reads mJson, so the JSON has to be stored before this call.
        initPopWindow(initView(context));
    }

    public View initView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.popup_sign_in02,null);
        // The JSON must hold "gradeawards" as an array, since its text form is parsed here.
        mData = FaseJsonUtils.toJSONList(mJson.optJSONArray("gradeawards").toString(), SignInBean.class);
        // The final award is not shown in the grid, so the list needs at least one entry.
        mData.remove(mData.size()-1);

        final int gradeCode = mJson.optInt("gradeCode");
        recyclerView = (RecyclerView) view.findViewById(R.id.signInRecycler);
        recyclerView.setLayoutManager(GridLayoutUtils.create(context,0,3));
        mAdapter = new SignInAdapter(mData,gradeCode);
        recyclerView.setAdapter(mAdapter);

        RelativeLayout panner = (RelativeLayout) view.findViewById(R.id.signInContinueSeven);

        ImageView midderImage = (ImageView) view.findViewById(R.id.signInSevenCenter);

        /**连续七天*/
        if (gradeCode == 7){
            panner.setBackgroundResource(R.mipmap.sign_in_seven_sel);
        }else{
            panner.setBackgroundResource(R.mipmap.sign_in_seven_nor);
        }

        TextView continuTxt02 = (TextView) view.findViewById(R.id.signInContineText02);
        // optInt yields 0 when "successionDay" is absent.
        final int succesionDay = mJson.optInt("successionDay");
        // Joining with an empty string makes the number text; passing the int alone to setText
        // would be taken as a string resource id.
        continuTxt02.setText(""+succesionDay);

        view.findViewById(R.id.signInClick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ButtonUtils.isFastDoubleClick(view.getId())){
                    requestSignIn();
                    // The callback runs as soon as the request is sent, before the server answers.
                    signClick.onClick();
                    try {
                        // Any exception from statistics is swallowed so it cannot break the click.
                        StatisticsUtils.newInstance().clickSignIn(mContext,""+succesionDay,""+gradeCode);
                    }catch (Exception e){}
                }
            }
        });

        return view;
    }


    /**签到*/
    private void requestSignIn(){
        WawaApi.sign(mContext, true, new BaseParame(), new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
                if (code == 1 && jsonObject != null){
                    JSONObject json = jsonObject.optJSONObject("signInVo");
                    // The popup closes only on a success code; on an error or another code it
                    // stays open.
                    dismiss();
                    BroadCastUtils.sendBoradCast(mContext, "updateBox");
                    PreTemp.putString(mContext, "signSuccess", json.toString());
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    public interface OnSignClick{
        void onClick();
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        // Clears the JSON after the view has been built, so the grid and texts keep what they
        // already copied.
        mJson = null;
    }
}
