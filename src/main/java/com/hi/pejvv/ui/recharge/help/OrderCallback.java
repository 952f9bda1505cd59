/*
 * Callback contract for an order reply with its type, and for order success.
 */
package com.hi.pejvv.ui.recharge.help;

import org.json.JSONObject;

public interface OrderCallback {
    void onOrderResponse(int code, String type, JSONObject js);
    void onOrderSuccess(int code, JSONObject js);
}
