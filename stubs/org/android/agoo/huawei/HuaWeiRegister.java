// Stand-in for Umeng's Huawei push channel (a vendor push service, not served): logs the registration.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "register " + (application == null ? null : application.getPackageName()));
    }
}
