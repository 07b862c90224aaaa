package com.quaderex.app.util;

import com.a.a.a.a_2;
import com.a.a.a.f;
import com.a.a.a.h;
import com.a.a.a.i;
import com.quaderex.app.ui.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * All requests share one static client, so the timeout applies to every call.
 */
public class ApiClient {

	private static a_2 httpClient = new a_2();
	
	/**
	 * Null until initCommonParams runs.
	 */
	public static Map<String, String> commonParams = null;

    static {
    	// request timeout in milliseconds
    	httpClient.a(15 * 1000);
    }
    

    /**
     * Replaces the map on every call, picking up the current version name and token.
     */
    public static void initCommonParams(){
		commonParams = new HashMap<String,String>();
		commonParams.put("app_id", "YOUR_APP_ID");
		commonParams.put("secret", "YOUR_APP_SECRET");
		commonParams.put("version", MyApplication.getVersionName());
		commonParams.put("device_token", MyApplication.getToken());		
	}
    

    public static void sendRequest(String url, i params, f callback) {
    	httpClient.a(url, params, callback);
    }
    
    
    public static void sendRequest(String url, h callback) {
    	httpClient.a(url, callback);
    }
 
}
