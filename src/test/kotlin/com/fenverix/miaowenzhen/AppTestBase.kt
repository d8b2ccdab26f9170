/*
 * Gives test classes a launched MainActivity and a recorded Dart side. launch listens on
 * my_app_plugin, so each call that native code sends there lands in toDart. dart() invokes native
 * handlers with reply, whose answers collect in replies. dart() must follow launch, since it reads
 * MainActivity.shared and its engine.
 */
package com.fenverix.miaowenzhen

import android.content.Intent
import android.os.Looper
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Launches MainActivity as the app does and acts as its Dart side. */
open class AppTestBase {
    private var controller: ActivityController<MainActivity>? = null
    val toDart = mutableListOf<MethodCall>()
    val replies = mutableListOf<Any?>()

    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)) {
        val started = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // Listening after setup still catches calls sent during startup, because the executor
        // keeps them until a listener comes.
        started.get().flutterEngine!!.dartExecutor.listen("my_app_plugin") { toDart.add(it) }
        controller = started
    }

    /** Calls method on channel as Dart does; the reply lands in replies. */
    fun dart(method: String, arguments: Any? = null, channel: String = "my_app_plugin") {
        MainActivity.shared!!.flutterEngine!!.dartExecutor.invokeNative(channel, method, arguments, reply)
        shadowOf(Looper.getMainLooper()).idle()
    }

    val reply = object : MethodChannel.Result {
        override fun success(result: Any?) {
            replies.add(result)
        }

        override fun notImplemented() {
            replies.add(NOT_IMPLEMENTED)
        }
    }

    fun sentToDart(method: String) = toDart.filter { it.method == method }.map { it.arguments }

    @After
    fun close() {
        // Null-safe, so a test that never launched still passes this step.
        controller?.pause()?.stop()?.destroy()
    }

    companion object {
        const val NOT_IMPLEMENTED = "notImplemented"
    }
}
