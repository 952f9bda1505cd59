package com.hi.pejvv.callback;

import com.hi.pejvv.listener.FragmentListener;

/**
 * 与 FragmentListener 相同
 */
public interface FragmentCallback extends FragmentListener {
}
