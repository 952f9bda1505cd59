package com.hi.pejvv.callback;

/**
 * 与 listener.OnFinishListener 同一个回调
 */
public interface OnFinishListener extends com.hi.pejvv.listener.OnFinishListener {
}
