/*
 * Builds the bottom recharge popup: a banner, an optional limited-offer list with a countdown, and
 * a two-column grid of recharge items loaded through RequestPay. The constructor builds the view,
 * which starts loading either the limited list or the normal list, and flags the popup as showing
 * in AppConfig2. Loaded data flows into onRechargeLoaded, payment outcomes into onPayResult, and
 * item taps into onItemClick, which either opens the mail-ticket gift dialog or starts a payment.
 * showPopup and showPopupAt display it, and their dismiss listener reports the balance and
 * releases the timer, banner, RequestPay and adapter.
 */
package com.hi.pejvv.ui.recharge.popup;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.adpter.RechargeNewAdapter;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.config.DimenConfig;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.listener.ThrottledItemClickListener;
import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.model.MailTicketGiftShowModel;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.downTime.CountDownModel;
import com.hi.pejvv.model.downTime.LuckyCountDownModel;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.model.recharge.PReChargeModel;
import com.hi.pejvv.model.recharge.PReChargeOutModel;
import com.hi.pejvv.ui.home.floatwindow.FloatState;
import com.hi.pejvv.ui.recharge.help.RechargeCallbackAdapter;
import com.hi.pejvv.ui.recharge.help.RequestPay;
import com.hi.pejvv.ui.recharge.payment.PayResultCallback;
import com.hi.pejvv.ui.recharge.payment.RechargeConstants;
import com.hi.pejvv.ui.recharge.payment.RechargeSource;
import com.hi.pejvv.util.BannerDisting;
import com.hi.pejvv.util.ButtonUtils;
import android.os.CountDownTimer;
import com.hi.pejvv.util.DialogTextSpannable;
import com.hi.pejvv.util.FloatShowUtils;
import com.hi.pejvv.util.GlideImageLoader;
import com.hi.pejvv.util.PreFile;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.volley.request.ResponseCallback;
import com.hi.pejvv.widget.dialog.MailTicketGiftDialog;
import com.hi.pejvv.widget.popupwindow.FatherPullPopwindow;
import com.hi.pejvv.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RechargePopupWindow extends FatherPullPopwindow implements PayResultCallback {

    /**
     * Copied from the loaded list data; while true, onPayResult shows no follow-up popup after a
     * successful payment. Reset on dismissal.
     */
    private boolean sendPoints;
    /**
     * Entry code given by the caller; it is sent to RequestPay as text, and the value 202 keeps
     * the lucky-coin float from being shown.
     */
    private int source;
    private RequestPay requestPay;
    private RechargeNewAdapter adapter;
    private List<PBannerModel> banners;
    private Banner bannerView;
    /**
     * Compared with PAY_RESULT_OK in onPayResult; when equal, a payment result dismisses the popup
     * at once instead of showing a follow-up popup. Only adjustPayState assigns it.
     */
    private int payState;
    private List<PReChargeModel> rechargeItems;
    private Context context;
    private RechagePayListener payListener;
    private CountDownTimer countDownTimer;
    private RecyclerView countDownRecycler;
    private RechargeNewAdapter countDownAdapter;
    /**
     * True when the lucky-coin float was not flagged hidden as the popup opened; when false,
     * dismissal hides the float again.
     */
    private boolean restoreCoinFloat;
    private View countDownView;
    private TextView countDownText;
    /**
     * Set only on the dismiss-at-once path of onPayResult and handed to the listener on dismissal;
     * otherwise it stays null.
     */
    PayCompleteModel payResult;

    /**
     * Limited-offer items, each marked with pay data type 1; the countdown's end uses its size.
     */
    private List<PReChargeModel> luckyItems;

    public RechargePopupWindow(Context context, int source, RechagePayListener listener) {
        super(context);
        this.context = context;
        this.source = source;
        this.payListener = listener;



        View contentView = createView(context);
        initPopWindow(contentView);

        adjustPayState();


        // This popup sets the flag here and clears it in onPopupDismissed.
        AppConfig2.rechargePopupShowing = true;
        // Remember whether the lucky-coin float was hidden so it can be hidden again on dismiss
        if(!AppConfig2.luckyCoinFloatHidden){
            restoreCoinFloat = true;
        }
        // The float is marked visible while the popup is open; onPopupDismissed sets the hidden
        // flag back when restoreCoinFloat is false.
        AppConfig2.luckyCoinFloatHidden = false;

        // Any source other than 202 shows the float; with 202 the float keeps whatever state it
        // had.
        if(source != 202){
            FloatShowUtils.newInstance().showLuckyCoin(this.context, FloatState.SHOW);
        }
    }

    private void adjustPayState() {
        // Maps 203 to PAY_RESULT_OK; any other value, including the initial 0, stays as it is.
        if (payState == RechargeConstants.ERROR_CODE_203) {
            payState = RechargeConstants.PAY_RESULT_OK;
        }
    }

    private View createView(Context context) {
        View contentView = getView(R.layout.act_recharge);
        bannerView = contentView.findViewById(R.id.rechargeBanner);
        countDownText = contentView.findViewById(R.id.rechageDownTime);
        countDownRecycler = contentView.findViewById(R.id.rechageDownTimeRecycler);
        countDownView = contentView.findViewById(R.id.rechageDownTimeView);

        // Sets the banner height from DimenConfig.widthRatio13; the cast requires the banner's
        // parent in act_recharge to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        layoutParam.height = DimenConfig.widthRatio13;
        bannerView.setLayoutParams(layoutParam);


        addItemDecoration(new GridSpacingItemDecoration(UIUtils.getDiments(R.dimen.value_6dp), 0.0F, UIUtils.getDiments(R.dimen.value_6dp)));
        // Two columns, with the grid's own vertical scrolling turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        setLayoutManager(layoutManager);


        // Has to exist before either loader runs, since initCountDownList and startRecharge both
        // use it.
        requestPay = new RequestPay();

        // The limited-offer list is shown only while its countdown runs
        if (AppConfig2.limitedRechargeEnabled) {
            long countDownTime = CountDownModel.newInstance().getTime();
            // Only a remaining time above 3000 ms shows the countdown list; a shorter time goes
            // straight to the normal list.
            if (countDownTime > 3000) {
                // The countdown path starts the normal list itself once the limited list arrives,
                // so only one loader is started here.
                initCountDownList(contentView);
            } else {
                startRecharge(contentView);
            }

        } else {
            startRecharge(contentView);
        }

        banners = new ArrayList<>();



        setFinish(contentView, UIUtils.getString(R.string.new_recharge_filled_drilling), new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
            }
        });
        initBanner();
        return contentView;
    }

    private void initCountDownList(View contentView) {

        // Shows the countdown block before loading; onFinish hides it again.
        countDownView.setVisibility(View.VISIBLE);
        try {
            int len = 2;
            GridLayoutManager layoutManager = new GridLayoutManager(context, len) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            countDownRecycler.addItemDecoration(new GridSpacingItemDecoration(UIUtils.getDiments(R.dimen.value_4dp), 0.0F, UIUtils.getDiments(R.dimen.value_4dp)));
            countDownRecycler.setLayoutManager(layoutManager);

            countDownAdapter = new RechargeNewAdapter(context, new ArrayList<>());
            countDownRecycler.setAdapter(countDownAdapter);

            requestPay.setContext(context);
            requestPay.setRechargeMode(RechargeConstants.RECHARGE_MODE_NORMAL);
            // The limited list arrives here; each item gets pay data type 1, and only then is the
            // normal list requested, so the two loads run one after the other.
            requestPay.initDialogHelperWithListener(new RechagePayListener() {
                @Override
                public void rechargeList(PReChargeOutModel dataModel) {
                    super.rechargeList(dataModel);
                    luckyItems = dataModel.getList();
                    for (int i = 0; i < luckyItems.size(); i++) {
                        PReChargeModel itemModel = luckyItems.get(i);
                        itemModel.setPayDataType(1);
                        luckyItems.set(i, itemModel);
                    }
                    countDownAdapter.setNewData(luckyItems);
                    startRecharge(contentView);

                }
            });

            if (countDownAdapter != null) {
                countDownAdapter.setOnItemClickListener(new ThrottledItemClickListener() {
                    @Override
                    public void onThrottledItemClick(View v, int pos) {
                        // Taps on the limited list always pay in RECHARGE_MODE_NORMAL, sending the
                        // item's id as text and its current price.
                        PReChargeModel datas = countDownAdapter.getData().get(pos);


                        requestPay.setRechargeMode(RechargeConstants.RECHARGE_MODE_NORMAL);
                        requestPay.setRechargeModel(datas);
                        requestPay.startPay("" + datas.getRechargeInfoId(), datas.getNowPrice());
                    }
                });
            }

            // Reads the remaining time again for the timer; with 65000 ms left, the label updates
            // once per second until onFinish.
            long countDownTime = CountDownModel.newInstance().getTime();
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Label is the limited_offer text, a tab, then the remaining time as formatted
                    // by TimeUtils.timeStampToMinute.
                    countDownText.setText(UIUtils.getString(R.string.limited_offer) + "\t" + TimeUtils.timeStampToMinute(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // On expiry the countdown block is hidden and rows are removed from the front
                    // of the countdown adapter while the loop index stays below luckyItems' size;
                    // a null luckyItems removes nothing.
                    countDownView.setVisibility(View.GONE);
                    for (int i = 0; luckyItems != null && i < luckyItems.size(); i++) {
                        countDownAdapter.remove(0);
                    }
                    stopCountDown();
                }
            };
            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            startRecharge(contentView);
        }
    }

    private void stopCountDown() {
        // Nulling the timer makes later calls skip the cancel; both the countdown's end and
        // dismissal call this method.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownAdapter != null)
            countDownAdapter.release();
    }

    private void startRecharge(View contentView) {
        // Loads the normal list with source FROM_POPUPWINDOW and the caller's source code as text;
        // list data goes to onRechargeLoaded and payment outcomes to onPayResult.
        requestPay.initPay(context, 0, contentView, RechargeSource.FROM_POPUPWINDOW, sourceText(), new RechagePayListener() {
            @Override
            public void rechargeList(PReChargeOutModel dataModel) {
                super.rechargeList(dataModel);
                onRechargeLoaded(dataModel);
            }

            @Override
            public void payResule(PayCompleteModel payModel, int result) {
                super.payResule(payModel, result);
                onPayResult(payModel, result);
            }
        }, "");
    }

    private String sourceText() {
        // Returns the integer source as a string, e.g. 202 becomes "202".
        return "" + source;
    }

    /**
     * 广告初始化
     */
    private void initBanner() {
        // Configures the banner and then starts it.
        bannerView.setBannerStyle(1);
        bannerView.setIndicatorGravity(7);
        bannerView.setImageLoader(new GlideImageLoader());
        bannerView.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Maps the tapped position to its model in banners, which onRechargeLoaded fills;
                // the recharge, room and category callbacks do nothing here.
                PBannerModel model = banners.get(position);
                BannerDisting bannerDisting = new BannerDisting();
                bannerDisting.distingClick(context, model, "MainActivity", new BannerDisting.OnBannerClick() {
                    @Override
                    public void onRecharge() {

                    }

                    @Override
                    public void onRoom(int roomId) {

                    }

                    @Override
                    public void onCategory(int initEditType) {

                    }
                });
            }
        });
        bannerView.start();
    }


    @Override
    public int[] initRecyclerView() {
        return new int[]{1, 0, 100};
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Creates a fresh item list and adapter and registers this popup as the adapter's recharge
        // listener; onRechargeLoaded and onItemClick work on this adapter.
        rechargeItems = new ArrayList<>();
        adapter = new RechargeNewAdapter(context, rechargeItems);
        adapter.setOnRechargeListener(this);
        return adapter;
    }

    @Override
    protected int getIsLoad() {
        return 0;
    }

    @Override
    protected int getEmptyText() {
        return 0;
    }

    @Override
    public void onResult(int type) {

    }

    public void showPopup(){
        Log.i("tag","showRechargePopupWindow");
        // On dismissal the listener gets the session balance and payResult, which is null unless
        // onPayResult took its dismiss path; then everything is released.
        showBottomPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payListener.onRecharge(UserSession.balance, "", payResult);
                onPopupDismissed();
            }
        });
    }

    public void showPopupAt(View anchor){
        // Same as showPopup, but shown relative to the given anchor view.
        showBottomPopWindow(anchor, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                payListener.onRecharge(UserSession.balance, "", payResult);
                onPopupDismissed();
            }
        });
    }

    private void onPopupDismissed() {
        // Hides the lucky-coin float again only if it was hidden when the popup opened, which
        // restores the earlier state.
        if(!restoreCoinFloat){
            FloatShowUtils.newInstance().showLuckyCoin(context, FloatState.HIND);
            AppConfig2.luckyCoinFloatHidden = true;
        }
        AppConfig2.rechargePopupShowing = false;
        stopCountDown();

        //banner
        banners.clear();
        if (bannerView != null) {
            bannerView.stopAutoPlay();
            bannerView.releaseBanner();
            bannerView = null;
        }
        banners = null;


        // RequestPay and the adapter are released and nulled, so neither one is usable after
        // dismissal.
        if (null != requestPay) {
            requestPay.release();
            requestPay = null;
        }

        if (null != adapter) {
            adapter.release();
            adapter.removeAllHeaderView();
            adapter.removeAllFooterView();
            adapter = null;
        }
        // Resets the flag that onPayResult reads.
        sendPoints = false;
    }

    public void onRechargeLoaded(PReChargeOutModel dataModel) {
        List<PReChargeModel> rechargeList = dataModel.getList();

        // Stored for onPayResult, where true skips the follow-up popups; it is also passed to the
        // adapter together with the local diamond flag.
        sendPoints = dataModel.isSendPoints();
        adapter.setDisplayFlags(dataModel.isSendPoints(), dataModel.isShowlocalDiamondNum());

        MailTicketGiftShowModel model = PreFile.readMailTickeGift(context);
        // The mail-ticket gift entry goes at index 0 with type 1 and id -3; onItemClick recognises
        // it by type 1. It is added only when rechargeList is not null.
        if (model.isIsShow() && rechargeList != null) {
            PReChargeModel itemModel = new PReChargeModel();
            itemModel.setType(1);
            itemModel.setRechargeInfoId((int) -3);
            itemModel.setImage(model.getRechargePurl());
            rechargeList.add(0, itemModel);
        }

        // A null or empty list shows the empty text instead of the grid; the gift row on its own
        // counts as a non-empty list.
        if (rechargeList != null && rechargeList.size() > 0) {
            adapter.setNewData(rechargeList);
            mTextEmpty.setVisibility(View.INVISIBLE);
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
        }

        // The banners replace the previous set; a null board leaves the list empty and sets no new
        // images.
        banners.clear();

        List<PBannerModel> bannerModels = dataModel.getBoard();
        if (bannerModels != null) {
            banners.addAll(bannerModels);
            bannerView.setImages(banners);
            bannerView.start();
        }

        // When no gift row is shown, the gift is requested from the server, and the row may be
        // added later.
        if (!model.isIsShow()) {
            requestMailTicketGift();
        }
    }

    public void onPayResult(PayCompleteModel payModel, int result) {
        // With payState equal to PAY_RESULT_OK (1), the result is stored, the new balance is
        // reported and the popup closes. Otherwise a follow-up appears only when sendPoints is
        // false and result is 1.
        if (payState == RechargeConstants.PAY_RESULT_OK) {
            payResult = payModel;
            try {
                if (null != payListener) {
                    payListener.onRecharge(payModel.getBalance(), "", payModel);
                }
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (!sendPoints && result == RechargeConstants.PAY_RESULT_OK) {
            // Example: with ticketEnable true, type "LUCK_TICKET" and only roomOnePointShow set, a
            // message with the ticket number is shown and the total ticket count is stored; with
            // none of the three flags set, RequestPay's popup is shown instead.
            if (payModel.isTicketEnable() && payModel.getCustomerTicketType().equals(RechargeConstants.LUCKY_TICKET_TYPE)) {
                LuckyReceverNewModel luckyreceverNewModel = PreFile.readLuckyReceverNew(context);
                if (luckyreceverNewModel.isAccountOnePointShow() || luckyreceverNewModel.isRoomOnePointShow() || luckyreceverNewModel.isFloatOnePointShow()) {
                    new DialogTextSpannable().luckyCoinRechage(context, UIUtils.getString(R.string.lucky_coin_prize_number02) + " " + payModel.getTicketNumber());
                    LuckyCountDownModel.newInstance().setLuckTicketNumber(context, payModel.getThisAllTicketNumber());
                } else {
                    requestPay.showPopupPay(this, context,  payModel, null, payListener);

                }
            } else {
                requestPay.showPopupPay(this, context, payModel, null, payListener);
            }
        }
    }

    /**
     * 获取礼券礼包
     */
    private void requestMailTicketGift() {
        // Requests the gift with source FROM_MAIN_REQUEST_NOR and 2, then re-reads the gift state
        // from PreFile; when that state says show, refreshMailTicketGift inserts the row. Errors
        // are ignored.
        CommonRequest.getInstance().requestMailTicketGift(context, false, GiftSource.FROM_MAIN_REQUEST_NOR, 2, new ResponseCallback() {
            @Override
            public void onSuccess(int code, boolean success, String tag, String message, JSONObject resp) {

                MailTicketGiftShowModel model = PreFile.readMailTickeGift(context);
                if (model.isIsShow()) {
                    PReChargeModel itemModel = new PReChargeModel();
                    itemModel.setType(1);
                    itemModel.setRechargeInfoId((int) -3);
                    itemModel.setImage(model.getRechargePurl());
                    refreshMailTicketGift();
                }
            }

            @Override
            public void onError(int code, boolean success, String tag, String message) {

            }
        });
    }

    /**
     * 刷新信件券对应item
     */
    private void refreshMailTicketGift() {
        // Returns when the popup has already been dismissed, since dismissal nulls the adapter.
        if (adapter == null) {
            return;
        }
        List<PReChargeModel> rechargeList = adapter.getData();

        MailTicketGiftShowModel mailTicketGiftModel = PreFile.readMailTickeGift(context);
        // Inserts the gift row at index 0 of the adapter's current data before that data is
        // resubmitted.
        if (mailTicketGiftModel.isIsShow()) {
            PReChargeModel itemModel = new PReChargeModel();
            itemModel.setType(1);
            itemModel.setRechargeInfoId((int) -3);
            itemModel.setImage(mailTicketGiftModel.getRechargePurl());
            rechargeList.add(0, itemModel);
        }

        if (rechargeList != null && rechargeList.size() > 0) {
            adapter.setNewData(rechargeList);
            mTextEmpty.setVisibility(View.INVISIBLE);
        } else {
            mTextEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Taps on the same view id within 2000 ms are ignored; this check runs after the
        // superclass handling.
        if (ButtonUtils.isFastDoubleClick(view.getId(), 2000)) {
            return;
        }
        PReChargeModel datas = (PReChargeModel) this.adapter.getData().get(position);
        // Type 1 marks the gift row. After a payment through the gift dialog, if the gift is no
        // longer to be shown, row 0, where the gift row was inserted, is removed.
        if (datas.getType() == 1) {

            new MailTicketGiftDialog(context, GiftSource.FROM_MAIL_TICKET_PAY, new RechargeCallbackAdapter() {
                @Override
                public void onPayComplete(PayCompleteModel orderPayResultJson, int result) {
                    super.onPayComplete(orderPayResultJson, result);
                    MailTicketGiftShowModel model = PreFile.readMailTickeGift(context);
                    if (!model.isIsShow() && null != RechargePopupWindow.this.adapter) {
                        RechargePopupWindow.this.adapter.remove(0);
                    }
                }
            }).show();

        } else {
            // Items with pay data type 1 pay in RECHARGE_MODE_NORMAL and all others in mode 0; the
            // item's id goes as text along with its current price.
            if (datas.getPayDataType() == 1) {
                requestPay.setRechargeMode(RechargeConstants.RECHARGE_MODE_NORMAL);
            } else {
                requestPay.setRechargeMode(0);
            }
            requestPay.setRechargeModel(datas);
            requestPay.startPay("" + datas.getRechargeInfoId(), datas.getNowPrice());
        }
    }
}
