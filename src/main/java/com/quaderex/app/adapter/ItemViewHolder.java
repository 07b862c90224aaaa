/*
 * Caches one row's container, three image views and four text views, keeping a reference to the
 * ListItemAdapter that created it.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ItemViewHolder {
	final ListItemAdapter adapter;
	
	ItemViewHolder(final ListItemAdapter adapter)
	{
	this.adapter = adapter;
	}
	 LinearLayout container;
	 ImageView primaryImage;
	 ImageView secondaryImage;
	 ImageView badgeImage;
	 TextView subtitleText;
	 TextView nameText;
	 TextView priceText;
	 TextView countText;
}
