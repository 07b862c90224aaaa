/*
 * Caches the views of one coupon row in BrandExpandableAdapter; getChildView stores it as the
 * row's tag and fills each field when inflating.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ExpandChildViewHolder{
	final BrandExpandableAdapter adapter;
	
	 ExpandChildViewHolder(BrandExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	 
	 ImageView thumbnail;
	 ImageView addIcon;
	 ImageView favoritedIcon;
	 TextView subtitleText;
	 TextView titleText;
	 TextView priceText;
	 TextView descriptionText;
}
