/*
 * Signs a parameter map: keys are sorted, values stringified, the map serialized to JSON, a salt
 * appended, URL-encoded as UTF-8, then hashed and lowercased.
 */
package com.hi.pejvv.volley.util;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

public class SignUtils<T> {

    public static final String SIGN_SALT = "abc123";


    public static <T> String sign(Map<String, T> param) {

        if (param == null) {
            return null;
        }

        Object[] keys = param.keySet().toArray();
        Arrays.sort(keys);

        TreeMap<String, String> treeMap = new TreeMap<>();
        for (Object key : keys) {
            // Values become strings by concatenation, so a null value signs as the text null.
            treeMap.put((String) key, param.get(key) + "");
        }

        String s = FaseJsonUtils.toJSONString(treeMap) + SIGN_SALT;

        try {
            s = URLEncoder.encode(s, ApiConstants.UTF_8_CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Md5Utils.md5(s).toLowerCase();
    }

}
