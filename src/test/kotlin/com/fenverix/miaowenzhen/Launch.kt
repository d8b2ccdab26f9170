package com.fenverix.miaowenzhen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start, not a test: creates the app and MainActivity (with -Dlink=... as the intent's data),
 * runs the main looper and prints the log and each call that reached the Dart side.
 */
@RunWith(RobolectricTestRunner::class)
class Launch : AppTestBase() {
    @Test
    fun start() {
        // Log output goes to stdout so a run shows it.
        ShadowLog.stream = System.out
        val link = System.getProperty("link")
        // An unset or empty link property launches the app as from the home screen.
        launch(if (link.isNullOrEmpty()) Intent(Intent.ACTION_MAIN) else Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        // Runs the work the start posted, such as the push registration answer, before anything is
        // printed.
        shadowOf(Looper.getMainLooper()).idle()
        toDart.forEach { println("Dart <- my_app_plugin.${it.method}(${it.arguments})") }
    }
}
