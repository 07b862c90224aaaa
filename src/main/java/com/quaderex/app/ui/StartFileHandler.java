package com.quaderex.app.ui;

import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class StartFileHandler extends com.a.a.a.h {

	final StartActivity activity;
	private final String fileName;

	StartFileHandler(StartActivity activity, String fileName) {
		this.activity = activity;
		this.fileName = fileName;
	}

	@Override
	public void a(byte[] datas) {
		// Null or empty data is not written. Otherwise the bytes go to adDownloadDir under
		// fileName.
		if (datas != null && datas.length > 0) {
			FileStore.writeBytes(datas, StoragePaths.adDownloadDir + fileName,
					StoragePaths.adDownloadDir);
		}
	}

	@Override
	public void a(String msg) {
		super.a(msg);
	}
}
