/*
 * Builds the text that a pay result's signature covers and checks that signature with an RSA
 * public key. Callers pass the result fields to buildSignString, then pass that string with the
 * received sign to checkSign. The other method names delegate to these two.
 */
package com.hi.pejvv.ui.recharge;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * 华为支付结果的验签：按键名排序拼成 k=v&k=v（去掉空值），再用支付公钥验 SHA256WithRSA 签名。
 * 同一对方法有三套名字（buildSignString/toSignString/getSignData，checkSign/verify）
 */
public class PaySignUtil {
    /**
     * 华为支付的验签公钥不在项目里；没有它，任何签名都验不过
     */
    public static String payPublicKey = "";

    public static String buildSignString(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        // TreeMap orders keys by natural String order. For example, {b=2, a=1, sign=x, c=} gives
        // a=1&b=2, because empty values and the sign entry itself are skipped.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue()) || "sign".equals(entry.getKey())) {
                continue;
            }
            // The separator goes only before the second and later pairs.
            content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }

    public static String toSignString(Map<String, String> params) {
        return buildSignString(params);
    }

    public static String getSignData(Map<String, String> params) {
        return buildSignString(params);
    }

    public static boolean checkSign(String content, String sign) {
        // No verification is attempted when the key or the signature is null or empty.
        if (TextUtils.isEmpty(payPublicKey) || TextUtils.isEmpty(sign)) {
            return false;
        }
        try {
            // The key text is Base64 of an X.509 public key encoding and is parsed again on every
            // call.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(payPublicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            // The content is hashed as UTF-8 bytes, so the signed text must use the same encoding.
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean verify(String content, String sign) {
        return checkSign(content, sign);
    }
}
