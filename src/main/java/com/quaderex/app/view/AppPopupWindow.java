package com.quaderex.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quaderex.app.adapter.PagerListener;
import com.quaderex.app.adapter.PhotoPagerAdapter;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;

import java.util.List;

/**
 * Shows a list of coupons one page each, opened at the coupon tapped; a page's close image
 * dismisses it.
 */
public class AppPopupWindow extends PopupWindow implements PagerListener {

	/** True while a popup is open, so that a second tap does not open another over it. */
	public static boolean isShowing = false;

	public AppPopupWindow(Context context, List<Coupon> items, CategoryItem category, int position) {
		super(context);
		ViewPager pager = new ViewPager(context);
		pager.setBackgroundColor(0xCC000000);
		pager.setAdapter(new PhotoPagerAdapter(context, items, category, this));
		pager.setCurrentItem(position);
		setContentView(pager);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
	}

	public void show(View parent) {
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		isShowing = true;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		isShowing = false;
	}

	@Override
	public void onClose() {
		dismiss();
	}
}
