/*
 * Holds one mutable static counter of boxes, starting at zero.
 */
package com.hi.pejvv.ui.luckyBox;

public class LuckyBoxConstants {
    public static int boxCount=0;
}
