/*
 * Opens a popup for the tapped available coupon. The list's first two positions are not coupons,
 * so position p maps to availableCoupons index p-2; no popup is shown while AppPopupWindow reports
 * one open, though couponPopup is still replaced.
 */
package com.quaderex.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quaderex.app.view.AppPopupWindow;

class CouponItemClickListener implements OnItemClickListener {
	
	final HomeFragment fragment;
	
	CouponItemClickListener(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example with 3 coupons: positions 2 to 4 pass and open indexes 0 to 2; position 5 gives
		// index 3 and fails 3 > 3, and positions 0 and 1 fail position > 1.
		if (fragment.availableCoupons.size() > position-2 && position>1) {
			fragment.couponPopup = new AppPopupWindow(fragment.context, fragment.availableCoupons,fragment.selectedBrand, position-2);
			if (!AppPopupWindow.isShowing) {
				fragment.couponPopup.show(fragment.refreshListView);
			}
		}
	}

}
