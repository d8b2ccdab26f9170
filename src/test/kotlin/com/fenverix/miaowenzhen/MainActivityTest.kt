package com.fenverix.miaowenzhen

import android.content.Intent
import android.net.Uri
import io.flutter.plugin.common.MethodCall
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var controller: ActivityController<MainActivity>? = null

    /** Starts MainActivity with intent and returns the calls it sent to the Dart side. */
    private fun launch(intent: Intent): MutableList<MethodCall> {
        val calls = mutableListOf<MethodCall>()
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        controller!!.get().flutterEngine!!.dartExecutor.listen("my_app_plugin") { calls.add(it) }
        return calls
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun inviteLinkSendsTypeAndCodeToDart() {
        val calls = launch(Intent(Intent.ACTION_VIEW, Uri.parse("miaowenzhen://open?type=invite&code=C7")))
        val uriInfo = calls.filter { it.method == "didGetUriInfo" }
        assertEquals(listOf(mapOf("type" to "invite", "source" to "C7")), uriInfo.map { it.arguments })
    }

    @Test
    fun otherLinkTypeSendsNothing() {
        val calls = launch(Intent(Intent.ACTION_VIEW, Uri.parse("miaowenzhen://open?type=share&code=C7")))
        assertEquals(emptyList<MethodCall>(), calls.filter { it.method == "didGetUriInfo" })
    }
}
