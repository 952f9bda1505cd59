// Stand-in for Huawei HMS's PayResultInfo (HMS pay; not served).
package com.huawei.hms.support.api.pay;

/** A payment's result; the stand-in agent never makes a payment, so it never hands one out. */
public class PayResultInfo {
    public int getReturnCode() {
        // Fixed 0, which HMS uses for payment success.
        return 0;
    }

    public String getUserName() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getAmount() {
        return null;
    }

    public String getTime() {
        return null;
    }

    public String getOrderID() {
        return null;
    }

    public String getWithholdID() {
        return null;
    }

    public String getErrMsg() {
        return null;
    }

    public String getSign() {
        return null;
    }
}
