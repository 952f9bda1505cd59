package com.hi.pejvv.widget.recycler.layout;

/**
 * 与 recycler.manager.GridLayoutUtils 相同
 */
public class GridLayoutUtils extends com.hi.pejvv.widget.recycler.manager.GridLayoutUtils {
}
