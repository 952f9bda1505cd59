/*
 * Binds each box entry in a list to one row, showing its title, grade badge, background, open
 * status or next-open countdown, and routing clicks on the row to a BoxOpenCallback. The
 * constructor loads the grade names that findGradeIndex matches against gradeImages. bindItem
 * picks status text and background from box type, remaining opens and box status, and may start a
 * per-row CountDownTimer. Timers are kept in a SparseArray keyed by the memo view, so rebinding a
 * recycled row replaces its timer, and cancelCountDowns stops them all. Box types are handled both
 * as the 2340xx constants and as raw 1 (time) and 2 (recharge).
 */
package com.hi.pejvv.adpter;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hi.game.AppConfig2;
import com.hi.game.R;
import com.hi.pejvv.listener.ThrottledClickListener;
import com.hi.pejvv.model.home.PMyBoxOpenModel;
import com.hi.pejvv.ui.account.box.callback.BoxOpenCallback;
import com.hi.pejvv.util.BroadCastUtils;
import com.hi.pejvv.util.ButtonUtils;
import com.hi.pejvv.util.TimeUtils;
import com.hi.pejvv.util.UIUtils;

import java.util.List;

public class MyBoxNewMainAdapter extends BaseQuickAdapter<PMyBoxOpenModel, BaseViewHolder> {
    //按时间开箱
    public static final int BOX_TYPE_TIME = 234001;
    //回集赞机
    public static final int BOX_TYPE_SHARE = 234002;
    //回充值机
    public static final int BOX_TYPE_RECHARGE = 234003;
    //公众号开箱
    public static final int BOX_TYPE_PUBLIC = 234004;
    //其他箱
    public static final int BOX_TYPE_OTHER = 234005;

    /**
     * Receives open, failure and refresh events; while null, clicks and finished countdowns do
     * nothing.
     */
    private BoxOpenCallback listener;
    /**
     * Grade labels from the box_grade array; a label's index in this array selects the image at
     * the same index in gradeImages.
     */
    private String[] gradeNames = null;
    /**
     * Index 0 is a transparent shape, used when findGradeIndex finds no match, so an unknown grade
     * shows no badge.
     */
    private int[] gradeImages = new int[]{R.drawable.shape_transparent, R.mipmap.open_box_type_bg_a,
            R.mipmap.open_box_type_bg_aaa, R.mipmap.open_box_type_bg_aaa,
            R.mipmap.open_box_type_bg_r, R.mipmap.open_box_type_bg_sr,
            R.mipmap.open_box_type_bg_sr, R.mipmap.open_box_type_bg_ssr};

    private Context context;
    /**
     * Running countdowns keyed by the hash code of the memo TextView they update, so a recycled
     * row view maps to at most one live entry.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    @Override
    protected void convert(BaseViewHolder helper, PMyBoxOpenModel data) {
        bindItem(helper, data);
    }


    /**
     * Requires a Context with resources, because the grade names are read here before any row is
     * bound.
     */
    public MyBoxNewMainAdapter(Context context, @Nullable List<PMyBoxOpenModel> data) {
        super(R.layout.my_box_list_item_main, data);
        this.context = context;
        this.gradeNames = context.getResources().getStringArray(R.array.box_grade);
        countDownTimers = new SparseArray<>();
    }

