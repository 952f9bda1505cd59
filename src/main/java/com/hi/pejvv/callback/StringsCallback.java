/*
 * Single-method callback taking a variable number of strings.
 */
package com.hi.pejvv.callback;

public interface StringsCallback {
    /**
     * 执行业务函数
     */
    void accept(String... strings);
}
