/*
 * Reports the picked row only by its int position in the list.
 */
package com.hi.pejvv.listener;

/**
 * 充值列表选中一项
 */
public interface OnRechargeItemClickListener {
    void onRechargeItemClick(int position);
}