    protected void bindItem(BaseViewHolder helper, PMyBoxOpenModel data) {
        TextView my_box_item_box_type_view = (TextView) helper.getView(R.id.my_box_item_box_type_view);
        TextView my_box_item_box_status_view = (TextView) helper.getView(R.id.my_box_item_box_status_view);
        TextView my_box_item_box_memo_view = (TextView) helper.getView(R.id.my_box_item_box_memo_view);
        ImageView my_box_item_grade_image = (ImageView) helper.getView(R.id.my_box_item_grade_image);
        ImageView my_box_item_layout_image = (ImageView) helper.getView(R.id.my_box_item_layout_image);
        FrameLayout my_box_item_layout = (FrameLayout) helper.getView(R.id.my_box_item_layout);
        my_box_item_box_type_view.setTypeface(AppConfig2.typefaceBold);
        my_box_item_box_memo_view.setTypeface(AppConfig2.typefaceBold);
        my_box_item_box_status_view.setTypeface(AppConfig2.typefaceBold);
        // Captured at bind time and stored as a tag below, so a click reports the position the row
        // had when it was last bound.
        int position = helper.getLayoutPosition();
        final int boxType = data.getBoxType();
        final int mayOpenNum = data.getMayOpenNum();
        //下个开箱时间
        long countDownTime = data.getCountDownTime();
        final String boxStatus = data.getBoxStatus();

        //设置宝箱标题样式
        if (boxType == 1) {
            my_box_item_box_type_view.setText(R.string.my_box_countdown_box);
            my_box_item_grade_image.setVisibility(View.VISIBLE);

        } else if (boxType == 2) {
            my_box_item_box_type_view.setText(R.string.my_box_rechanger_box);
            my_box_item_grade_image.setVisibility(View.INVISIBLE);
        }

        //设置图片
        my_box_item_grade_image.setImageResource(gradeImages[findGradeIndex(data.getGradeStatus())]);

        //设置下一次开放时间
        if (!(boxType == 1 && mayOpenNum > 0) && !(boxType == 2 && !boxStatus.equals("0"))) {
            my_box_item_box_status_view.setVisibility(View.GONE);
            my_box_item_box_memo_view.setVisibility(View.VISIBLE);
            //开始倒计时
            startCountDown(countDownTime, my_box_item_box_memo_view, boxType, mayOpenNum);
        } else {
            my_box_item_box_status_view.setVisibility(View.VISIBLE);
            my_box_item_box_memo_view.setVisibility(View.GONE);
            my_box_item_layout.setEnabled(true);
            String status = "";
            if (boxType == 1) {
                if (mayOpenNum == 1) {
                    status = UIUtils.getString(R.string.open_box_one);
                    //开始倒计时,当开第二次宝箱时
                    startCountDown(countDownTime, my_box_item_box_memo_view, boxType, mayOpenNum);
                } else {
                    status = UIUtils.getString(R.string.open_box_tow);
                }
            } else if (boxType == 2 && AppConfig2.flagG) {
                if (boxStatus.equals("1")) {
                    status = UIUtils.getString(R.string.recharge_complete);
                } else {
                    status = UIUtils.getString(R.string.open_box_one);
                }
            }
            my_box_item_box_status_view.setText(status);
        }
        //设置宝箱背景图片
        setBoxBackground(boxType, mayOpenNum, boxStatus, my_box_item_layout_image);

        //设置背景点击样式
        if (boxType == BOX_TYPE_SHARE) {
            if (boxType == 1) {
                if (mayOpenNum > 0) {
                    my_box_item_layout.setEnabled(true);
                }
            } else if (boxType == 2) {
                if (mayOpenNum > 0) {
                    my_box_item_layout.setEnabled(true);
                } else if (boxStatus.equals("2")) {
                    my_box_item_layout.setEnabled(true);
                }
            }
        } else {
            if (boxStatus.equals("2")) {
                my_box_item_layout.setEnabled(true);
            }
        }

        // The model and position travel on the view's tags so the shared click handler can read
        // them when the view is clicked.
        my_box_item_layout.setTag(R.id.my_box_type,data);
        my_box_item_layout.setTag(R.id.my_box_position,position);
        //开箱
        my_box_item_layout.setOnClickListener(new ThrottledClickListener(1000L) {
            @Override
            public void onSingleClick(View view) {
                // 和上次点击的时间间隔大于2秒
                if (!ButtonUtils.isFastDoubleClick(view.getId(), 2000L)) {
                    PMyBoxOpenModel myBoxOpenModel = (PMyBoxOpenModel) view.getTag(R.id.my_box_type);
                    int position = (int) view.getTag(R.id.my_box_position);
                    int boxType = myBoxOpenModel.getBoxType();
                    String boxStatus = myBoxOpenModel.getBoxStatus();
                    if (listener != null) {
                        if (boxType == BOX_TYPE_TIME || boxType == 1) {
                            //免费宝箱
                            if (mayOpenNum > 0) {
                                // The third argument distinguishes the open path: -1 for a free
                                // time box, 2 or 3 for recharge status "1" or "2", 0 or 1 for
                                // other boxes.
                                listener.onOpenBoxCallBack(position, boxType, -1);
                            } else {
                                listener.onOpenBoxFailure(boxType);
                            }
                        } else if (boxType == BOX_TYPE_RECHARGE || boxType == 2) {
                            //充值宝箱
                            if (AppConfig2.flagG) {
                                // A recharge box with status "0" or any other value produces no
                                // callback at all, not even a failure.
                                if (boxStatus.equals("1")) {
                                    listener.onOpenBoxCallBack(position, boxType, 2);
                                } else if (boxStatus.equals("2")) {
                                    listener.onOpenBoxCallBack(position, boxType, 3);
                                }
                            }
                        } else {
                            //其他宝箱
                            if (mayOpenNum == 1) {
                                listener.onOpenBoxCallBack(position, boxType, 0);
                            } else {
                                if (boxStatus.equals("2")) {
                                    listener.onOpenBoxCallBack(position, boxType, 1);
                                } else {
                                    listener.onOpenBoxFailure(boxType);
                                }
                            }
                        }
                    }
                }

            }
        });

    }

