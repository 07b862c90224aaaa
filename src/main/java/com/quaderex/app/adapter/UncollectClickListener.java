/*
 * Removes a pager coupon from favorites. It hides the checked icon, shows the normal one, deletes
 * the FavoriteDao record by id, deletes the cached thumb file in picDownloadDir named by the thumb
 * URL's hashCode, and broadcasts the refresh-collection action. PhotoPagerAdapter attaches it to
 * the checked icon with the page position.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

class UncollectClickListener implements View.OnClickListener {

    final PhotoPagerAdapter pagerAdapter;
    private final int position;
    private final ImageView checkedIcon;
    private final ImageView normalIcon;

    UncollectClickListener(PhotoPagerAdapter pagerAdapter, ImageView checkedIcon, ImageView normalIcon, int position) {
        this.pagerAdapter = pagerAdapter;
        this.checkedIcon = checkedIcon;
        this.normalIcon = normalIcon;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        checkedIcon.setVisibility(View.GONE);
        normalIcon.setVisibility(View.VISIBLE);

        // Once the cache file is deleted, the page cannot show this thumb offline until the coupon
        // is collected again while online. A null thumb URL throws at hashCode after the favorite
        // is removed.
        pagerAdapter.favoriteManager.removeFavorite(pagerAdapter.items.get(position).getId());
        //获取该图片的缓存文件名
        String fileCacheName = String.valueOf(pagerAdapter.items.get(position).getThumb().hashCode());
        //删除该图片
        FileStore.deleteFile(StoragePaths.picDownloadDir, fileCacheName);

        Intent intent = new Intent();
        intent.setAction(pagerAdapter.context.getString(R.string.intent_action_refresh_collection));

        pagerAdapter.context.sendBroadcast(intent);
    }
}
