/*
 * Stand-in for the author's helper library, which can't be had: the screen's width in pixels.
 */
package lib.common.util.screen;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
