/*
 * Maps a numeric direction code to the background image of a direction pad layout: code 0 shows
 * the resting image, and codes 1 to 4 show the pressed image for up, down, left or right.
 */
package com.hi.app.ui.game.help;

import android.widget.LinearLayout;

import com.hi.game.R;

public class DirectionBackground {

    /**
     * Any other code matches no branch, so the layout keeps whatever background it already had.
     */
    public void setDirectionBackground(LinearLayout lineLayout, int direction) {
        if (direction == 0) {  // 停止
            lineLayout.setBackgroundResource(R.mipmap.room_operate_static_new_all_but_normal);
        } else if (direction == 1) {  // 上
            lineLayout.setBackgroundResource(R.mipmap.room_operate_up_new_all_but_press);
        } else if (direction == 2) {  // 下
            lineLayout.setBackgroundResource(R.mipmap.room_operate_down_new_all_but_press);
        } else if (direction == 3) {  // 左
            lineLayout.setBackgroundResource(R.mipmap.room_operate_left_new_all_but_press);
        } else if (direction == 4) {  // 右
            lineLayout.setBackgroundResource(R.mipmap.room_operate_right_new_all_but_press);
        }
    }

}
