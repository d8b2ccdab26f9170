// Stand-in for RongCloud's push SDK (not served): the channel a push came through.
package io.rong.push;

public enum PushType {
    /**
     * Only RONG here; the SDK also lists vendor channels.
     */
    RONG
}
