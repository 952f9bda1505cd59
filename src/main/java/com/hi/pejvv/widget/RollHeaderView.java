/*
 * Endless banner carousel: a NoScrollViewPager backed by an adapter reporting Integer.MAX_VALUE
 * pages, each page mapped to a banner by position % banners.size(), with a row of dot images
 * marking the current banner. setImgUrlData builds the dots and adapter and starts auto-advance.
 * RollTask then moves forward one page every 3000 ms on the Handler created in the constructor,
 * pausing while a page is touched and stopping when the view detaches. onPageSelected keeps the
 * highlighted dot in step with the page, and short taps are reported through OnHeaderClickListener
 * with the banner index.
 */
package com.hi.pejvv.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hi.game.R;
import com.hi.pejvv.config.GlideUtils;
import com.hi.pejvv.model.home.PBannerModel;
import com.hi.pejvv.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页顶部的轮播图
 **/
public class RollHeaderView extends FrameLayout implements ViewPager.OnPageChangeListener {
    private OnHeaderClickListener clickListener = null;
    private List<PBannerModel> banners;
    private NoScrollViewPager viewPager;
    private LinearLayout dotContainer;
    private List<ImageView> dotViews = null;
    private BannerAdapter adapter = null;
    private Handler handler = null;
    private RollTask rollTask = null;
    /**
     * Index into dotViews of the dot drawn as selected; it is set to 0 or to a value reduced
     * modulo dotViews.size().
     */
    private int currentDot = 0;
    /**
     * Checked by startRoll and stopRoll only; RollTask itself does not read it.
     */
    private boolean rollEnabled = true;
    private Context context;

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initObjects();
        registerPageListener();
    }

    private void initView() {
        inflate(context, R.layout.common_banner_view_header, this);
        viewPager = (NoScrollViewPager) findViewById(R.id.common_banner_vp);
        dotContainer = (LinearLayout) findViewById(R.id.common_banner_ll_dot);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Banner height is 30% of DisplayUtil.getMobileHeight, so a result of 1920 gives 576 px.
        params.height = (int) (DisplayUtil.getMobileHeight(context) * 0.30);
        viewPager.setLayoutParams(params);
        viewPager.setNoScroll(false);
    }

    private void initObjects() {
        dotViews = new ArrayList<>();
        rollTask = new RollTask();
        handler = new Handler();
        adapter = new BannerAdapter();
    }

    private void registerPageListener() {
        viewPager.addOnPageChangeListener(this);
    }

    public void setImgUrlData(List<PBannerModel> banners) {
        this.banners = banners;
        // A null or empty list is stored but changes nothing else, so the previous dots and
        // adapter remain.
        if (this.banners == null || this.banners.isEmpty()) return;
        dotViews.clear();
        currentDot = 0;
        dotContainer.removeAllViews();
        // A single LayoutParams object is shared by every dot, each with a 5 dp right margin
        // converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < this.banners.size(); i++) {
            ImageView dot = new ImageView(context);
            if (i == 0) {
                dot.setBackgroundResource(R.mipmap.banner_dot_select);
            } else {
                dot.setBackgroundResource(R.mipmap.banner_dot_normal);
            }

            params.setMargins(0, 0, DisplayUtil.dip2px(context, 5.0F), 0);

            dot.setLayoutParams(params);
            dotContainer.addView(dot);
            dotViews.add(dot);
        }
        // A fresh adapter drops the old adapter's pool of recycled ImageViews.
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        // Starting far from 0 lets the user swipe backwards as well; with 3 banners the start item
        // is 3 + 10000 = 10003, which shows banner 10003 % 3 = 2.
        viewPager.setCurrentItem(banners.size() + 10000);
        // With a single banner there is nothing to cycle to, so the dots are hidden, swiping is
        // disabled and no roll is started.
        if (dotViews.size() == 1) {
            dotContainer.setVisibility(View.GONE);
            viewPager.setNoScroll(true);
        } else {
            startRoll();
            viewPager.setNoScroll(false);
        }

    }

    public void setOnHeaderViewClickListener(OnHeaderClickListener listener) {
        clickListener = listener;
    }

    public void startRoll() {
        if (this.rollEnabled) {
            rollTask.start();
        }
    }

    public void stopRoll() {
        if (this.rollEnabled) {
            rollTask.stop();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        dotViews.get(currentDot).setBackgroundResource(R.mipmap.banner_dot_normal);
        // Maps the unbounded page index back to a dot, e.g. page 10004 with 3 banners selects dot
        // 2.
        dotViews.get(position % dotViews.size()).setBackgroundResource(R.mipmap.banner_dot_select);
        currentDot = position % dotViews.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-attaching resumes the roll that onDetachedFromWindow stopped, subject to rollEnabled.
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRoll();
    }

    public boolean isRollEnabled() {
        return rollEnabled;
    }

    /**
     * Only gates future startRoll and stopRoll calls; a roll that is already running keeps going.
     */
    public void setRollStart(boolean enabled) {
        this.rollEnabled = enabled;
    }

    private class RollTask implements Runnable {
        /**
         * Prevents double posting: start returns early while this is true, and run checks it so a
         * stopped task does nothing.
         */
        boolean running = false;

        public void start() {
            if (running) return;
            running = true;
            // Clears any pending copy before scheduling the first step 3000 ms out.
            handler.removeCallbacks(this);
            handler.postDelayed(this, 3000);
        }

        public void stop() {
            if (running) {
                handler.removeCallbacks(this);
                running = false;
            }
        }

        @Override
        public void run() {
            if (!running) return;
            if (banners == null) {
                running = false;
                return;
            }
            // A single banner ends the loop without reposting while running stays true, so start()
            // will not post again until stop() is called.
            if (banners.size() == 1) {
                return;
            }
            // Each tick advances one page and reschedules itself, keeping 3000 ms between steps.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            handler.postDelayed(this, 3000);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        private List<ImageView> recycledViews = new ArrayList<>();

        @Override
        public int getCount() {
            // Effectively unbounded, so swiping and auto-advance never reach an end.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view;
            if (recycledViews.size() > 0) {
                // Reuses an ImageView returned by destroyItem when one is pooled; a new touch
                // listener replaces the old one each time.
                view = recycledViews.remove(0);
            } else {
                view = new ImageView(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnTouchListener(new OnTouchListener() {
                private int downX = 0;
                private long downTime = 0;

                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Touching pauses auto-advance; lifting or cancelling restarts it.
                            rollTask.stop();
                            downX = (int) v.getX();
                            downTime = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            rollTask.start();
                            break;
                        case MotionEvent.ACTION_UP:
                            rollTask.start();
                            int upX = (int) v.getX();
                            long nowTime = System.currentTimeMillis();
                            // Counts as a click when the view's x position is unchanged between
                            // down and up and the press lasted under 500 ms; the listener gets the
                            // banner index, not the page index.
                            if (downX == upX && nowTime - downTime < 500 && clickListener != null) {
                                clickListener.onItemClick(position % banners.size());
                            }
                            break;
                    }
                    // Returning true consumes the whole gesture, so the UP event reaches this
                    // listener.
                    return true;
                }
            });
            GlideUtils.loadImageWithFallback(context, banners.get(position % banners.size()).getImageURI(), view, R.mipmap.default_icon);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removed pages go back into the pool for the next instantiateItem.
            if (object != null && object instanceof ImageView) {
                ImageView view = (ImageView) object;
                ((ViewPager) container).removeView(view);
                recycledViews.add(view);
            }
        }
    }


    public interface OnHeaderClickListener {
        void onItemClick(int position);
    }
}
