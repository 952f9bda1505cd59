/*
 * Two tags, SCALE_VISIBLE and SCALE_GONE, with no data.
 */
package com.hi.game.model;

public enum ScaleMode {
    SCALE_VISIBLE, SCALE_GONE
}
