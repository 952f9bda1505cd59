/*
 * Shows a pull-list popup of the user's past rewards. The constructor inflates the layout, wires
 * both close controls to dismiss and asks for page 1. request sends the page number to
 * WawaApi.getCustomerRewardHistory and passes a code-1 response to the inherited mPullResponse
 * handler with MyGiftModel02 and the "rewards" key. getAdapter supplies the adapter that
 * onItemClick later reads to open the detail popup for a tapped gift.
 */
package com.hi.pejvv.ui.luckyBox;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.MyGiftAdapter;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.MyGiftModel02;
import com.hi.pejvv.util.NetworkUtil;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.WawaApi;
import com.hi.pejvv.volley.bean.PageParame;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;
import com.hi.pejvv.widget.toast.AdaptiveToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HistoryGiftPopwindow extends FatherPullPopwindow {
    private List<MyGiftModel02> giftList;

    /**
     * Created in getAdapter and read by onItemClick to map a tapped position back to its model.
     */
    private MyGiftAdapter giftAdapter;
    private TextView titleText;
    private LinearLayout closeLayout;
    private ImageView closeImage;
    private int pageNum = 1;
    private Context context;

    @SuppressLint("InflateParams")
    public HistoryGiftPopwindow(Context context) {
        super(context);
        // Kept for the API call, the toasts and the navigation, which all need a Context.
        this.context = context;
        View view = getView(R.layout.my_history_gift_popwindow_view);
        this.closeImage = (ImageView) view.findViewById(R.id.my_history_gift_listview_close);
        this.closeLayout = (LinearLayout) view.findViewById(R.id.my_history_gift_listview_close_layout);
        titleText = (TextView) view.findViewById(R.id.my_history_gift_listview_close_title);
        titleText.setTypeface(AppConfig2.typefaceBold);
        initPopWindow(view);
        this.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The close image and its surrounding layout both dismiss, so a tap on either area closes
        // the popup.
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Loads the first page as soon as the popup is built, so the list fills without a further
        // call.
        request(1);
    }


    @Override
    public void request(int pageNum) {
        super.request(pageNum);
        PageParame parame = new PageParame();
        parame.setPageNum(pageNum);
        WawaApi.getCustomerRewardHistory(context, false, parame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject json) {
                // Only code 1 reaches the list; any other code, and every onError, leaves the
                // shown data as it was.
                if (code == 1) {
                    // The whole JSON goes to the inherited handler together with the item class
                    // and the "rewards" key.
                    mPullResponse.handleResponse(code, message, json, MyGiftModel02.class, "rewards");
                }


            }

            @Override
            public void onError(int code, boolean success,String tag, String message) {

            }
        });
    }


    public void showToast(String text) {
        AdaptiveToast.make(context, text, 1).show();
    }

    protected void showNetworkError(String action) {
        // The toast appears only when NetworkUtil reports no connection; with a connection nothing
        // happens.
        if (!NetworkUtil.isConnected(context)) {
            this.showToast(UIUtils.getString(R.string.history_gift_network_error));
            return;
        }
    }

    @Override
    public int[] initRecyclerView() {
        // Returns an empty array to the base class.
        return new int[0];
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LogUtils.log("MyGiftActivity", "position:" + position);
        try {
            // The position must index the adapter's current data; an out-of-range index or a
            // failed cast is caught below and only printed.
            MyGiftModel02 myGiftModel = (MyGiftModel02) giftAdapter.getData().get(position);
            LogUtils.log("MyGiftActivity", "id:" + myGiftModel.getRewordId());
            // Navigation uses the gift's toy id; the reward id is only logged.
            GoActivity.newInstance().goBaByDetailePopupWindow(context,myGiftModel.getToyId());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call makes a new empty list and adapter and replaces the giftAdapter field that
        // onItemClick reads.
        giftList = new ArrayList<>();
        giftAdapter = new MyGiftAdapter(context, giftList, 3, 1);
        return giftAdapter;
    }

    @Override
    protected int getEmptyText() {
        return R.string.no_history_gift;
    }

    @Override
    protected int getIsLoad() {
        return 1;
    }
}
