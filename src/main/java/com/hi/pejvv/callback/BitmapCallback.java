/*
 * Callback delivering either a Bitmap or a variable list of strings.
 */
package com.hi.pejvv.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);

    void onStrings(String... strings);
}