    /**
     * Linear search returning the first matching index, or 0 when the grade is not in gradeNames.
     */
    private int findGradeIndex(String grade) {
        int index = 0;
        for (int i = 0; i < gradeNames.length; i++) {
            if (grade.equals(gradeNames[i])) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Time, share and public boxes choose a background by mayOpenNum 0, 1 or 2; recharge boxes
     * choose by status "0", "1" or "2". Any other value leaves whatever background the recycled
     * view already had.
     */
    public void setBoxBackground(final int boxType, int mayOpenNum, String boxStatus, ImageView my_box_item_layout_image) {
        if (boxType == BOX_TYPE_TIME || boxType == 1) {
            //按时间开箱
            if (mayOpenNum == 0) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.time_box_bg);
            } else if (mayOpenNum == 1) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.time_box_open_bg);
            } else if (mayOpenNum == 2) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.time_box_open_2_bg);
            }
        } else if (boxType == BOX_TYPE_SHARE) {
            //集赞机
            if (mayOpenNum == 0) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.share_box_bg);
            } else if (mayOpenNum == 1) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.share_box_close_bg);
            } else if (mayOpenNum == 2) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.share_box_open_bg);
            }
        } else if (boxType == BOX_TYPE_PUBLIC) {
            //公众号
            if (mayOpenNum == 0) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.public_box_bg);
            } else if (mayOpenNum == 1) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.public_box_close_bg);
            } else if (mayOpenNum == 2) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.public_box_open_bg);
            }
        }
        //充值机
        else if (boxType == BOX_TYPE_RECHARGE || boxType == 2) {
            if (boxStatus.equals("0")) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.recharge_box_bg);
            } else if (boxStatus.equals("1")) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.recharge_box_close_bg);
            } else if (boxStatus.equals("2")) {
                my_box_item_layout_image.setBackgroundResource(R.mipmap.recharge_box_open_bg);
            }
        }
    }

    /**
     * Cancels any timer already tied to this memo view, then starts a fresh one ticking each
     * second only when countDownTime is positive; with zero or less, the row is left without a
     * running timer.
     */
    public void startCountDown(long countDownTime, final TextView memoView, final int boxType, final int mayOpenNum) {

        CountDownTimer countDownTimer = countDownTimers.get(memoView.hashCode());

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Log.e("MyBoxAdapter", "1.查看时间:" + countDownTime + "\t长度:" + countDownTimers.size());
        if (countDownTime > 0) {
            // countDownTime is treated as milliseconds remaining, since it is passed straight to
            // CountDownTimer as the total duration.
            countDownTimer = new CountDownTimer(countDownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String timeText = TimeUtils.timeStampToTime(millisUntilFinished);
                    // A type 1 box with exactly one open left keeps its memo text unchanged on
                    // each tick; every other case shows the next-open label with the formatted
                    // time.
                    if (boxType == 1) {
                        if (mayOpenNum != 1) {
                            memoView.setText(UIUtils.getString(R.string.my_box_next) + timeText);
                        }
                    } else {
                        memoView.setText(UIUtils.getString(R.string.my_box_next) + timeText);
                    }
                }

                @Override
                public void onFinish() {
                    // On expiry, if a listener is set, the "updateBox" broadcast is sent and the
                    // listener is asked to refresh.
                    if (listener != null) {
                        BroadCastUtils.sendBoradCast(context, "updateBox");
                        listener.onRefresh();
                    }
                }
            }.start();
            // Stored after start so the next bind of the same view, or cancelCountDowns, can stop
            // it.
            countDownTimers.put(memoView.hashCode(), countDownTimer);
        }
    }

    /**
     * 停掉所有宝箱倒计时，页面关闭时调用
     */
    public void cancelCountDowns() {
        // Entries remain in the map after cancelling; a later bind of the same view cancels the
        // old entry again before replacing it.
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.valueAt(i).cancel();
        }
    }

    /**
     * May be set after construction; each click and timer finish reads the current value.
     */
    public void setOnOpenBoxListener(BoxOpenCallback listener) {
        this.listener = listener;
    }
}
