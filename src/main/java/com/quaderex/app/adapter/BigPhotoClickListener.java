/*
 * Opens ShowBigPhotoActivity when a pager photo is tapped, passing that coupon's thumb URL as the
 * "bigPicUrl" extra; PhotoPagerAdapter.bindClickListeners creates one per page with that page's
 * position.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;

import com.quaderex.app.ui.ShowBigPhotoActivity;

class BigPhotoClickListener implements View.OnClickListener {
    final PhotoPagerAdapter pagerAdapter;
    private final int position;

    BigPhotoClickListener(PhotoPagerAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pagerAdapter.context, ShowBigPhotoActivity.class);
        // The coupon is looked up at click time, so position must still be a valid index into
        // pagerAdapter.items when the tap happens.
        intent.putExtra("bigPicUrl", pagerAdapter.items.get(position).getThumb());
        pagerAdapter.context.startActivity(intent);
    }
}
