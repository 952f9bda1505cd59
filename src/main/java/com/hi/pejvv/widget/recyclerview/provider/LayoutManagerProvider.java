/*
 * Supplies a ready-built GridLayoutManager for LayoutManagerFactory.createLayoutManager to return.
 */
package com.hi.pejvv.widget.recyclerview.provider;

import android.support.v7.widget.GridLayoutManager;

public interface  LayoutManagerProvider {
     GridLayoutManager getLayoutManager();
}
