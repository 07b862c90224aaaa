/*
 * Stand-in for the push service's SDK, which is not rebuilt here: there is no push service, so
 * there is no device token.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

	public static String getToken(Context context) {
		return null;
	}
}
