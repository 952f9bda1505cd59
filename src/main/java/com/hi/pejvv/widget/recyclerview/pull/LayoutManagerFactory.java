/*
 * Static helpers that build linear or grid layout managers with a chosen orientation, or return
 * whatever a LayoutManagerProvider supplies; PullRefreshUtils.setupList uses the first two.
 */
package com.hi.pejvv.widget.recyclerview.pull;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import com.hi.pejvv.widget.recyclerview.provider.LayoutManagerProvider;

public class LayoutManagerFactory {

    public static LinearLayoutManager createLinearLayoutManager(Context context, int orientation){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // An orientation of 0 gives VERTICAL; any other value, such as 1, gives HORIZONTAL.
        linearLayoutManager.setOrientation(orientation==0? LinearLayoutManager.VERTICAL:LinearLayoutManager.HORIZONTAL);
        return linearLayoutManager;
    }

    public static GridLayoutManager createGridLayoutManager(Context context, int orientation, int spanCount){

        // spanCount is the number of columns in a vertical grid or rows in a horizontal one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(orientation==0? GridLayoutManager.VERTICAL:GridLayoutManager.HORIZONTAL);
        return gridLayoutManager;
    }
    public static GridLayoutManager createLayoutManager(LayoutManagerProvider provider){
        return  provider.getLayoutManager();

    }


}
