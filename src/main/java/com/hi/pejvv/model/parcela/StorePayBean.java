/*
 * Plain holder for one store toy being paid for. Every field is a String, including the prices,
 * the quantity and the reward status, so callers must parse them before comparing or summing.
 */
package com.hi.pejvv.model.parcela;

/**
 * A store toy to pay for.
 */
public class StorePayBean {
    private String toyId;
    private String title;
    private String pic;
    private String money;
    /**
     * No check here relates it to money; either may be null or non-numeric.
     */
    private String originalMoney;
    private String number;
    /**
     * Status as text; the class assigns no meaning to its values.
     */
    private String rewardStatus;

    public String getToyId() {
        return toyId;
    }

    public void setToyId(String toyId) {
        this.toyId = toyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOriginalMoney() {
        return originalMoney;
    }

    public void setOriginalMoney(String originalMoney) {
        this.originalMoney = originalMoney;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(String rewardStatus) {
        this.rewardStatus = rewardStatus;
    }
}
