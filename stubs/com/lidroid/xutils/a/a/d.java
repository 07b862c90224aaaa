/*
 * Stand-in for the image loader's callback: started, loading, completed and failed, in the order
 * of the overloads below. A failure shows the failure image unless a subclass does otherwise.
 */
package com.lidroid.xutils.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

public abstract class d<T extends ImageView> {

	public void a(T container, String uri, c_2 config) {
	}

	public void a(T container, String uri, c_2 config, long total, long current) {
	}

	public abstract void a(T container, String uri, Bitmap bitmap, c_2 config, b from);

	public void a(T container, String uri, Drawable failedDrawable) {
		container.setImageDrawable(failedDrawable);
	}
}
