/*
 * Static factories for GridLayoutManager. getLayoutManager passes orientation straight to the
 * constructor, so it takes the LinearLayoutManager constants. createGridLayoutManager and create
 * both delegate to LayoutManagerFactory, which reads 0 as vertical, so the same number can give a
 * different orientation depending on which method is called.
 */
package com.hi.pejvv.widget.recycler.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

import com.hi.pejvv.widget.recyclerview.pull.LayoutManagerFactory;

/**
 * 网格布局。getLayoutManager 的方向是 LinearLayoutManager.HORIZONTAL / VERTICAL，
 * createGridLayoutManager 与 create 同 LayoutManagerFactory：0 纵向，其他横向
 */
public class GridLayoutUtils {

    public static GridLayoutManager getLayoutManager(Context context, int orientation, int spanCount) {
        // false means the layout is not reversed.
        return new GridLayoutManager(context, spanCount, orientation, false);
    }

    public static GridLayoutManager createGridLayoutManager(Context context, int orientation, int spanCount) {
        return LayoutManagerFactory.createGridLayoutManager(context, orientation, spanCount);
    }

    public static GridLayoutManager create(Context context, int orientation, int spanCount) {
        return createGridLayoutManager(context, orientation, spanCount);
    }
}
