/*
 * Holds the fields of a WeChat app pay request. parseWXPay takes the payInfo object out of an
 * order reply and maps it onto this class by JSON key through FaseJsonUtils.toJSONBean; the one
 * renamed field carries @JSONField. toString prints every field.
 */
package com.hi.pejvv.model.recharge;

import com.alibaba.fastjson.annotation.JSONField;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import org.json.JSONObject;

/**
 * WeChat pay request read from the payInfo object of an order reply.
 */
public class PWXPayModel {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * The JSON key is "package", a Java keyword, so the annotation maps that key onto packageName.
     */
    @JSONField(name = "package")
    private String packageName;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Reads the WeChat pay request from the payInfo object of the order reply; null if there is
     * none or it does not parse.
     */
    public static PWXPayModel parseWXPay(JSONObject data) {
        // A null reply, a reply without payInfo and any parsing failure all return null, so
        // callers must check before paying.
        if (data == null) {
            return null;
        }
        // getJSONObject throws when payInfo is not an object; the catch swallows that and falls
        // through to null.
        try {
            if (data.has("payInfo")) {
                return FaseJsonUtils.toJSONBean(data.getJSONObject("payInfo").toString(), PWXPayModel.class);
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String toString() {
        return "PWXPayModel{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", packageName='" + packageName + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
