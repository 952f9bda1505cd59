package com.hi.app.ui.game.help;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 房间底部游戏操作区的显示：type 1 显示，其他隐藏
 */
public class FloatHelper {

    public void show(LinearLayout llGame, int type) {
        llGame.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }
}
