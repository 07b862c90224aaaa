/*
 * Dialog button listener that opens the detail activity's detailUrl with an ACTION_VIEW intent. A
 * toast is shown instead if starting the activity throws, for example when no app can handle the
 * link.
 */
package com.quaderex.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.quaderex.app.util.UiUtils;

class BrowserOpenListener implements DialogInterface.OnClickListener {

	final RecommendDetailActivity activity;

	BrowserOpenListener(RecommendDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(activity.detailUrl));
			activity.startActivity(intent);
		} catch (Exception e) {
			UiUtils.showToast(activity, "您的手机未安装浏览器！");
		}
	}
}
