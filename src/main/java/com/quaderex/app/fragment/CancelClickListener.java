/*
 * Negative-button handler for the download dialog; it does nothing, and the dialog closes through
 * the platform's default button behaviour.
 */
package com.quaderex.app.fragment;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final RecommendFragment fragment;
	
	CancelClickListener(RecommendFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
			
	}
}
