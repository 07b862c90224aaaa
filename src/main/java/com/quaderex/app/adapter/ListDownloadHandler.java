/*
 * Stores the bytes of a thumb download started by ListItemAdapter.cacheImage in picDownloadDir,
 * under the hash-based file name passed in; ListUncollectClickListener deletes that same name.
 */
package com.quaderex.app.adapter;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class ListDownloadHandler extends BinaryHttpResponseHandler {
    final ListItemAdapter adapter;
    private final String hashKey;

    ListDownloadHandler(ListItemAdapter adapter, String hashKey) {
        this.adapter = adapter;
        this.hashKey = hashKey;
    }

    @Override
    public void onSuccess(byte[] responseBody) {
        // Null or empty responses are dropped and leave no file, so the next cacheImage for that
        // URL retries the request.
        if(responseBody != null && responseBody.length > 0) {
            //利用FileStore的writeBytes方法把byte数组写到缓存目录下的特定文件
            FileStore.writeBytes(responseBody, StoragePaths.picDownloadDir + hashKey, StoragePaths.picDownloadDir);
        }
    }

    /**
     * Text responses go to the base handler unchanged; nothing is cached from them.
     */
    @Override
    public void onSuccess(String responseBody) {
        super.onSuccess(responseBody);
    }
}
