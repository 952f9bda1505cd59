/*
 * Pixel sizes and positions for the floating buttons, computed once when the class is first loaded
 * from the screen size and density at that moment. Later changes, such as rotation, are not
 * reflected. Static fields initialise in declaration order, so screenWidth and screenHeight are
 * ready before the positions built from them.
 */
package com.hi.pejvv.ui.home.help;

import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

/**
 * 悬浮窗的尺寸和位置(像素)：右侧自上而下依次为福袋币、商城、问卷/限时特惠、积分赛、邮票礼包、福袋币余额
 */
public class FloatLayoutConfig {
    private static final int screenWidth = DisplayUtil.getMobilleWidth();
    private static final int screenHeight = DisplayUtil.getMobileHeight();

    public static final int margin56dp = dp(56);
    public static final int margin63dp = dp(63);
    public static final int margin65dp = dp(65);
    public static final int margin67dp = dp(67);
    public static final int margin81dp = dp(81);
    public static final int margin90dp = dp(90);
    public static final int margin94dp = dp(94);
    /**限时特惠按钮的宽*/
    public static final int lipstickMarginRight = dp(70);

    public static final int aPennyWidth = dp(60);
    public static final int aPennyHeight = dp(70);
    /**
     * Right-aligned: the button's right edge touches the screen edge.
     */
    public static final int aPennyX = screenWidth - aPennyWidth;
    public static final int aPennyY = screenHeight / 4;
    /**
     * Places the item one button height plus a 10 dp gap above aPennyY. On a 1920 px tall screen
     * aPennyY is 480, so this value is 480 minus the pixel value of 80 dp.
     */
    public static final int aPennyYOffset = aPennyY - aPennyHeight - dp(10);

    public static final int storeX = screenWidth - margin63dp;
    public static final int storeCenterY = screenHeight / 2;
    public static final int storeBottomY = storeCenterY + margin94dp;
    /**
     * A slot further down from storeBottomY, by one 65 dp step plus a 10 dp gap.
     */
    public static final int storeBottomYB = storeBottomY + margin65dp + dp(10);
    public static final int luckyBoxX = screenWidth - margin90dp;

    public static final int margin50X = screenWidth - dp(50);
    public static final int margin100dpB = screenHeight - dp(100) - margin81dp;

    /**
     * Uses the context from UIUtils, so that context must exist before this class is first used.
     */
    private static int dp(int value) {
        return DisplayUtil.dip2px(UIUtils.getContext(), value);
    }
}
