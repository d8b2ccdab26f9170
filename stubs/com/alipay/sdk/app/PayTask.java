// Stand-in for the Alipay SDK (billing; the served one needs removed Apache HTTP classes and only
// answers "system busy"). payV2 answers as the cashier does when the user leaves it: unpaid
// ("6001") unless a test's own call to answerNextPayWith sets another status for it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String USER_CANCELLED = "6001";

    private static volatile String nextResultStatus = USER_CANCELLED;

    public PayTask(Activity activity) {
    }

    /** For tests only: the status of the next payment. */
    public static void answerNextPayWith(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Returns at once and shows no cashier, unlike Alipay's SDK.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextResultStatus);
        result.put("result", "");
        result.put("memo", "");
        nextResultStatus = USER_CANCELLED;
        return result;
    }
}
