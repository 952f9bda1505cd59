/*
 * Gives every item the same bottom inset and clears the other three sides, so rows are separated
 * by bottomSpacing pixels and the last item also keeps that space below it.
 */
package com.hi.pejvv.widget.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item间距
 */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, bottomSpacing);
    }
}
