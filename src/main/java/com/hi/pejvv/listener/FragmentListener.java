/*
 * Callbacks that carry an object with an int tag, or a tag alone.
 */
package com.hi.pejvv.listener;

public interface FragmentListener {
    void onFragmentListener(Object obj, int tag);
    void onFragmentVisible(int tag);
}
