/*
 * Holds string constants used for app identification: the app's own package name, a maintenance
 * flag value, channel names, and further package names alternating with OS_*_VERSION keys. Every
 * field is a compile-time constant, so callers get the values inlined.
 */
package com.hi.pejvv.config;

//代表渠道对应的信息
public class ChannelConfig {
    public static final String APP_PACKAGE = "com.hi.pejvv";
    public static final String MAINTAIN_FLAG="maintain";

    public static final String CHANNEL_YINGYONGBAO = "yingyongbao";
    public static final String CHANNEL_HUAWEI="huaweiLY";
    public static final String CHANNEL_WOAIZHUAWAWA_PRO="woaizhuawawapro";
    public static final String CHANNEL_MALAYSIA="malaysia";

    /**
     * Package names and version keys alternate here, but nothing in this class ties a package to
     * the key declared beside it.
     */
    public static final String PACKAGE_ZHUAWAWA = "com.hi.zhuawawa";
    public static final String OS_COMMON_VERSION_KEY = "OS_COMMON_VERSION";
    public static final String PACKAGE_JIAWAWA = "com.hi.jiawawa";
    public static final String OS_SP3_VERSION_KEY = "OS_SP3_VERSION";
    public static final String PACKAGE_MFZWW = "com.hi.mfzww";
    public static final String OS_SP4_VERSION_KEY = "OS_SP4_VERSION";
    public static final String PACKAGE_XYZWW = "com.hi.xyzww";
    public static final String OS_SP5_VERSION_KEY = "OS_SP5_VERSION";
    public static final String PACKAGE_WAWAJI = "com.zongtian.wawaji";
    public static final String OS_SP2_VERSION_KEY = "OS_SP2_VERSION";
    public static final String PACKAGE_WWJ = "com.hi.wwj";
    public static final String OS_SP1_VERSION_KEY = "OS_SP1_VERSION";
    public static final String OS_SP6_VERSION_KEY = "OS_SP6_VERSION";
}
