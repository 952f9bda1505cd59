package com.hi.pejvv.listener;

/**
 * Callback for connectivity changes; the single flag carries both the connected and the
 * disconnected case.
 */
public interface NetWorkChangeListener {
    /**
     * @param isNetConnect true is connect ,false is net disconnect
     */
    void onNetWorkChangeListener(boolean isNetConnect);
}
