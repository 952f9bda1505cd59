/*
 * Extends the recharge order, which carries infoId and paymentType, with the fields of a Huawei
 * pay request. All fields are strings with plain accessors and no checks, so nothing is parsed,
 * rounded or checked before sending. WrapMailHuaWeiParame extends it and adds nothing.
 */
package com.hi.pejvv.volley.bean;

/**
 * A recharge order paid through Huawei: the order fields and the pay request of the Huawei SDK.
 */
public class RechargeHwOrderParame extends RechargeOrderParame {
    private String merchantId;
    /**
     * Spelled with a capital ID, so its getter and setter are getApplicationID and
     * setApplicationID, not getApplicationId.
     */
    private String applicationID;
    private String productName;
    private String productDesc;
    private String requestId;
    /**
     * A string, so it keeps whatever number format the caller wrote; nothing here converts or
     * rounds it.
     */
    private String amount;
    /**
     * currency and country are free strings, not checked against any code list.
     */
    private String currency;
    private String country;
    private String url;
    private String urlver;
    /**
     * Held as a string like every other field.
     */
    private String sdkChannel;

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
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

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlver() {
        return urlver;
    }

    public void setUrlver(String urlver) {
        this.urlver = urlver;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }

    public void setSdkChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
    }
}
