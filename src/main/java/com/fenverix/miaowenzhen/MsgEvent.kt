/*
 * Event carried on EventBus: a name with an optional Bundle.
 */
package com.fenverix.miaowenzhen

import android.os.Bundle

class MsgEvent(name: String ,bundle: Bundle ? = null) {
    val name = name
    val bundle = bundle
}
