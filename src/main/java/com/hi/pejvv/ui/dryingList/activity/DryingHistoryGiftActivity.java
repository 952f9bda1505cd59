/*
 * Shows the user's reward history as a list of gifts and returns the gift the user picks to the
 * screen that opened it. Each page from WawaApi.getRewardHistory goes through loadGifts, which
 * drops gifts with reward status 2 and replaces the adapter's data. The adapter reports taps
 * through selectModel. A tap on the checkout bar then returns the chosen gift with result code 10,
 * or shows a toast if none is chosen. The selection starts from the "modelBean" extra, and context
 * is cached in getContentView for request and getAdapter.
 */
package com.hi.pejvv.ui.dryingList.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.base.BasePullRefreshActivity;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.recyclerview.TextViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DryingHistoryGiftActivity extends BasePullRefreshActivity implements MyGiftAdapter.GiftActionListener {

    private Context context;
    private MyGiftAdapter giftAdapter;
    private LinearLayout checkoutLayout;

    private int giftType;

    @Override
    protected int getContentView() {
        // request and getAdapter both read context, so they depend on getContentView having run
        // before them.
        context = this;
        return R.layout.act_drying_history;
    }

    @Override
    protected void initExtras() {
        // The title click callback is empty, so tapping the title does nothing extra on this
        // screen.
        setFinish(UIUtils.getString(R.string.drying_list), new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {

            }
        });

        // checkoutLayout is looked up here and later dereferenced by initReceivers and
        // registerRefreshReceiver.
        checkoutLayout = (LinearLayout) findViewById(R.id.my_gift_bottom_layout_checkout);
    }

    @Override
    public void request(int page) {
        super.request(page);
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(page);

        WawaApi.getRewardHistory(context, false, pageParame, new ResponseCallback() {
            @Override
            public void onError(int code, boolean success, String tag, String message) {
                // A network error leaves the list as it is and only hides the checkout bar.
                registerRefreshReceiver();
            }

            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject data) {
                // Only code 1 counts as success; the gifts come from the "list" array of data,
                // parsed by fastjson into MyGiftModel02 objects.
                if (code == 1) {
                    List<MyGiftModel02> myGiftModelList = JSON.parseArray(data.optJSONArray("list").toString(), MyGiftModel02.class);
                    loadGifts(myGiftModelList);
                } else {
                    registerRefreshReceiver();
                }
            }
        });
    }

    /**
     * Null means nothing is chosen, and the checkout tap then shows a toast. It is seeded from the
     * "modelBean" extra in getAdapter and overwritten by selectModel.
     */
    private MyGiftModel02 selectedGift;

    /**
     * Keeps only gifts whose reward status is not 2; for statuses [0, 2, 1] two rows remain. A
     * null or empty page hides the checkout bar. setNewData replaces the adapter's whole list, so
     * the fetched page becomes the only content, and an empty result shows the empty view.
     */
    private void loadGifts(List<MyGiftModel02> gifts) {
        List<MyGiftModel02> newGift = new ArrayList<>();
        if (gifts != null && gifts.size() > 0) {
            for (int i = 0; i < gifts.size(); i++) {
                if (gifts.get(i).getRewardStatus() != 2){
                    newGift.add(gifts.get(i));
                }
            }
        } else {
            registerRefreshReceiver();
        }

        giftAdapter.setNewData(newGift);
    }

    private void registerRefreshReceiver() {
        // INVISIBLE hides the bar but keeps its space in the layout.
        checkoutLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initReceivers() {
        checkoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null == selectedGift) {
                    UIUtils.showToast(R.string.drying_history_not_switch_gift);
                } else {
                    // The fast-double-click guard is keyed by the view id, so repeated taps cannot
                    // call setResult and finish twice.
                    if (!ButtonUtils.isFastDoubleClick(view.getId())) {
                        Intent intent = new Intent();
                        intent.putExtra("updateGift", selectedGift);
                        // The caller receives result code 10 with the chosen gift under the
                        // "updateGift" extra.
                        setResult(10, intent);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected int[] getRefreshColors() {
        return new int[0];
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Loading always starts from page 1.
        request(1);
    }

    @Override
    public int getIsRefresh() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // giftType defaults to 1 when the "type" extra is absent and is passed to the adapter
        // together with the fixed mode 1.
        giftType = getIntent().getExtras().getInt("type", 1);
        selectedGift = getIntent().getExtras().getParcelable("modelBean");
        giftAdapter = new MyGiftAdapter(context, new ArrayList<MyGiftModel02>(), 1, giftType);
        giftAdapter.setGiftActionListener(this);
        giftAdapter.setEmptyView(new TextViewFactory().createTextView(this, UIUtils.getString(R.string.not_empty_drying_list_gift)));
        return giftAdapter;
    }

    @Override
    protected int getLayoutManagerType() {
        return R.string.not_empty_drying_list_gift;
    }

    @Override
    public void selectModel(MyGiftModel02 model) {
        // Called by the adapter through GiftActionListener; the latest pick replaces any earlier
        // one, including the one from the intent.
        this.selectedGift = model;
    }

    @Override
    public void recovery(String ids, int type) {

    }
}
