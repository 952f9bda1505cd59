/*
 * Parses the common response envelope. paseBaseModel reads code and msg into the instance and
 * keeps the whole parsed object in a static field. getDataJsonObject and getDataJsonArray read the
 * data member from that field. Because the field is static, every instance shares it, so the data
 * getters see the most recent response parsed by any model. Callers must read data before another
 * response is parsed.
 */
package com.hi.pejvv.model;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel {
    public static final int NormalSuccess = 1;
    public static final int NormalError = 2;
    public static final int SpeSuccess = 11;

    public int code;
    public String msg;

    /**
     * Null or empty input sets code to 0 and leaves msg as it was. If parsing or a key lookup
     * throws, the trace is printed, and whichever of code and msg was not yet assigned keeps its
     * previous value.
     */
    public void paseBaseModel(String json) {

        try {
            // 先清掉上一次的数据，解析失败时不会留下旧的响应
            baseJsonObject = null;
            if (!TextUtils.isEmpty(json) && json.length() > 0) {
                baseJsonObject = new JSONObject(json);
                code = baseJsonObject.getInt("code");
                msg = baseJsonObject.getString("msg");
            } else {
                code = 0;
                baseJsonObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static JSONObject baseJsonObject;

    /**
     * Returns null when nothing has been parsed, when the data key is absent, or when data is not
     * a JSON object, because that lookup throws and is caught.
     */
    public static JSONObject getDataJsonObject() {

        try {
            if (baseJsonObject == null) {
                return null;
            }
            if (baseJsonObject.has("data")) {
                if (baseJsonObject.getJSONObject("data").toString().equals("")) {
                    return null;
                }
                return baseJsonObject.getJSONObject("data");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Array-valued version of the data getter. A non-array data value makes the lookup throw,
     * which is silently swallowed and yields null.
     */
    public static JSONArray getDataJsonArray() {
        try {
            if (baseJsonObject == null) {
                return null;
            }
            if (baseJsonObject.has("data")) {
                return baseJsonObject.getJSONArray("data");
            }
        } catch (JSONException e) {
        }

        return null;

    }


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "BaseModel [code=" + code + ", msg=" + msg + "]";
    }


    public BaseModel(int code, String msg) {
        super();
        this.code = code;
        this.msg = msg;
    }

    public BaseModel(String json) {
        paseBaseModel(json);
    }

    public BaseModel() {
        super();
    }

}
