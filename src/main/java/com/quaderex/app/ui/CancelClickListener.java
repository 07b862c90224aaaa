/*
 * Dialog button listener that keeps the detail activity but does nothing on click, so the click
 * has only the dialog's default effect.
 */
package com.quaderex.app.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final RecommendDetailActivity activity;

	CancelClickListener(RecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
