/*
 * Shows a timed recharge offer: a grid of recharge packages, a rebate label and a countdown that
 * closes the dialog when it reaches zero. The constructor raises AppConfig2.flagS, builds the
 * views and the RequestPay bridge, then starts the timer. onDismissDialog stops the timer,
 * releases RequestPay and lowers the flag. Data comes back through the listener given to initPay.
 * A recharge list goes to showRechargeList, which also records sendPoints. A payment result goes
 * to onPayResult, which either sends a giveaway request or shows a result dialog, depending on
 * that flag. Tapping a grid item starts a payment for that package.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.CustomViewUtils;
import com.hi.pejvv.util.DialogTextSpannable;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.bean.RechageGiveAway;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.recyclerview.decoration.PairedSpacingDecoration;
import com.hi.pejvv.widget.recyclerview.pull.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own item click listener, so taps on grid packages arrive in onItemClick below.
 */
public class LimitedTimeDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {
    private Context context;

    private RequestPay requestPay;

    private TextView countdownText;

    private TextView rebateText;
    private RecyclerView recyclerView;
    private LimitedAdapter adapter;
    private List<PReChargeModel> rechargeModels;
    private List<PReChargeModel> pendingModels;
    private PayCompleteModel payModel;
    private CountDownTimer countDownTimer;

    /**
     * Measured width of the limitedRecyler view, handed to LimitedAdapter when it is created.
     */
    private int recyclerWidth;
    /**
     * Copied from the latest recharge list. In onPayResult it decides between the giveaway request
     * and the result dialogs.
     */
    private boolean sendPoints;

