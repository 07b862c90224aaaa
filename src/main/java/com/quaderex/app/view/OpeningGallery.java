package com.quaderex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

@SuppressLint("ClickableViewAccessibility")
public class OpeningGallery extends Gallery {

	public OpeningGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * Called on device “fling” motions.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
		// Every fling moves exactly one item, like a D-pad press, whatever its velocity. A
		// rightward swipe maps to DPAD_LEFT, and returning true skips Gallery's own fling.
		boolean goRight = isMovingRight(e1, e2);
		onKeyDown(goRight ? KeyEvent.KEYCODE_DPAD_LEFT
				: KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}

	/*
	 * Assume only differentiating factor between e1 and e2
	 * is x-value (horizontal motion).
	 */
	private boolean isMovingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}
}
