/*
 * Sets up app-wide services once the process starts. It keeps a static reference to itself in
 * shared and creates the WeChat API object that payment code sends requests through. It registers
 * that object with WeChat again whenever WeChat broadcasts a refresh, and pre-initializes the push
 * SDK before fetching its PushAgent.
 */
package com.fenverix.miaowenzhen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.multidex.MultiDex
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.message.PushAgent
import io.flutter.app.FlutterApplication

class Application : FlutterApplication(){
    private lateinit var mPushAgent: PushAgent
    companion object {
        private const val TAG = "FlutterApplication"
        private const val WX_APP_ID = "YOUR_WX_APP_ID"
        lateinit var wxApi: IWXAPI
        var shared: Application? = null
    }

    //获取PushAgent实例
    fun getPushAgent(): PushAgent{
        return mPushAgent
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes from secondary dex files
        // can load during startup.
        MultiDex.install(this);
    }

    override fun onCreate() {
        super.onCreate()

        shared = this


        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID)
        wxApi.registerApp(WX_APP_ID)


        // The receiver is never unregistered, so it stays active for the whole process lifetime.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                wxApi.registerApp(WX_APP_ID)
            }
        }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

        Log.e(TAG,"make push config：" + " config")

        com.umeng.commonsdk.UMConfigure.preInit(this ,"YOUR_UMENG_APP_KEY" ,"应用宝")
        mPushAgent = PushAgent.getInstance(this)

    }






}
