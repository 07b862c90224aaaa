/*
 * Pages through a category's coupons one card at a time, inflating a fresh page in instantiateItem
 * and removing it in destroyItem. Each page shows name, valid period, price and code. Its thumb
 * comes from the network through xUtils when online, or from the hash-named file in picDownloadDir
 * when offline, and FavoriteDao decides whether the collect or checked icon shows.
 * bindClickListeners wires close, collect, uncollect and enlarge listeners that read this
 * adapter's package fields. CollectClickListener calls cacheImage, whose ImageDownloadHandler
 * writes the file that the offline branch later reads.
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
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.quaderex.app.R;
import com.quaderex.app.favorite.FavoriteDao;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.util.ApiClient;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

import java.util.List;

import lib.common.util.net.NetworkUtil;

/**
 * 
 * 卡券显示的Adapter
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
public class PhotoPagerAdapter extends PagerAdapter {
    Context context;
    private LayoutInflater inflater;

    // Held by reference; listeners index into it at click time, so shrinking it can leave them
    // holding positions past its end.
    List<Coupon> items;
    CategoryItem category;

    public BitmapUtils imageLoader;

    
    // Queried once per page for the initial icon state, and updated by the collect and uncollect
    // listeners.
    FavoriteDao favoriteManager;

    // Receives onClose from PagerClickListener.
    PagerListener listener;

    /**
     * 透明背景的ColorDrawable对象，用作图片渐显的起始图。
     */
    private static final ColorDrawable transparentDrawable = new ColorDrawable(
            Color.TRANSPARENT);

    private int lastPosition = 0;

    /**
     * @param ctx 上下文
     * @param items 卡券列表
     * @param category 所属分类
     * @param listener 点击关闭按钮时的回调
     */
    public PhotoPagerAdapter(Context ctx, List<Coupon> items,
            CategoryItem category, PagerListener listener) {
        this.context = ctx;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.category = category;

        this.favoriteManager = new FavoriteDao(context);

        //三、请求将图片显示出来
        imageLoader = new BitmapUtils(context);
        // 加载中和加载失败时显示的默认图片
        imageLoader.configDefaultLoadingImage(R.drawable.brand_default_img);
        // brand_default_img covers both loading and failure. RGB_565 uses two bytes per pixel, and
        // unlike ListItemAdapter no maximum bitmap size is set.
        imageLoader.configDefaultLoadFailedImage(R.drawable.brand_default_img);
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys: instantiateItem returns the page View, so an identity
        // comparison matches it.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// Counterpart of container.addView in instantiateItem; the page view is dropped, not
    	// recycled.
    	container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // 一、设置和填充布局内容
        View itemView = inflater.inflate(R.layout.pager_image_item, null);
        // The page is inflated without a parent, so the root layout_ attributes in
        // pager_image_item are ignored and the container's default layout params apply once it is
        // added.
        PagerViewHolder holder = new PagerViewHolder(this);
        holder.normalIcon = (ImageView) itemView.findViewById(R.id.normal_collect_image);
        holder.checkedIcon = (ImageView) itemView.findViewById(R.id.checked_collect_image);
        holder.closeButton = (ImageView) itemView.findViewById(R.id.image_close);
        holder.photoView = (ImageView) itemView.findViewById(R.id.photo_image);
        holder.priceView = (TextView) itemView.findViewById(R.id.price_text);
        holder.subtitleView = (TextView) itemView.findViewById(R.id.subtitle_text);

        holder.nameView = (TextView) itemView.findViewById(R.id.name_text);
        holder.descView = (TextView) itemView.findViewById(R.id.description_text);

        Coupon item = items.get(position);

        holder.nameView.setText(item.getName());
        // descView shows the valid period, while list rows show the expiration time.
        holder.descView.setText(item.getValidPeriod());

        // An empty or null price leaves the layout's own text, since every page is freshly
        // inflated and never shows an earlier coupon.
        if(item.getPrice() != null && !"".equals(item.getPrice())) {
        	holder.priceView.setText("￥"+item.getPrice());
        }
        
        // An empty code hides subtitle_text instead of showing a blank line.
        if(item.getCode() != null && !"".equals(item.getCode())) {
        	holder.subtitleView.setVisibility(View.VISIBLE);
        	holder.subtitleView.setText(item.getCode());
        }else {
        	holder.subtitleView.setVisibility(View.GONE);
        }

        //二、判断网络是否可用，如果可用
        //判断是否有网络
        if(NetworkUtil.isNetworkAvailable(context)) {
            // Online, only a non-empty URL starts a load. An empty or null URL leaves photoView as
            // the layout defines it.
            if(!"".equals(item.getThumb()) && item.getThumb() != null) {
                //三、请求将图片显示出来
                imageLoader.display(holder.photoView, item.getThumb(),
                        new PagerImageCallback(this));
            }
        }else if(item.getThumb() != null) {
            //获取缓存文件名
            String fileCacheName = String.valueOf(item.getThumb().hashCode());
            //判断该路径的文件是否存在
            if(FileStore.fileExists(StoragePaths.picDownloadDir + fileCacheName)) {
                //三、请求将图片显示出来
                imageLoader.display(holder.photoView, StoragePaths.picDownloadDir + fileCacheName);
            }
        }

        /*
         * 显示正确的收藏状态
         */
        if (favoriteManager.isFavorite(item.getId())) {
            // Exactly one of the two icons is visible, and the collect and uncollect listeners
            // swap them on click.
            holder.checkedIcon.setVisibility(View.VISIBLE);
            holder.normalIcon.setVisibility(View.GONE);
        } else {
            holder.checkedIcon.setVisibility(View.GONE);
            holder.normalIcon.setVisibility(View.VISIBLE);
        }

        // Listeners capture this page's position and look the coupon up in items only when
        // clicked.
        this.bindClickListeners(itemView, position);

        // The adapter adds the page itself, as PagerAdapter expects, and returns that same view as
        // the key for isViewFromObject and destroyItem.
        container.addView(itemView);

        return itemView;
    }

    // Each page gets a new set of listeners. The uncollect listener receives the checked icon
    // first, so it hides checked and shows normal, and the photo listener opens the enlarged view.
    private void bindClickListeners(View itemView, int position) {
        ImageView close = (ImageView) itemView.findViewById(R.id.image_close);
        ImageView photo = (ImageView) itemView.findViewById(R.id.photo_image);
        ImageView normalIcon = (ImageView) itemView.findViewById(R.id.normal_collect_image);
        ImageView checkedIcon = (ImageView) itemView.findViewById(R.id.checked_collect_image);

        close.setOnClickListener(new PagerClickListener(this));
        normalIcon.setOnClickListener(new CollectClickListener(this, normalIcon, checkedIcon, position));
        checkedIcon.setOnClickListener(new UncollectClickListener(this, checkedIcon, normalIcon, position));
        photo.setOnClickListener(new BigPhotoClickListener(this, position));
    }

    /**
     * 下载图片并缓存到本地（已缓存则跳过）
     * @param url 图片地址
     */
    void cacheImage(String url) {
        //获取缓存文件名
        String fileCacheName = String.valueOf(url.hashCode());
        //判断该路径的文件是否存在
        if(!FileStore.fileExists(StoragePaths.picDownloadDir + fileCacheName)) {
            // Sent only when the hash-named file is missing. ImageDownloadHandler then writes it,
            // and instantiateItem shows that file when offline. A null url throws at hashCode.
            ApiClient.sendRequest(url, new ImageDownloadHandler(this, fileCacheName));
        }
    }

    /**
     * 获取集合大小Size.
     */
    @Override
    public int getCount() {
        // items must be non-null here, unlike ListItemAdapter.getCount, which returns 0 for a null
        // list.
        return items.size();
    }

    /**
     * @param img 欲显示图片的imageView对象
     * @param bitmap 要显示的bitmap对象
     */
    void showBitmap(ImageView img, Bitmap bitmap) {
        // Unlike the list and gallery adapters, the bitmap is shown without ImageUtil.process; a
        // null one is ignored.
        if (bitmap != null) {
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[] {
                            transparentDrawable,
                            new BitmapDrawable(img.getResources(),
                                    bitmap) });
            img.setImageDrawable(td);
            // 500 ms fade from the transparent layer to the photo.
            td.startTransition(500);
        }
    }
}
