// Stand-in for Huawei HMS's PayReq (HMS pay; not served).
package com.huawei.hms.support.api.entity.pay;

public class PayReq {
    public String merchantId;
    public String applicationID;
    public String productName;
    public String productDesc;
    public String amount;
    public String requestId;
    public String currency;
    public String country;
    public String url;
    public String urlVer;
    public int sdkChannel;
    public String sign;
    public String merchantName;
    public String serviceCatalog;
    public String extReserved;
}
