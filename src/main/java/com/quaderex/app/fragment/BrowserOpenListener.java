/*
 * Positive-button handler for the download dialog: it opens the stored url with an ACTION_VIEW
 * intent so a browser app can handle it, or shows a toast.
 */
package com.quaderex.app.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quaderex.app.util.UiUtils;

class BrowserOpenListener implements DialogInterface.OnClickListener {
	final RecommendFragment fragment;
	/**
	 * Captured when the dialog is built, so each dialog opens the link of its own item.
	 */
	private final String url;
	BrowserOpenListener(RecommendFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Any exception from parsing the url or from fragment.startActivity(browser) becomes a toast.
		try{
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			fragment.startActivity(browser);
		}catch(Exception e){
			UiUtils.showToast( fragment.context, "您的手机未安装浏览器！");
		}
	}
}
