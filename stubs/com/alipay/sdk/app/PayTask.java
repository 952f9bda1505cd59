// Stand-in for Alipay's PayTask (billing; the real one hands over to the Alipay app or Alipay's pages, which no run may reach).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment unpaid, as Alipay does when it can reach neither its app nor its
 * servers. Only a test's own setPaid(true) makes it answer paid ("9000"); the app then still
 * checks the order with its server.
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6002");
        result.put("result", "");
        result.put("memo", paid ? "" : "网络连接出错");
        return result;
    }
}
