/*
 * Describes one row of a recharge list: prices as strings, diamond counts, discount data and a row
 * type. Through MultiItemEntity it reports type as its item type, so a multi-type list adapter can
 * choose a layout per row from R_DEFAULT, R_MAIL_TICKET_GIFT and R_LIMITED_VISIBLE.
 * ID_MAIL_TICKET_GIFT, -3, is a separate constant and is not one of the type values.
 */
package com.hi.pejvv.model.recharge;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/***
 * 充值列表
 */
public class PReChargeModel implements MultiItemEntity {

    public static final int ID_MAIL_TICKET_GIFT = -3;//赠送邮票

    public static final int R_DEFAULT = 0;//默认
    public static final int R_MAIL_TICKET_GIFT = 1;//邮票兑换钻石
    public static final int R_LIMITED_VISIBLE = 2;//只是用作剩余优惠时间

    /**
     * A new object starts at 0, equal to R_DEFAULT, so a row that never calls setType is treated
     * as the default kind.
     */
    private int type;

    private String cutdownMoney;//原价
    private int baseDiamondNumber;//原始钻石
    private int extraDiamonNumber;//额外钻石

    /**
     * time is a long while payDataTypeTime below is an int, and nothing here converts one to the
     * other.
     */
    private long time;//优惠过期时间
    private int payDataTypeTime;//剩余时间
    private int payDataType;//折扣类型  0无折扣可选 1打折优惠
    private int rechargeInfoId;//充值id
    private String oldPrice;//活动价格 比如X.x折时，原来的价格
    private String nowPrice;//现价
    private String image;//图片
    private int diamondNumber;//获得钻石
    private boolean discount;//true 有优惠，false 原价

    public String getCutdownMoney() {
        return cutdownMoney;
    }

    public void setCutdownMoney(String cutdownMoney) {
        this.cutdownMoney = cutdownMoney;
    }

    public int getBaseDiamondNumber() {
        return baseDiamondNumber;
    }

    public void setBaseDiamondNumber(int baseDiamondNumber) {
        this.baseDiamondNumber = baseDiamondNumber;
    }

    public int getExtraDiamonNumber() {
        return extraDiamonNumber;
    }

    public void setExtraDiamonNumber(int extraDiamonNumber) {
        this.extraDiamonNumber = extraDiamonNumber;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPayDataTypeTime() {
        return payDataTypeTime;
    }

    public void setPayDataTypeTime(int payDataTypeTime) {
        this.payDataTypeTime = payDataTypeTime;
    }

    public int getPayDataType() {
        return payDataType;
    }

    public void setPayDataType(int payDataType) {
        this.payDataType = payDataType;
    }

    public int getRechargeInfoId() {
        return rechargeInfoId;
    }

    public void setRechargeInfoId(int rechargeInfoId) {
        this.rechargeInfoId = rechargeInfoId;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getDiamondNumber() {
        return diamondNumber;
    }

    public void setDiamondNumber(int diamondNumber) {
        this.diamondNumber = diamondNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints only five fields; type, the diamond split, the discount flag and the timing fields
     * are left out.
     */
    @Override
    public String toString() {
        return "PReChargeModel{" +
                "rechargeInfoId=" + rechargeInfoId +
                ", oldPrice='" + oldPrice + '\'' +
                ", nowPrice='" + nowPrice + '\'' +
                ", image='" + image + '\'' +
                ", diamondNumber=" + diamondNumber +
                '}';
    }

    public boolean isDiscount() {
        return discount;
    }

    public void setDiscount(boolean discount) {
        this.discount = discount;
    }

    /***
     * R_DEFAULT / R_MAIL_TICKET_GIFT / R_LIMITED_VISIBLE
     */
    @Override
    public int getItemType() {
        // Returns type unchecked, so any value given to setType, even one outside the three
        // constants, reaches the adapter as it is.
        return type;
    }
}
