/*
 * Holds the settings WbsPlayer reads from these package-private fields: type picks the native
 * player, url is handed to it, and rotation with fitMode decide how each frame is turned and
 * scaled.
 */
package com.brinotor.wbs;

/**
 * 相关参数
 */

public class PlayerConfig {
    public static final int ROTATE_90 = 90;
    public static final int ROTATE_180 = 180;
    public static final int ROTATE_270 = 270;
    /**
     * FIT uses one scale for both axes; STRETCH scales each axis on its own.
     */
    public static final int MODE_FIT = 0; //自适应
    public static final int MODE_STRETCH = 1; //拉伸，占满
    /**
     * 地址
     */
    String url;
    /**
     * 类型
     */
    int type;
    /**
     * 旋转
     */
    int rotation;

    /**
     * 缩放模式
     */
    int fitMode;



    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFitMode(int fitMode) {
        this.fitMode = fitMode;
    }
}
