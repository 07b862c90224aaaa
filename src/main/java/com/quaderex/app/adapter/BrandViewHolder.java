/*
 * Holds the thumbnail, add button, title and price views of one ItemListAdapter row so getView
 * skips repeated lookups.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BrandViewHolder{
	final ItemListAdapter adapter;
	
	 BrandViewHolder(ItemListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	 
	 ImageView thumbnail;
	 ImageView addButton;
	 TextView	titleText;
	 TextView priceText;
}
