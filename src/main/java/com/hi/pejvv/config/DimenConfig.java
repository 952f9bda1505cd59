/*
 * Derives layout sizes once, at class initialization, from the screen size reported by
 * DisplayUtil, using int arithmetic that truncates at each division, so the values do not change
 * later, for example after rotation. For a screen 1080 wide: widthRatio13 = 1080/25*13 = 43*13 =
 * 559, itemSize = 1080/2/17 = 31, itemHeight = (int)(31/1.3) = 23, itemSpacing = (1080-93)/2 =
 * 493, scaledSpacing = (int)(493*1.35) = 665.
 */
package com.hi.pejvv.config;

import com.hi.pejvv.util.DisplayUtil;
import com.hi.pejvv.util.UIUtils;

/**
 * Description: 所有的dimen配置类
 */

public class DimenConfig {
    //系统UI基本参数
    /**默认屏幕宽*/
    public static final int screenWidth=DisplayUtil.getMobilleWidth();
    /**默认屏幕高*/
    public static final int screenHeight=DisplayUtil.getMobileHeight();
    /**屏幕宽的13/25*/
    public static final int widthRatio13=screenWidth/25*13;
    /**屏幕宽的一半再除以17*/
    public static final int itemSize=screenWidth/2/17;
    /**itemSize除以1.3*/
    public static final int itemHeight=(int) (itemSize/1.3f);
    /**屏幕宽减去三个itemSize后的一半*/
    public static final int itemSpacing=(screenWidth-itemSize*3)/2;
    /**itemSpacing放大1.35倍*/
    public static final int scaledSpacing=(int) (itemSpacing*1.35);
    /**转成dimens*/
    private static int toDimens(int padding){
        return UIUtils.getDiments(padding);
    }
    /**转为dip*/
    private static int toDip(int padding){
        return DisplayUtil.px2dip(padding);
    }
}
