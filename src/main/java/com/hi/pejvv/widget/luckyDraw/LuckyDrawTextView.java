/*
 * Card that extends LuckyDrawImageView with a centred TextView covering the whole card, hidden
 * until the flip ends. setConfig or setContent passes the image and description to the base card
 * and puts the same description in the text. startFlop runs the base flip. The view registers
 * itself as the base's flop-end listener, so onFlopEnd reveals the text and then calls the
 * FlopCallback and the LuckyDrawListener, each only if set. The nested builder holds one card's
 * values for setConfig.
 */
package com.hi.pejvv.widget.luckyDraw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 翻牌卡片：与 LuckyDrawImageView 一样翻转，翻到正面后显示奖励文字。
 * 翻完的回调 setFlopCallback 与 setOnAnimationEndListener 是同一个，设了哪个都会收到
 */
public class LuckyDrawTextView extends LuckyDrawImageView implements FlopEndListener {

    /**
     * Text layer placed over the base card's content; it starts GONE and is shown only in
     * onFlopEnd.
     */
    private TextView contentText;
    /**
     * Each listener field holds one listener, and setting it again replaces the earlier one.
     */
    private FlopCallback flopCallback;
    private LuckyDrawListener animationEndListener;

    public LuckyDrawTextView(Context context) {
        // All constructors chain to the three-argument one, so both code creation and inflation
        // get the text layer.
        this(context, null);
    }

    public LuckyDrawTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentText = new TextView(context);
        contentText.setGravity(Gravity.CENTER);
        contentText.setVisibility(GONE);
        // It is added after the super constructor has run, so as the last child it is drawn above
        // what the base card added.
        addView(contentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This registers the view so the base calls onFlopEnd when a flip finishes; without it the
        // text would never be shown.
        setOnFlopTextViewListner(this);
    }

    public void setConfig(LuckyDrawTextBuilder builder) {
        // A zero or negative value keeps the current size, so a builder whose textSize was never
        // set (0) changes nothing.
        if (builder.textSize > 0) {
            contentText.setTextSize(builder.textSize);
        }
        // As with textSize, the default 0 leaves the TextView's line limit as it is.
        if (builder.maxLines > 0) {
            contentText.setMaxLines(builder.maxLines);
        }
        // The win state goes to the base as the front type before the content is set.
        setFrontType(builder.winState);
        setContent(builder.imageUrl, builder.description);
    }

    /**
     * The base gets both the image URL and the description, and the text layer shows the same
     * description.
     */
    public void setContent(String imageUrl, String description) {
        setImages(imageUrl, description);
        contentText.setText(description);
    }

    public void setFlopContent(String imageUrl, String description) {
        setContent(imageUrl, description);
    }

    public void startFlop(Context context, int index, int interval) {
        // index and interval go to the base flip exactly as given.
        flop(index, interval);
    }

    public void setFlopCallback(int index, FlopCallback callback) {
        this.flopCallback = callback;
    }

    public void setOnAnimationEndListener(int index, LuckyDrawListener listener) {
        this.animationEndListener = listener;
    }

    @Override
    public void onFlopEnd(int index) {
        contentText.setVisibility(VISIBLE);
        if (flopCallback != null) {
            flopCallback.onFlop(index);
        }
        if (animationEndListener != null) {
            animationEndListener.onAnimationEnd(index);
        }
    }

    /**
     * 一张牌的内容。两版弹窗用了两套设置名：setShowType/setFlopMode、setAnimType/setImageMode、
     * setRewardType/setTextType、setObtainState/setWinState 各是同一项
     */
    public static class LuckyDrawTextBuilder {
        /**
         * setConfig reads only textSize, maxLines, winState, imageUrl and description from these
         * fields.
         */
        private int flopMode;
        private int imageMode;
        private int cornerMode;
        private int textSize;
        private int maxLines;
        private String imageUrl;
        private String description;
        private String rewardId;
        private String textType;
        private int winState;
        private long balance;

        /**
         * Every setter returns the builder, so calls can be chained.
         */
        public LuckyDrawTextBuilder setFlopMode(int flopMode) {
            this.flopMode = flopMode;
            return this;
        }

        public LuckyDrawTextBuilder setShowType(int showType) {
            return setFlopMode(showType);
        }

        public LuckyDrawTextBuilder setImageMode(int imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        public LuckyDrawTextBuilder setAnimType(int animType) {
            return setImageMode(animType);
        }

        public LuckyDrawTextBuilder setCornerMode(int cornerMode) {
            this.cornerMode = cornerMode;
            return this;
        }

        /**
         * The default of zero leaves the text size unchanged when setConfig applies the builder.
         */
        public LuckyDrawTextBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public LuckyDrawTextBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public LuckyDrawTextBuilder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public LuckyDrawTextBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public String getDescription() {
            return description;
        }

        public LuckyDrawTextBuilder setRewardId(String rewardId) {
            this.rewardId = rewardId;
            return this;
        }

        public String getRewardId() {
            return rewardId;
        }

        public LuckyDrawTextBuilder setTextType(String textType) {
            this.textType = textType;
            return this;
        }

        public String getTextType() {
            return textType;
        }

        public LuckyDrawTextBuilder setRewardType(String rewardType) {
            return setTextType(rewardType);
        }

        public String getRewardType() {
            return getTextType();
        }

        public LuckyDrawTextBuilder setWinState(int winState) {
            this.winState = winState;
            return this;
        }

        public LuckyDrawTextBuilder setObtainState(int obtainState) {
            return setWinState(obtainState);
        }

        public LuckyDrawTextBuilder setBalance(long balance) {
            this.balance = balance;
            return this;
        }

        public long getBalance() {
            return balance;
        }
    }
}
