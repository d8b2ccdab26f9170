// Stand-in for Flutter's PluginRegistry (an engine, not served): the legacy Registrar that the
// host hands to a plugin's registerWith.
package io.flutter.plugin.common;

public interface PluginRegistry {
    interface Registrar {
        BinaryMessenger messenger();
    }
}
