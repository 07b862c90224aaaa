/*
 * Start-screen HTTP handler that caches the ad list. On a "succeed" result, the whole response is
 * saved under PREF_INFOS and parsed into the activity's banners. Each banner whose image URL is
 * not the empty string is pre-cached. An empty or null list, or any other result, replaces the
 * saved text with an empty string.
 */
package com.quaderex.app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;
import com.quaderex.app.util.JsonParser;

class StartResultHandler extends AsyncHttpResponseHandler {

	final StartActivity activity;

	StartResultHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		if (result != null && result.length() > 0) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String resultStr = json.getString("result");
				if ("succeed".equals(resultStr)) {
					activity.fileCache.saveText(result,
							activity.getString(R.string.PREF_INFOS));
					// The raw response is saved before parsing, so when parsing yields no banners
					// the branch below overwrites that save.
					activity.banners = JsonParser.parseAdItems(result);
					if (activity.banners != null
							&& activity.banners.size() > 0) {
						// 缓存banners中的图片
						for (int i = 0; i < activity.banners.size(); i++) {
							if (!"".equals(activity.banners.get(i)
									.getImageUrl()))
								activity.cacheImage(activity.banners.get(i)
										.getImageUrl());
						}
					} else {
						activity.fileCache.saveText("",
								activity.getString(R.string.PREF_INFOS));
					}
				} else {
					activity.fileCache.saveText("",
							activity.getString(R.string.PREF_INFOS));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
