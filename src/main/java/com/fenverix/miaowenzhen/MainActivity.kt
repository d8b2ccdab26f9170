/*
 * Hosts the Flutter UI and passes native events to Dart through MyAppPlugin.shared. While the
 * engine is configured, it registers plugins and forwards the type and code of an invite deep
 * link. On create it initializes the push SDK, reports the device token (empty on failure) and
 * forwards the extras of tapped notifications. While started, it listens on EventBus. After a
 * login event it opens a chat for a targetId left in its launch intent, then blanks that value so
 * it is acted on once.
 */
package com.fenverix.miaowenzhen

import android.os.Bundle
import android.util.Log
import com.umeng.commonsdk.utils.UMUtils
import com.umeng.message.IUmengRegisterCallback
import com.umeng.message.PushAgent
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.xiaomi.MiPushRegistar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity: FlutterActivity() {


    private lateinit var mPushAgent: PushAgent

    private val TAG = "MainActivityTAG"
    companion object {
        var shared: MainActivity? = null
    }

    /**
     * Both stay empty unless the launch URI carries them; source is only filled for invite links.
     */
    private var sourceType = ""
    private var source = ""

    /**
     * For example, a URI with type=invite&code=AB12 gives sourceType "invite" and source "AB12",
     * while type=share leaves source empty, so nothing is forwarded.
     */
    private fun loadUriInfo() {
        val uri = intent.data
        if (uri != null) {
            sourceType = uri.getQueryParameter("type") ?: ""
            if (sourceType == "invite") {
                source = uri.getQueryParameter("code") ?: ""
            }
        }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        flutterEngine.plugins.add(MyAppPlugin())

        loadUriInfo()

        if (sourceType.length > 0 && source.length > 0) {
            // If MyAppPlugin.shared is null at this point, the link info is dropped without retry.
            MyAppPlugin.shared?.didGetUriInfo(sourceType , source)
        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cleared again in onDestroy so static holders do not call into a destroyed activity.
        shared = this
        uminit()
    }

    private fun uminit() {
        com.umeng.commonsdk.UMConfigure.init(this ,"YOUR_UMENG_APP_KEY" ,"应用宝", com.umeng.commonsdk.UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        mPushAgent = PushAgent.getInstance(this)
        mPushAgent.register(object : IUmengRegisterCallback{
            override fun onSuccess(deviceToken: String ?) {
                Log.e(TAG, "onSuccess deviceToken：" + (deviceToken ?: ""))
                MyAppPlugin.shared?.didGetDeviceToken(deviceToken ?: "")
            }

            override fun onFailure(errorCode: String? , errorDesc: String ?) {
                Log.e(TAG, "onFailure:" + (errorCode ?: ""))
                // An empty token is sent on failure so the Dart side gets an answer either way.
                MyAppPlugin.shared?.didGetDeviceToken("")
            }
        })

        mPushAgent.setNotificationClickHandler { context, msg ->
            Log.e(TAG, "setNotificationClickHandler ")
            MyAppPlugin.shared?.didClickPushInfo(msg.extra)
        }

        // The vendor push channels are registered only from the main process.
        if (UMUtils.isMainProgress(context)) {
            MiPushRegistar.register(this , "YOUR_MI_APP_ID" , "YOUR_MI_APP_KEY");
            HuaWeiRegister.register(Application.shared)
        }


    }

    override fun onDestroy() {
        shared = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop means events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MsgEvent ) {
        if (event.name == "didRongLoginSuccess") {
            val bundle = intent.extras
            if (bundle != null) {
                var targetId = bundle.getString("targetId") ?: ""
                if (targetId.length > 0) {
                    MyAppPlugin.shared?.gotoChat(targetId)
                    // The cleared extra is written back so a later login event does not reopen the
                    // same chat.
                    bundle.putString("targetId" , "")
                    intent.putExtras(bundle)
                }
            }
        }
    }


}
