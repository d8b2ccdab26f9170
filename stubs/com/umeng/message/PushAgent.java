// Stand-in for Umeng's push SDK (a push service; the served one cannot reach its server, so its
// register never answers). register answers on the main thread: a failure without an app key and
// push secret or without a network, else a device token derived from the key and the device.
package com.umeng.message;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    UHandler notificationClickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent for the application; a new application gets a new one. */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String appKey = UMConfigure.getAppKey();
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(UMConfigure.getPushSecret())) {
                callback.onFailure("-1", "no app key or push secret");
            } else if (network == null || !network.isConnected()) {
                callback.onFailure("-2", "no network");
            } else {
                String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                String seed = appKey + "/" + context.getPackageName() + "/" + device;
                callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
            }
        });
    }

    public void setNotificationClickHandler(UHandler handler) {
        notificationClickHandler = handler;
    }
}