    public LimitedTimeDialog(Context context, long millUntilFinish) {
        super(context);
        try {
            this.context = context;

            // Raised for as long as this dialog lives; onDismissDialog sets it back to false.
            AppConfig2.flagS = true;

            // Views must exist before the timer starts, because every onTick writes to
            // countdownText.
            setupViews(context);
            initData();

            // Ticks every 1000 ms and shows the remaining time as formatted by TimeUtils; for
            // example, 90000 ms gives about ninety ticks before onFinish.
            countDownTimer = new CountDownTimer(millUntilFinish, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownText.setText(TimeUtils.timeStampToMinute(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // When the offer time runs out, the timer is stopped and the dialog dismissed.
                    countDownTimer.cancel();
                    dismiss();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int layoutId() {
        return R.layout.popup_limited_time;
    }

    @Override
    public void initViews() {
    }

    private void setupViews(Context context) {
        recyclerWidth = DisplayUtil.getViewWidth(findViewById(R.id.limitedRecyler));
        rebateText = (TextView) findViewById(R.id.limiteRebate);
        RelativeLayout layout02 = (RelativeLayout) findViewById(R.id.limiteText02);

        findViewById(R.id.limitedClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int layout02Width = DisplayUtil.getViewWidth(layout02);
        int layout02Height = DisplayUtil.getViewHeight(layout02);
        RelativeLayout.LayoutParams params = CustomViewUtils.setLayoutParams();
        DisplayUtil.getViewHeight(rebateText);
        // Positions the rebate label inside layout02 from measured sizes. For example, width 300
        // and label width 100 give a left margin of (300-100)/1.31 = 152 after truncation; height
        // 118 gives a top margin of -(118/11.8) = -10.
        params.setMargins((int) ((layout02Width - DisplayUtil.getViewWidth(rebateText)) / 1.31), (int) -(layout02Height / 11.8), 0, 0);
        rebateText.setLayoutParams(params);
        recyclerView = (RecyclerView) findViewById(R.id.limitedRecyclerView);

        countdownText = (TextView) findViewById(R.id.limitedText);
        recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(context, 0, 2));
        rechargeModels = new ArrayList<>();
        // The adapter starts on the empty rechargeModels list; showRechargeList later replaces its
        // data.
        adapter = new LimitedAdapter(this.context, rechargeModels, recyclerWidth);
        LogUtils.debug("LimitedTimePopup", "width:" + recyclerWidth);
        // The decoration gets half of the adapter's spacing, e.g. spacing 20 gives 10.
        recyclerView.addItemDecoration(new PairedSpacingDecoration(0, adapter.getSpacing() / 2));
        recyclerView.setAdapter(adapter);

        requestPay = new RequestPay();
        // The listener routes RequestPay results back here. List responses go to showRechargeList
        // and payment results to onPayResult, each after its super call.
        requestPay.initPay(context, 1, getContentView(), RechargeSource.FROM_DIALOG, "212", new RechagePayListener() {
            @Override
            public void payResule(PayCompleteModel payCompleteModel, int type) {
                super.payResule(payCompleteModel, type);
                onPayResult(payCompleteModel, type);
            }

            @Override
            public void rechargeList(PReChargeOutModel outModel) {
                super.rechargeList(outModel);
                showRechargeList(outModel);
            }
        }, "");
        adapter.setOnItemClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        Log.e("LimitedTimePopup", "已销毁方法");
        // Stops the countdown so no onTick or onFinish fires for a dialog that is gone.
        countDownTimer.cancel();
        rechargeModels.clear();
        requestPay.release();
        rechargeModels = null;
        countDownTimer = null;
        // Pairs with the constructor, which set the flag to true.
        AppConfig2.flagS = false;
    }

    /**
     * Replaces the grid data and passes both display flags to the adapter. It keeps sendPoints for
     * later payment handling and shows the temporary discount text.
     */
    public void showRechargeList(PReChargeOutModel outModel) {
        List<PReChargeModel> models = outModel.getList();
        adapter.setFlags(outModel.isSendPoints(), outModel.isShowlocalDiamondNum());
        adapter.setNewData(models);
        sendPoints = outModel.isSendPoints();
        rebateText.setText(outModel.getTempDiscount());
    }

    /**
     * Two paths: when sendPoints is set, a giveaway is requested for the current order. Otherwise
     * only type 1 results are handled, and other types do nothing.
     */
    public void onPayResult(PayCompleteModel payCompleteModel, int type) {
        if (sendPoints) {
            RechageGiveAway rechageGiveAway = new RechageGiveAway();
            rechageGiveAway.setOrderId(requestPay.getOrderId());
            // Sends the order id from RequestPay; the response callback is empty, so nothing is
            // shown here.
            CommonRequest.getInstance().requestRecharge(context, true, rechageGiveAway, 1, new RechagePayListener() {
                @Override
                public void onRecharge(long balance, String orderID, PayCompleteModel model) {
                }
            });
        } else {
            if (type == 1) {
                if (payCompleteModel.isTicketEnable() && payCompleteModel.getCustomerTicketType().equals("LUCK_TICKET")) {
                    LuckyReceverNewModel luckyReceverModel = PreFile.readLuckyReceverNew(context);
                    // If none of the three one-point displays is enabled, the normal pay dialog
                    // appears. If at least one is, a lucky-coin message shows the ticket count
                    // instead.
                    if (!luckyReceverModel.isAccountOnePointShow() && !luckyReceverModel.isRoomOnePointShow() && !luckyReceverModel.isFloatOnePointShow()) {//全都没开启
                        requestPay.showDialogPay(this, context, payCompleteModel, null, new RechagePayListener() {
                        });
                    } else {//至少一个开启
                        DialogTextSpannable textSpannable = new DialogTextSpannable();
                        textSpannable.luckyCoinRechage(context, UIUtils.getString(R.string.lucky_coin_prize_number02) + " " + payCompleteModel.getTicketNumber());
                        LuckyCountDownModel countDownModel = LuckyCountDownModel.newInstance();
                        // Stores the total ticket count from this payment in the shared countdown
                        // model.
                        countDownModel.setLuckTicketNumber(context, payCompleteModel.getThisAllTicketNumber());
                    }
                } else {
                    requestPay.showDialogPay(this, context, payCompleteModel, null, new RechagePayListener() {
                    });
                }
            }

        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores repeat taps on the same view id within 5000 ms, so one package cannot start two
        // payments at once.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 5000L)) {
            return;
        }
        // The position indexes the adapter's current data, which showRechargeList last set.
        PReChargeModel model = (PReChargeModel) this.adapter.getData().get(position);
        requestPay.setRechargeModel(model);
        // The recharge info id is passed as a string, together with the package's current price.
        requestPay.startPay(model.getRechargeInfoId() + "", model.getNowPrice());
    }

    @Override
    protected void setWindowParam() {
        // The window fills the screen, with content centred.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
}
