/*
 * Shows the account's coin log as a paged list. loadData asks for page 1, and request(page) sends
 * that page number through WawaApi.getCustomerPointLog with this activity as the callback. Both
 * kinds of reply go back to the base class: a success with the model class and the "list" key, an
 * error with its code and message.
 */
package com.hi.pejvv.ui.account.setting;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.AccountDetaileAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.model.account.PAccountDetailModel;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 账户明细：金币收支记录（customer/getCustomerPointLog）
 */
public class AccountDetaileActivity extends BasePullRefreshActivity implements ResponseCallback {

    @Override
    protected int getContentView() {
        return R.layout.activity_account_detaile;
    }

    @Override
    protected void initExtras() {
        setFinish(getString(R.string.account_detaile_title));
    }

    @Override
    protected void initReceivers() {
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        request(1);
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // The adapter starts with an empty list and gets its rows only from the replies handled by
        // the base class.
        return new AccountDetaileAdapter(new ArrayList<PAccountDetailModel>());
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[]{0, 0};
    }

    @Override
    public int getIsRefresh() {
        return 1;
    }

    @Override
    protected int getEmptyTextRes() {
        return R.string.account_detaile_empty;
    }

    @Override
    public void request(int page) {
        PageParame parame = new PageParame();
        parame.setPageNum(page);
        // This activity is both the context and the callback, so the reply for every page lands in
        // onSuccess or onError below.
        WawaApi.getCustomerPointLog(this, false, parame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
        // There is no code check here: every success reply, whatever its code, goes to the base
        // class with the code.
        success(code, message, js, PAccountDetailModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        error(code, message, null);
    }
}
