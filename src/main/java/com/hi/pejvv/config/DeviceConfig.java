/*
 * Collects device and app identity once into a lazily created shared instance. The constructor
 * reads the model, brand, OS release and API level from Build, and the app version name from
 * PackageManager. It takes the channel from a manifest meta-data entry and the version type from
 * AppConfig2, then stores each value through its setter. The getters return these stored values,
 * and toString dumps them all for logging.
 */
package com.hi.pejvv.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import com.hi.game.AppConfig2;
import com.hi.pejvv.util.ManifestUtil;

/**
 * 设备信息类
 * 关键属性
 *  * 1.平台标识：osType
 *  * 2.内部版本号：appVersionType
 *  * 3.渠道编号：channelName
 *  * 4.系统版本：sdkVersion
 *  * 5.安卓API：apiVersion
 *  * 6.系统品牌：brand
 *  * 7.APP版本名：apkVersion
 */
public class DeviceConfig {
    /**
     * Created on the first getInstance call. The constructor is public, so building one directly
     * gives a separate object that doesn't replace this one.
     */
    private static DeviceConfig instance = null;
    private Context _context;
    private TelephonyManager _tm;
    private String imei;
    private String apkVersion;
    private String sdkVersion;
    private String phoneModel;//设备型号
    private String phoneBrand;//品牌
    private int apiVersion;//SDK号
    private String channelName;//渠道
    private String osType;//OS_ANDROID【平台标识】
    private String appVersionType;//内部版本号

    /**
     * Locks on the class so that concurrent first calls build only one instance. The context from
     * that first call is the one kept, and contexts passed on later calls are ignored.
     */
    public static DeviceConfig getInstance(Context context) {
        synchronized (DeviceConfig.class) {
            if (instance == null) {
                instance = new DeviceConfig(context);
            }
        }
        return instance;
    }


    public DeviceConfig(Context context) {
        // Must be assigned before the version lookup and the manifest read below, because both go
        // through this context.
        this._context = context;
        this.setApkVersion(this.getAppVersionName());
        this.setSdkVersion(this.getOsVersion());
        this.setPhoneModel(this.getDeviceModel());
        this.setApiVersion(this.getSdkInt());
        this.setPhoneBrand(this.getDeviceBrand());
        this.setOsType("OS_ANDROID");
        // The meta-data key is passed as it stands; what comes back when the entry is missing
        // depends on ManifestUtil.
        setChannelName(ManifestUtil.getAppMetaDataChannelName(_context, "UMENG_CHANNEL"));
        // Read once here, so the stored value is whatever the key held when the instance was
        // built.
        setAppVersionType(AppConfig2.OS_VERSION_KEY);
    }

    /**
     * 设备型号
     */
    public String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 安卓手机sdk号
     */
    public int getSdkInt() {
        // API level as an int, e.g. 33, whereas getOsVersion returns the release name as a string.
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Static, unlike its neighbours, so it can be called without an instance.
     */
    public static String getDeviceBrand(){
        return android.os.Build.BRAND;
    }



    /**
     * Looks up this app's own package with no flags. If the lookup throws, the stack trace is
     * printed and "1.0.0" is returned instead, so callers never see an exception from here.
     */
    public String getAppVersionName() {
        try {
            PackageInfo pi=_context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "1.0.0";
    }


    @Override
    public String toString() {
        return "DeviceConfig{" +
                "_context=" + _context +
                ", _tm=" + _tm +
                ", _imei='" + imei + '\'' +
                ", _apkVersion='" + apkVersion + '\'' +
                ", _sdkVersion='" + sdkVersion + '\'' +
                ", _phoneModel='" + phoneModel + '\'' +
                ", _phoneBrand='" + phoneBrand + '\'' +
                ", _apiVersion=" + apiVersion +
                ", channelName='" + channelName + '\'' +
                ", osType='" + osType + '\'' +
                ", appVersionType='" + appVersionType + '\'' +
                '}';
    }

    public String getImei() {
        return imei;
    }

    /**
     * The constructor doesn't fill this field; imei stays null until this setter is called.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getAppVersionType() {
        return appVersionType;
    }

    public void setAppVersionType(String appVersionType) {
        this.appVersionType = appVersionType;
    }
}
