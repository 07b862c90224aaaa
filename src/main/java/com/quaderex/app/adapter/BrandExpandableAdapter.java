/*
 * Feeds an expandable list in which each group is a CategoryItem and its children are that item's
 * Coupons, and also drives the list's sticky header. getGroupView and getChildView inflate or
 * reuse rows through view holders and fill them from the groups list. Logos and thumbnails load
 * through one shared BitmapUtils, whose callback hands finished thumbnails back to showBitmap.
 * getHeaderState asks the FavExpandableView passed in for expansion state, configureHeader refills
 * the pinned header only when its group changes, and a per-group map keeps a selected position for
 * the view to read back.
 */
package com.quaderex.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.quaderex.app.R;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.view.FavExpandableView;
import com.quaderex.app.view.StickyHeaderAdapter;

import lib.common.util.image.ImageUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌关注 一览表ExpandableList adapter
 *
 */
@SuppressLint("InflateParams")
public class BrandExpandableAdapter extends BaseExpandableListAdapter implements StickyHeaderAdapter {
	/** 品牌列表 */
	private List<CategoryItem> groups;
	/** 所属列表视图 */
	private FavExpandableView expandableView;
	 
	private Context context;
	/**
	 * -1 matches no header, so the first configureHeader call always fills the view.
	 */
	private int currentHeaderPosition = -1;
	/** 分组与选中位置的对应关系 */
	private HashMap<Integer, Integer> groupSelections;
	
	/**
	 * Shared loader for every logo and thumbnail here, configured once in the constructor so all
	 * displays use the same placeholders, pixel format and size cap.
	 */
	public BitmapUtils bitmapUtils;
	
