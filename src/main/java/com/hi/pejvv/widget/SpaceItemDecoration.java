/*
 * Passes its three ints to the recycler decoration's constructor and adds nothing, so both classes
 * act alike.
 */
package com.hi.pejvv.widget;

/**
 * 与 recycler.decoration.SpaceItemDecoration 相同
 */
public class SpaceItemDecoration extends com.hi.pejvv.widget.recycler.decoration.SpaceItemDecoration {

    public SpaceItemDecoration(int type, int space, int spacing) {
        super(type, space, spacing);
    }
}
