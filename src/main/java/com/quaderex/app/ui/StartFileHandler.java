/*
 * Binary download handler that writes a non-empty response body into the ad download directory,
 * under the file name given at construction. Empty or null bodies are dropped.
 */
package com.quaderex.app.ui;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class StartFileHandler extends BinaryHttpResponseHandler {

	final StartActivity activity;
	private final String fileName;

	StartFileHandler(StartActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(byte[] datas) {
		if (datas != null && datas.length > 0) {
			FileStore.writeBytes(datas, StoragePaths.adDownloadDir + fileName,
					StoragePaths.adDownloadDir);
		}
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
	}
}
