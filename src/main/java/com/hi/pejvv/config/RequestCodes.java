package com.hi.pejvv.config;

/**
 * Description:请求码常量
 */

public class RequestCodes {
    /**请求码*/
    public static final int permissionRequestCode = 0x00003E81;
}
