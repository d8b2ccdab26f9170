/*
 * Drives MainActivity and the Application under Robolectric and checks what reaches the Dart side,
 * covering links, push registration, vendor and Rong push taps, and the flutterplugin channel.
 * Most tests launch first and then read sentToDart. The Rong tests broadcast to the app's package
 * and idle the main looper, so the receiver has run before the checks.
 */
package com.fenverix.miaowenzhen

import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import com.garderio.flutterplugin.FlutterpluginPlugin
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.PluginRegistry
import io.rong.push.notification.PushMessageReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication() as Application

    @Test
    fun appStartSetsUpWeChatRefreshAndPush() {
        // Robolectric creates the app for every test, so with no launch this checks only what the
        // Application's start did.
        assertSame(app, Application.shared)
        val refresh = shadowOf(app).registeredReceivers
            .filter { it.intentFilter.hasAction("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP") }
        assertEquals(1, refresh.size)
        assertNotNull(app.getPushAgent())
    }

    @Test
    fun inviteLinkSendsTypeAndCodeToDart() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("miaowenzhen://open?type=invite&code=C7")))
        // The link's type becomes the map's type and its code becomes source.
        assertEquals(listOf(mapOf("type" to "invite", "source" to "C7")), sentToDart("didGetUriInfo"))
    }

    @Test
    fun otherLinkTypeSendsNothing() {
        launch(Intent(Intent.ACTION_VIEW, Uri.parse("miaowenzhen://open?type=share&code=C7")))
        // A type other than invite sends nothing at all, not a map with type share.
        assertEquals(emptyList<Any?>(), sentToDart("didGetUriInfo"))
    }

    @Test
    fun pushRegistrationSendsDeviceTokenToDart() {
        launch()
        val token = sentToDart("didGetDeviceToken").single() as String
        assertTrue(token, token.matches(Regex("[0-9a-f]{32}")))
    }

    @Test
    fun failedPushRegistrationSendsEmptyToken() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        launch()
        assertEquals(listOf(""), sentToDart("didGetDeviceToken"))
    }

    @Test
    fun vendorPushTapOpensMiPushActivityAndSendsExtraToDart() {
        launch()
        val body = """{"body":{"title":"Reply"},"extra":{"page":"chat","id":"9"}}"""
        val push = Robolectric.buildActivity(MiPushActivity::class.java, Intent().putExtra("body", body)).setup()
        // One child under content means the activity set a layout of its own.
        assertEquals(1, push.get().findViewById<ViewGroup>(android.R.id.content).childCount)
        // The body's extra object arrives at Dart as a map of strings, without the title.
        assertEquals(listOf(mapOf("page" to "chat", "id" to "9")), sentToDart("didClickPushInfo"))
        push.pause().stop().destroy()
    }

    private fun rongPush(action: String, targetId: String?) {
        // setPackage keeps the broadcast to this app's receivers. A null targetId is still put as
        // an extra.
        app.sendBroadcast(Intent(action).setPackage(app.packageName).putExtra("targetId", targetId))
        shadowOf(app.mainLooper).idle()
    }

    @Test
    fun rongPushTapOpensChatInLiveApp() {
        launch()
        rongPush(PushMessageReceiver.ACTION_CLICKED, "u42")
        assertEquals(listOf("u42"), sentToDart("gotoChat"))
    }

    @Test
    fun rongPushTapStartsAppThenOpensChatOnceAfterLogin() {
        // Without a launch there is no MainActivity, so the tap must start one. NEW_TASK is needed
        // because the start comes from the app context, not from an activity.
        rongPush(PushMessageReceiver.ACTION_CLICKED, "u42")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        launch(started)
        // The pending target waits for login. The second login call sends nothing more, so exactly
        // one gotoChat arrives.
        assertEquals(emptyList<Any?>(), sentToDart("gotoChat"))
        dart("didRongLoginSuccess")
        dart("didRongLoginSuccess")
        assertEquals(listOf("u42"), sentToDart("gotoChat"))
    }

    @Test
    fun rongPushWithoutTargetOpensNothingAndArrivalShowsNotification() {
        rongPush(PushMessageReceiver.ACTION_CLICKED, null)
        // A tap without targetId starts no activity.
        assertNull(shadowOf(app).nextStartedActivity)
        rongPush(PushMessageReceiver.ACTION_ARRIVED, "u42")
        // An arriving push posts exactly one notification.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }

    @Test
    fun flutterPluginAnswersPlatformVersion() {
        launch()
        dart("getPlatformVersion", channel = "flutterplugin")
        dart("other", channel = "flutterplugin")
        dart("other")
        // A bare executor with no engine covers FlutterpluginPlugin's registrar path apart from
        // the engine-attached one.
        val registrar = DartExecutor()
        FlutterpluginPlugin.registerWith(PluginRegistry.Registrar { registrar })
        registrar.invokeNative("flutterplugin", "getPlatformVersion", null, reply)
        val version = "Android ${Build.VERSION.RELEASE}"
        // In order, the answers are: the attached plugin's version, flutterplugin's other method
        // unknown, my_app_plugin's other method unknown, then the version from the
        // registrar-registered plugin.
        assertEquals(listOf(version, NOT_IMPLEMENTED, NOT_IMPLEMENTED, version), replies)
    }
}
