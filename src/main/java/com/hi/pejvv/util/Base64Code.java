package com.hi.pejvv.util;

import android.util.Base64;

/**
 * 上传图片用的Base64编码
 */
public class Base64Code {

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }
}
