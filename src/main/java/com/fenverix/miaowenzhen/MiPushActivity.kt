/*
 * Receives notification taps through its Umeng base class, then shows the activity_mi_push layout
 * and logs once created.
 */
package com.fenverix.miaowenzhen

import android.os.Bundle
import android.util.Log
import com.umeng.message.UmengNotifyClickActivity

class MiPushActivity : UmengNotifyClickActivity() {

    override fun onCreate(savedInstanceState: Bundle ?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mi_push)
        Log.i("BaseNotifyClickActivity", "activity_mi_push")

    }
}
