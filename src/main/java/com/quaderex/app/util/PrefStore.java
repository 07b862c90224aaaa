/*
 * Stores and reads string preferences for the app through SharedPreferences, one value per key.
 */
package com.quaderex.app.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * Wraps one private preferences file named "quaderex.cc"; every instance reads and writes the same
 * store.
 */
public class PrefStore {
	
	private Context context;
	private SharedPreferences prefs;
	
	public PrefStore(Context context) { 
		this.context = context;
		this.prefs = new ContextWrapper(this.context).getSharedPreferences("quaderex.cc", context.MODE_PRIVATE); 
	
    }
	
	/**
	 * Writes synchronously with commit but ignores its result, so true only means no exception was
	 * thrown.
	 */
	public boolean putString(String key, String value) {
		
		boolean mb_Ret = false;
		
        try {        	
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(key, value); 
            prefsEditor.commit();     
            
            mb_Ret = true;
        }
        catch (Exception e) {

        }
        return mb_Ret;
	}
	
	/**
	 * Returns an empty string both for a missing key and for a stored empty value, so callers
	 * can't tell the two apart.
	 */
	public String getString(String key) {
		String ms_Ret = "";
        try {
            ms_Ret = prefs.getString(key, ""); 
        }
        catch (Exception e) {

        }
        return ms_Ret;
	}


	
	 

}
