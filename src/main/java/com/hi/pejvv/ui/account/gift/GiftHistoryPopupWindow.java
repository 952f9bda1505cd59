/*
 * Shows the user's past gift rewards in a bottom popup list, using the pull-to-load popup base
 * class. The constructor inflates the layout, wires both close controls to dismiss, and starts
 * loading page 1 right away. Each page request calls the reward-history API. A successful response
 * goes to the inherited mPullResponse handler, which works with the adapter built in getAdapter.
 * Tapping a row opens a detail popup for that row's toy id. The dismiss listener is wrapped so
 * that this popup's adapter is released before the caller's listener runs.
 */
package com.hi.pejvv.ui.account.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

/**
 * 历史记录
 *
 */
public class GiftHistoryPopupWindow extends FatherPullPopwindow {

    private ImageView closeImage;
    private LinearLayout closeLayout;
    private TextView titleView;
    private Context context;
    private MyGiftAdapter historyAdapter;
    private List<MyGiftModel02> historyList;
    private int pageNum = 1;

    @Override
    protected int getEmptyText() {
        // Returns a string resource id, not the text itself; the base class takes it as the
        // empty-list message.
        return R.string.no_history_gift;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        LogUtils.debug("MyGiftActivity", "position:" + position);
        try {
            // The position indexes the adapter's current data; an out-of-range position throws,
            // and the catch below only prints the trace.
            MyGiftModel02 pMyGiftModel = (MyGiftModel02) historyAdapter.getData().get(position);
            LogUtils.debug("MyGiftActivity", "id:" + pMyGiftModel.getRewordId());

            // The detail popup is keyed by the toy id, not by the reward id logged above.
            GoActivity.newInstance().goBaByDetailePopupWindow(context, pMyGiftModel.getToyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    public GiftHistoryPopupWindow(Context context) {
        super(context);
        // Kept in a field because getAdapter, request and the toast helpers all read this field.
        this.context = context;
        int giftPopView = R.layout.my_history_gift_popwindow_view;
        View view = getView(giftPopView);
        closeImage = (ImageView) view.findViewById(R.id.my_history_gift_listview_close);
        closeLayout = (LinearLayout) view.findViewById(R.id.my_history_gift_listview_close_layout);
        titleView = (TextView) view.findViewById(R.id.my_history_gift_listview_close_title);

        titleView.setTypeface(AppConfig2.typefaceBold);
        // Runs after the views are found and styled, and receives the same inflated view.
        initPopWindow(view);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Page 1 is requested during construction, so loading starts before the caller shows the
        // popup.
        request(1);


    }

    /**
     * The adapter is released when the popup is dismissed.
     * MyGiftActivity sets the listener right after showing the popup.
     */
    @Override
    public void setOnDismissListener(final PopupWindow.OnDismissListener onDismissListener) {
        // The caller's listener is wrapped rather than stored, so the adapter release is installed
        // even when a null listener is passed.
        super.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (historyAdapter != null) {
                    historyAdapter.release();
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    @Override
    public void request(int nextPage) {
        super.request(nextPage);
        PageParame pageParame = new PageParame();
        pageParame.setPageNum(nextPage);
        // Only code 1 is handed to the pull handler, which reads rows from the "list" key.
        // Error responses and other codes are ignored, so paging does not end on failure.
        WawaApi.getRewardHistory(context, false, pageParame, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject response) {
                if (code == 1) {
                    mPullResponse.handleResponse(code,message,response,MyGiftModel02.class,"list");
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }




    @Override
    public int[] initRecyclerView() {
        return new int[0];
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each call builds a new list and adapter and overwrites historyAdapter, so clicks and the
        // dismiss release act on the most recently built adapter.
        historyList = new ArrayList<MyGiftModel02>();
        // The activity passes 1 and its intent type for these two arguments; this popup passes 2
        // and 1.
        historyAdapter = new MyGiftAdapter(context, historyList, 2, 1);
        return historyAdapter;
    }
    @Override
    protected int getIsLoad() {
        return 1;
    }
    public void showToast(String msg) {
        AdaptiveToast.make(context,msg, 1).show();
    }
    protected void checkNetworkError(String errorMessage) {
        // The errorMessage argument is not shown; a fixed resource string is toasted, and only
        // when NetworkUtil reports no connection.
        if(!NetworkUtil.isConnected(context)){
            showToast(UIUtils.getString(R.string.history_gift_network_error));
        }
    }
}
