/*
 * Single-method callback that receives an integer type code for a flop.
 */
package com.hi.pejvv.widget.luckyDraw;

public interface FlopCallback {

    void onFlop(int type);

}
