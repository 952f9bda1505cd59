/*
 * Single-method callback that reports which card, by position, has finished its flip animation.
 */
package com.hi.pejvv.widget.luckyDraw;

/**
 * 一张牌翻完，带它的位置
 */
public interface LuckyDrawListener {

    void onAnimationEnd(int position);
}
