/*
 * Applies the gold coin image to views and writes the user's balance, shortened by
 * MoneyUtil.turnToMoney, into a TextView.
 */
package com.hi.pejvv.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hi.pejvv.R;
import com.hi.pejvv.config.UserSession;

/**
 * 金币图标和余额显示
 */
public class GoldUtils {

    public static int getImgGold() {
        return R.mipmap.c_gold;
    }

    public static void setGoldStyle(View view) {
        // An ImageView gets the coin as its image, any other view as its background; a null view
        // is ignored.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(getImgGold());
        } else if (view != null) {
            view.setBackgroundResource(getImgGold());
        }
    }

    public static void setGoldText(TextView textView) {
        // Example: a balance of 12345 shows "1.2万".
        textView.setText(MoneyUtil.turnToMoney(UserSession.balance));
    }
}
