/*
 * Marks a list coupon as favorite from its row. It hides the normal icon, shows the checked one
 * with an overshoot animation, stores the coupon under the adapter's category, caches the thumb
 * image when the network is available, then broadcasts the refresh-collection action.
 * ListItemAdapter.bindItemClicks attaches it to the row's secondary_icon, with the badge as the
 * checked icon.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quaderex.app.R;

import lib.common.util.net.NetworkUtil;

class ListCollectClickListener implements View.OnClickListener {

    final ListItemAdapter adapter;
    private final int position;
    private final ImageView normalIcon;
    private final ImageView checkedIcon;

    ListCollectClickListener(ListItemAdapter adapter, ImageView normalIcon, ImageView checkedIcon, int position) {
        this.adapter = adapter;
        this.normalIcon = normalIcon;
        this.checkedIcon = checkedIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        normalIcon.setVisibility(View.GONE);
        checkedIcon.setVisibility(View.VISIBLE);

        // The loaded animation is stored in the adapter's shared animation field, replacing
        // whatever an earlier click put there, and is then started on the badge.
        adapter.animation = AnimationUtils
                .loadAnimation(adapter.context,
                        R.anim.bottombar_overshoot_in);

        checkedIcon.startAnimation(adapter.animation);

        adapter.favoriteManager.addFavorite(adapter.category,
                adapter.items.get(position));

        // Skipped offline. cacheImage also skips itself when a file for this thumb already exists,
        // so a second collect does not download again.
        if(NetworkUtil.isNetworkAvailable(adapter.context)) {
            adapter.cacheImage(adapter.items.get(position).getThumb());
        }

        Intent intent = new Intent();
        intent.setAction(adapter.context
                .getString(R.string.intent_action_refresh_collection));
        adapter.context.sendBroadcast(intent);
    }
}
