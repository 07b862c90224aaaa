/*
 * Marks a goods row as favorite when its add icon is tapped. It swaps the icons, plays an
 * animation, stores the coupon with the adapter's brand, caches the thumbnail while online and
 * sends a broadcast.
 */
package com.quaderex.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quaderex.app.R;

import lib.common.util.net.NetworkUtil;

/**
 * 点击加入收藏事件处理
 */
class FavClickListener implements View.OnClickListener {
	final GoodsAdapter adapter;
	
	/**
	 * Row index captured when GoodsAdapter binds the row; getView rebinds on every call, so it
	 * matches the recycled view's current item.
	 */
	private final int position;
	
	FavClickListener(final GoodsAdapter adapter, ImageView addIcon, ImageView favIcon, int position)
	{
	this.adapter = adapter;
	this.position = position;
	this.addIcon = addIcon;
	this.favIcon = favIcon;
	}
	
	 private final ImageView addIcon;
	 private final ImageView favIcon;

	@Override
	public void onClick(View v)
	{
		//变换样式
		addIcon.setVisibility(View.GONE);
		favIcon.setVisibility(View.VISIBLE);
		//执行动画
		adapter.animation = AnimationUtils.loadAnimation(adapter.context, R.anim.custom_warp_anim);
		favIcon.startAnimation(adapter.animation);
		//写入DB
		adapter.favoriteStore.addFavorite(adapter.brand, adapter.goods.get(position));
		//联网时缓存图片
		if(NetworkUtil.isNetworkAvailable(adapter.context)){
			adapter.downloadImageIfMissing(adapter.goods.get(position).getThumb());
		}
		Intent intent=new Intent();
	  	//设置Action属性
	  	intent.setAction(adapter.context.getString(R.string.fav_broadcast_make_shop_bag));
	  	//发送通知广播
	  	adapter.context.sendBroadcast(intent);
	}
}
