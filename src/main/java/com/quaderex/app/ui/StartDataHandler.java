/*
 * Start-screen HTTP handler that caches ad data. When the JSON "result" is "succeed", its "datas"
 * string is saved under the PREF_ADINOS key. Any other result overwrites that entry with an empty
 * string.
 */
package com.quaderex.app.ui;

import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.quaderex.app.R;

class StartDataHandler extends AsyncHttpResponseHandler {

	final StartActivity activity;

	StartDataHandler(StartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String result) {
		// A null or empty body leaves the cached entry untouched. So does malformed JSON, which is
		// only logged.
		if (result != null && result.length() > 0) {
			JSONObject json;
			try {
				json = new JSONObject(result);
				String resultStr = json.getString("result");
				if ("succeed".equals(resultStr)) {
					activity.fileCache.saveText(json.getString("datas"),
							activity.getString(R.string.PREF_ADINOS));
				} else {
					activity.fileCache.saveText("",
							activity.getString(R.string.PREF_ADINOS));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
