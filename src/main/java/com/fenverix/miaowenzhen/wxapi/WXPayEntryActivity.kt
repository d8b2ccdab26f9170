/*
 * Receives WeChat Pay result callbacks by passing each delivered intent, at launch or redelivered
 * to a running instance, to the shared WeChat API, which calls back onResp; pay responses go to
 * PayUtils, then the activity closes.
 */
package com.fenverix.miaowenzhen.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.fenverix.miaowenzhen.Application
import com.fenverix.miaowenzhen.PayUtils
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 微信支付回调
        Application.wxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored launch intent, so later intent reads see this delivery.
        setIntent(intent)
        Application.wxApi.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        Log.e("WXPayEntryActivity", "onResp: $resp")
        // Null or non-pay responses leave the activity open.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayUtils.instance.doWxPayFinished(resp)
            finish()
        }
    }

    /**
     * Incoming WeChat requests are ignored.
     */
    override fun onReq(req: BaseReq?) {
    }
}
