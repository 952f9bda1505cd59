/*
 * Shows the user's boxes in a pull-to-refresh list, opens a box when the list adapter calls back,
 * and then shows the reward dialog. request() sends a box query. onSuccess routes each response by
 * its tag: query results go to handleQueryResult, while open and recharge responses go through
 * handleBonusAndShowDialog. That method parses the reward, updates the session balance, records
 * statistics, queries the list again and opens OpenBoxDialog. The field requestState carries the
 * chosen open type from the moment a request is sent until its response is handled. initReceivers
 * and onDestroy cast the adapter field, so they rely on getAdapter having assigned it first.
 */
package com.hi.pejvv.ui.account.box;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyBoxNewMainAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.home.PBoxBonusModel;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.callback.BoxOpenCallback;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.HandlerUtil;
import com.hi.pejvv.util.PopupWindowOper;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BoxParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyBoxNewActivity extends BasePullRefreshActivity implements BoxOpenCallback, ResponseCallback {
   
    private final static String TAG = "MyBoxActivity";
    
    /**
     * Holds this activity and is the Context passed to every request, session write, popup and
     * dialog in this class.
     */
    private Context context6;
    
    private LinearLayout titleBackLayout;
    private TextView titleView;
    /**
     * Holds the reward parsed most recently by handleBonusAndShowDialog. showOpenBoxDialog passes
     * it to the dialog, so the dialog always shows the latest open's reward.
     */
    private PBoxBonusModel bonusModel;
    private BaseQuickAdapter adapter;
    private List<PMyBoxOpenModel> boxList;



    @Override
    protected int getContentView() {
        return R.layout.activity_my_box;
    }

    @Override
    protected void initExtras() {
        // Assigned first because request(1) at the end of this method already passes it to
        // WawaApi.
        context6 = this;
        
        titleBackLayout = (LinearLayout) getViewById(R.id.common_title_go_back_layout);
        titleView = (TextView) getViewById(R.id.common_title_view);
        titleView.setText(R.string.me_box_title);

        //字体
        titleView.setTypeface(AppConfig2.typefaceBold);
        
        //请求刷新ui
        request(1);
    }

    @Override
    protected void initReceivers() {
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((MyBoxNewMainAdapter) adapter).setOnOpenBoxListener(this);
    }

    @Override
    public int getIsRefresh() {
        return 2;
    }

    @Override
    protected int[] getRefreshColors() {
        return new int []{1,0,2};
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        //通知没开的提示
        HandlerUtil.runOnUiThreadDelay(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the popup is built, so later loads of this screen skip
                // the prompt while the flag stays true. The runnable runs 500 ms after loadData
                // posts it.
                if(!AppConfig2.boxListTipShown){
                    AppConfig2.boxListTipShown=true;
                    new PopupWindowOper().setNotification(context6, UIUtils.getString(R.string.notification_open_box_permission), UIUtils.getString(R.string.go_setting), UIUtils.getString(R.string.cancel));
                }
            }
        },500);
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter keeps this first list instance. handleQueryResult later reassigns the
        // boxList field, and that does not change the list the adapter already holds.
        boxList = new ArrayList<>();
        adapter = new MyBoxNewMainAdapter(this,boxList);
        return adapter;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.box_empty;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭页面时停掉宝箱倒计时，不再刷新已关闭的页面
        ((MyBoxNewMainAdapter) adapter).cancelCountDowns();
    }


    //Activity返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 17011 for request 17010 resets requestState to 2 before querying again, so a
        // recharge response that follows maps to the type-2 branches. The 14029/14022 pair queries
        // again without changing the state.
        if (requestCode == 17010 && resultCode == 17011) {
            requestState = 2;
            request(1);
        }

        if(requestCode == 14029 && resultCode == 14022){
            request(3);
        }
    }

    /**
     * Written by openMyBoxRequest, onRefresh, onActivityResult and the recharge callback. It is
     * read only when an open or recharge response arrives, as the type passed to
     * handleBonusAndShowDialog.
     */
    private int requestState;

    @Override
    public void onRefresh() {
        requestState = 2;
        request(1);
    }




    @Override
    public void request(int type){
        super.request(type);
        // Every query sends a BoxParame of type 1 with no loading dialog, whatever the type
        // argument is. The argument only reaches the superclass.
        BoxParame boxParame = new BoxParame();
        boxParame.setType(1);
        WawaApi.queryBox(context6,false,boxParame,this);
    }


    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject jsonObject) {
        // Each tag names the request's endpoint. Open and recharge responses both carry the box
        // under "userBox" and are reported with the current requestState.
        if (tag.equals("http://api.example/mobile/box/user/query ")) {
            handleQueryResult(code, message, jsonObject);
        } else if (tag.equals("http://api.example/mobile/box/user/recharge")) {
            PMyBoxOpenModel boxOpenModel = (PMyBoxOpenModel) FaseJsonUtils.toJSONBean(jsonObject.optString("userBox"), PMyBoxOpenModel.class);
            handleBonusAndShowDialog(requestState, boxOpenModel);
        } else if (tag.equals("http://api.example/mobile/box/user/open")) {
            handleOpenResult(code, jsonObject);
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {

    }

    //打开盲盒的按钮执行结果
    private void handleOpenResult(int requestCode, JSONObject jsonObject) {
        // The box is broadcast as "updateBox" only after the dialog step, so listeners are told
        // once the reward has been handled here.
        PMyBoxOpenModel boxOpenModel = (PMyBoxOpenModel) FaseJsonUtils.toJSONBean(jsonObject.optString("userBox"), PMyBoxOpenModel.class);
        Log.e("MyBoxActivity", "success:" + boxOpenModel);
        handleBonusAndShowDialog(requestState, boxOpenModel);
        BroadCastUtils.sendBoradCast(context6,"updateBox");
    }

    //盲盒列表查询结果,处理列表
    private void handleQueryResult(int requestCode, String result, JSONObject jsonObject) {
        // Only response code 1 counts as list data. Any other code leaves both boxList and the
        // superclass untouched.
        if (requestCode == 1) {
            boxList = JSON.parseArray(jsonObject.optString("userBox"), PMyBoxOpenModel.class);
            success(requestCode, result, jsonObject, PMyBoxOpenModel.class, "userBox");
        }
    }

    //处理开盲盒奖励内容,并跳转到开盲盒的提示框中
    private void handleBonusAndShowDialog(int type, PMyBoxOpenModel boxOpenModel) {
        // A response without a box ends here, with no refresh, no statistics and no dialog.
        if (boxOpenModel == null) {
            return;
        }
        Log.e(TAG, "openMyBoxRequest===" + boxOpenModel.toString());
        // The list is queried again before the reward is checked, so it refreshes even when the
        // reward JSON yields no model.
        bonusModel = JSON.parseObject(boxOpenModel.getRewardJson(), PBoxBonusModel.class);
        //调用盲盒列表接口刷新数据
        request(1);
        if (bonusModel != null) {
            // The stored coupon total is overwritten only when the reward reports exactly 1. In
            // every other case the existing UserSession.couponCodeTotal is kept, while the balance
            // is always replaced.
            if (bonusModel.getCouponCodeTotal() == 1) {
                UserSession.setBalanceAndCouponTotal(context6, bonusModel.getBalance(), bonusModel.getCouponCodeTotal());
            } else {
                UserSession.setBalanceAndCouponTotal(context6, bonusModel.getBalance(), UserSession.couponCodeTotal);
            }
            int bonusPayType = 0;
            // Example: a requestState of 234003 or 2 gives bonusPayType 7, 234002 gives 6, 234004
            // gives 4, and any unlisted value such as 3 gives 0.
            switch (type) {
                case 234001:
                case 1:
                    bonusPayType = 5;
                    break;
                case 234003:
                case 2:
                    bonusPayType = 7;
                    break;
                case 234002:
                    bonusPayType = 6;
                    break;
                case 234004:
                    bonusPayType = 4;
                    break;
                default:
                    bonusPayType = 0;
            }
            //盲盒钻石数统计
            StatisticsUtils.newInstance().bonusPay(this, bonusModel.getDiamonds(), bonusPayType);
            //开盲盒统计
            StatisticsUtils.newInstance().clickOpenBox(context6, type);
            PMyBoxOpenModel pBoxCountDown = null;
            // Type 1 shows list row 0 and type 2 shows row 1 when the list holds it. Any other type,
            // including the 234xxx codes, passes null.
            if (type == 1 && getData().size() > 0) {
                pBoxCountDown = (PMyBoxOpenModel) getData().get(0);
            } else if (type == 2 && getData().size() > 1) {
                pBoxCountDown = (PMyBoxOpenModel) getData().get(1);
            }
            // The dialog receives whichever row was chosen above, or null when no row matched.
            showOpenBoxDialog("234001", pBoxCountDown);
        }
    }

    //显示开箱子的dialog
    public void showOpenBoxDialog(String gradeStatus, PMyBoxOpenModel boxOpenModel) {
        // The dialog is made non-cancelable after show(), so neither back nor an outside touch
        // closes it; only its own button does. The dismiss listener set here does nothing.
        OpenBoxDialog dialog = new OpenBoxDialog(context6, gradeStatus, boxOpenModel, bonusModel);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCloseListener(new OpenBoxDialog.OpenBoxDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    //开盲盒的回调
    @Override
    public void onOpenBoxCallBack(int type, int mayOpenBoxNum, int timeToHour) {
        // type is used as the row index into the list, and mayOpenBoxNum picks the branch.
        // Example: 234002 opens only when timeToHour is nonzero. For 234003 or 2, a timeToHour of
        // 2 opens the recharge popup instead of opening the box. Any other mayOpenBoxNum does
        // nothing.
        PMyBoxOpenModel myBoxOpen = (PMyBoxOpenModel) getData().get(type);
        switch (mayOpenBoxNum) {
            case 234001:
            case 1:
                openMyBoxRequest(myBoxOpen, mayOpenBoxNum, true);
                break;
            case 234002:
                if (timeToHour != 0) {
                    openMyBoxRequest(myBoxOpen, mayOpenBoxNum, true);
                }
                break;
            case 234003:
            case 2:
                if (timeToHour == 2) {
                    GoActivity.newInstance().goRechargePopup(context6, 206, new RechagePayListener() {
                        @Override
                        public void onRecharge(long balance, String code, PayCompleteModel payCompleteModel) {
                            // A balance of 0 from the popup leaves the stored balance unchanged.
                            // requestState is set to 3 before querying, so the response is
                            // reported as type 3.
                            if (balance != 0) {
                                UserSession.setBalance(context6, balance);
                            }
                            requestState = 3;
                            request(3);
                        }
                    });
                } else {
                    openMyBoxRequest(myBoxOpen, mayOpenBoxNum, true);
                }

                break;
        }
    }


    @Override
    public void onOpenBoxFailure(int failureCode) {
        showToast(getResources().getString(R.string.custom_toast_content_box));
    }


    //开箱子的网络请求
    public void openMyBoxRequest(PMyBoxOpenModel myBoxOpen, int type, boolean isShowMyDiamondsLoadingDialog) {
        Log.e(TAG, "openMyBoxRequest   " + type);
        // Stored before sending, so the response handler reports this type. Types 1 and 234001
        // call openBox, types 2 and 234003 call queryBox, and any other type only updates
        // requestState.
        requestState=type;


        BoxParame boxParame = new BoxParame();
        boxParame.setType(1);

        switch (type) {
            case 1:
            case 234001:
                WawaApi.openBox(context6,isShowMyDiamondsLoadingDialog,boxParame,this);
                break;
            case 2:
            case 234003:
                WawaApi.queryBox(context6,isShowMyDiamondsLoadingDialog,boxParame,this);
                break;
        }
    }

}
