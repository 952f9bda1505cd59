package com.hi.pejvv.listener;

/**
 * 弹窗确定、取消，与 ConfirmListener 相同
 */
public interface DialogClickListener extends ConfirmListener {
}
