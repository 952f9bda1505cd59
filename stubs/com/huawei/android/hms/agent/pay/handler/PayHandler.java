// Stand-in for Huawei's HMSAgent PayHandler (HMS pay; not served).
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {
    void onResult(int retCode, PayResultInfo payResultInfo);
}
