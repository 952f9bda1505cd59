/*
 * Login request parameters filled from device configuration when built: the constructor reads
 * channel, OS type and app version from DeviceConfig and resets the timestamp through DateUtil. An
 * invite code can be added afterwards with setInviteCode and stays null otherwise.
 */
package com.hi.pejvv.volley.bean;

import android.content.Context;

import com.hi.pejvv.config.DeviceConfig;
import com.hi.pejvv.util.DateUtil;

public class LoginBaseParame extends BaseParame {
    private String osType;
    private String AppVersionType;
    private String channelId;
    private String inviteCode;

    /**
     * Needs a Context because DeviceConfig.getInstance is looked up with it, once for each field
     * read.
     */
    public LoginBaseParame(Context context) {
        setChannelId(DeviceConfig.getInstance(context).getChannelName());
        setOsType(DeviceConfig.getInstance(context).getOsType());
        setAppVersionType(DeviceConfig.getInstance(context).getAppVersionType());
        // Overwrites the timestamp that BaseParame set in its field initializer.
        setTimeStamp(DateUtil.getCurrentTimeMillis());
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAppVersionType() {
        return AppVersionType;
    }

    /**
     * The field is spelled AppVersionType, so this assignment needs no this. prefix.
     */
    public void setAppVersionType(String appVersionType) {
        AppVersionType = appVersionType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override
    public String toString() {
        return "LoginBaseParame{" +
                "osType='" + osType + '\'' +
                ", AppVersionType='" + AppVersionType + '\'' +
                ", channelId='" + channelId + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
