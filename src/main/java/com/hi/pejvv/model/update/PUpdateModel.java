/*
 * Holds the version-update information for the app as plain mutable fields, with one getter and
 * setter per field and no validation, so any value, including null strings, is stored as given.
 * Nothing in this class compares versions. Deciding between an optional and a forced update is
 * left to callers that read mayVersion and mustVersion.
 */
package com.hi.pejvv.model.update;

public class PUpdateModel {


    private int appCode;
    private String mayVersion;   //可更新到的最新版本
    private String mustVersion;  //必须更新的最低版本
    private String downloadSrc;  //下载地址
    private String description; //更新描述

    /**
     * Stored as an int flag, not a boolean; this class gives no meaning to particular values.
     */
    private int isAppStore;//是否从市场更新


    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getMayVersion() {
        return mayVersion;
    }

    public void setMayVersion(String mayVersion) {
        this.mayVersion = mayVersion;
    }

    public String getMustVersion() {
        return mustVersion;
    }

    public void setMustVersion(String mustVersion) {
        this.mustVersion = mustVersion;
    }

    public String getDownloadSrc() {
        return downloadSrc;
    }

    public void setDownloadSrc(String downloadSrc) {
        this.downloadSrc = downloadSrc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsAppStore() {
        return isAppStore;
    }

    public void setIsAppStore(int isAppStore) {
        this.isAppStore = isAppStore;
    }

    @Override
    public String toString() {
        // Debug text only. isAppStore is quoted like the string fields even though it is an int,
        // and null strings print as "null".
        return "PUpdateModel{" +
                "appCode=" + appCode +
                ", mayVersion='" + mayVersion + '\'' +
                ", mustVersion='" + mustVersion + '\'' +
                ", downloadSrc='" + downloadSrc + '\'' +
                ", description='" + description + '\'' +
                ", isAppStore='" + isAppStore + '\'' +
                '}';
    }
}
