/*
 * Connects native code and the Dart side over one method channel in both directions. The send
 * methods pass chat targets, link info, the push token and push extras to Dart as method calls.
 * onMethodCall answers the calls Dart makes. Attaching creates the channel and publishes the
 * instance in shared, so native callers reach Dart through shared. A send method called before
 * attach finds channel uninitialized and throws.
 */
package com.fenverix.miaowenzhen

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.greenrobot.eventbus.EventBus

/**
 * Bridge to the Dart side on the "my_app_plugin" channel; shared is the attached instance, or null
 * while no engine runs the app.
 */
class MyAppPlugin : FlutterPlugin, MethodCallHandler {
    private lateinit var channel: MethodChannel

    companion object {
        var shared: MyAppPlugin? = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.flutterEngine.dartExecutor, "my_app_plugin")
        channel.setMethodCallHandler(this)
        shared = this
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        shared = null
    }

    fun gotoChat(targetId: String) {
        channel.invokeMethod("gotoChat", targetId)
    }

    fun didGetUriInfo(type: String, source: String) {
        channel.invokeMethod("didGetUriInfo", mapOf("type" to type, "source" to source))
    }

    fun didGetDeviceToken(token: String) {
        channel.invokeMethod("didGetDeviceToken", token)
    }

    fun didClickPushInfo(extra: Map<String, String>?) {
        channel.invokeMethod("didClickPushInfo", extra)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // doPay passes Dart's argument map to PayUtils and replies with whatever its callback
        // gives, so the reply can come later. didRongLoginSuccess posts a MsgEvent on the default
        // EventBus and replies null at once.
        when (call.method) {
            "doPay" -> PayUtils.instance.doPay(call.arguments as Map<*, *>) { result.success(it) }
            "didRongLoginSuccess" -> {
                EventBus.getDefault().post(MsgEvent("didRongLoginSuccess"))
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
