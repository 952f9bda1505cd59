/*
 * Binds in-progress prize rows: title, price, cover, two entry options whose marks and amount text
 * depend on the prize type fixed at construction, a join icon, and a live countdown. Clicks on
 * either option report the bound position and the option number (1 or 2) to the ScrollCallback,
 * and a finished countdown reports its position through onHeightChanged. Each view holder owns its
 * CountDownTimer, so a reused holder cancels the old timer before starting a new one. Every
 * started timer is also recorded by position so releaseResources can cancel all of them. The click
 * handlers call the listener without a null check, so setListener must run before any option is
 * clicked.
 */
package com.hi.pejvv.ui.aPennyLucky.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.parcela.APennyLuckyBean;
import com.hi.pejvv.ui.aPennyLucky.callback.ScrollCallback;
import com.hi.pejvv.ui.aPennyLucky.common.LuckyPennyType;
import android.os.CountDownTimer;
import com.hi.pejvv.util.SpannableStringUtils;
import com.hi.pejvv.util.StringUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * The custom holder type is the second type argument so each bind can reach the holder's own
 * countDownTimer field.
 */
public class APennyLuckyListUnderwayAdapter extends BaseQuickAdapter<APennyLuckyBean, APennyLuckyListUnderwayAdapter.APennyLuckyUnderwayViewHolder> {

    private boolean selectionMode;
    private Context context;
    /**
     * Keyed by adapter position at bind time; binding the same position again replaces the entry,
     * and the replaced timer is then reachable only through its holder.
     */
    private SparseArray<CountDownTimer> timers;
    private ScrollCallback listener;
    /**
     * Chooses between raw money amounts and coin-styled amounts for every row.
     */
    private LuckyPennyType prizeType;

    public APennyLuckyListUnderwayAdapter(Context context, @Nullable List<APennyLuckyBean> dataList, LuckyPennyType prizeType) {
        super(R.layout.item_a_penny_lucky_underway, dataList);
        this.context = context;
        timers = new SparseArray<>();
        this.prizeType = prizeType;
    }

    @Override
    protected void convert(APennyLuckyUnderwayViewHolder helper, APennyLuckyBean item) {
        bindUnderwayItem((APennyLuckyUnderwayViewHolder) helper, (APennyLuckyBean) item);
    }

    public void checkTimers() {
        if (timers != null) {
            timers.size();
        }
    }

