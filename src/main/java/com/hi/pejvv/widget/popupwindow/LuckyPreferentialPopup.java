/*
 * Lists recharge offers linked to a lottery reward and lets the user pay for one.
 * RechargeSwichClick is set up with the reward id and this popup as its result listener: it
 * delivers the offer list through rechargeList, a tapped offer starts a recharge through it, and a
 * pay result shows its recharge dialog and closes the popup. Dismissing the popup releases
 * RechargeSwichClick and clears the data.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.callback.OnFinishListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.widget.recycler.decoration.SpaceItemDecoration;
import com.hi.pejvv.widget.recycler.layout.GridLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LuckyPreferentialPopup extends FatherPop implements BaseQuickAdapter.OnItemClickListener, RechargeSwichClick.RechargeResultListener {

    private Context mContext;
    private int mViewWidth;
    private RecyclerView mRecyclerView;
    private LimitedAdapter mAdapter;
    private List<PReChargeModel> mData;
    private RechargeSwichClick mRechargeSwichClick;
    private View view;
    private String oderID;
    private List<PReChargeModel> mRechargeList;
    private OnFinishListener onFinish;
    private String mLotteryCustomerRewardId;

    /**
     * The reward id must be stored before getView02, which passes it to initWithRewards. Any
     * exception in setup is only printed, which leaves a partly built popup.
     */
    public LuckyPreferentialPopup(Context context, String lotteryCustomerRewardId) {
        super(context, 1.0f);
        try {
            this.mContext = context;
            this.mLotteryCustomerRewardId = lotteryCustomerRewardId;
            initPopWindow(getView02(context));
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the finish callback and returns this, so it can be chained with showLuckyPopup().
     */
    public LuckyPreferentialPopup setOnFinish(OnFinishListener onFinish) {
        this.onFinish = onFinish;
        return this;
    }

    private void initData() {
    }

    private View getView02(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_lucky_preferential, null);
        // Width of the limitedRecyler view, passed to the adapter along with the data.
        mViewWidth = DisplayUtil.getViewWidth(view.findViewById(R.id.limitedRecyler));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.limitedRecyclerView);
        mRecyclerView.setLayoutManager(GridLayoutUtils.createGridLayoutManager(context, 0, 2));
        mData = new ArrayList<>();
        mAdapter = new LimitedAdapter(mContext, mData, mViewWidth);
        mRecyclerView.setAdapter(mAdapter);
        LogUtils.debug("LimitedTimePopup", "width:" + mViewWidth);
        // Spaces items by half of the adapter's spacing.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, mAdapter.getSpacing() / 2));
        mRecyclerView.setAdapter(mAdapter);

        mRechargeSwichClick = new RechargeSwichClick();
        // The context is cast to Activity, so a non-Activity context throws here, and the
        // constructor catches it.
        mRechargeSwichClick.initWithRewards((Activity) context, 2, view, 2, context.getClass().getName(), LuckyPreferentialPopup.this, mLotteryCustomerRewardId);

        mAdapter.setOnItemClickListener(this);
        return view;
    }

    /**
     * Replaces the adapter's list with the offers from the result.
     */
    @Override
    public void rechargeList(PReChargeOutModel pReChargeModels) {
        List<PReChargeModel> List = pReChargeModels.getList();
        mAdapter.setNewData(List);
    }

    @Override
    public void payResule(JSONObject jsonObject) {
        mRechargeSwichClick.showRechargeDialog(mContext, null);
        dismiss();
    }

    /**
     * Taps that ButtonUtils treats as a fast double click within 5000 ms are dropped. The list
     * comes from the adapter rather than mData because rechargeList puts new data there. The
     * tapped offer is selected, and its id, as a string, and its current price start the recharge.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (ButtonUtils.isFastDoubleClick(view.getId(), 5000L)) {
            return;
        }
        List<PReChargeModel> data = mAdapter.getData();
        PReChargeModel pReChargeModel = data.get(position);
        int rechargeInfoId = pReChargeModel.getRechargeInfoId();
        mRechargeSwichClick.setSelectedModel(pReChargeModel);
        mRechargeSwichClick.startRecharge("" + rechargeInfoId, pReChargeModel.getNowPrice());
    }

    /**
     * Shows the popup centred; on dismissal clears the list and releases the recharge helper, so
     * this instance is not shown again.
     */
    public void showLuckyPopup() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mData.clear();
                mRechargeSwichClick.release();
                mLotteryCustomerRewardId = null;
                mData = null;
            }
        });
    }
}
