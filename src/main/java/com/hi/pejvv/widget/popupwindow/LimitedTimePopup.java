/*
 * Shows a time-limited recharge offer. The constructor sets a global showing flag, builds the
 * view, and starts a one-second countdown that updates the time label and dismisses the popup at
 * zero. A RechargeSwichClick helper gets this popup as its callback: it delivers the offer list to
 * rechargeList, which fills the adapter and the discount text, and reports payment results to
 * payResule. Tapping an item starts a recharge for that model. showLimitedPopupwindow displays the
 * popup and, on dismiss, stops the timer, releases the helper and clears the flag.
 */
package com.hi.pejvv.widget.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.pejvv.AppGlobals;
import com.hi.pejvv.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RechargeSwichClick;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.widget.recycler.decoration.SpaceItemDecoration;
import com.hi.pejvv.widget.recycler.manager.GridLayoutUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 限时充值弹窗
 */
public class LimitedTimePopup extends FatherPop implements BaseQuickAdapter.OnItemClickListener ,RechargeSwichClick.RechargeCallback{

    private List<PReChargeModel> mData;
    private LimitedAdapter mAdapter;
    private Context mContext;
    private CountDownTimer mTime;
    private RechargeSwichClick mRechargeSwichClick;
    private View view;
    private int mViewWidth;
    private TextView mTextTime;
    private TextView textRebate;


    private List<PReChargeModel> mRechargeList;
    private RecyclerView mRecyclerView;
    private String oderID;


    /**
     * context must be an Activity, because getView02 casts it when initialising the recharge
     * helper. Everything here runs inside one try, and any exception is only printed.
     */
    public LimitedTimePopup(Context context, long limitedTimeMillis) {
        super(context, 1f);
        try {
            this.mContext = context;
            AppGlobals.isLimitedPopupShowing = true;
            initPopWindow(getView02(context));
            initData();
            // Ticks every 1000 ms. For a limitedTimeMillis of 90000 there are about 90 label
            // updates before onFinish.
            mTime = new CountDownTimer(limitedTimeMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTextTime.setText(TimeUtils.timeStampToMinute(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Dismissing here also closes the offer when time runs out, without any user
                    // action.
                    mTime.cancel();
                    dismiss();
                }
            };
            mTime.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    private View getView02(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.popup_limited_time, null);
        // Widths are measured before the view is attached, and this one is passed to the adapter
        // for sizing its items.
        mViewWidth = DisplayUtil.getViewWidth(view.findViewById(R.id.limitedRecyler));
        textRebate = (TextView) view.findViewById(R.id.limiteRebate);
        RelativeLayout mRlLimit = (RelativeLayout) view.findViewById(R.id.limiteText02);
        int viewWidth = DisplayUtil.getViewWidth(mRlLimit);
        int viewHeight = DisplayUtil.getViewHeight(mRlLimit);
        RelativeLayout.LayoutParams w = CustomViewUtils.setLayoutParams();
        int viewHeight2 = DisplayUtil.getViewHeight(textRebate);
        int viewHeight1 = DisplayUtil.getViewWidth(textRebate);
        // Places the rebate label inside limiteText02. viewHeight1 holds the label's measured
        // width. For a container 600 wide and a label 100 wide, the left margin is (600 - 100) /
        // 1.31 = 381. For a container 236 high, the top margin is -20, which shifts the label up.
        int w04 = (int) ((viewWidth - viewHeight1) / 1.31);
        int h04 = (int) (-(viewHeight / 11.8));
        w.setMargins(w04, h04, 0, 0);
        textRebate.setLayoutParams(w);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.limitedRecyclerView);
        mTextTime = (TextView) view.findViewById(R.id.limitedText);
        mRecyclerView.setLayoutManager(GridLayoutUtils.getLayoutManager(context, LinearLayoutManager.HORIZONTAL, 2));
        mData = new ArrayList<>();
        mAdapter = new LimitedAdapter(mContext, mData, mViewWidth);
        mRecyclerView.setAdapter(mAdapter);
        LogUtils.debug("LimitedTimePopup", "width:" + mViewWidth);
        int itemSpace = mAdapter.getSpacing();
        // Each item gets half the adapter's spacing as the decoration's second argument.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(0, itemSpace / 2));
        mRecyclerView.setAdapter(mAdapter);
        mRechargeSwichClick = new RechargeSwichClick();
        // Registering this popup as the callback routes the list and payment results back into
        // rechargeList and payResule.
        mRechargeSwichClick.init((Activity) context, 1, view, 2, context.getClass().getName(), this);

        mAdapter.setOnItemClickListener(this);
        return view;
    }

    /**
     * The dismiss handler nulls mData and mTime, so an instance can be shown only once; create a
     * new one for each offer.
     */
    public void showLimitedPopupwindow() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTime.cancel();
                mData.clear();
                mRechargeSwichClick.release();
                mData = null;
                mTime = null;
                AppGlobals.isLimitedPopupShowing = false;
            }
        });
    }

    @Override
    public void rechargeList(PReChargeOutModel module) {
        List<PReChargeModel> list = module.getList();
        // setNewData replaces the adapter's list, so the items come from the adapter and not from
        // the mData list built in getView02.
        mAdapter.setNewData(list);
        textRebate.setText(module.getTempDiscount());//短期折扣
    }

    @Override
    public void payResule(JSONObject module) {
        mRechargeSwichClick.showRechargeDialog(mContext, null);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early when ButtonUtils.isFastDoubleClick reports a repeat tap on this view id
        // within 5000 ms, which keeps one recharge from starting twice.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 5000)) return;
        // Reads from the adapter's current data, which rechargeList replaced.
        PReChargeModel model = (PReChargeModel) mAdapter.getData().get(position);
        mRechargeSwichClick.setSelectedModel(model);
        // The selected model is stored on the helper before the recharge starts. The id is passed
        // as a string, together with the model's current price.
        mRechargeSwichClick.startRecharge("" + model.getRechargeInfoId(), model.getNowPrice());
    }
}
