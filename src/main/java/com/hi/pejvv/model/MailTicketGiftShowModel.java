/*
 * Stores a reward record as an ORMLite row in its own table. The row holds a payment-success flag
 * and amount, a ticket amount, a show flag, three String fields, a diamond count and an isSave
 * flag. Each of these becomes a column named after its field. The class only holds values, and the
 * setters copy them without checks. ORMLite fills the generated id on insert and needs the
 * implicit no-argument constructor to rebuild rows it reads back.
 */
package com.hi.pejvv.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 邮票奖励
 */
@DatabaseTable(tableName = "MailTicketGiftShowModel")
public class MailTicketGiftShowModel {


    //主键ID
    @DatabaseField(generatedId = true)
    private int id;

    //是否保存
    @DatabaseField
    private boolean isSave;

    //是否支付成功的
    @DatabaseField
    private boolean paySuccess;

    //支付成功的钱
    @DatabaseField
    private double money;

    //奖励榜单的url
    @DatabaseField
    private String rewardListPurl;

    //邮票额度
    @DatabaseField
    private double mailTicketGiftMoney;

    //是否显示蛋卡片
    @DatabaseField
    private boolean isShow;

    /**
     * Like the commented fields above, this column takes the field's name, so renaming the field
     * changes the table layout.
     */
    @DatabaseField
    private String rechargePurl;

    @DatabaseField
    private String floatPurl;

    @DatabaseField
    private int diamondNumber;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public boolean isPaySuccess() {
        return paySuccess;
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getRewardListPurl() {
        return rewardListPurl;
    }

    public void setRewardListPurl(String rewardListPurl) {
        this.rewardListPurl = rewardListPurl;
    }

    public double getMailTicketGiftMoney() {
        return mailTicketGiftMoney;
    }

    public void setMailTicketGiftMoney(double mailTicketGiftMoney) {
        this.mailTicketGiftMoney = mailTicketGiftMoney;
    }

    public String getRechargePurl() {
        return rechargePurl;
    }

    public void setRechargePurl(String rechargePurl) {
        this.rechargePurl = rechargePurl;
    }

    public String getFloatPurl() {
        return floatPurl;
    }

    public void setFloatPurl(String floatPurl) {
        this.floatPurl = floatPurl;
    }

    /**
     * The accessor pair is isIsShow/setIsShow because the field itself is named isShow. ORMLite
     * maps the field, not these methods.
     */
    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public int getDiamondNumber() {
        return diamondNumber;
    }

    public void setDiamondNumber(int diamondNumber) {
        this.diamondNumber = diamondNumber;
    }
}
