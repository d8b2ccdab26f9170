// Stand-in for the WeChat open SDK and the WeChat app (billing; the served SDK refuses every call
// without the app). A payment request is answered as the app answers when the user leaves the
// payment: it starts <package>.wxapi.WXPayEntryActivity with the result in the extras, unpaid
// (ERR_USER_CANCEL) unless a test's own call to answerNextPayWith sets another code for it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    public static final int ERR_USER_CANCEL = -2;
    private static final String COMMAND = "wx_command";
    private static final String ERR_CODE = "wx_err_code";
    private static final String TRANSACTION = "wx_transaction";

    private static int nextPayErrCode = ERR_USER_CANCEL;

    /** For tests only: the answer to the next payment. */
    public static void answerNextPayWith(int errCode) {
        nextPayErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            private boolean registered;

            @Override
            public boolean registerApp(String id) {
                registered = appId != null && appId.equals(id);
                return registered;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only pay requests are answered here; the WeChat SDK also sends other request
                // types.
                if (!registered || req.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(COMMAND, req.getType())
                        .putExtra(ERR_CODE, nextPayErrCode)
                        .putExtra(TRANSACTION, req.transaction)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                nextPayErrCode = ERR_USER_CANCEL;
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only pay answers are handled, whereas the WeChat SDK handles every answer type.
                if (intent == null || intent.getIntExtra(COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                BaseResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, ERR_USER_CANCEL);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
