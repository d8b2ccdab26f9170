// Stand-in for Umeng's push SDK (a push service, not usable here): the activity a tap on a
// vendor-channel notification opens; it hands the push's JSON "body" extra to the click handler.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    public void onMessage(Intent intent) {
        String body = intent == null ? null : intent.getStringExtra("body");
        UHandler handler = PushAgent.getInstance(this).notificationClickHandler;
        if (body == null || handler == null) {
            return;
        }
        try {
            handler.handleMessage(this, new UMessage(new JSONObject(body)));
        } catch (JSONException e) {
            Log.e("UmengNotifyClick", "bad push body: " + e.getMessage());
        }
    }
}
