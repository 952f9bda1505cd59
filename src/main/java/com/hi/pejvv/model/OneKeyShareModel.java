/*
 * Pairs a screenshot Bitmap with an int type; the bitmap reference is stored as given, not copied.
 */
package com.hi.pejvv.model;

import android.graphics.Bitmap;

/**
 * A screenshot to share.
 */
public class OneKeyShareModel {
    private Bitmap bitmap;
    private int type;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
