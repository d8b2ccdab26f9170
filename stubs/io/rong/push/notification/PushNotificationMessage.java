// Stand-in for RongCloud's push SDK (not served): the push a notification shows.
package io.rong.push.notification;

/**
 * Holds only targetId; the SDK's class also carries title and content.
 */
public class PushNotificationMessage {
    private final String targetId;

    public PushNotificationMessage(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{targetId=" + targetId + "}";
    }
}
