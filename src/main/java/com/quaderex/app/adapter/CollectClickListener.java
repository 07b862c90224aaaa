/*
 * Marks a pager coupon as favorite. It swaps the normal collect icon for the checked one, stores
 * the coupon under the adapter's category through FavoriteDao, caches its thumb image when online,
 * then broadcasts the action named by R.string.intent_action_refresh_collection. PhotoPagerAdapter
 * attaches it to the normal icon with the page position.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quaderex.app.R;

import lib.common.util.net.NetworkUtil;

class CollectClickListener implements View.OnClickListener {

    final PhotoPagerAdapter pagerAdapter;
    private final int position;
    private final ImageView normalIcon;
    private final ImageView checkedIcon;

    CollectClickListener(PhotoPagerAdapter pagerAdapter, ImageView normalIcon, ImageView checkedIcon, int position) {
        this.pagerAdapter = pagerAdapter;
        this.normalIcon = normalIcon;
        this.checkedIcon = checkedIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        normalIcon.setVisibility(View.GONE);
        checkedIcon.setVisibility(View.VISIBLE);

        pagerAdapter.favoriteManager.addFavorite(pagerAdapter.category, pagerAdapter.items.get(position));

        // cacheImage skips the download when a file for this thumb already exists in
        // picDownloadDir; offline, only the favorite record is written and no file is fetched.
        if(NetworkUtil.isNetworkAvailable(pagerAdapter.context)) {
            pagerAdapter.cacheImage(pagerAdapter.items.get(position).getThumb());
        }

        Intent intent = new Intent();
        intent.setAction(pagerAdapter.context.getString(R.string.intent_action_refresh_collection));
        pagerAdapter.context.sendBroadcast(intent);
    }
}
