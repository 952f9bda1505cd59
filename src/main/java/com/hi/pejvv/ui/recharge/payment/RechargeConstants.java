/*
 * Holds shared recharge values: mode flags, payment channel names, result and error codes, and a
 * check that groups the result codes treated as successful. Several names carry the same value,
 * such as CODE_OK and PAY_RESULT_OK both being 1, so a comparison by value matches either name.
 */
package com.hi.pejvv.ui.recharge.payment;

public class RechargeConstants {
    public static final int RECHARGE_MODE_NORMAL = 1;
    public static final int RECHARGE_MODE_GIFT = 2;

    /**
     * Compared with a payment's customer ticket type to choose the lucky-ticket handling after a
     * paid recharge.
     */
    public static final String LUCKY_TICKET_TYPE = "LUCK_TICKET";

    public static final int PAY_RESULT_OK = 1;

    public static final int CODE_PAY_PENDING_A = 50009;

    public static final int CODE_PAY_PENDING_B = 50010;


    //充值channel
    public static final String CHANNEL_WECHAT_H5 = "ANDROID_WE_CHAT_H5";
    public static final String CHANNEL_HUAWEI = "HUAWEI";
    public static final String CHANNEL_ALIPAY = "ALIPAY";
    public static final String CHANNEL_JEWEL = "JEWEL";
    public static final String CHANNEL_BOND = "BOND";
    public static final String CHANNEL_PINKAGE = "PINKAGE";


    //支付结果Code
    public static final int CODE_OK = 1;
    public static final int CODE_PAY_PENDING_C = 50009;
    public static final int CODE_CANCELLED = -2;
    public static final int CODE_PAY_PENDING_D = 50010;


    //支付类型
    public static final int PAY_TYPE_THREE = 3;

    //支付异常类型
    public static final int ERROR_CODE_201 = 201;
    public static final int ERROR_CODE_202 = 202;
    public static final int ERROR_CODE_203 = 203;
    public static final int ERROR_CODE_204 = 204;
    public static final int ERROR_CODE_205 = 205;
    public static final int ERROR_CODE_206A = 206;
    public static final int ERROR_CODE_206B = 206;
    public static final int ERROR_CODE_208A = 208;
    public static final int ERROR_CODE_208B = 208;
    public static final int ERROR_CODE_209 = 209;
    public static final int ERROR_CODE_210 = 210;
    public static final int ERROR_CODE_211 = 211;
    public static final int ERROR_CODE_212 = 212;
    public static final int ERROR_CODE_213 = 213;

    public static final int CODE_NONE = 0;

    /**
     * Returns true for 1, 50009 and 50010; because CODE_PAY_PENDING_C and D equal A and B, those
     * codes pass too. Any other value, including CODE_CANCELLED (-2) and CODE_NONE (0), returns
     * false.
     */
    public static boolean isSuccessCode(int code) {
        return code == CODE_OK
                || code == CODE_PAY_PENDING_A
                || code == CODE_PAY_PENDING_B;
    }
}
