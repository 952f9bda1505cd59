/*
 * Holds the state of one box: a type, a status string, a countdown, a count of allowed openings, a
 * tip text, a reward JSON string and a grade. Values come in through setters unchecked.
 * getGradeStatus is the only accessor with logic: it returns "O" when the grade is null or empty.
 * toString leaves the grade out.
 */
package com.hi.pejvv.model.home;

import android.text.TextUtils;

public class PMyBoxOpenModel {


    /**
     * TextUtils.isEmpty covers both null and "", so this never returns either; a reply with no
     * grade yields "O".
     */
    public String getGradeStatus() {
        if (TextUtils.isEmpty(gradeStatus)) {
            return "O";
        }
        return gradeStatus;
    }

    /**
     * Stores the value as given, empty included; only the getter applies the default.
     */
    public void setGradeStatus(String gradeStatus) {
        this.gradeStatus = gradeStatus;
    }

    /** 当前盲盒类型 */
    private int boxType;

    /** 当前盲盒状态 */
    private String boxStatus;

    /** 到开宝箱的时间 */
    private long countDownTime;

    /** 开宝箱次数 */
    private int mayOpenNum;

    /** 盲盒开启时tip */
    private String openAfterLongTip;

    /** 一次开启后的奖励 */
    private String rewardJson;

    //宝箱等级
    private String gradeStatus;


    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(String boxStatus) {
        this.boxStatus = boxStatus;
    }

    /**
     * Returned as stored; this class sets no unit and does not count it down.
     */
    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }


    public int getMayOpenNum() {
        return mayOpenNum;
    }

    public void setMayOpenNum(int mayOpenNum) {
        this.mayOpenNum = mayOpenNum;
    }

    public String getOpenAfterLongTip() {
        return openAfterLongTip;
    }

    public void setOpenAfterLongTip(String openAfterLongTip) {
        this.openAfterLongTip = openAfterLongTip;
    }

    /**
     * Raw JSON text; parsing it is left to the caller.
     */
    public String getRewardJson() {
        return rewardJson;
    }

    public void setRewardJson(String rewardJson) {
        this.rewardJson = rewardJson;
    }


    @Override
    public String toString() {
        // boxType is an int but is quoted like a string, so type 2 prints boxType='2'; gradeStatus
        // is not printed.
        return "PMyBoxOpenModel{" +
                "boxType='" + boxType + '\'' +
                ", boxStatus='" + boxStatus + '\'' +
                ", countDownTime=" + countDownTime +
                ", mayOpenNum=" + mayOpenNum +
                ", openAfterLongTip='" + openAfterLongTip + '\'' +
                ", rewardJson='" + rewardJson + '\'' +
                '}';
    }
}
