package com.hi.pejvv.config;

/**
 * Description:权限set、get key常量标志
 */

public interface PermissionKeys {
    /**是否首次权限申请*/
    public static final String firstPermissionKey = "isFirstPermission";
    /**是否同意权限申请*/
    public static final String agreePermissionKey = "isAgreePermission";
}
