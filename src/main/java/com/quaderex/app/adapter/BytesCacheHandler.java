/*
 * Receives the bytes of a downloaded image and writes them under StoragePaths.picDownloadDir with
 * the cache key as file name, where GoodsAdapter later looks for that key.
 */
package com.quaderex.app.adapter;

import com.loopj.android.http.BinaryHttpResponseHandler;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class BytesCacheHandler extends BinaryHttpResponseHandler {
	final GoodsAdapter adapter;
	
	  BytesCacheHandler(final GoodsAdapter adapter, String cacheKey)
	  {
	  this.adapter = adapter;
	  this.cacheKey = cacheKey;
	  }
	  
	 private final String cacheKey;

	@Override
  	public void onSuccess(byte[] response)
  	{
  		// Null or empty responses write nothing, so no zero-length cache file is created.
  		if(response != null && response.length > 0){
  			FileStore.writeBytes(response, StoragePaths.picDownloadDir + cacheKey, StoragePaths.picDownloadDir);
  		}
  	}
  	
	@Override
  	public void onSuccess(String content)
  	{
  		super.onSuccess(content);
  	}
}
