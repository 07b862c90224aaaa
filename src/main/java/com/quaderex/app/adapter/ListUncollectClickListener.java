/*
 * Removes a list coupon from favorites. As wired by ListItemAdapter, it hides the badge and shows
 * the collect icon with an overshoot animation. It then deletes the FavoriteDao record by coupon
 * id, deletes the cached thumb file named after the thumb URL's hashCode, and broadcasts the
 * refresh-collection action.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class ListUncollectClickListener implements View.OnClickListener {

    final ListItemAdapter adapter;
    private final ImageView normalIcon;
    private final ImageView checkedIcon;
    private final int position;

    ListUncollectClickListener(ListItemAdapter adapter, ImageView normalIcon, ImageView checkedIcon, int position) {
        this.adapter = adapter;
        this.normalIcon = normalIcon;
        this.checkedIcon = checkedIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Because of the argument order in bindItemClicks, normalIcon is the badge and checkedIcon
        // is the collect icon, so these two lines move the row back to not-collected.
        normalIcon.setVisibility(View.GONE);
        checkedIcon.setVisibility(View.VISIBLE);

        adapter.animation = AnimationUtils
                .loadAnimation(adapter.context,
                        R.anim.bottombar_overshoot_in);
        checkedIcon.startAnimation(adapter.animation);
        // The cache name below must match the one ListItemAdapter.cacheImage used. A null thumb
        // URL throws at hashCode after the favorite has already been removed.
        adapter.favoriteManager.removeFavorite(adapter.items.get(position).getId());

        //获取该图片的缓存文件名
        String fileCacheName = String.valueOf(adapter.items.get(position).getThumb().hashCode());
        //删除该图片
        FileStore.deleteFile(StoragePaths.picDownloadDir, fileCacheName);

        Intent intent = new Intent();
        intent.setAction(adapter.context.getString(R.string.intent_action_refresh_collection));
        adapter.context.sendBroadcast(intent);
    }
}
