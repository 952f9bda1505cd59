/*
 * Pages through the rewards another player has won. initExtras reads the player's id, a merchant
 * type, a name and an avatar from the intent, shows the name and avatar, and keeps the id and type
 * in fields. Each request(page) sends the stored id with the page number to
 * WawaApi.getOthersReward. Replies go to the base class's success with the "list" key, or to its
 * error.
 */
package com.hi.pejvv.ui.game.histroy;

import android.os.Bundle;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.HisBabyAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.room.PHisBabyModel;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.HisBabyParame;
import com.hi.pejvv.volley.request.ResponseCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 其他玩家抓到的娃娃。extras：id 玩家 id，name 昵称，hand 头像，type 商户类型
 */
public class HisBabyActivity extends BasePullRefreshActivity implements ResponseCallback {
    /**
     * Set once in initExtras and sent with every page request.
     */
    private int customerId;
    /**
     * Read from the "type" extra and passed only to the adapter.
     */
    private int merchantId;

    @Override
    protected int getContentView() {
        return R.layout.activity_his_baby;
    }

    @Override
    protected void initExtras() {
        // Precondition: the intent carries extras, since getExtras is used without a check; a
        // missing "id" or "type" key reads as 0.
        Bundle bundle = getIntent().getExtras();
        customerId = bundle.getInt("id");
        merchantId = bundle.getInt("type");
        // The same name is used both as the title and as the header text.
        setFinish(bundle.getString("name"));
        ((TextView) findViewById(R.id.hisBabyName)).setText(bundle.getString("name"));
        GlideUtils.loadDefaultView(this, bundle.getString("hand"), findViewById(R.id.hisBabyHead));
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
        // Reads merchantId, so the adapter only sees the real type if initExtras has run before
        // this; otherwise it gets 0.
        return new HisBabyAdapter(this, new ArrayList<PHisBabyModel>(), merchantId);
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
        return R.string.his_baby_empty;
    }

    @Override
    public void request(int page) {
        HisBabyParame parame = new HisBabyParame();
        parame.setCustomerId(customerId);
        // The page number comes from the caller, for example 1 from loadData.
        parame.setPageNum(page);
        WawaApi.getOthersReward(this, false, parame, this);
    }

    @Override
    public void onSuccess(int code, boolean success, String tag, String message, JSONObject js) {
        success(code, message, js, PHisBabyModel.class, "list");
    }

    @Override
    public void onError(int code, boolean success, String tag, String message) {
        error(code, message, null);
    }
}
