package com.hi.pejvv.volley.bean;

/**
 * Pays a mail-ticket package through Huawei; it carries the Huawei order fields.
 */
public class WrapMailHuaWeiParame extends RechargeHwOrderParame {
}
