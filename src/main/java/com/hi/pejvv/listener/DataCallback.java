/*
 * Single callback that delivers an untyped object with an extra string.
 */
package com.hi.pejvv.listener;

public interface DataCallback {
    void onData(Object obj, String extra);
}
