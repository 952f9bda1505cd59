/*
 * Holds the fields of a payment order response. parseHWPay builds the model through the BaseModel
 * constructor, which fills code and msg and replaces the shared parsed response. It then parses
 * the same JSON again and copies six string fields from the top level of that object.
 */
package com.hi.pejvv.model;

import org.json.JSONObject;

public class HWPayModel extends BaseModel{
    private String payodid;


    private String productName;
    private String productDesc;
    private String url;


    //money
    private String amount;


    /**
     * Filled from the orderInfo key, not from a key named sign.
     */
    private String sign;


    /**
     * Returns null if the JSON cannot be parsed or any of payodid, amount, productName,
     * productDesc, url or orderInfo is missing, since getString throws and the catch falls through
     * to null. A partly filled model is never returned.
     */
    public static HWPayModel parseHWPay(String json){
        HWPayModel model = new HWPayModel(json);
        JSONObject object = null;
        try {
            object = new JSONObject(json);
            model.setPayodid(object.getString("payodid"));
            model.setAmount(object.getString("amount"));
            model.setProductName(object.getString("productName"));
            model.setProductDesc(object.getString("productDesc"));
            model.setUrl(object.getString("url"));
            model.setSign(object.getString("orderInfo"));
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPayodid() {
        return payodid;
    }

    public void setPayodid(String payodid) {
        this.payodid = payodid;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public HWPayModel(String json) {
        super(json);
    }


    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }



    @Override
    public String toString() {
        return "WXPayModel{" +
                "payodid='" + payodid + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", url='" + url + '\'' +
                ", amount='" + amount + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
