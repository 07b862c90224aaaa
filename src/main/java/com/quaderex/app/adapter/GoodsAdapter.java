/*
 * Binds a grid of coupons for one brand and lets each row be added to or removed from favorites.
 * getView fills text and thumbnail from the goods list, sets the add or favorited icon from a
 * FavoriteDao lookup, and attaches a new FavClickListener and UnfavClickListener for the row
 * position. Those listeners reach back into the package-visible fields goods, favoriteStore,
 * brand, context and animation, and call downloadImageIfMissing, which caches a thumbnail under
 * the hash of its URL. Loaded thumbnails return through GoodsImageCallback to showBitmap, which
 * fades them in.
 */
package com.quaderex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.quaderex.app.R;
import com.quaderex.app.favorite.FavoriteDao;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.util.ApiClient;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

import lib.common.util.image.ImageUtil;

import java.util.List;

/**
 * adapter
 * 
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class GoodsAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	// The click listeners read this list by row position, so it has to match what the grid
	// currently shows.
	List<Coupon> goods; 
	// Queried in getView and written by the two click listeners.
	FavoriteDao favoriteStore;
	public Context  context = null;
	/** 当前选中的商品的品牌对象*/
	CategoryItem brand;
	
	public BitmapUtils bitmapUtils;
	
	public GoodsAdapter(Context c, List<Coupon> goods, CategoryItem brandItem) {
		inflater = LayoutInflater.from(c);
		this.goods = goods;
		this.context = c;
		this.brand = brandItem;
		favoriteStore = new FavoriteDao(c);
		// 实例化
        bitmapUtils = new BitmapUtils(c);
        // 默认占位图
        bitmapUtils.configDefaultLoadingImage(R.drawable.item_btn_bg);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.item_btn_bg);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(c).scaleDown(3));
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty grid instead of an exception.
		return goods != null ? goods.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return goods != null ? goods.get(position) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View cv, ViewGroup parent) {
		GoodsViewHolder holder = null;
		if(cv == null){
			// Inflated against parent with attachToRoot false, so the layout's own layout params
			// apply without adding the view yet.
			cv = inflater.inflate(R.layout.item_grid, parent, false);
			holder = new GoodsViewHolder(this);
			holder.thumbnail = (ImageView) cv.findViewById(R.id.item_grid_thumb);
			holder.addIcon = (ImageView) cv.findViewById(R.id.item_add_icon);
			holder.favoritedIcon = (ImageView) cv.findViewById(R.id.item_favorited);
			holder.priceText = (TextView) cv.findViewById(R.id.item_price_text);
			holder.subtitleText = (TextView) cv.findViewById(R.id.item_subtitle_text);
			holder.titleText = (TextView) cv.findViewById(R.id.item_title_text);
			holder.descriptionText = (TextView) cv.findViewById(R.id.item_description_text);
			cv.setTag(holder);
		}else{
			holder = (GoodsViewHolder) cv.getTag();
		}
		Coupon item = goods.get(pos);
		holder.titleText.setText(item.getName());
		holder.descriptionText.setText(item.getExpirationTime());
		if(item.getPrice() != null && !"".equals(item.getPrice())){
			holder.priceText.setText("￥"+item.getPrice());
		}else{
			holder.priceText.setText("");
		}
		if(item.getCode() != null && !"".equals(item.getCode())){
			holder.subtitleText.setVisibility(View.VISIBLE);
			holder.subtitleText.setText(item.getCode());
		}else{
			holder.subtitleText.setVisibility(View.GONE);
		}
		//展示按钮 设定
		if(favoriteStore.isFavorite(item.getId())){
			holder.addIcon.setVisibility(View.GONE);
			holder.favoritedIcon.setVisibility(View.VISIBLE);
		}else{
			holder.addIcon.setVisibility(View.VISIBLE);
			holder.favoritedIcon.setVisibility(View.GONE);
		}
		// "".equals(null) is false, so the null check after it still rules out a null thumbnail
		// URL.
		if(!"".equals(item.getProductThumb()) && null!=item.getProductThumb()){
			holder.thumbnail.setBackgroundResource(R.drawable.default_pic_item_square);
			bitmapUtils.display(holder.thumbnail, item.getProductThumb(), new GoodsImageCallback(GoodsAdapter.this));
		}else{
			// Clearing the image keeps a recycled cell from showing another coupon's thumbnail.
			holder.thumbnail.setImageDrawable(null);
		}
		// Listeners are attached again on each bind so their captured position follows view
		// recycling.
		bindClickListeners(cv,pos);
		return cv;
	}
	
	// Shared by both listeners; each tap replaces it with a newly loaded animation.
	Animation animation;
	private void bindClickListeners(View v,int pos){
		ImageView addFavIcon = (ImageView) v.findViewById(R.id.item_add_icon);
		ImageView favFavIcon = (ImageView) v.findViewById(R.id.item_favorited);
		addFavIcon.setOnClickListener(new FavClickListener(this, addFavIcon, favFavIcon, pos));
		// The unfavorite listener gets the icons in swapped order, so it hides the favorited icon
		// and shows the add icon.
		favFavIcon.setOnClickListener(new UnfavClickListener(this, favFavIcon, addFavIcon, pos));
	}
	
	// Names the cache file with the decimal hashCode of the URL, so "a" becomes 97 and negative
	// hashes keep their minus sign. url must not be null because hashCode is called on it. Nothing
	// is requested when the file already exists. UnfavClickListener deletes by the same naming
	// rule.
	final void downloadImageIfMissing(final String url) {
	    final String name = String.valueOf(url.hashCode());
		if (!FileStore.fileExists(StoragePaths.picDownloadDir + name)) {
			ApiClient.sendRequest(url, new BytesCacheHandler(this, name));
	    }
	}
	
	
	// One transparent drawable shared as the start layer of every fade.
	private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * callback
	 * @param img
	 * @param bitmap
	 */
	void showBitmap(ImageView img, Bitmap bitmap) {
        // The processed bitmap fades in from transparent over 500 ms; a null bitmap leaves the
        // view as it is.
        if (bitmap != null) {
        	Bitmap roundBitmap = ImageUtil.process(bitmap);
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] { transparentDrawable,new BitmapDrawable(img.getResources(), roundBitmap) });
            img.setImageDrawable(td);
            td.startTransition(500);
        }
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
