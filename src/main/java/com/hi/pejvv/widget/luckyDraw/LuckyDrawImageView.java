/*
 * Flip-card view built from two stacked full-size images: a reverse side shown first and a hidden
 * front side. flop shrinks the reverse image horizontally to nothing about its centre, then swaps
 * in the front image and notifies the FlopEndListener with the caller's type. setImages and
 * setFrontType choose the drawables shown.
 */
package com.hi.pejvv.widget.luckyDraw;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.game.R;

public class LuckyDrawImageView extends RelativeLayout{

    private Context context;
    private int frontType;
    private ImageView reverseImage;
    private ImageView frontImage;
    private FlopEndListener flopListener;

    public LuckyDrawImageView(Context context) {
        // The shorter constructors delegate to the three-argument one, so initViews runs exactly
        // once whichever constructor is used.
        this(context,null);
    }

    public LuckyDrawImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LuckyDrawImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        reverseImage = new ImageView(context);
        LayoutParams reverseLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        reverseImage.setLayoutParams(reverseLp);
        reverseImage.setScaleType(ImageView.ScaleType.FIT_XY);
        reverseImage.setVisibility(VISIBLE);

        frontImage = new ImageView(context);
        frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams frontLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontImage.setLayoutParams(frontLp);
        frontImage.setVisibility(GONE);

        // The front image is added after the reverse one, so it draws on top once it becomes
        // visible.
        addView(reverseImage);
        addView(frontImage);
    }

    /**
     * Loads the fixed reverse and front drawables from resources.
     */
    public void setImages(String reverse,String front){
        reverseImage.setImageResource(R.mipmap.flop_reverse);
        frontImage.setImageResource(R.mipmap.flop_front);
    }

    public void flop(int type){
        // The default flip lasts 200 ms.
        int interval = 200;
        flop(type,interval);
    }

    public void flop(final int type , int interval){
        // Scales x from 1 to 0 and keeps y at 1, pivoting at half width and half height, so the
        // image narrows to a vertical line at its centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 1f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(interval);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The swap happens only while the reverse side is showing, so a repeated flop does
                // not hide the front; the listener is still notified.
                if (reverseImage.getVisibility() == VISIBLE) {
                    reverseImage.setVisibility(GONE);
                    frontImage.setVisibility(VISIBLE);
                }
                if (flopListener != null) {
                    flopListener.onFlopEnd(type);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        reverseImage.startAnimation(scaleAnimation);
    }

    public void setOnFlopTextViewListner(FlopEndListener listner) {
        this.flopListener = listner;
    }

    public void setFrontType(int frontType) {
        // Only type 1 swaps in the selected front drawable; other values keep the current one.
        if (frontType == 1){
            frontImage.setImageResource(R.mipmap.flop_front_select);
        }
        this.frontType = frontType;
    }
}
