/*
 * Sets a GridView's height to the summed measured height of its rows, assuming four columns, so
 * the grid shows all items without scrolling.
 */
package com.hi.pejvv.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewHeightUtil {
    
    /**
     * 根据GridView内容调整高度,列数为4
     */
    public static void setGridHeightToContent(GridView gridView) {
        ListAdapter adapter=gridView.getAdapter();
        if(adapter==null){
        	return;
        }
        
        int totalHeight=0;  //init View Height
        // Steps by 4 and measures only the first item of each row, taking it as the row height.
        // For example, 10 items give i = 0, 4 and 8, so three rows are added.
        for (int i = 0; i < adapter.getCount(); i+=4) {
            View view = adapter.getView(i, null, gridView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight(); 
        }
        
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        gridView.setLayoutParams(params);
    }
}
