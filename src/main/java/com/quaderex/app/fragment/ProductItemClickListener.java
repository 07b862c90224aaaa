/*
 * Opens a popup for the tapped unavailable coupon in productListView, where, unlike the available
 * list, position p is used directly as the index into unavailableCoupons. The popup is anchored on
 * productListView and not shown while another is open.
 */
package com.quaderex.app.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quaderex.app.view.AppPopupWindow;

class ProductItemClickListener implements OnItemClickListener {
	
	final HomeFragment fragment;
	
	ProductItemClickListener(HomeFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		// Example with 4 coupons: positions 0 to 3 open a popup, while position 4 fails 4 > 4.
		if (fragment.unavailableCoupons.size() > position ) {
			fragment.couponPopup = new AppPopupWindow(fragment.context, fragment.unavailableCoupons,fragment.selectedBrand, position);
			if (!AppPopupWindow.isShowing) {
				fragment.couponPopup.show(fragment.productListView);
			}
		}
	}

}
