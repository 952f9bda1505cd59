/*
 * Source-retained int constants that name the four corners, numbered clockwise from top-left (0)
 * to bottom-left (3).
 */
package com.hi.pejvv.widget.roundedimageview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE) public @interface CornerType {
  int TOP_LEFT = 0;
  int TOP_RIGHT = 1;
  int BOTTOM_RIGHT = 2;
  int BOTTOM_LEFT = 3;
}
