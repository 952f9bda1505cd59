package com.hi.pejvv.ui.recharge;

/**
 * 即 PaySignUtil
 */
public class HuaweiSignUtils extends PaySignUtil {
}
