/*
 * Throttles list item clicks for each instance with a fixed 500 ms gap before calling
 * onThrottledItemClick.
 */
package com.hi.pejvv.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 列表条目点击事件节流
 */
public abstract class ThrottledItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Zero means no click yet, which lets the first click through.
     */
    private long lastClickTime = 0 ;
    private int intervalMillis = 500 ;

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        long currentClickTime = System.currentTimeMillis() ;

        //判断是否在指定的间隔时间内
        if ((lastClickTime != 0) && (currentClickTime - lastClickTime) < intervalMillis) {
            // Updating the time on a rejected click means that a steady stream of taps less than
            // 500 ms apart keeps being rejected.
            lastClickTime = currentClickTime ;
            return;
        }

        lastClickTime = currentClickTime ;

        onThrottledItemClick(view, position);
    }

    public abstract void onThrottledItemClick(View view, int position);

}
