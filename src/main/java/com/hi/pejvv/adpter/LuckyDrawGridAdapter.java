/*
 * Adds no behavior: the constructor hands context and items straight to LuckyDrawAdapter.
 */
package com.hi.pejvv.adpter;

import android.content.Context;

import com.hi.pejvv.model.popup.LuckyDrawPopupModel;

import java.util.List;

/**
 * 翻牌弹窗下面没翻到的奖励，即 LuckyDrawAdapter
 */
public class LuckyDrawGridAdapter extends LuckyDrawAdapter {

    public LuckyDrawGridAdapter(Context context, List<LuckyDrawPopupModel> items) {
        super(context, items);
    }
}
