/*
 * Pairs a LuckyDrawTextView.LuckyDrawTextBuilder with an isStart flag so both can be passed around
 * as one value; it does no work itself, and isStart starts false.
 */
package com.hi.pejvv.model.popup;

import com.hi.pejvv.widget.luckyDraw.LuckyDrawTextView;

public class LuckyDrawPopupModel {
    private LuckyDrawTextView.LuckyDrawTextBuilder builder;
    private boolean isStart;

    public LuckyDrawTextView.LuckyDrawTextBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(LuckyDrawTextView.LuckyDrawTextBuilder builder) {
        this.builder = builder;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
