/*
 * Shows a time-limited recharge offer as a two-column grid of packages and runs the purchase
 * through a RequestPay helper. The constructor builds the grid and starts RequestPay with a
 * listener. RequestPay then calls back into showRechargeList with the offer list and into
 * onPayResult when a payment finishes. Tapping a grid item hands that package to RequestPay and
 * starts payment. The points flag saved from the list response decides how the payment result is
 * handled. Dismissal clears the list, releases RequestPay and drops payTag.
 */
package com.hi.pejvv.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.R;
import com.hi.pejvv.adpter.LimitedAdapter;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.DialogTextSpannable;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.bean.RechageGiveAway;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.recyclerview.decoration.PairedSpacingDecoration;
import com.hi.pejvv.widget.recyclerview.pull.LayoutManagerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时优惠弹窗
 */

public class LuckyPreferentialDialog extends BaseDialog implements BaseQuickAdapter.OnItemClickListener {
    private LimitedAdapter adapter;
    private RecyclerView recyclerView;
    private Context context;
    private ViewClickCallback listener;
    private List<PReChargeModel> rechargeModels, rechargeModelList;
    /**
     * Width measured from the layout, logged once and passed to LimitedAdapter when it is built.
     */
    private int itemWidth;
    /**
     * Set from each non-empty list response; when true, onPayResult sends a give-away recharge
     * request instead of showing the success dialogs.
     */
    private boolean sendPoints;
    private String rechargeTag, payTag;
    private RequestPay requestPay;

