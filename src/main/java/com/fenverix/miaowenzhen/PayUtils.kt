/*
 * Starts Alipay or WeChat payments from a map of arguments and reports success through a Boolean
 * callback. Alipay runs the blocking payV2 call on a new thread and posts the result back to the
 * main looper. WeChat requests go out through Application.wxApi. They finish later when
 * doWxPayFinished receives WeChat's response, which is matched to its callback by transaction
 * string.
 */
package com.fenverix.miaowenzhen

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlin.LazyThreadSafetyMode

class PayUtils {


    companion object {

        /**
         * Any other payType, including a missing one (read as 0), starts nothing, and the callback
         * never fires.
         */
        const val ALI_PAY = 1
        const val WX_PAY = 3

        private const val TAG = "PayUtils"

        /**
         * Fallback for responses whose transaction is not in the map; it is overwritten on each
         * WeChat request, never cleared.
         */
        private var lastWxResult : ((Boolean) -> Unit)? = null

        val wxPayCallbackMap = mutableMapOf<String ,(Boolean) -> Unit>()

        val instance: PayUtils by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            PayUtils()
        }
    }


    fun doPay(info: Map<*, *>, result: (Boolean) -> Unit) {
        // payType must be an Int or absent, and arguments must be a String for Alipay or a Map for
        // WeChat.
        var payType: Int = info["payType"] as Int? ?: 0
        if (payType == ALI_PAY) {
            doAliPay(info["arguments"] as String ,result)
        }
        if (payType == WX_PAY) {
            doWxPay(info["arguments"] as Map<*, *> ,result)
        }
    }


    private fun doAliPay(body: String, result: (Boolean) -> Unit) {
        val handler = Handler(Looper.getMainLooper())
        val runnable =
            Runnable {
                val alipay =
                    PayTask(MainActivity.shared)
                // Runs off the main thread because payV2 blocks until the payment UI returns.
                val payResult = alipay.payV2(body , true)
                handler.post(Runnable {
                    var resultStatus = payResult["resultStatus"] ?: ""
                    // Only status "9000" counts as success; "6001" (cancelled) and every other
                    // status give false.
                    if (resultStatus == "9000") {
                        Log.d(TAG, "支付成功")
                    }
                    if (resultStatus == "6001") {
                        Log.d(TAG, "支付被取消")
                    }
                    result(resultStatus == "9000")
                })
            }
        Thread(runnable).start()
    }

    fun doWxPayFinished(baseResp: BaseResp) {
        // An errCode of 0 is success; any other code reports false.
        var success = baseResp.errCode == 0
        var msg = baseResp.errStr

        var transaction = baseResp.transaction
        // Callbacks are looked up by the transaction string set in doWxPay and removed once used.
        var result = wxPayCallbackMap.remove(transaction)

        Log.e(TAG ,"doWxPayFinished: transaction:" + baseResp.transaction + " msg:" + msg)

        // 找不到对应transaction的回调时，使用最后一次的回调
        if (result == null) {
            result = lastWxResult
        }

        if (result != null) {
            result(success)
        }
    }



    private fun doWxPay(info: Map<*, *>, result: (Boolean) -> Unit) {
        val weixinPay = PayReq()
        weixinPay.timeStamp = info["timeStamp"].toString()
        weixinPay.nonceStr = info["noncestr"].toString()
        weixinPay.appId = info["appid"].toString()
        weixinPay.sign = info["sign"].toString()
        weixinPay.prepayId = info["prepayid"].toString()
        weixinPay.partnerId = info["partnerid"].toString()
        weixinPay.packageValue = info["package"].toString()
        // The transaction is the request time in milliseconds as a string; WeChat echoes it back
        // in the response used by doWxPayFinished.
        weixinPay.transaction = System.currentTimeMillis().toString()
        wxPayCallbackMap.set(weixinPay.transaction , result)
        lastWxResult = result
        Log.e(TAG ,"doWxPay: transaction:" + weixinPay.transaction)
        Application.wxApi.sendReq(weixinPay)
    }
}
