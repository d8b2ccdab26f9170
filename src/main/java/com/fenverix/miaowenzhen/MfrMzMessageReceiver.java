/*
 * Subclasses the library push receiver unchanged, adding no fields or overrides.
 */
package com.fenverix.miaowenzhen;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MfrMzMessageReceiver extends MeizuPushReceiver {
}
