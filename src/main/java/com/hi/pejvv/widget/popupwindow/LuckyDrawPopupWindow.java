/*
 * Shows a four-card lucky draw: the constructor reads the rewards and the winning index from the
 * JSON, the tapped card flips to the won reward, then the other cards flip to the remaining
 * rewards and the popup closes itself. The reward at obtainRewardIndex is held in mClickMode for
 * whichever card is tapped, while the rest go, in JSON order, into mData, which backs the grid
 * adapter and also feeds the other cards. Animation-end callbacks move the sequence along through
 * the isAnimEnd and isAnimEndFrist flags. On dismissal the won reward's type picks a follow-up
 * popup, some of which report their finish to the BoxRequestListener.
 */
package com.hi.pejvv.widget.popupwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.hi.pejvv.R;
import com.hi.pejvv.config.GoActivity;
import com.hi.pejvv.config.UserSession;
import com.hi.pejvv.adpter.LuckyDrawGridAdapter;
import com.hi.pejvv.callback.OnFinishListener;
import com.hi.pejvv.model.PayCompleteModel;
import com.hi.pejvv.model.RechagePayListener;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.home.PShareModel;
import com.hi.pejvv.model.popup.LuckyDrawPopupModel;
import com.hi.pejvv.ui.game.listener.ClawStatusListener;
import com.hi.pejvv.ui.game.widget.ClawStatusDialogMain;
import com.hi.pejvv.util.StatisticsUtils;
import com.hi.pejvv.util.UIUtils;
import com.hi.pejvv.widget.luckyDraw.BoxRequestListener;
import com.hi.pejvv.widget.dialog.WrapMailDialog;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawListener;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;
import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView.LuckyDrawTextBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LuckyDrawPopupWindow extends FatherPop implements View.OnClickListener, LuckyDrawListener {

    private Context mContext;
    private String TAG = "LuckyDrawPopupWindow";
    private GridView mGridView;

    private JSONObject data;
    /**
     * Rewards that were not won, in JSON order with the won index skipped; fristAnim reads them by
     * position, so this order decides which card shows which reward.
     */
    private List<LuckyDrawPopupModel> mData = new ArrayList<>();


    /**
     * Card views 0 to 3, matching popupFlop01 to popupFlop04 in the layout; set to null once the
     * popup is dismissed.
     */
    private LuckyDrawTextView[] mFlopTextView = new LuckyDrawTextView[4];

    private LuckyDrawTextView flopTextView;
    private LuckyDrawGridAdapter mGridAdapter;
    /**
     * Becomes true when the first flip has been handled, so that later animation ends go to
     * moreAnim.
     */
    private boolean isAnimEnd;


    /**
     * The won reward; stays null when there is no reward array or the winning index is outside 0
     * to 3, and then taps do nothing.
     */
    private LuckyDrawPopupModel mClickMode;
    private int mClickPosition;
    /**
     * Set by the first accepted tap and never cleared, so only one card can be chosen per popup.
     */
    private boolean isClickAnim;
    /**
     * optInt gives 0 when the key is missing, so the first entry then counts as the won reward.
     */
    private int mObtainRewardIndex;
    /**
     * Ensures that only one delayed dismiss is scheduled, even though up to three cards finish
     * after the first.
     */
    private boolean isAnimEndFrist;
    private String mFromType;
    private Bitmap bitmap = null;
    /**
     * Told through onDismisi when the reward or preferential follow-up popup finishes.
     */
    private BoxRequestListener mListener;

    /**
     * getView must run before updateData because updateData fills mFlopTextView and mGridView;
     * data is also assigned before updateData reads it.
     */
    public LuckyDrawPopupWindow(Context context, String fromType, JSONObject data, BoxRequestListener listener) {
        super(context, 1.0f);
        this.mContext = context;
        this.mFromType = fromType;
        this.mListener = listener;
        initPopWindow(getView(context), R.style.LuckyAnima);
        this.data = data;
        LogUtils.debug("flopPopup", "data:" + data);
        updateData();
        initData();
    }


    private void initData() {

    }

    /**
     * Splits the rewards into the won one and the others. Example: four entries with
     * obtainRewardIndex 2 give mClickMode from entry 2 and mData holding entries 0, 1 and 3. With
     * no data, or no array, mData stays empty and the grid shows nothing.
     */
    private void updateData() {
        JSONArray array = null;
        if (data != null) {
            array = data.optJSONArray("lotteryRewords");
            mObtainRewardIndex = data.optInt("obtainRewardIndex");
        }
        for (int i = 0; i < mFlopTextView.length; i++) {
            // Every card starts blank and clickable, whatever the JSON holds.
            mFlopTextView[i].setFlopContent(null,null);
            mFlopTextView[i].setOnClickListener(this);
        }
        for (int i = 0; i < mFlopTextView.length; i++) {
            LuckyDrawPopupModel drawModel = new LuckyDrawPopupModel();
            if (array != null) {
                // Expects four entries; for a shorter array an empty object stands in for the
                // missing reward.
                JSONObject JSONModel = array.optJSONObject(i);
                if (JSONModel == null) {
                    JSONModel = new JSONObject();
                }
                // isNull is true both for a missing key and for JSON null, so the builder gets
                // null in either case rather than a default string.
                String descriptionText = !JSONModel.isNull("descriptionText") ? JSONModel.optString("descriptionText") : null;
                String rewardImageUrl = JSONModel.optString("rewardImageUrl");
                String lotteryRewardType = JSONModel.optString("lotteryRewardType");
                // optLong gives 0 when the balance is absent.
                long balance = JSONModel.optLong("balance");
                String lotteryCustomerRewardId = JSONModel.optString("lotteryCustomerRewardId");
                LuckyDrawTextBuilder builder = new LuckyDrawTextBuilder();
                builder.setShowType(1).setAnimType(1).setTextSize(12).setMaxLines(1)
                        .setImageUrl(rewardImageUrl).setDescription(descriptionText).setRewardId(lotteryCustomerRewardId).setBalance(balance);
                builder.setRewardType("" + lotteryRewardType);
                // the obtained reward is kept for the clicked card, the others fill the grid
                if (mObtainRewardIndex == i) {
                    builder.setObtainState(1);
                    mClickMode = new LuckyDrawPopupModel();
                    mClickMode.setBuilder(builder);
                } else {
                    builder.setObtainState(0);
                    drawModel.setBuilder(builder);
                    mData.add(drawModel);
                }
            }
        }
        // The adapter is created even when mData is empty.
        mGridAdapter = new LuckyDrawGridAdapter(mContext, mData);
        mGridView.setAdapter(mGridAdapter);
    }

    /**
     * Inflates the layout and caches the grid and the four cards; the constructor uses it before
     * any data is parsed.
     */
    private View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_lucky_draw, null);
        mGridView = (GridView) view.findViewById(R.id.flopGridView);
        mFlopTextView[0] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop01);
        mFlopTextView[1] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop02);
        mFlopTextView[2] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop03);
        mFlopTextView[3] = (LuckyDrawTextView) view.findViewById(R.id.popupFlop04);
        return view;
    }

    /**
     * Shows the popup centred and does the follow-up work in its dismiss listener, so the
     * follow-up popup opens only after this one has closed.
     */
    public void showLuckyPopupWindow() {
        showCenterPopWindow(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // With no won reward, no follow-up is shown, but the cleanup below still runs.
                if (mClickMode != null) {
                    LuckyDrawTextBuilder builder = mClickMode.getBuilder();
                    // An unknown type string leaves drawType at 0, and the final else then passes
                    // 0 to showReward.
                    int drawType = 0;
                    String textType = builder.getRewardType();
                    if (textType.equals("3")) {
                        drawType = 3;
                    } else if (textType.equals("4")) {
                        drawType = 4;
                    } else if (textType.equals("2")) {
                        drawType = 2;
                    } else if (textType.equals("1")) {
                        drawType = 1;
                        // Type "1" writes the won balance to the session again, after fristAnim
                        // has already done so.
                        UserSession.setBalance(mContext, mClickMode.getBuilder().getBalance());
                    } else if (textType.equals("5")){
                        drawType = 5;
                    }
                    LogUtils.debug("lotter", "textType:" + textType);
                    // Type 4 opens the recharge offer popup, type 2 the claw status dialog, type 5
                    // the mail dialog, and types 1, 3 and anything else open the generic reward
                    // popup.
                    if (drawType == 4) {
                        showLuckyPre();
                    } else if (drawType == 2) {
                        showBaby(mClickMode.getBuilder().getImageUrl());
                    }else if(drawType == 5){
                        showWrapMail();
                    } else {
                        showReward(drawType, mClickMode.getBuilder());
                    }
                }
                // Drops the lists and views, so the instance cannot run another draw; a new popup
                // has to be created.
                mData.clear();
                mData = null;
                mFlopTextView = null;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps each card's view id to its index 0 to 3; other ids are ignored.
        switch (v.getId()) {
            case R.id.popupFlop01:
                clickIndex(0);
                break;
            case R.id.popupFlop02:
                clickIndex(1);
                break;
            case R.id.popupFlop03:
                clickIndex(2);
                break;
            case R.id.popupFlop04:
                clickIndex(3);
                break;
        }
    }

    /**
     * Only the first tap counts, and only when a won reward exists. The tapped card gets the won
     * reward's config, reports to this class when its flip ends, and starts flipping with 300
     * passed to startFlop. A statistics event records the reward's description, its type and the
     * source.
     */
    private void clickIndex(int index) {
        if (!isClickAnim) {
            mClickPosition = index;
            if (mClickMode != null) {
                mFlopTextView[index].setConfig(mClickMode.getBuilder());
                mFlopTextView[index].setOnAnimationEndListener(index, this);
                mFlopTextView[index].startFlop(mContext, index, 300);
                isClickAnim = true;
                StatisticsUtils.newInstance().clickLuckyDraw(mContext, mClickMode.getBuilder().getDescription(), mClickMode.getBuilder().getRewardType(), mFromType);
            }
        }
    }

    /**
     * The first end comes from the tapped card and starts the reveal of the others; later ends
     * come from those cards and lead to closing.
     */
    @Override
    public void onAnimationEnd(int position) {
        if (!isAnimEnd) {
            fristAnim(position);
        } else {
            moreAnim(position);
        }
    }

    /**
     * The first of the remaining cards to finish schedules a dismiss 1000 ms later; the flag
     * ignores the other two.
     */
    private void moreAnim(int position) {
        if (!isAnimEndFrist) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 1000);
            isAnimEndFrist = true;
        }
    }

    /**
     * After a 500 ms pause, saves the won balance and flips every card except the tapped one.
     * count walks mData only while i skips mClickPosition. Example: a tap on card 1 gives card 0
     * mData[0], card 2 mData[1] and card 3 mData[2].
     */
    private void fristAnim(int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    LuckyDrawTextBuilder builder;
                    long balance = mClickMode.getBuilder().getBalance();
                    UserSession.setBalance(mContext, balance);

                    // flip the remaining cards with the rewards that were not obtained
                    int count = 0;
                    for (int i = 0; i < mFlopTextView.length; i++) {
                        if (mClickPosition != i) {
                            builder = mData.get(count).getBuilder();
                            mFlopTextView[i].setConfig(builder);
                            mFlopTextView[i].startFlop(mContext, i, 300);
                            mFlopTextView[i].setOnAnimationEndListener(i, LuckyDrawPopupWindow.this);
                            count++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismiss();
                }
            }
        }, 500);
        // Set at once rather than inside the delayed task, so any animation end that arrives
        // during the 500 ms pause already goes to moreAnim.
        isAnimEnd = true;
    }

    /**
     * Opens the claw status dialog with the won reward's image; only the recharge and share
     * callbacks do anything.
     */
    private void showBaby(String url) {

        ClawStatusDialogMain clawStatusDialogMain = new ClawStatusDialogMain(mContext, 1, url);
        clawStatusDialogMain.setFromType(1);
        clawStatusDialogMain.setOnClickClawStatusListener(new ClawStatusListener() {

            @Override
            public void doCallFriend(String uuId) {
                LogUtils.info(TAG, "clawStatusDialog==召唤外援");

            }

            @Override
            public void doUpdateUI(Object content) {

            }

            @Override
            public void doDisimiss() {

            }

            @Override
            public void doEnterRecharge() {
                LogUtils.info(TAG, "clawStatusDialog==去充值");
                // 去充值
                GoActivity.newInstance().goRechargePopup(mContext, 208, new RechagePayListener() {

                    @Override
                    public void onRecharge(long uid, String rechargeNumber, PayCompleteModel isTopbar) {

                    }
                });
            }

            @Override
            public void doGameOneMoreTime(String uuid) {

            }

            @Override
            public void doShareWX(String uid) {//微信分享
                // The share needs the won reward; without it the tap is ignored.
                if (mClickMode == null || mClickMode.getBuilder() == null) {
                    return;
                }

                PShareModel pShareModel = new PShareModel();
                pShareModel.setDetail(mClickMode.getBuilder().getDescription());
                pShareModel.setImage(mClickMode.getBuilder().getImageUrl());
                // The share link is also set to the reward's image URL.
                pShareModel.setShareURL(mClickMode.getBuilder().getImageUrl());
                GoActivity.newInstance().goSharePopup(mContext, pShareModel);
            }

            @Override
            public void doClose() {
                //关闭回调
            }
        });
        clawStatusDialogMain.showPopupWindowClawStatus();
    }

    private void showWrapMail() {
        new WrapMailDialog(mContext).show();
    }

    /**
     * The title is the bonus string with the type number appended, e.g. type 3 gives the string
     * followed by "3". Type 3 shows the coupon icon, type 1 shows the reward image with the
     * seven-day sign-in icon as another argument, and other types set no image. On finish the
     * listener gets the won reward.
     */
    private void showReward(int rewardType, LuckyDrawTextBuilder builder) {
        CommenSuceessBackground popup = new CommenSuceessBackground(mContext, UIUtils.getString(R.string.lucky_flop_bonus) + rewardType)
                .setContent(builder.getDescription(), rewardType);
        if (rewardType==3) {
            popup.setImageUrl(R.mipmap.flop_cash_coupon, UIUtils.getString(R.string.lucky_coupons), rewardType);
        } else if (rewardType==1) {
            popup.setImageUrl(builder.getImageUrl(), rewardType, R.mipmap.sign_in_success_seven);
        }
        popup.show(rewardType).setOnFinish(new OnFinishListener() {
            @Override
            public void onFinish(View v) {
                if (mListener != null) {
                    mListener.onDismisi(mClickMode);
                }
            }
        }).showCenterPopWindow();
    }

    /**
     * Opens the recharge offer popup for the won reward id and, when it finishes, gives the won
     * reward to the listener.
     */
    private void showLuckyPre() {
        LuckyPreferentialPopup preferentialPopup = new LuckyPreferentialPopup(mContext, mClickMode.getBuilder().getRewardId());
        preferentialPopup.setOnFinish(new OnFinishListener() {
            @Override
            public void onFinish(View v) {
                if (mListener != null) {
                    mListener.onDismisi(mClickMode);
                }
            }
        }).showLuckyPopup();
    }

    public interface OnLuckyDraw {
        void onLickyDisimisi(int type, String tag);
    }
}
