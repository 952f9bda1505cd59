/*
 * Holds one sign-in entry as plain fields with getters and setters: its id, level code, enable
 * status, reward type, claimable points and chest multiplier. No method checks or converts a
 * value; the status and multiplier stay strings and the points a double, and a field never set
 * keeps the Java default of 0, 0.0 or null.
 */
package com.hi.pejvv.widget.popupwindow.model;

public class SignInBean {

    /**
     * gradeStatus : 启用状态
     * gradeCode : 签到等级
     * awardType : 奖励类型
     * boxMultiplying : 宝箱倍率
     * availablePoints : 可领取点数
     */
    //签到id

    private int id;
    //签到等级
    private int gradeCode;
    //启用状态
    private String gradeStatus;
    //奖励类型
    private int awardType;
    //可领取点数
    private double availablePoints;
    //宝箱倍率
    private String boxMultiplying;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getGradeStatus() {
        return gradeStatus;
    }

    public void setGradeStatus(String gradeStatus) {
        this.gradeStatus = gradeStatus;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public double getAvailablePoints() {
        return availablePoints;
    }

    public void setAvailablePoints(double availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getBoxMultiplying() {
        return boxMultiplying;
    }

    public void setBoxMultiplying(String boxMultiplying) {
        this.boxMultiplying = boxMultiplying;
    }

    @Override
    public String toString() {
        // Builds a debug string with the two string fields wrapped in single quotes; a null status
        // or multiplier prints as null inside the quotes, and points print in double form, such as
        // 5.0.
        return "SignInBean{" +
                "id=" + id +
                ", gradeCode=" + gradeCode +
                ", gradeStatus='" + gradeStatus + '\'' +
                ", awardType=" + awardType +
                ", availablePoints=" + availablePoints +
                ", boxMultiplying='" + boxMultiplying + '\'' +
                '}';
    }
}
