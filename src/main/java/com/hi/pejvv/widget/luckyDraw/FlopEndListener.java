/*
 * Called by LuckyDrawImageView when its flip animation ends, with the type given to flop.
 */
package com.hi.pejvv.widget.luckyDraw;

public interface FlopEndListener {

    void onFlopEnd(int type);
}
