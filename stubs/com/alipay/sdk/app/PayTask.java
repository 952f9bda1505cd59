// Stand-in for Alipay's PayTask (billing; the real one hands over to the Alipay app or Alipay's pages, which no run may reach).
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers every payment unpaid, as Alipay does when it can reach neither its app nor its
 * servers. Only a test's own setPaid(true) makes it answer paid ("9000"); it then tells the
 * order's notify_url (the game server's) that the order is paid, as Alipay's server does, and the
 * app still checks the order with its server.
 */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        if (paid) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6002");
        result.put("result", "");
        result.put("memo", paid ? "" : "网络连接出错");
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (fields.get("notify_url") == null) {
            return;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(("out_trade_no=" + fields.get("out_trade_no") + "&trade_status=TRADE_SUCCESS").getBytes("UTF-8"));
            c.getInputStream().close();
            c.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
