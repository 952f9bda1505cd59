/*
 * Runs a four-card flip lottery whose rewards and winning index come from a JSON payload.
 * initFlops splits the rewards into one winning builder and a list of the rest, which the grid
 * also shows. Whichever card the player taps first flips to the winning reward. The other cards
 * then flip to the remaining rewards in order. flopStarted, resultShown and dismissPosted step
 * through these flips and end in a delayed dismiss. onDismissDialog then picks a follow-up dialog
 * from the winning reward's type string.
 */
package com.hi.pejvv.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.hi.game.R;
import com.hi.pejvv.adpter.LuckyDrawAdapter;
import com.hi.pejvv.callback.ViewClickCallback;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.game.model.GiftSource;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.popup.LuckyDrawPopupModel;
import com.hi.pejvv.ui.game.listener.GameStateListener;
import com.hi.game.widget.ClawStatusDialog;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.volley.util.CommonRequest;
import com.hi.pejvv.widget.dialog.base.BaseDialog;
import com.hi.pejvv.widget.luckyDraw.FlopCallback;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawCallback;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives card taps through View.OnClickListener and finished flips through FlopCallback.
 */
public class LuckyDrawDialog extends BaseDialog implements View.OnClickListener, FlopCallback {
    private String logTag = "LuckyDrawPopupWindow";

    private GridView gridView;
    private LuckyDrawAdapter flopAdapter;
    /**
     * Non-winning rewards in payload order. With a winning index in 0..3 it holds three entries,
     * which later fill the cards the player did not pick.
     */
    private List<LuckyDrawPopupModel> rewardModels = new ArrayList<>();


    //四个翻牌View
    private LuckyDrawTextView[] flopViews = new LuckyDrawTextView[4];

    /**
     * Stays null when data or its reward array is missing, or when the winning index is outside
     * 0..3; card taps then do nothing.
     */
    private LuckyDrawPopupModel winningModel;//中奖实体
    private int selectedIndex;//选中的view  的index
    /**
     * Read with optInt, so a missing obtainRewardIndex makes card 0 the winner.
     */
    private int rewardIndex;//奖励的索引

    private boolean flopStarted;//是否开始翻牌
    private boolean resultShown;//是否显示结果
    /**
     * Ensures only one delayed dismiss is posted, even though several cards report a finished
     * flip.
     */
    private boolean dismissPosted;

    private Context context;
    private LuckyDrawTextView firstFlop;

    private Bitmap background = null;

    //外部的结果监听器
    private LuckyDrawCallback resultListener;
    private JSONObject data;
    /**
     * Passed through to the statistics call when a card is tapped.
     */
    private String sourceTag;

    public LuckyDrawDialog(Context context, String sourceTag, JSONObject data, LuckyDrawCallback resultListener) {
        super(context);

        this.context = context;
        this.sourceTag = sourceTag;
        this.resultListener = resultListener;

        // The views must be found before initFlops, which configures flopViews and the grid.
        findViews(context);
        this.data = data;
        LogUtils.debug("flopPopup", "data:" + data);
        initFlops();
    }

