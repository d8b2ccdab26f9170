/*
 * Routes taps on push notifications to the chat for the message's targetId. If MyAppPlugin.shared
 * exists, it is told directly. Otherwise MainActivity is launched with targetId in its extras, and
 * MainActivity opens the chat after its login event arrives.
 */
package com.fenverix.miaowenzhen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import io.rong.push.PushType
import io.rong.push.notification.PushMessageReceiver
import io.rong.push.notification.PushNotificationMessage

/**
 * Handles Rong push notifications. Arrivals return false so that the push SDK shows the
 * notification itself; taps return true, as they are handled here.
 */
class CustomPushMessageReceiver: PushMessageReceiver() {
    override fun onNotificationMessageArrived(context: Context?, pushType: PushType?, message: PushNotificationMessage?): Boolean {
        Log.e("RongIM","onNotificationMessageClicked:  $message")
        return false
    }

    override fun onNotificationMessageClicked(context: Context ?, pushType: PushType?, message: PushNotificationMessage?): Boolean {
        // A null message or target gives an empty string, so nothing opens, yet the tap is still
        // reported as handled.
        var targetId = message?.targetId ?: ""
        Log.e("RongIM","onNotificationMessageClicked:$targetId ")
        if (targetId.length > 0) {
        if (MyAppPlugin.shared != null) {
                MyAppPlugin.shared?.gotoChat(targetId)
            } else {
                if (context != null) {
                    val intent = Intent(context , MainActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("targetId" , targetId)
                    intent.putExtras(bundle)
                    // NEW_TASK is required because the receiver's context is not an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                }
            }
        }
        return true
    }
}
