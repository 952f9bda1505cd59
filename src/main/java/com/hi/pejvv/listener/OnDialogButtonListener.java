package com.hi.pejvv.listener;

/**
 * 提示框确定、取消，与 ConfirmListener 相同
 */
public interface OnDialogButtonListener extends ConfirmListener {
}
