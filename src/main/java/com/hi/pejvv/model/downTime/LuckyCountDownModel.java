/*
 * Process-wide singleton holding a time value and a lucky ticket count. The count can be changed
 * in memory only, or, when a Context is passed, also written to the LuckyReceverNewModel stored
 * through PreFile.
 */
package com.hi.pejvv.model.downTime;

import android.content.Context;

import com.hi.pejvv.model.LuckyReceverNewModel;
import com.hi.pejvv.util.PreFile;

/**
 * 倒计时存储数据
 */
public class LuckyCountDownModel {
    private static final LuckyCountDownModel model = new LuckyCountDownModel();
    private long time;
    private int luckTicketNumber = 0;

    private LuckyCountDownModel() {
    }

    public static LuckyCountDownModel newInstance() {
        return model;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    public int getLuckTicketNumber() {
        return luckTicketNumber;
    }

    /**
     * Read-modify-write: the stored record is loaded, only its ticket count is replaced, and the
     * whole record is saved back, so its other fields keep their values.
     */
    public void setLuckTicketNumber(Context context, int luckTicketNumber) {
        this.luckTicketNumber = luckTicketNumber;
        LuckyReceverNewModel luckyReceverNewModel = PreFile.readLuckyReceverNew(context);
        luckyReceverNewModel.setLuckTicketNumber(luckTicketNumber);
        PreFile.saveLuckyReceverNew(context, luckyReceverNewModel);
    }

    /**
     * Changes only the in-memory count; the stored record keeps its previous value.
     */
    public void setLuckTicketNumber(int luckTicketNumber) {
        this.luckTicketNumber = luckTicketNumber;
    }
}