    protected void bindUnderwayItem(APennyLuckyUnderwayViewHolder helper, APennyLuckyBean model) {
        // This position is fixed into the option tags and the countdown callback; later inserts or
        // removals are only reflected once the row is bound again.
        int position = helper.getLayoutPosition();
        /** 绑定商品标题 */
        TextView productName = (TextView) helper.getView(R.id.itemLuckyProductNmae);
        productName.setText(model.getToyTitle());
        /** 绑定商品价格 */
        helper.setText(R.id.itemLuckyWorthHow, String.format(UIUtils.getString(R.string.a_penny_lucky_worth_how), StringUtils.subZeroAndDot(model.getToyPrice())));
        /** 绑定商品图片 */
        ImageView productImage = (ImageView) helper.getView(R.id.itemLuckyProductImage);
        GlideUtils.loadImageWithFallback(context, model.getCoverPic(), productImage, R.drawable.shape_gray_rect);
        View luckyAPennyVolunteer = helper.getView(R.id.itemLuckyAPennyView);
        TextView luckyAPennyText = (TextView) helper.getView(R.id.itemLuckyAPennyText);
        View luckyVeryPennyMd = helper.getView(R.id.itemLuckyVeryPennyView);
        TextView luckyVeryPennyText = (TextView) helper.getView(R.id.itemLuckyVeryPennyText);
        /** 查看详情 */
        helper.getView(R.id.itemLuckyLookDetaile);
        View luckyView01 = helper.getView(R.id.itemLuckyView01);
        View luckyView02 = helper.getView(R.id.itemLuckyView02);
        ImageView luckyMark01 = (ImageView) helper.getView(R.id.itemLuckyMark01);
        ImageView luckyMark02 = (ImageView) helper.getView(R.id.itemLuckyMark02);
        // The LUCKY_APEENY type shows the raw amount strings next to money marks; any other type
        // shows coin icons and builds text from a label, a space and the amount after
        // StringUtils.subZeroAndDot, styled at the value_22sp dimension.
        if (prizeType == LuckyPennyType.LUCKY_APEENY) {
            luckyMark01.setImageResource(R.mipmap.a_penny_lucky_money_mark);
            luckyMark02.setImageResource(R.mipmap.a_penny_lucky_money_mark);
            luckyAPennyText.setText(model.getLuckyAmountOne());
            luckyVeryPennyText.setText(model.getLuckyAmountTen());
        } else {
            luckyMark01.setImageResource(R.mipmap.lucky_coin_apenny);
            luckyMark02.setImageResource(R.mipmap.lucky_coin_apenny);
            String amountOne = StringUtils.subZeroAndDot(model.getLuckyAmountOne());
            SpannableStringBuilder s1 = new SpannableStringUtils().getSpannableTextCenter(UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amountOne, UIUtils.getDiments(R.dimen.value_22sp));
            String amountTen = StringUtils.subZeroAndDot(model.getLuckyAmountTen());
            SpannableStringBuilder s2 = new SpannableStringUtils().getSpannableTextCenter(UIUtils.getString(R.string.lucky_coin_prize_number02) + " ", amountTen, UIUtils.getDiments(R.dimen.value_22sp));
            luckyAPennyText.setText(s1);
            luckyVeryPennyText.setText(s2);
        }
        /** 立即参加 */
        ImageView luckyToJoin = (ImageView) helper.getView(R.id.itemLuckyToJoin);
        // Status 1 shows the join icon and both divider views and lets the attend type pick one
        // option: type 1 keeps only the single option and type 2 only the ten option. Any other
        // attend type hides the join icon and leaves the options' visibility as the previous bind
        // left it.
        int status = model.getGrandPrixStatus();
        if (status == 1) {
            luckyToJoin.setVisibility(View.VISIBLE);
            luckyView01.setVisibility(View.VISIBLE);
            luckyView02.setVisibility(View.VISIBLE);
            luckyToJoin.setImageResource(R.mipmap.a_penny_lucky_to_join);
            Log.i("setLooterType", "adapter:" + position + "\tmdata:" + model.getAttendType());
            if (model.getAttendType() == 1) {
                luckyAPennyVolunteer.setVisibility(View.VISIBLE);
                luckyVeryPennyMd.setVisibility(View.GONE);
            } else if (model.getAttendType() == 2) {
                luckyAPennyVolunteer.setVisibility(View.GONE);
                luckyVeryPennyMd.setVisibility(View.VISIBLE);
            } else {
                luckyToJoin.setVisibility(View.GONE);
            }
        } else {
            /* 正常显示 */
            luckyAPennyVolunteer.setVisibility(View.VISIBLE);
            luckyVeryPennyMd.setVisibility(View.VISIBLE);
            luckyView01.setVisibility(View.GONE);
            luckyView02.setVisibility(View.GONE);
            luckyToJoin.setVisibility(View.GONE);
        }
        // The bound position is stored so the click can look the bean up in getData() at click
        // time.
        luckyAPennyVolunteer.setTag(R.id.id_a_penny_lucky, position);
        luckyAPennyVolunteer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag(R.id.id_a_penny_lucky);
                APennyLuckyBean xxx = (APennyLuckyBean) getData().get(tag);
                // Only a grand-prix status of 0 forwards the click, reporting option 1.
                int index = xxx.getGrandPrixStatus();
                /** 参与抽奖 */
                if (index == 0) {
                    listener.onScrollChanged(tag, 1);
                }
            }
        });
        luckyVeryPennyMd.setTag(R.id.id_a_penny_lucky_ten, position);
        luckyVeryPennyMd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag(R.id.id_a_penny_lucky_ten);
                APennyLuckyBean xxx = (APennyLuckyBean) getData().get(tag);
                // Same check as the single option, but this option reports 2.
                int index = xxx.getGrandPrixStatus();
                /** 参与抽奖 */
                if (index == 0) {
                    listener.onScrollChanged(tag, 2);
                }
            }
        });
        /** 倒计时模块 */
        TextView countDownText = (TextView) helper.getView(R.id.itemLuckyCountDownText);
        /** 判断是否倒计时结束 */
        long lotteryCountdownTime = TimeUtils.formatDistanceTime(model.getLotteryCountdownTime());
        LogUtils.print("luckyTime", "time:" + lotteryCountdownTime);
        // The value is used directly as the CountDownTimer duration, so it is treated as
        // milliseconds; zero or negative means the draw time has passed.
        if (lotteryCountdownTime > 0) {
            /** 取消复用的 ViewHolder 上原有的倒计时 */
            if (helper.countDownTimer != null) {
                // The holder may be reused from another row, so its old timer has to be cancelled
                // or both would write to the same TextView.
                helper.countDownTimer.cancel();
            }
            // Ticks once per 1000 ms until the remaining time runs out.
            helper.countDownTimer = new CountDownTimer(lotteryCountdownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    /** 按零时区格式化剩余时间 */
                    SimpleDateFormat formatter = new SimpleDateFormat(UIUtils.getString(R.string.time_hh_mm_ss));
                    // Formatting a duration as a date in GMT keeps the local offset out of the
                    // result; with an hours-minutes-seconds pattern, 3,725,000 ms reads 01:02:05,
                    // and a duration of a day or more wraps around the hour field.
                    formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    String hms = formatter.format(millisUntilFinished);
                    if (countDownText != null) {
                        countDownText.setText(hms);
                    }
                }

                @Override
                public void onFinish() {
                    // Reports the bind-time position once the countdown ends, if a listener is
                    // still attached.
                    if (listener != null) {
                        listener.onHeightChanged(position);
                    }
                }
            }.start();
            // Recorded so releaseResources can reach timers whose rows are off screen.
            timers.put(position, helper.countDownTimer);
        } else {
            /** 取消复用的 ViewHolder 上原有的倒计时 */
            if (helper.countDownTimer != null) {
                // Clearing the field stops a later bind from cancelling a timer that was already
                // cancelled; the entry in timers stays until releaseResources.
                helper.countDownTimer.cancel();
                helper.countDownTimer = null;
            }
            /** 重置时间为0 */
            countDownText.setText("00:00:00");
        }
    }

    public void setSelectionMode(boolean entity) {
        selectionMode = entity;
    }

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }

    /**
     * The final call for this adapter: it cancels every recorded timer and drops the references,
     * and any bind afterwards reaches timers.put on a null array.
     */
    public void releaseResources() {
        /** 释放各种引用 */
        if (timers != null && timers.size() > 0) {
            Log.e("allFragment", "size:" + timers.size());
            for (int i = 0; i < timers.size(); i++) {
                CountDownTimer timer = timers.valueAt(i);
                if (timer != null) {
                    timer.cancel();
                }
            }
            timers.clear();
        }
        timers = null;
        listener = null;
        context = null;
    }

    /**
     * A non-static inner class, so each holder can keep the timer started for its current row.
     */
    public class APennyLuckyUnderwayViewHolder extends BaseViewHolder {

        /** 倒计时 */
        private CountDownTimer countDownTimer = null;

        public APennyLuckyUnderwayViewHolder(View view) {
            super(view);
        }
    }
}
