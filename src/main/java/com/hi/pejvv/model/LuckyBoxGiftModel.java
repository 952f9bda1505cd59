/*
 * Holds one lucky-box gift for display: a web page address, an id, two picture addresses, a title
 * and an int giftType, each read and written through a plain getter and setter pair with no checks
 * or conversion.
 */
package com.hi.pejvv.model;

/**
 * 幸运盲盒
 */
public class LuckyBoxGiftModel {

    //webView的url
    private String giftWebUrl;

    //礼物ID
    private int giftId;

    //礼物图片
    private String giftPicture;

    //礼物类型图片
    private String giftTypePicture;

    //礼物title
    private String giftTitle;

    //商品是否邮寄
    private int giftType;

    public String getGiftTypePicture() {
        return giftTypePicture;
    }

    public void setGiftTypePicture(String giftTypePicture) {
        this.giftTypePicture = giftTypePicture;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftPicture() {
        return giftPicture;
    }

    public void setGiftPicture(String giftPicture) {
        this.giftPicture = giftPicture;
    }

    public String getGiftTitle() {
        return giftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.giftTitle = giftTitle;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * No constructor fills any field, so this and the other String getters return null, and the
     * int getters return 0, until the matching setter runs.
     */
    public String getGiftWebUrl() {
        return giftWebUrl;
    }

    public void setGiftWebUrl(String giftWebUrl) {
        this.giftWebUrl = giftWebUrl;
    }
}
