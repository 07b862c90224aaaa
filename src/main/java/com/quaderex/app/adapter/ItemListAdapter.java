/*
 * Lists BrandItems, each with a name, a second text from getLogotype and a logo, and reports taps
 * on each row's add button. getView reuses rows through BrandViewHolder and loads the logo through
 * a shared BitmapUtils, whose ItemImageCallback returns to showBitmap. Each bind attaches an
 * ItemClickListener that passes the row position to the OnItemClickListener given at construction.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.quaderex.app.R;
import com.quaderex.app.model.BrandItem;

import java.util.List;

/**
 * adapter
 * 
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class ItemListAdapter extends BaseAdapter {

	
	private LayoutInflater inflater;
	private List<BrandItem> items;
	public Context  context = null;
	
	// Read by ItemClickListener when an add button is tapped.
	OnItemClickListener itemClickListener;
	
	public BitmapUtils bitmapUtils;
	
	public ItemListAdapter(Context c, List<BrandItem> source, OnItemClickListener onItemClickListener){
		inflater = LayoutInflater.from(c);
		this.items = source;
		this.context = c;
		this.itemClickListener = onItemClickListener;
		// 实例化
        bitmapUtils = new BitmapUtils(c);
        // 默认占位图
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_pic_load_thumb);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_pic_load_thumb);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded logos are capped at the screen size scaled down by a factor of 3, stored as
        // RGB_565.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(c).scaleDown(3));
	}
	
	@Override
	public int getCount() {
		// A null list yields an empty list instead of an exception.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View cv, ViewGroup parent) {
		BrandViewHolder holder = null;
		if(cv == null){
			cv = inflater.inflate(R.layout.item_list, parent, false);
			holder = new BrandViewHolder(this);
			holder.thumbnail = (ImageView) cv.findViewById(R.id.item_list_thumb);
			holder.addButton = (ImageView) cv.findViewById(R.id.add_btn);
			holder.titleText = (TextView) cv.findViewById(R.id.title_text);
			holder.priceText = (TextView) cv.findViewById(R.id.price_text);
			cv.setTag(holder);
		}
		else{
			holder = (BrandViewHolder) cv.getTag();
		}
		
		BrandItem item = items.get(pos);
		holder.titleText.setText(item.getName());
		// priceText shows getLogotype, not a price.
		holder.priceText.setText(item.getLogotype());
		
		// A missing logo clears the image so a recycled row does not show another brand's logo.
		if(!"".equals(item.getLogo()) && null!=item.getLogo()){
			bitmapUtils.display(holder.thumbnail, item.getLogo(), new ItemImageCallback(ItemListAdapter.this));
		}else{
			holder.thumbnail.setImageDrawable(null);
		}
		// The listener is attached again on each bind so its position follows view recycling.
		bindClickListener(cv,pos);
		return cv;
	}
	
	private void bindClickListener(View v,int pos){
		ImageView addFavIcon = (ImageView) v.findViewById(R.id.add_btn);
		addFavIcon.setOnClickListener(new ItemClickListener(this, pos));
	}
	
	
	// One transparent drawable shared as the start layer of every fade.
	private static final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);
	/**
	 * callback
	 * @param img
	 * @param bitmap
	 */
	void showBitmap(ImageView img, Bitmap bitmap) {
        // Unlike GoodsAdapter, the bitmap is used as loaded, without ImageUtil.process; it fades
        // in over 500 ms.
        if (bitmap != null) {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[] { transparentDrawable,new BitmapDrawable(img.getResources(), bitmap) });
            img.setImageDrawable(td);
            td.startTransition(500);
        }
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
	
}
