// Stand-in for Flutter's DartExecutor (an engine, not served); it stands in for the Dart side too.
// Native handlers and the Dart side exchange method calls per channel, objects as they are, no
// codec. Calls sent to Dart before it listens on a channel are kept, as the engine's channel
// buffers keep them, and delivered in order once it does. The start and the tests act as Dart
// through listen() and invokeNative().
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, Consumer<MethodCall>> listeners = new HashMap<>();
    private final Map<String, List<MethodCall>> kept = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        Consumer<MethodCall> listener = listeners.get(channel);
        if (listener != null) {
            listener.accept(call);
        } else {
            kept.computeIfAbsent(channel, name -> new ArrayList<>()).add(call);
        }
    }

    /** The Dart side listens on channel: the kept calls come first, then each new one. */
    public void listen(String channel, Consumer<MethodCall> listener) {
        listeners.put(channel, listener);
        List<MethodCall> calls = kept.remove(channel);
        if (calls != null) {
            calls.forEach(listener);
        }
    }

    /** The Dart side calls method on channel; with no native handler the call is not implemented. */
    public void invokeNative(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(new MethodCall(method, arguments), result);
        }
    }
}
