// Stand-in for Huawei's HMSAgent (HMS pay, billing; not served, and the real one hands over to the HMS Core app and Huawei's servers).
package com.huawei.android.hms.agent;

import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;

public final class HMSAgent {
    /** The agent's answer while it has no connection to HMS Core. */
    private static final int HMSAGENT_NO_INIT = -1000;

    private HMSAgent() {
    }

    /** Billing: no payment is ever made, so every request answers unpaid. */
    public static final class Pay {
        public static void pay(PayReq request, PayHandler handler) {
            // Calls back inside pay; the real agent answers later.
            handler.onResult(HMSAGENT_NO_INIT, null);
        }
    }
}
