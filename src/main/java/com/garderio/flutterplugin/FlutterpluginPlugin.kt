package com.garderio.flutterplugin

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import kotlin.jvm.JvmStatic

/**
 * Flutter plugin answering calls on the "flutterplugin" channel; the channel name must match the
 * one the Dart side opens.
 */
public class FlutterpluginPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // The channel is bound to this engine's Dart executor, so it lives only while the plugin stays
    // attached to that engine.
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "flutterplugin")
    channel.setMethodCallHandler(this)
  }

  // This static function is equivalent to onAttachedToEngine and registers the plugin
  // through the legacy Registrar.
  companion object {

    /**
     * JvmStatic exposes registerWith as a real static method, so Java registration code can call
     * it without the Companion instance.
     */
    @JvmStatic
    fun registerWith(registrar: Registrar) {
      val channel = MethodChannel(registrar.messenger(), "flutterplugin")
      channel.setMethodCallHandler(FlutterpluginPlugin())
    }
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // Any other method name gets notImplemented, so Dart sees a MissingPluginException rather than
    // a silent null.
    if (call.method == "getPlatformVersion") {
      result.success("Android ${android.os.Build.VERSION.RELEASE}")
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Clearing the handler stops a detached engine from delivering calls to this instance.
    channel.setMethodCallHandler(null)
  }
}
