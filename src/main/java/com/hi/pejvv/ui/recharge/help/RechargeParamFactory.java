/*
 * Builds the request bean for each kind of payment: mail tickets, lucky-draw recharge, lucky
 * boxes, shop orders, postage, mail rewards and wrapped mail. Each method compares type with
 * "HUAWEI" (case-sensitive) to pick the HuaWei variant of the bean, otherwise the plain one. It
 * fills the same fields into either variant and returns it as a BaseParame. The HuaWei branches
 * also parse a fee string, format it to two decimals and pass it on to buildEmptyMap.
 */
package com.hi.pejvv.ui.recharge.help;

import com.hi.pejvv.logging.LogUtils;
import com.hi.pejvv.model.recharge.PHuaWeiMail;
import com.hi.pejvv.volley.bean.BaseParame;
import com.hi.pejvv.volley.bean.LuckyBoxPayHuaWeiParams;
import com.hi.pejvv.volley.bean.LuckyBoxPayParams;
import com.hi.pejvv.volley.bean.PayMailTicketGiftHuaWeiParame;
import com.hi.pejvv.volley.bean.PayMailTicketGiftParame;
import com.hi.pejvv.volley.bean.PayPostageParame;
import com.hi.pejvv.volley.bean.RechageLuckyHuaWeiParame;
import com.hi.pejvv.volley.bean.RechageLuckyLotteryParame;
import com.hi.pejvv.volley.bean.ShoppingHuaWeiOrderParame;
import com.hi.pejvv.volley.bean.ShoppingOrderParame;
import com.hi.pejvv.volley.bean.WrapMailHuaWeiParame;
import com.hi.pejvv.volley.bean.WrapMailParame;
import com.hi.pejvv.volley.util.FaseJsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RechargeParamFactory {

    /**
     * type must be non-null, since equals is called on it. parame2 is read only for HUAWEI and
     * must then parse as a double, or NumberFormatException is thrown; for example "6" becomes
     * "6.00". Any other type, including "huawei" in lower case, gets the plain bean with only the
     * payment type set.
     */
    public BaseParame createPayMailParame(String type, String parame1, String parame2) {
        BaseParame baseParame;
        if (type.equals("HUAWEI")) {
            LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
            PayMailTicketGiftHuaWeiParame parame = new PayMailTicketGiftHuaWeiParame();
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
            Double fee = Double.parseDouble(parame2);
            buildEmptyMap(String.format("%.2f", fee), parame1, parame1, "requestId", "url");
        } else {
            PayMailTicketGiftParame parame = new PayMailTicketGiftParame();
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * parame1 is the grand prix id, parame2 the lottery type, and parame3 the fee, which is read
     * only for HUAWEI and must then be numeric. parame4 is only passed on with the fee. Both beans
     * get the same three fields.
     */
    public BaseParame createRechargeLuckyParame(String type, String parame1, String parame2, String parame3, String parame4) {
        BaseParame baseParame;
        if (type.equals("HUAWEI")) {
            LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
            RechageLuckyHuaWeiParame parame = new RechageLuckyHuaWeiParame();
            parame.setGrandPrixId(parame1);
            parame.setPaymentType(type);
            parame.setLotteryType(parame2);
            baseParame = parame;
            Double fee = Double.parseDouble(parame3);
            buildEmptyMap(String.format("%.2f", fee), parame4, parame4, "requestId", "url");
        } else {
            RechageLuckyLotteryParame parame = new RechageLuckyLotteryParame();
            parame.setGrandPrixId(parame1);
            parame.setPaymentType(type);
            parame.setLotteryType(parame2);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * parame2, the list of box ids, is set on the bean as passed. parame3 is the fee for HUAWEI
     * and parame4 travels with it.
     */
    public BaseParame createLuckyBoxPayParame(String type, String parame1, List<String> parame2, String parame3, String parame4) {
        BaseParame baseParame;
        if (type.equals("HUAWEI")) {
            LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
            LuckyBoxPayHuaWeiParams parame = new LuckyBoxPayHuaWeiParams();
            parame.setLuckBoxId(parame1);
            parame.setBoxIds(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
            Double fee = Double.parseDouble(parame3);
            buildEmptyMap(String.format("%.2f", fee), parame4, parame4, "requestId", "url");
        } else {
            LuckyBoxPayParams parame = new LuckyBoxPayParams();
            parame.setLuckBoxId(parame1);
            parame.setBoxIds(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * parame1 is an int address id turned into text by concatenation, so 42 becomes "42"; parame2
     * is the toy id. The null start value is always replaced, because both branches assign it.
     */
    public BaseParame createShoppingOrderParame(String type, int parame1, String parame2, String parame3, String parame4) {
        BaseParame baseParame = null;
        if (type.equals("HUAWEI")) {
            LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
            ShoppingHuaWeiOrderParame parame = new ShoppingHuaWeiOrderParame();
            parame.setAddressId(parame1 + "");
            parame.setToyId(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
            Double fee = Double.parseDouble(parame3);
            buildEmptyMap(String.format("%.2f", fee), parame4, parame4, "requestId", "url");
        } else {
            ShoppingOrderParame parame = new ShoppingOrderParame();
            parame.setAddressId(parame1 + "");
            parame.setToyId(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * Logs the type before branching, so every call is logged, not only HuaWei ones. Sets the
     * address and the luck record id; parame3 is the fee for HUAWEI.
     */
    public BaseParame createPostageParame(String type, int parame1, String parame2, String parame3, String parame4) {
        LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
        BaseParame baseParame;
        if (type.equals("HUAWEI")) {
            PHuaWeiMail parame = new PHuaWeiMail();
            parame.setAddressId(parame1 + "");
            parame.setLuckRecordId(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
            Double fee = Double.parseDouble(parame3);
            buildEmptyMap(String.format("%.2f", fee), parame4, parame4, "requestId", "url");
        } else {
            PayPostageParame parame = new PayPostageParame();
            parame.setAddressId(parame1 + "");
            parame.setLuckRecordId(parame2);
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * Shares its bean classes with createPostageParame but fills reward ids instead of a luck
     * record id. parame2 is JSON array text turned into a list of strings, so ["a","b"] gives two
     * ids; that parse runs in both branches.
     */
    public BaseParame createMailRewardParame(String type, int parame1, String parame2, String parame3, String parame4) {
        BaseParame baseParame;
        LogUtils.debug("传参数", "type:" + type);
        if (type.equals("HUAWEI")) {
            LogUtils.debug("传参数", "dsfsfsfs华为:" + type);
            PHuaWeiMail parame = new PHuaWeiMail();
            parame.setAddressId(parame1 + "");
            parame.setRewardIds(FaseJsonUtils.toJSONList(parame2, String.class));
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
            Double fee = Double.parseDouble(parame3);
            buildEmptyMap(String.format("%.2f", fee), parame4, parame4, "requestId", "url");
        } else {
            PayPostageParame parame = new PayPostageParame();
            parame.setAddressId(parame1 + "");
            parame.setRewardIds(FaseJsonUtils.toJSONList(parame2, String.class));
            parame.setPaymentTypeEnum(type);
            baseParame = parame;
        }
        return baseParame;
    }

    /**
     * Here the fee is parame1, not the third argument as in the other methods, and parame2 is
     * passed along with it. The beans carry only the payment type.
     */
    public BaseParame createWrapMailParame(String type, String parame1, String parame2) {
        BaseParame baseParame;
        if (type.equals("HUAWEI")) {
            WrapMailHuaWeiParame parame = new WrapMailHuaWeiParame();
            parame.setPaymentType(type);
            Double fee = Double.parseDouble(parame1);
            baseParame = parame;
            buildEmptyMap(String.format("%.2f", fee), parame2, parame2, "requestId", "url");
        } else {
            WrapMailParame parame = new WrapMailParame();
            parame.setPaymentType(type);
            baseParame = parame;
        }
        return baseParame;
    }

    private Map<String, String> buildEmptyMap(String feeStr, String tradeError, String tradeIdStr, String configuration, String reason) {
        Map<String, String> huaweiMap = new HashMap<>();
        huaweiMap.clear();
        return huaweiMap;
    }

}
