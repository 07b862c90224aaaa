/*
 * Supplies brand logos to a horizontal Gallery and draws the selected brand larger and framed. The
 * constructor configures one BitmapUtils with a placeholder and RGB_565, and getView loads each
 * logo into a new ImageView. setSelectedIndex redraws the strip when the selection moves. Tile
 * sizes come from three screen-width bands.
 */
package com.quaderex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.quaderex.app.R;
import com.quaderex.app.model.CategoryItem;

import lib.common.util.screen.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择横排Gallery adapter
 *
 */
public class GalleryAdapter extends BaseAdapter{

	/** 逛品牌数据源*/
	private List<CategoryItem> items =new ArrayList<CategoryItem>();
	/** 选择位置*/
	private int selectedIndex;
	/** 上下文*/
	Context context;
	/** 当前手机屏幕宽度*/
	private int screenWidth;
	
	public BitmapUtils bitmapUtils;
	
	public GalleryAdapter(Context context, List<CategoryItem> items) {
		this.context = context;
		this.screenWidth=ScreenUtil.getScreenWidth(context);
		this.items = items;
		bitmapUtils = new BitmapUtils(context);
        // 默认占位图
        bitmapUtils.configDefaultLoadingImage(R.drawable.default_pic_load_thumb);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.default_pic_load_thumb);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}  
    
	@Override
	public int getCount() {
	    return items.size();
	}     
  
	@Override
	public Object getItem(int position) {
	    // Returns the position itself, not the CategoryItem.
	    return position;
	}
	
	@Override
	public long getItemId(int position) {
	    return position;
	}

	/**
	 * Skips notifyDataSetChanged when the index is unchanged; selectedIndex starts at 0, so the
	 * first brand is drawn selected until another index is set.
	 */
	public void setSelectedIndex(int position) {
	    if(selectedIndex!=position){
	    	selectedIndex = position;
	    	this.notifyDataSetChanged();
	    }
	}
	
	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		// A new ImageView is built on every call and cv is not reused, so each tile starts with no
		// padding or background from an earlier position.
		ImageView img = new ImageView(this.context);
		bitmapUtils.display(img, items.get(position).getLogo());
		if (selectedIndex == position)
		{
			img.setBackgroundResource(R.drawable.brand_select_image_bg);
			img.setPadding(5, 5, 5, 5);
			// Widths above 320 get 230 px, 241–320 get 185 and 240 or below get 140; a width of
			// 480 gives a 230 × 230 selected tile against 210 × 210 for the others, with 5 px
			// padding inside the frame.
			if(screenWidth > 320){
				img.setLayoutParams(new Gallery.LayoutParams(230, 230));
			}
			else if(screenWidth >240 && screenWidth <= 320){
				img.setLayoutParams(new Gallery.LayoutParams(185, 185));
			}
			else{
				img.setLayoutParams(new Gallery.LayoutParams(140, 140));
			}
			
		}
		else
		{
			// Unselected sizes are 20, 15 and 10 px below the selected ones in the same bands.
			if(screenWidth > 320){
				img.setLayoutParams(new Gallery.LayoutParams(210, 210));
			}
			else if(screenWidth >240 && screenWidth <= 320){
				img.setLayoutParams(new Gallery.LayoutParams(170, 170));
			}
			else{
				img.setLayoutParams(new Gallery.LayoutParams(130, 130));
			}
		}
	    return img;
	}
}
