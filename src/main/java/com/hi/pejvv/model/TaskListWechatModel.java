/*
 * Holds one task entry's values with plain getters and setters and does no parsing or checking, so
 * each field keeps exactly what the caller set and otherwise defaults to 0, false or null.
 */
package com.hi.pejvv.model;

/**
 * 彩金任务模型
 */
public class TaskListWechatModel {

    /**
     * 排序号
     */
    private int sortPosition;
    /**
     * Kept as a string, so identifiers are compared as text, not numerically.
     */
    private String taskId;
    private String mpPath;
    private String mpName;
    /**
     * A double, so a reward may hold a fractional amount.
     */
    private double rewardNumber;
    /**
     * Exposed through isGetEnable and setGetEnable, following the JavaBean naming for boolean
     * fields.
     */
    private boolean getEnable;
    /**
     * 二维码
     */
    private String qrUrl;

    public int getSortPosition() {
        return sortPosition;
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getMpPath() {
        return mpPath;
    }

    public void setMpPath(String mpPath) {
        this.mpPath = mpPath;
    }

    public String getMpName() {
        return mpName;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }

    public double getRewardNumber() {
        return rewardNumber;
    }

    public void setRewardNumber(double rewardNumber) {
        this.rewardNumber = rewardNumber;
    }

    public boolean isGetEnable() {
        return getEnable;
    }

    public void setGetEnable(boolean getEnable) {
        this.getEnable = getEnable;
    }

    public String getQrUrl() {
        return qrUrl;
    }

    public void setQrUrl(String qrUrl) {
        this.qrUrl = qrUrl;
    }
}
