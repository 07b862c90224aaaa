/*
 * Stand-in for the push service's SDK, which is not rebuilt here: registering does nothing.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

	public static void registerPush(Context context) {
	}
}
