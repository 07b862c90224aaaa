/*
 * Caches the views of one GoodsAdapter grid cell, including the two favorite icons that getView
 * and the click listeners toggle.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder{
	final GoodsAdapter adapter;
	
	 GoodsViewHolder(GoodsAdapter adapter) {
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
