package com.fenverix.miaowenzhen

import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.fenverix.miaowenzhen.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayUtilsTest : AppTestBase() {
    private val wxOrder = mapOf("appid" to "wx1", "partnerid" to "p1", "prepayid" to "pp1", "noncestr" to "n1",
        "timeStamp" to 1700000000, "package" to "Sign=WXPay", "sign" to "s1")

    private fun aliPay() {
        // The reply can come after dart() returns. So this polls up to 500 times, 10 ms apart
        // (about 5 s), idling the main looper each time until replies grows. On timeout it just
        // returns, and the list check fails.
        val before = replies.size
        dart("doPay", mapOf("payType" to PayUtils.ALI_PAY, "arguments" to "app_id=1&biz_content=order"))
        for (i in 0 until 500) {
            if (replies.size > before) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Starts a WeChat payment and lets the WeChat stand-in's answer come back through WXPayEntryActivity. */
    private fun wxPay() {
        dart("doPay", mapOf("payType" to PayUtils.WX_PAY, "arguments" to wxOrder))
        val answer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).create()
        // Finishing already in create shows the activity handled the answer and closed itself.
        assertTrue(entry.get().isFinishing)
        entry.destroy()
    }

    @Test
    fun aliPayRepliesFalseUnlessPaid() {
        launch()
        aliPay()
        // The first payment gets the default 6001 and replies false. With 9000, the second replies
        // true.
        PayTask.answerNextPayWith("9000")
        aliPay()
        assertEquals(listOf(false, true), replies)
    }

    @Test
    fun weChatPayRepliesThroughEntryActivity() {
        launch()
        wxPay()
        // The first payment gets the default -2 and replies false. With errCode 0, the second
        // replies true.
        WXAPIFactory.answerNextPayWith(0)
        wxPay()
        assertEquals(listOf(false, true), replies)
    }

    @Test
    fun unknownWeChatTransactionFallsBackToLastPayment() {
        launch()
        dart("doPay", mapOf("payType" to PayUtils.WX_PAY, "arguments" to wxOrder))
        // A transaction matching no request still completes the last doPay, so errCode 0 replies
        // true.
        PayUtils.instance.doWxPayFinished(PayResp().apply { errCode = 0; transaction = "unknown" })
        assertEquals(listOf(true), replies)
    }

    @Test
    fun otherPayTypeStartsNothing() {
        launch()
        // A payType other than the two constants starts no activity and gets no reply.
        dart("doPay", mapOf("payType" to 2, "arguments" to "order"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(emptyList<Any?>(), replies)
    }
}
