/*
 * Single-method callback that receives an int type value.
 */
package com.hi.pejvv.callback;

public interface IntCallback {
    /**
     * 执行业务函数
     */
    void accept(int type);
}
