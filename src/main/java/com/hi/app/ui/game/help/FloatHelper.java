/*
 * show passes the layout and direction unchanged to the inherited setDirectionBackground.
 */
package com.hi.app.ui.game.help;

import android.widget.LinearLayout;

/**
 * 方向键按下时的背景，即 DirectionBackground
 */
public class FloatHelper extends DirectionBackground {

    public void show(LinearLayout llGame, int direction) {
        setDirectionBackground(llGame, direction);
    }
}
