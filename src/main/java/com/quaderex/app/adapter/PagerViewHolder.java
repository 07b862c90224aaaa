/*
 * Holds the views of one pager page while instantiateItem fills them in; each page gets a new
 * holder, which is not stored afterwards.
 */
package com.quaderex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PagerViewHolder {
    final PhotoPagerAdapter pagerAdapter;

    ImageView closeButton;
    ImageView photoView;
    ImageView normalIcon;
    ImageView checkedIcon;

    TextView nameView;
    TextView descView;
    TextView priceView;
    TextView subtitleView;

    PagerViewHolder(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }
}