    public LuckyPreferentialDialog(Context context, String payTag) {
        super(context);
        // Any exception during setup is printed and swallowed, so a failed setup leaves the
        // remaining fields null instead of reaching the caller.
        try {
            this.context = context;
            this.payTag = payTag;
            initLayout(context);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public LuckyPreferentialDialog setListener(ViewClickCallback listener) {
        this.listener = listener;
        return this;
    }

    private void initData() {
    }

    private void initLayout(Context context) {
        itemWidth = DisplayUtil.getViewWidth(findViewById(R.id.limitedRecyler)) ;
        recyclerView = findViewById(R.id.limitedRecyclerView);
        recyclerView.setLayoutManager(LayoutManagerFactory.createGridLayoutManager(context, 0, 2));
        // The adapter starts on an empty list; showRechargeList later replaces its data through
        // setNewData.
        rechargeModels = new ArrayList<>();
        adapter = new LimitedAdapter(this.context, rechargeModels,itemWidth);
        recyclerView.setAdapter(adapter);
        LogUtils.log("LimitedTimePopup", "width:" + itemWidth);
        // The decoration gets half of the adapter's spacing, e.g. a spacing of 20 gives 10.
        recyclerView.addItemDecoration(new PairedSpacingDecoration(0, adapter.getSpacing() / 2));
        recyclerView.setAdapter(adapter);
        requestPay = new RequestPay();
        // Starts the payment helper with mode 2, the dialog's content view and the dialog source,
        // and its listener forwards list and payment results into this dialog. The context must be
        // an Activity or the cast throws, which the constructor's catch then swallows.
        requestPay.initPay((Activity) context, 2, getContentView(), RechargeSource.FROM_DIALOG, "213", new RechagePayListener() {
            @Override
            public void rechargeList(PReChargeOutModel mout) {
                super.rechargeList(mout);
                showRechargeList(mout);
            }

            @Override
            public void payResule(PayCompleteModel pay, int type) {
                super.payResule(pay, type);
                onPayResult(pay, type);
            }
        }, payTag);
        adapter.setOnItemClickListener(this);
        findViewById(R.id.luckyClose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDismissDialog(DialogInterface dialogInterface) {
        super.onDismissDialog(dialogInterface);
        // Tears down per-show state: the list, the payment helper and the payment tag, so a
        // dismissed instance is not set up to be shown again.
        rechargeModels.clear();
        requestPay.release();
        payTag = null;
        rechargeModels = null;
    }

    /**
     * 显示列表
     */
    public void showRechargeList(PReChargeOutModel mout){
        List<PReChargeModel> rechargeModelList = mout.getList();
        // A null or empty list closes the dialog at once because there is nothing to offer.
        // Otherwise the adapter's flags are set before the new data so the items bind with them.
        if (rechargeModelList != null && rechargeModelList.size() > 0){
            adapter.setFlags(mout.isSendPoints(),mout.isShowlocalDiamondNum());
            adapter.setNewData(rechargeModelList);
            sendPoints = mout.isSendPoints();
        }else {
            dismiss();
        }
    }

    public void onPayResult(PayCompleteModel pay, int type){
        // In the points case the order id from RequestPay is sent as a give-away recharge with
        // type 2 and an empty callback, and the result type is not looked at.
        if (sendPoints){
            RechageGiveAway rechageGiveAway = new RechageGiveAway();
            rechageGiveAway.setOrderId(requestPay.getOrderId());
            CommonRequest.getInstance().requestRecharge(context, true, rechageGiveAway, 2, new RechagePayListener() {
                @Override
                public void onRecharge(long yourBlance, String text, PayCompleteModel pay) {

                }
            });
        }else {
            // Only type 1 shows anything; any other type falls through to the dismiss below.
            if (type == 1){ //支付成功
                //判断是否存在cost卡或者1分钱时尚充值
                if (pay.isTicketEnable() && pay.getCustomerTicketType().equals("LUCK_TICKET")){
                    // For a LUCK_TICKET payment with tickets enabled, if any of the three
                    // one-point flags stored in PreFile is set, a lucky-coin text with the ticket
                    // number is shown and the countdown model gets the total ticket count.
                    // Otherwise the pay dialog is shown with the payment model.
                    LuckyReceverNewModel luckyReceverNewModel = PreFile.readLuckyReceverNew(context);
                    if (luckyReceverNewModel.isAccountOnePointShow() || luckyReceverNewModel.isRoomOnePointShow() || luckyReceverNewModel.isFloatOnePointShow()){
                        DialogTextSpannable textSpannable = new DialogTextSpannable();
                        textSpannable.luckyCoinRechage(context, UIUtils.getString(R.string.lucky_coin_prize_number02) + " "  + pay.getTicketNumber());
                        LuckyCountDownModel.newInstance().setLuckTicketNumber(context, pay.getThisAllTicketNumber());
                    }else {
                        requestPay.showDialogPay(this, context,pay,null,new RechagePayListener(){});
                    }
                }else {
                    // Other successful payments show the pay dialog without a payment model.
                    requestPay.showDialogPay(this, context,null,null,new RechagePayListener(){
                        @Override
                        public void onRecharge(long yourBlance, String text, PayCompleteModel pay) {

                        }
                    });
                }
            }
        }
        // Runs for every result, whichever branch was taken above.
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A second tap on the same view id within 5000 ms is ignored, so one purchase is not
        // started twice.
        if (!ButtonUtils.isFastDoubleClick(view.getId(), 5000L)){
            // Reads the package from this.adapter rather than the parameter and gives it to
            // RequestPay before startPay, passing its id as a string and its current price.
            PReChargeModel rechargeModel = (PReChargeModel) this.adapter.getData().get(position);
            requestPay.setRechargeModel(rechargeModel);
            requestPay.startPay(""+rechargeModel.getRechargeInfoId(),rechargeModel.getNowPrice());
        }
    }

    @Override
    protected void setWindowParam() {
        // -1 is the MATCH_PARENT value in Android layout params, so the window fills the screen
        // with content centered.
        setWindowParams(-1,-1, Gravity.CENTER);
    }

    @Override
    public void initViews() {

    }

    @Override
    public int layoutId() {
        return R.layout.popup_lucky_preferential;
    }
}
