/*
 * Shows the user's cash coupons in a pull-to-refresh list. loadData requests the coupon list, and
 * a non-null reply is passed to the base class's success handler together with DiscountCouponModel
 * and the name cashTicketList. getAdapter builds the adapter over the coupons list, which
 * onDestroy empties.
 */
package com.hi.pejvv.ui.account.coupon;

import android.content.Context;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyCouponAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.account.DiscountCouponModel;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * my coupon
 */

public class MyCouponActivity extends BasePullRefreshActivity implements ResponseCallback {
    private Context activityContext;

    @Override
    protected void initExtras() {
        // Kept for the coupon request in loadData and cleared in onDestroy.
        activityContext = this;
        setFinish(UIUtils.getString(R.string.my_lootery_ticekt));
    }

    @Override
    protected void initReceivers() {

    }

    @Override
    protected int getLayoutManagerType() {
        return R.string.not_empty_counpon;
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.act_my_coupon;
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        setFinish(getString(R.string.my_discount_coupon_title));
        WawaApi.getCashTicketList(activityContext, false, new BaseParame(), this);
    }

    private List<DiscountCouponModel> coupons;

    @Override
    protected BaseQuickAdapter getAdapter() {
        // A new list is created each time, and this same list backs the adapter.
        coupons = new ArrayList<>();
        return new MyCouponAdapter(coupons);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
        // A reply without data is dropped without any message.
        if (data != null) {

            LogUtils.log("discount", code + "" + data.toString());

            success(code, message, data, DiscountCouponModel.class, "cashTicketList");
        }
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        // Errors only show the server message, and the list stays as it was.
        UIUtils.showToast(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        coupons.clear();
        activityContext = null;
    }
}
