package com.hi.pejvv.widget.toast;

import com.hi.pejvv.widget.ToastHelper;

/**
 * 与 ToastHelper 相同
 */
public class ToastUtils extends ToastHelper {
}