	@SuppressLint("UseSparseArrays")
	public BrandExpandableAdapter(Context ctx,List<CategoryItem> source, FavExpandableView expandableView){
		this.context = ctx;
		this.groups = source;
		this.expandableView = expandableView;
		this.groupSelections = new HashMap<Integer, Integer>();
		bitmapUtils = new BitmapUtils(context);
        // 默认占位图
        bitmapUtils.configDefaultLoadingImage(R.drawable.item_btn_bg);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.item_btn_bg);
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888.
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Decoded bitmaps are capped at the screen size scaled down by a factor of 3.
        bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
	}

	/**
	 * Indexes straight into the group's item list, so an out-of-range position throws from
	 * List.get rather than returning null.
	 */
	public Coupon getGoodsAt(int sectionPosition, int goodsPosition) {
		return groups.get(sectionPosition).getItems().get(goodsPosition);
	}
	
	@Override
	public Object getChild(int sectionPosition, int goodsPosition) {
		return getGoodsAt(sectionPosition, goodsPosition);
	}

	@Override
	public long getChildId(int sectionPosition, int goodsPosition) {
		// The position itself is the id, so child ids are unique only within their group.
		return goodsPosition;
	}

	@Override
	public int getChildrenCount(int sectionPosition) {
		return groups.get(sectionPosition).getItems().size();
	}

	@Override
	public Object getGroup(int sectionPosition) {
		return groups.get(sectionPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int sectionPosition) {
		return sectionPosition;
	}

	@Override
	public boolean isChildSelectable(int sectionPosition, int goodsPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getChildView(int sectionPosition, int goodsPosition,
			boolean isLastChild, View cv, ViewGroup parent) {
		
		// A recycled row is reused as is; otherwise item_fav_grid is inflated and its views are
		// kept in a holder tag so later binds skip findViewById.
		ExpandChildViewHolder holder = null;
		if(null == cv){
			 cv = LayoutInflater.from(context).inflate(R.layout.item_fav_grid, null);
			 holder = new ExpandChildViewHolder(this);
			 holder.addIcon = (ImageView) cv.findViewById(R.id.item_add_icon);
			 holder.favoritedIcon = (ImageView) cv.findViewById(R.id.item_favorited);
			 holder.thumbnail = (ImageView) cv.findViewById(R.id.item_grid_thumb);
			 holder.priceText = (TextView) cv.findViewById(R.id.item_price_text);
			 holder.subtitleText = (TextView) cv.findViewById(R.id.item_subtitle_text);
			 holder.titleText = (TextView) cv.findViewById(R.id.item_title_text);
			 holder.descriptionText = (TextView) cv.findViewById(R.id.item_description_text);
			 cv.setTag(holder);
		}
		else{
			holder = (ExpandChildViewHolder) cv.getTag();
		}
		
		 Coupon item = getGoodsAt(sectionPosition, goodsPosition);
		 holder.titleText.setText(item.getName());
		 holder.descriptionText.setText(item.getExpirationTime());
		 // Child rows here always show the favorited icon and never the add icon, with no lookup
		 // in a favorite store.
		 holder.addIcon.setVisibility(View.GONE);
		 holder.favoritedIcon.setVisibility(View.VISIBLE);
		 // An empty or null price clears the text so a recycled row does not keep the previous
		 // coupon's price.
		 if(item.getPrice() != null && !"".equals(item.getPrice())){
			holder.priceText.setText("￥"+item.getPrice());
		 }else{
			holder.priceText.setText("");
		 }
		 // The subtitle shows the coupon code and is hidden when the code is null or empty.
		 if(item.getCode() != null && !"".equals(item.getCode())){
		 holder.subtitleText.setVisibility(View.VISIBLE);
		 holder.subtitleText.setText(item.getCode());
		 }else{
		 holder.subtitleText.setVisibility(View.GONE);
		 }
		 //加载图片
		 if(!"".equals(item.getProductThumb()) && null!=item.getProductThumb()){
			// The square placeholder goes in as background, so it stays behind the image the
			// callback sets later.
			holder.thumbnail.setBackgroundResource(R.drawable.default_pic_item_square);
			bitmapUtils.display(holder.thumbnail, item.getProductThumb(), new ExpandableImageCallback(BrandExpandableAdapter.this));
		 }else{
			// Clearing the image keeps a recycled row from showing another coupon's thumbnail.
			holder.thumbnail.setImageDrawable(null);
		 }
		 return cv;
	}

	@Override
	public View getGroupView(int sectionPosition, boolean isExpanded, View cv,
			ViewGroup parent) {
		
		// Group rows use the same reuse-or-inflate pattern with item_grid_section and an
		// ExpandGroupViewHolder tag.
		ExpandGroupViewHolder holder = null;
		if(null == cv){
			 cv = LayoutInflater.from(context).inflate(R.layout.item_grid_section, null);
			 holder = new ExpandGroupViewHolder(this);
			 holder.childrenContainer = (LinearLayout) cv.findViewById(R.id.grid_section_container);
			 holder.footerContainer = (LinearLayout) cv.findViewById(R.id.section_footer_container);
			 holder.brandLogo = (ImageView) cv.findViewById(R.id.grid_section_thumb);
			 holder.brandNameText = (TextView) cv.findViewById(R.id.grid_section_text);
			 holder.expandIcon = (ImageView)cv.findViewById(R.id.section_expan_toggler_bottom);
			 holder.collapseIcon = (ImageView)cv.findViewById(R.id.section_collapse_toggler_bottom);
			 cv.setTag(holder);
		}
		else{
			holder = (ExpandGroupViewHolder) cv.getTag();
		}
		
		  CategoryItem group = groups.get(sectionPosition);
		 holder.brandNameText.setText(group.getName());
		 if(!"".equals(group.getLogo()) && null!=group.getLogo()){
			 bitmapUtils.display(holder.brandLogo, group.getLogo());
		 }
		 // Exactly one of the expand and collapse icons is visible, and the children container
		 // follows the expanded flag.
		 if (isExpanded) {
			 holder.expandIcon.setVisibility(View.GONE);
			 holder.collapseIcon.setVisibility(View.VISIBLE);
			 holder.childrenContainer.setVisibility(View.VISIBLE);
		 }
		 else {
			 holder.expandIcon.setVisibility(View.VISIBLE);
			 holder.collapseIcon.setVisibility(View.GONE);
			 holder.childrenContainer.setVisibility(View.GONE);
		 }
		 // The footer appears only under the last group and only while it is collapsed; with 4
		 // groups, position 3 collapsed shows it, while position 3 expanded or any of positions
		 // 0–2 hides it.
		 if(groups.size()-1 == sectionPosition && !isExpanded){
			 holder.footerContainer.setVisibility(View.VISIBLE);
		 }
		 else{
			 holder.footerContainer.setVisibility(View.GONE);
		 }
		 return cv;
	}
	
	
	@Override
	public int getHeaderState(int sectionPosition, int goodsPosition) {
		// Checked in this order: the last child is FOOTER, -1 on a collapsed group is HEADER,
		// anything else is CHILD. With 3 children, goodsPosition 2 gives FOOTER and 0 or 1 give
		// CHILD. With 0 children, totalChildren - 1 is -1, so -1 returns FOOTER before the header
		// test is reached.
		final int totalChildren = getChildrenCount(sectionPosition);
    	if (goodsPosition == (totalChildren - 1)) {
    		return VIEW_TYPE_FOOTER;
    	}
    	else if (goodsPosition == -1 && !expandableView.isGroupExpanded(sectionPosition)) {
    		return VIEW_TYPE_HEADER;
    	}
    	return VIEW_TYPE_CHILD;
	}

	/**
	 * Codes returned by getHeaderState.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_CHILD = 1;
    private static final int VIEW_TYPE_FOOTER = 2;
	
	
	@Override
	public void configureHeader(View cv, int headerPosition, int offsetX,
			int offsetY) {
		// Filling only when the header position changes avoids resetting the text and starting a
		// logo load on every call for the same group; offsetX and offsetY are not used.
		if(currentHeaderPosition != headerPosition){
			currentHeaderPosition = headerPosition;

            // The header view must carry the same grid_section_text and grid_section_thumb ids as
            // the group layout, or these lookups return null.
            TextView titleText = (TextView) cv.findViewById(R.id.grid_section_text);
            titleText.setText(groups.get(headerPosition).getName());
            bitmapUtils.display((ImageView) cv.findViewById(R.id.grid_section_thumb), groups.get(headerPosition).getLogo());
		}
	}
	
	@Override
	public void setGroupState(int groupPosition, int selectPosition) {
		// Overwrites any earlier selection stored for the group.
		groupSelections.put(groupPosition, selectPosition);
	}

	@Override
	public int getGroupState(int groupPosition) {
		// Groups never set report 0.
		return groupSelections.containsKey(groupPosition) ? groupSelections.get(groupPosition) : 0;
	}
	
	
	
	
	
	/**
	 * Called by ExpandableImageCallback when a thumbnail finishes loading; the bitmap goes through
	 * ImageUtil.process and is set directly with no fade, and a null bitmap leaves the view
	 * unchanged.
	 */
	void showBitmap(ImageView img, Bitmap bitmap) {
        if (bitmap != null) {
           img.setImageBitmap(ImageUtil.process(bitmap));
        }
	}
	
}
