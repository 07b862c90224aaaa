/*
 * Caches the views of one group row in BrandExpandableAdapter: the children and footer containers,
 * logo, name, and the expand and collapse icons that getGroupView toggles.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExpandGroupViewHolder{
	final BrandExpandableAdapter adapter;
	
	 ExpandGroupViewHolder(BrandExpandableAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	 
	 LinearLayout childrenContainer;
	 LinearLayout footerContainer;
	 ImageView brandLogo;
	 TextView brandNameText;
	 ImageView expandIcon;
	 ImageView collapseIcon;
}
