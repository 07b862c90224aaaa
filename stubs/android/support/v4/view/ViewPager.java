/*
 * Stand-in for the support library's ViewPager: the framework's own ViewPager does the work.
 */
package android.support.v4.view;

import android.content.Context;

public class ViewPager extends com.android.internal.widget.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}
}