    private void initFlops() {
        JSONArray jsonArray = null;
        if (data != null) {
            jsonArray = data.optJSONArray("lotteryRewords");
            rewardIndex = data.optInt("obtainRewardIndex");
        }

        // Clears every card and routes its taps to onClick.
        for (int i = 0; i < flopViews.length; i++) {
            flopViews[i].setContent(null, null);
            flopViews[i].setOnClickListener(this);
        }
        for (int i = 0; i < flopViews.length; i++) {
            LuckyDrawPopupModel popupModel = new LuckyDrawPopupModel();

            // Without a reward array no builders are made, so the grid stays empty and
            // winningModel stays null.
            if (jsonArray != null) {
                // optJSONObject returns null when the array has fewer than four items, and an
                // empty object then stands in for the missing reward.
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) {
                    object = new JSONObject();
                }

                // An explicit JSON null description becomes a Java null instead of going through
                // optString.
                String descriptionText = object.isNull("descriptionText") ? null : object.optString("descriptionText");
                String rewardImageUrl = object.optString("rewardImageUrl");
                String lotteryRewardType = object.optString("lotteryRewardType");
                long balance = object.optLong("balance");
                String lotteryCustomerRewardId = object.optString("lotteryCustomerRewardId");


                LuckyDrawTextView.LuckyDrawTextBuilder builder = new LuckyDrawTextView.LuckyDrawTextBuilder();
                builder.setFlopMode(1).setImageMode(1).setTextSize(12).setCornerMode(1).setImageUrl(rewardImageUrl).setDescription(descriptionText).setRewardId(lotteryCustomerRewardId).setBalance(balance);
                builder.setTextType("" + lotteryRewardType);

                // Example: with rewardIndex 2, entry 2 becomes winningModel and entries 0, 1 and 3
                // go into rewardModels in that order.
                if (rewardIndex == i) {
                    //打包中奖View数据 1，选中状态
                    builder.setWinState(1);
                    winningModel = new LuckyDrawPopupModel();
                    winningModel.setBuilder(builder);
                } else {
                    //打包未中奖View数据 0，未中奖状态
                    builder.setWinState(0);
                    popupModel.setBuilder(builder);
                    //打包未中奖View数据加入集合
                    rewardModels.add(popupModel);
                }
            }
        }
        // The grid shows only the non-winning rewards.
        flopAdapter = new LuckyDrawAdapter(context, rewardModels);
        gridView.setAdapter(flopAdapter);
    }

    private void findViews(Context context) {
        gridView = (GridView) findViewById(R.id.flopGridView);

        flopViews[0] = (LuckyDrawTextView) findViewById(R.id.popupFlop01);
        flopViews[1] = (LuckyDrawTextView) findViewById(R.id.popupFlop02);
        flopViews[2] = (LuckyDrawTextView) findViewById(R.id.popupFlop03);
        flopViews[3] = (LuckyDrawTextView) findViewById(R.id.popupFlop04);

    }

    /**
     * Follow-up by reward type: "4" opens the detail popup, "2" the share dialog and "5" the mail
     * dialog. "1", "3" and unknown types (left at 0) go to the bonus popup. Type "1" also stores
     * the winning balance.
     */
    @Override
    public void onDismissDialog(DialogInterface dialog) {
        super.onDismissDialog(dialog);
        if (winningModel != null) {
            LuckyDrawTextView.LuckyDrawTextBuilder builder = winningModel.getBuilder();
            int benefits = 0;
            String textType = builder.getTextType();
            if (textType.equals("3")) {
                benefits = 3;
            } else if (textType.equals("4")) {
                benefits = 4;
            } else if (textType.equals("2")) {
                benefits = 2;
            } else if (textType.equals("1")) {
                benefits = 1;
                //余额须更新
                UserSession.setBalance(context, winningModel.getBuilder().getBalance());
            } else if (textType.equals("5")) {
                benefits = 5;
            }
            LogUtils.debug("lotter", "textType:" + textType);
            if (benefits == 4) {
                showDetailPopup();
            } else if (benefits == 2) {
                showShareDialog(winningModel.getBuilder().getImageUrl());
            } else if (benefits == 5) {
                showBonusDialog();
            } else {
                showBonusPopup(benefits, winningModel.getBuilder());
            }
        }
        // Rewards and cards are dropped once the follow-up dialog has been started.
        rewardModels.clear();
        rewardModels = null;
        flopViews = null;
    }

    @Override
    public int layoutId() {
        return R.layout.popup_lucky_draw;
    }

    @Override
    public void initViews() {
        // Back presses and outside taps cannot close the dialog, so it ends only through the
        // dismiss calls in code.
        setCancelable(false);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }

    private void initData() {

    }


    @Override
    public void onClick(View v) {
        // Maps the four card ids to indices 0 to 3, matching their order in flopViews.
        switch (v.getId()) {
            case R.id.popupFlop01:
                onFlopClicked(0);
                break;

            case R.id.popupFlop02:
                onFlopClicked(1);
                break;

            case R.id.popupFlop03:
                onFlopClicked(2);
                break;

            case R.id.popupFlop04:
                onFlopClicked(3);
                break;
        }
    }

    /**
     * Only the first tap made while a winningModel exists starts a flip; flopStarted blocks later
     * taps.
     */
    private void onFlopClicked(int index) {
        if (!flopStarted) {
            this.selectedIndex = index;
            if (winningModel != null) {
                // The tapped card always gets the winning reward, whichever card it is.
                flopViews[index].setConfig(winningModel.getBuilder());
                flopViews[index].setFlopCallback(index, this);
                flopViews[index].startFlop(context, index, 300);
                flopStarted = true;
                StatisticsUtils.newInstance().clickLuckyDraw(context, winningModel.getBuilder().getDescription(), winningModel.getBuilder().getTextType(), sourceTag);
            }
        }
    }

    /**
     * The first finished flip reveals the remaining cards. Every flip finishing after that goes
     * toward the delayed dismiss.
     */
    @Override
    public void onFlop(int index) {
        if (!resultShown) {
            startFlopAnimation(index);
        } else {
            dismissAfterDelay(index);
        }

    }

    /**
     * Closes the dialog 1000 ms after the first revealed card finishes; later calls are ignored.
     */
    private void dismissAfterDelay(int index) {
        if (!dismissPosted) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
            dismissPosted = true;
        }
    }

    /**
     * 翻转动画完成，开始展示结果
     */
    private void startFlopAnimation(final int index) {
        // Waits 500 ms after the winning card finishes, then stores the winning balance and flips
        // the other three cards.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //更新UI
                    int _index = 0;
                    long balance = winningModel.getBuilder().getBalance();
                    UserSession.setBalance(context, balance);
                    for (int i = 0; i < flopViews.length; i++) {
                        // Unpicked cards take rewardModels in order. For example, with
                        // selectedIndex 1, cards 0, 2 and 3 get entries 0, 1 and 2.
                        if (selectedIndex != i) {
                            LuckyDrawTextView.LuckyDrawTextBuilder builder = rewardModels.get(_index).getBuilder();
                            flopViews[i].setConfig(builder);
                            flopViews[i].startFlop(context, i, 300);
                            flopViews[i].setFlopCallback(i, LuckyDrawDialog.this);
                            _index++;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while revealing closes the dialog instead of leaving it stuck.
                    e.printStackTrace();
                    dismiss();
                }
            }
        }, 500);
        // Set before the posted runnable runs, so every flip callback that follows goes to
        // dismissAfterDelay.
        resultShown = true;
    }

    /**
     * @param customerRewordId 显示查看详细奖励
     */
    private void showShareDialog(String customerRewordId) {
        // Called with the winning reward's image URL, which is passed to ClawStatusDialog.
        final ClawStatusDialog clawStatusDialog = new ClawStatusDialog(context, 1, customerRewordId);
        clawStatusDialog.setFromType(1);
        clawStatusDialog.setCallback(new GameStateListener() {
            // The recharge action opens the recharge popup with code 208 and ignores its result.
            @Override
            public void onStart() {//去充值
                LogUtils.info(logTag, "clawStatusDialog==去充值");
                GoActivity.newInstance().goRechargePopup(context, 208, new RechagePayListener() {
                    @Override
                    public void onRecharge(long balance, String orderID, PayCompleteModel payCompleteModel) {
                    }
                });
            }

            @Override
            public void onNotify(String data) {
                LogUtils.info(logTag, "clawStatusDialog==召唤外援");

            }

            @Override
            public void onData(Object object) {

            }

            @Override
            public void onReset() {

            }

            @Override
            public void onResult(String text) {

            }

            @Override
            public void onFinish() {

            }

            // Builds a share model from the winning reward, using its image URL as both image and
            // share link. The share popup is anchored on the ClawStatusDialog window.
            @Override
            public void onError(String data) {
                if (winningModel != null && winningModel.getBuilder() != null) {
                    View contentView = clawStatusDialog.getWindow().getDecorView();
                    PShareModel shareModel = new PShareModel();
                    shareModel.setDetail(winningModel.getBuilder().getDescription());
                    shareModel.setImage(winningModel.getBuilder().getImageUrl());
                    shareModel.setShareURL(winningModel.getBuilder().getImageUrl());
                    GoActivity.newInstance().goSharePopup(context, contentView, shareModel);
                }
            }
        });
        clawStatusDialog.show();
        GiftSource source = GiftSource.FROM_MAIN_REQUEST_NOR;
        // Picks FROM_MAIN_REQUEST when the context's class name contains "MainActivity", and
        // FROM_MAIN_REQUEST_NOR otherwise.
        if (context!=null&&context.getClass().getSimpleName().contains("MainActivity")) {
            source = GiftSource.FROM_MAIN_REQUEST;
        }
        CommonRequest.getInstance().requestMailTicketGift(context, false,source, 1, null);
    }

    /**
     * Used for reward type 5.
     */
    private void showBonusDialog() {
        new WrapMailDialog(context).show();
    }


    /**
     * 显示金币、现金、免费道具弹框
     */
    private void showBonusPopup(final int type, LuckyDrawTextView.LuckyDrawTextBuilder builder) {
        // The title is a resource string followed by the type number, e.g. type 3 appends "3".
        SuccessDialog successDialog = new SuccessDialog(context, UIUtils.getString(R.string.lucky_flop_bonus) + type)
                .setContinueText(builder.getDescription(), type);
        // Type 3 uses a fixed coupon image and label. Type 1 loads the reward image, with the
        // sign-in image as fallback.
        if (type == 3) {
            successDialog.setGrade(R.mipmap.flop_cash_coupon, UIUtils.getString(R.string.lucky_coupons), type);
        } else if (type == 1) {
            successDialog.loadGradeImage(builder.getImageUrl(), type, R.mipmap.sign_in_success_seven);
        }
        // Tapping the popup's button reports winningModel to the external listener, if one is set.
        successDialog.switchView(type).setClickListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                if (resultListener != null) {
                    resultListener.onLuckyDrawResult(winningModel);
                }
            }
        }).show();
    }

    /**
     * Used for reward type 4: it opens the detail dialog for the reward id and reports
     * winningModel when that dialog is clicked.
     */
    private void showDetailPopup() {
        new LuckyPreferentialDialog(context, winningModel.getBuilder().getRewardId()).setListener(new ViewClickCallback() {
            @Override
            public void onViewClick(View view) {
                if (resultListener != null) {
                    resultListener.onLuckyDrawResult(winningModel);
                }
            }
        }).show();
    }

    /**
     * 抽奖结果回调
     */
    public interface FlopListener {

        void onFlopResult(int flopIndex, String type);
    }

}
