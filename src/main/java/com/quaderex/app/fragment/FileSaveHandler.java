/*
 * Writes a downloaded banner image into the ad download directory under the file name given when
 * the request was made.
 */
package com.quaderex.app.fragment;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class FileSaveHandler extends BinaryHttpResponseHandler {
	final HomeFragment fragment;
	private final String fileName;
	
	FileSaveHandler(HomeFragment homeFragment,String fileName) {
        super();
        this.fragment = homeFragment;
        this.fileName = fileName;
    }
	@Override
    public void onSuccess(String content) {
        // A String result gets only the base class behaviour; nothing is saved.
        super.onSuccess(content);
    }
	@Override
	public void onSuccess(byte[] imageBytes) {
		// Null or empty bodies are ignored; the path joins adDownloadDir and fileName with no
		// separator added here.
		if(imageBytes != null && imageBytes.length > 0)
			FileStore.writeBytes(imageBytes, StoragePaths.adDownloadDir + fileName, StoragePaths.adDownloadDir);
	}
}
