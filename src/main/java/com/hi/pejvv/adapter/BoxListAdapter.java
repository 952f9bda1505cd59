/*
 * A thin wrapper over MyBoxAdapter that renames its callbacks and list methods for callers.
 * setOnBoxClickListener bridges the parent's BoxActionListener to OnBoxClickListener, and release
 * stops the parent's countdowns.
 */
package com.hi.pejvv.adapter;

import android.content.Context;

import com.hi.pejvv.adpter.MyBoxAdapter;
import com.hi.pejvv.model.home.PMyBoxOpenModel;

import java.util.List;

/**
 * 宝箱列表，即 MyBoxAdapter；开箱 onBoxAction，倒计时到 onReload，点了不能开的箱 onWarn
 */
public class BoxListAdapter extends MyBoxAdapter {

    public BoxListAdapter(Context context, List<PMyBoxOpenModel> boxes) {
        super(context, boxes);
    }

    /**
     * The listener is called directly from each bridged callback, so it must not be null.
     */
    public void setOnBoxClickListener(final OnBoxClickListener listener) {
        setListener(new BoxActionListener() {
            @Override
            public void onCountDownFinished() {
                listener.onReload();
            }

            @Override
            public void onBoxTap(int boxType) {
                listener.onWarn(boxType);
            }

            @Override
            public void onOpenBox(int position, int boxType, int state) {
                // state is passed on in the argument named boxNum.
                listener.onBoxAction(position, boxType, state);
            }
        });
    }

    public void setData(List<PMyBoxOpenModel> boxes) {
        setBoxes(boxes);
    }

    public void addData(List<PMyBoxOpenModel> boxes) {
        addBoxes(boxes);
    }

    /**
     * Call this when the list is discarded so that the countdowns stop.
     */
    public void release() {
        cancelCountDowns();
    }

    public interface OnBoxClickListener {
        void onBoxAction(int position, int type, int boxNum);

        void onReload();

        void onWarn(int value);
    }
}
