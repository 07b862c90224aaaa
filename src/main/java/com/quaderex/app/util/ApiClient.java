/*
 * Sends all HTTP traffic through one shared asynchronous client with a 15-second timeout. The
 * sendRequest form with parameters posts them, the two-argument form fetches raw bytes by GET, and
 * results arrive later through the handler passed in.
 */
package com.quaderex.app.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quaderex.app.ui.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

	private static AsyncHttpClient httpClient = new AsyncHttpClient();
	
	/**
	 * Stays null until initCommonParams runs; the send methods here don't add these values to
	 * requests, so callers merge them into their own RequestParams.
	 */
	public static Map<String, String> commonParams = null;

    static {
    	// request timeout in milliseconds
    	httpClient.setTimeout(15 * 1000);
    }
    

    /**
     * Version and device token are copied at call time, so a token obtained later needs another
     * call; each call replaces the whole map.
     */
    public static void initCommonParams(){
		commonParams = new HashMap<String,String>();
		commonParams.put("app_id", "YOUR_APP_ID");
		commonParams.put("secret", "YOUR_APP_SECRET");
		commonParams.put("version", MyApplication.getVersionName());
		commonParams.put("device_token", MyApplication.getToken());		
	}
    

    public static void sendRequest(String url, RequestParams params, AsyncHttpResponseHandler callback) {
    	httpClient.post(url, params, callback);
    }
    
    
    public static void sendRequest(String url, BinaryHttpResponseHandler callback) {
    	httpClient.get(url, callback);
    }
 
}
