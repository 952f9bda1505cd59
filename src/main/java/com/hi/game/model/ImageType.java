/*
 * Two tags, GIF and DRAWABLE, with no data or behavior.
 */
package com.hi.game.model;

public enum ImageType {
    GIF, DRAWABLE
}
