/*
 * Static helpers for the UI: a short toast, sizing a ListView so all its rows show, and two checks
 * against the device clock that parse date or time text with SimpleDateFormat.
 */
package com.quaderex.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class UiUtils {
	
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	 
	/**
	 * Sums each row's unconstrained measured height and adds one divider between each pair of
	 * rows, so three 50-pixel rows with a 2-pixel divider give 154; it has to run after the
	 * adapter is set and filled.
	 */
	public static void fitListViewHeight(ListView listView){

        ListAdapter adapter = listView.getAdapter();
        if(adapter == null)
            return;

        int itemCount = adapter.getCount();
        int totalHeight = 0;

        for(int i = 0 ; i < itemCount ; i++){
            // Each position gets a fresh view, so the rows on screen keep what they show.
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams listParams = listView.getLayoutParams();
        listParams.height = totalHeight + listView.getDividerHeight() * (itemCount - 1);

        listView.setLayoutParams(listParams);
    } 

	
	 
	 /**
	  * Compares by calendar day only: today's date is formatted and parsed back, which drops the
	  * time of day, so a coupon expiring today still counts as valid. Text that doesn't parse also
	  * returns true.
	  */
	 public static boolean isNotExpired(String expirationTime) {		 
		 
		 boolean retval = true;
		 
		 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
		 String curTimeText = sdf.format(new java.util.Date());  
		  
		 // 比较时间 
		 Date curTime; 
	      try {
			curTime = sdf.parse(curTimeText);
			Date givenTime = sdf.parse(expirationTime);
			if (curTime.getTime() > givenTime.getTime()) {
				return false;
			} else if (curTime.getTime() < givenTime.getTime()) {
				return true;
			} else {
				return true;
			}
	 

	    } catch (Exception e) {
	      e.printStackTrace(); 
	    } 

	    return retval; 
	 }
	 
		/**
		 * Expects start and end as HH:mm around one separator character, e.g. 09:00-18:00, and
		 * includes both ends. Text shorter than six characters throws before the try, and a range
		 * whose end comes before its start, such as 22:00-02:00, never matches.
		 */
		public static boolean isInTimeRange(String timeValue) {	
			
			boolean retVal = false;
			
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); 
			String curTimeText = sdf.format(new java.util.Date());  
			
			String startTG = timeValue.substring(0, 5);
			String endTG = timeValue.substring(6, timeValue.length());
			
			// 比较时间 
			Date curTime; 
			try {
				
				// Formatting and parsing the current time puts all three values on the same base
				// day, so they compare by clock time alone.
				curTime = sdf.parse(curTimeText);
				Date startTime = sdf.parse(startTG);
				Date endTime = sdf.parse(endTG);

				if (curTime.getTime() >= startTime.getTime()
						&& curTime.getTime() <= endTime.getTime())
					
					retVal = true;


			} catch (Exception e) {
				e.printStackTrace();
			}

			return retVal;
		}
	  
 

}
