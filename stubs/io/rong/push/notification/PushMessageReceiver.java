// Stand-in for RongCloud's push SDK (not served): turns the push service's "arrived" and
// "clicked" broadcasts into the two callbacks, with the push's targetId from the extras. When the
// arrival callback returns false, it shows the notification, whose tap sends the "clicked" broadcast.
package io.rong.push.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("targetId"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            // Every push is reported as RONG, whatever channel brought it, unlike the SDK.
            if (!onNotificationMessageArrived(context, PushType.RONG, message)) {
                showNotification(context, intent, message.getTargetId());
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        }
    }

    private void showNotification(Context context, Intent intent, String targetId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("rong_push", "Push", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent tap = PendingIntent.getBroadcast(context, Objects.hashCode(targetId), new Intent(intent).setAction(ACTION_CLICKED),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(targetId, 0, new Notification.Builder(context, "rong_push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build());
    }
}
