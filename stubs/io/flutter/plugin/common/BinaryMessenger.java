// Stand-in for Flutter's BinaryMessenger (an engine, not served): carries method calls between
// native handlers and the Dart side, objects as they are.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call);
}
