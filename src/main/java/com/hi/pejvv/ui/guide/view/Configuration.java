/*
 * Holds the display settings for a guide overlay, such as mask colour and alpha, padding, offsets,
 * shape and corner radius, and makes them Parcelable. writeToParcel and createFromParcel must
 * handle the same eleven ints and two flag bytes in the same order, or every later field is read
 * from the wrong slot. targetView, animated, enterAnimation, exitAnimation and clipToTarget are
 * never written, so after a round trip they hold their field defaults.
 */
package com.hi.pejvv.ui.guide.view;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class Configuration implements Parcelable {

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }

        @Override
        public Configuration createFromParcel(Parcel source) {
            // Starting from a fresh instance means any field not read from the parcel keeps its
            // initializer value, for example animated false and enterAnimation -1.
            Configuration configuration = new Configuration();
            configuration.alpha = source.readInt();
            configuration.maskColor = source.readInt();
            configuration.cornerRadius = source.readInt();
            configuration.backgroundColor = source.readInt();
            configuration.gravityOffset = source.readInt();
            configuration.paddingLeft = source.readInt();
            configuration.paddingTop = source.readInt();
            configuration.paddingRight = source.readInt();
            configuration.paddingBottom = source.readInt();
            configuration.marginOffset = source.readInt();
            configuration.shapeType = source.readInt();
            // Booleans travel as single bytes, and only the value 1 reads back as true.
            configuration.visible = source.readByte() == 1;
            configuration.dismissOnTouch = source.readByte() == 1;
            return configuration;
        }

    };
    /**
     * A live View reference that writeToParcel leaves out, so it is null on any instance rebuilt
     * from a parcel.
     */
    View targetView = null;
    int paddingLeft = 0;
    int paddingTop = 0;
    int paddingRight = 0;
    int paddingBottom = 0;
    int marginOffset = 0;
    //mask alpha
    int alpha = 255;
    //mask color
    int maskColor = Color.WHITE;
    //corner radius
    int cornerRadius = -1;
    //gravity offset
    int gravityOffset = 0;
    //shape type
    int shapeType = 0;
    //background color
    int backgroundColor = android.R.color.black;
    //is visible
    boolean visible = true;
    //top view dismiss on touch
    boolean dismissOnTouch = false;
    //need show animation
    boolean animated = false;
    //show animation
    int enterAnimation = -1;
    //exit animation
    int exitAnimation = -1;
    //need show in target top of view
    boolean clipToTarget;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract with createFromParcel. A new parceled field must be
        // added at the same position in both methods.
        dest.writeInt(this.alpha);
        dest.writeInt(this.maskColor);
        dest.writeInt(this.cornerRadius);
        dest.writeInt(this.backgroundColor);
        dest.writeInt(this.gravityOffset);
        dest.writeInt(this.paddingLeft);
        dest.writeInt(this.paddingTop);
        dest.writeInt(this.paddingRight);
        dest.writeInt(this.paddingBottom);
        dest.writeInt(this.marginOffset);
        dest.writeInt(this.shapeType);
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.dismissOnTouch ? 1 : 0));
    }
}
