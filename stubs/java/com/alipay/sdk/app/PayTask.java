// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing cannot run here, so every
// payment answers unpaid ("6001", the user left the cashier). Only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The resultStatus the next payments answer; tests may set it. */
    public static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo and isShowPayLoading are ignored; the real payV2 submits the order and blocks
     * until the cashier closes.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户中途取消" : "");
        return result;
    }
}
