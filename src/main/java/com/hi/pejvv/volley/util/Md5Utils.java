/*
 * Hashes a text with MD5 and writes the 16-byte digest as lowercase hex; any failure is rethrown
 * unchecked.
 */
package com.hi.pejvv.volley.util;

import java.security.MessageDigest;

/**
 * MD5 digest of a text's UTF-8 bytes, as hex.
 */
public class Md5Utils {

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(ApiConstants.UTF_8_CHARSET));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte into 0 to 255 so that %02x prints two digits: -1
                // gives ff and 10 gives 0a, which makes 32 chars in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text throws inside the try, so it also comes out as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
