// Stand-in for Flutter's embedding (an engine, not served): the app's base Application.
package io.flutter.app;

import android.app.Application;

/**
 * Empty, unlike Flutter's, which starts the Flutter loader in onCreate.
 */
public class FlutterApplication extends Application {
}
