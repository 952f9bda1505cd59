/*
 * Lays out cloud ImageViews inside a RelativeLayout and makes them drift as the user scrolls.
 * selectCloudMode turns an (age, type) pair into a layout type for addClouds. addClouds adds the
 * views with top margins and gives each a speed factor, stored in clouds at the same index as the
 * child view. moveClouds then shifts each cloud's top margin by the scroll delta times its factor,
 * or changes the height of a full-height first view instead. viewId counts the views added and
 * bounds that loop, so the clouds are expected to be the first children, in order.
 */
package com.hi.pejvv.ui.account.gift.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hi.game.R;
import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CloudView extends RelativeLayout {

    private String tag = "CloudView";
    private Context context;

    /**
     * Base top-margin step, read from the value_80dp dimension.
     */
    private int baseOffset;//基准值

    /**
     * One entry per added view, in child order, holding that view's current top margin and speed
     * factor.
     */
    private List<CloudPosition> clouds;

    private int moveState;//移动状态

    private int screenWidth;

    /**
     * Both the id given to the next view and the number of views added so far.
     */
    private int viewId;

    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FOUR_CLOUDS = 4;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;

    /**
     * Set by a type 7 layout and never cleared; from then on moveClouds resizes the height of
     * child 0 instead of moving it.
     */
    private boolean firstFullHeight = false;


    private int screenHeight = DisplayUtil.getMobileHeight();

    public CloudView(Context context) {
        this(context, null);
    }

    public CloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.baseOffset = UIUtils.getDiments(R.dimen.value_80dp);
        this.clouds = new ArrayList<>();
        this.screenWidth = DisplayUtil.getMobilleWidth();
    }

    /**
     * 添加云层
     *
     * @param type 类型
     */
    public void addClouds(int type) {
        // random is the number of views to add: 6 for type 6, 4 for type 7, and 3 or 4 from
        // getRandomNumber otherwise.
        int random = 6;
        if (type != 6) {
            if (type == 7) {
                firstFullHeight = true;
                random = 4;//先采用四种方式
            } else {
                random = getRandomNumber();
            }
        }
        Log.e(tag, "random:" + random);
        for (int i = 0; i < random; i++) {
            CloudPosition position = new CloudPosition();


            ImageView view = new ImageView(context);
            RelativeLayout.LayoutParams params = null;
            // In a full-height layout the first view fills the parent's width and the screen
            // height, stretched with FIT_XY.
            if (firstFullHeight && i == 0) {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getMobileHeight());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(params);

            int tpp = 0;
            int left = 0;
            int right = 0;
            view.setId(viewId);
            // Type 1 (from selectCloudMode) uses the layout matching its random count; other types
            // not listed here get views with no image and zero margins; indices without a branch
            // fall through the same way.
            switch (type == 1 ? random : type) {
                // If baseOffset were 200, the three clouds here would start with top margins 200,
                // 220 and 0.
                case MODE_THREE:
                    if (i == 0) {
                        tpp = baseOffset;
                        position.setSpeed(0.02f);
                        view.setImageResource(R.mipmap.gift_cloud01);
                    } else if (i == 1) {
                        tpp = baseOffset + 20;
                        position.setSpeed(0.03f);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        view.setImageResource(R.mipmap.gift_cloud02);
                    } else if (i == 2) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        position.setSpeed(0.06f);
                        view.setImageResource(R.mipmap.gift_cloud04);
                    }
                    break;
                case MODE_FOUR:
                    if (i == 0) {
                        left = -100;
                        position.setSpeed(0.04f);
                        view.setImageResource(R.mipmap.gift_cloud05);
                    } else if (i == 1) {
                        position.setSpeed(0.06f);
                        tpp = baseOffset;
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        view.setImageResource(R.mipmap.gift_cloud06);
                    } else if (i == 2) {
                        position.setSpeed(0.1f);
                        tpp = baseOffset * 2;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        view.setImageResource(R.mipmap.gift_cloud03);
                    } else if (i == 3) {
                        tpp = baseOffset * 3;
                        right = baseOffset;
                        position.setSpeed(0.1f);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        view.setImageResource(R.mipmap.gift_cloud04);
                    }
                    break;
                case MODE_SIX:
                    if (i == 0) {
                        left = -80;
                        tpp = baseOffset;
                        position.setSpeed(0.1f);
                        view.setImageResource(R.mipmap.gift_cloud01);
                    } else if (i == 1) {
                        tpp = baseOffset / 2;
                        position.setSpeed(0.2f);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        view.setImageResource(R.mipmap.gift_cloud02);
                    } else if (i == 2) {
                        tpp = baseOffset + 40;
                        position.setSpeed(0.06f);
                        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        view.setImageResource(R.mipmap.gift_cloud03);
                    }
                    break;
                case 7:
                    if (i == 2) {
                        left = -80;
                        tpp = DisplayUtil.getMobileHeight() / 2 - baseOffset;
                        position.setSpeed(0.03f);
                        view.setImageResource(R.mipmap.gift_cloud01);
                    } else if (i == 3) {
                        tpp = baseOffset / 2;
                        position.setSpeed(0.05f);
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        view.setImageResource(R.mipmap.gift_cloud03);
                    }
                    break;
            }
            Log.e(tag, "LEFT:" + left + "\ttpp:" + tpp);
            // left and right are applied only here; tpp is also saved as the starting offset that
            // moveClouds builds on.
            params.setMargins(left, tpp, right, 0);
            position.setOffset(tpp);

            clouds.add(position);
            addView(view);
            viewId++;
        }

    }

    /**
     * 移动云层
     *
     * @param dy 滚动偏移量
     */
    public void moveClouds(int dy) {
        // tag is dy negated, so a positive dy lowers the top margins and moves the clouds up.
        int tag = 0;
        if (dy > 0) {
            tag = -dy;
        } else {
            tag = Math.abs(dy);
        }
        for (int i = 0; i < viewId; i++) {
            View view = getChildAt(i);
            RelativeLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
            CloudPosition position = clouds.get(i);
            // Example: dy 50 with factor 0.1 gives (int)(-5.0) = -5, so a cloud at offset 200
            // moves to 195. The cast truncates toward zero, so dy 10 with factor 0.04 gives -0.4
            // and no movement.
            int temp = (int) (tag * position.getSpeed());
            temp += position.getOffset();
            // The full-height view grows or shrinks by the whole negated dy, unscaled.
            if (firstFullHeight && i == 0) {
                int before = params.height;
                params.height += tag;
                Log.e(this.tag, i + "\theight 02 :" + before + "\t" + params.height + "\tdy:" + tag);
            } else {
                // Left and right margins set in addClouds become zero from the first move on; the
                // layout rules are kept.
                params.setMargins(0, temp, 0, 0);
            }
            view.setLayoutParams(params);
            // The new margin is stored so the next call builds on it rather than on the start
            // position.
            position.setOffset(temp);
            clouds.set(i, position);
        }
    }

    /**
     * Type 1 with age 1 gives the six-view layout and type 2 with age 1 the four-view full-height
     * layout; anything else gets a random 3- or 4-view layout chosen in addClouds.
     */
    public void selectCloudMode(int age, int type) {
        if (type == 1 && age == 1) {
            addClouds(6);
        } else if (type == 2 && age == 1) {
            addClouds(CloudView.MODE_SEVEN);
        } else {
            addClouds(1);
        }
    }

    /**
     * Only the value 0 is stored; any other value leaves moveState unchanged.
     */
    public void setMove(int moveState) {
        if (moveState == 0) {
            this.moveState = 0;
        }
    }

    /**
     * nextInt(4) yields 0 to 3 and modulo 2 turns that into 0 or 1, so the result is 3 or 4; for
     * example 2 gives 3 and 3 gives 4.
     */
    public int getRandomNumber() {
        Random ran = new Random();
        return ran.nextInt(4) % 2 + 3;
    }

    /**
     * Per-cloud state: the current top margin in pixels and the factor applied to scroll deltas.
     */
    private static class CloudPosition {
        int offset;//偏移量
        float speed;//系数

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }

}
