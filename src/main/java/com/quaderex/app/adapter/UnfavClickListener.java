/*
 * Removes a goods row from favorites when its favorited icon is tapped. It swaps the icons back,
 * animates, deletes the DB entry and the cached thumbnail file, then sends a broadcast.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

/**
 * 点击取消收藏事件处理
 */
class UnfavClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;
	
	private final int position;
	
	UnfavClickListener(final GoodsAdapter adapter, ImageView addIcon, ImageView favIcon, int position)
	{
	this.adapter = adapter;
	this.position = position;
	// GoodsAdapter passes the favorited icon as addIcon and the add icon as favIcon, so shownIcon
	// is the one hidden here and hiddenIcon the one revealed.
	this.shownIcon = addIcon;
	this.hiddenIcon = favIcon;
	}
	
	 private final ImageView shownIcon;
	 private final ImageView hiddenIcon;

	@Override
	public void onClick(View v)
	{
		//变换样式
		shownIcon.setVisibility(View.GONE);
		hiddenIcon.setVisibility(View.VISIBLE);
		//执行动画
		adapter.animation = AnimationUtils.loadAnimation(adapter.context, R.anim.custom_warp_anim);
		// The animation plays on the add icon that has just been revealed.
		hiddenIcon.startAnimation(adapter.animation);
		//DB删除
		adapter.favoriteStore.removeFavorite(adapter.goods.get(position).getId());
		//文件删除
		String fileName = String.valueOf(adapter.goods.get(position).getThumb().hashCode());
		FileStore.deleteFile(StoragePaths.picDownloadDir,fileName);
		//广播处理
		Intent intent=new Intent();
	  	//设置Action属性
	  	intent.setAction(adapter.context.getString(R.string.fav_broadcast_make_shop_bag));
	  	//发送通知广播
	  	adapter.context.sendBroadcast(intent);
	}
}
