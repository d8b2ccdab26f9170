// Stand-in for Umeng's Xiaomi push channel (a vendor push service, not served): logs the registration.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register " + context.getPackageName() + " with Xiaomi app id " + appId);
    }
}
