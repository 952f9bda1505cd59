/*
 * Two no-argument callbacks that mark the start and end of an operation.
 */
package com.hi.pejvv.listener;

public interface StartEndListener {
    void onStart();
    void onEnd();
}
