/*
 * Binds a category's coupons to ListView rows and lets each row toggle its favorite state. getView
 * reuses rows through ItemViewHolder and fills in name, expiration time, price and code. It shows
 * the favorite badge or the collect icon according to FavoriteDao, and starts an xUtils thumb load
 * whose ListImageCallback calls back into showBitmap. The click listeners share this adapter's
 * items, category, favoriteManager, context and animation fields, and call cacheImage, whose
 * ListDownloadHandler writes the thumb into picDownloadDir under the URL's hashCode.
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
import android.widget.LinearLayout;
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

import java.util.List;

import lib.common.util.image.ImageUtil;

/**
 * 
 * ListView控件的Adapter，用于控制ListView
 */
@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class ListItemAdapter extends BaseAdapter {

    // Start layer for each fade-in, shared by every instance.
    private static final ColorDrawable transparentDrawable = new ColorDrawable(
            Color.TRANSPARENT);

    // Held by reference and may be null. getCount then returns 0, so the ListView asks getView for
    // no rows.
    List<Coupon> items;
    FavoriteDao favoriteManager;

    // Category the coupons belong to; collect clicks store favorites under it.
    CategoryItem category;

    public BitmapUtils imageLoader;
    // Last animation loaded by a collect or uncollect click; each click overwrites it before
    // starting it on an icon.
    Animation animation;

    private LayoutInflater inflater;
    public Context context;

    /**
     * Constructor
     * @param items
     *            该二级目录对应的产品列表集合
     */
    public ListItemAdapter(Context context, List<Coupon> items,
            CategoryItem category) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;

        this.category = category;

        // One FavoriteDao per adapter, queried once for every row bound in getView.
        this.favoriteManager = new FavoriteDao(context);
        //使用xutils,设置缓存图片显示的格式
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.blank_photo);
        imageLoader.configDefaultLoadFailedImage(R.drawable.blank_photo);
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Thumbs decode no larger than the screen size divided by 3, e.g. a 1080x1920 screen gives
        // 360x640. RGB_565 halves memory compared with ARGB_8888.
        imageLoader.configDefaultBitmapMaxSize(BitmapCommonUtils.getScreenSize(context).scaleDown(3));
    }

    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public Object getItem(int position) {
        // Returns the Coupon itself, or null when there is no list.
        return items != null ? items.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 利用viewholder实现绑定view元素
        ItemViewHolder holder;

        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // kept in the view tag.
        if (convertView == null) {
            // 使用ViewHolder优化内存
            convertView = this.inflater.inflate(R.layout.item_f_list,
                    parent, false);
            holder = new ItemViewHolder(this);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.item_container);
            holder.secondaryImage = (ImageView) convertView
                    .findViewById(R.id.secondary_icon);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.badge);
            holder.primaryImage = (ImageView) convertView
                    .findViewById(R.id.photo_image);
            holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
            holder.nameText = (TextView) convertView.findViewById(R.id.subtitle_text);
            // Field names and view ids cross over here: nameText holds subtitle_text and
            // subtitleText holds name_text. As a result, the coupon name lands in name_text and
            // the code in subtitle_text.
            holder.subtitleText = (TextView) convertView.findViewById(R.id.name_text);
            holder.countText = (TextView) convertView.findViewById(R.id.description_text);

            convertView.setTag(holder);

        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // 设置值holder
        Coupon coupon = this.items.get(position);

        // 设置名称和过期时间
        holder.subtitleText.setText(coupon.getName());
        // The description_text view shows the expiration time.
        holder.countText.setText(coupon.getExpirationTime());

        // Both branches set both icons, which a recycled row needs so the previous coupon's
        // favorite state does not carry over.
        if (favoriteManager.isFavorite(coupon.getId())) {
            holder.secondaryImage.setVisibility(View.GONE);
            holder.badgeImage.setVisibility(View.VISIBLE);
        } else {
            holder.secondaryImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setVisibility(View.GONE);
        }
        
        // Price gets a ￥ prefix, e.g. "12.5" shows as ￥12.5. An empty or null price clears the
        // text, so a recycled row loses the old price.
        if(coupon.getPrice() != null && !"".equals(coupon.getPrice())) {
        	holder.priceText.setText("￥"+coupon.getPrice());
        }else {
        	holder.priceText.setText("");
        }
        
        // A row with no code hides subtitle_text entirely instead of showing an empty line.
        if(coupon.getCode() != null && !"".equals(coupon.getCode())) {
        	holder.nameText.setVisibility(View.VISIBLE);
        	holder.nameText.setText(coupon.getCode());
        }else {
        	holder.nameText.setVisibility(View.GONE);
        }

        // "".equals runs first and is false for null, and the null test then excludes that case,
        // so only a non-empty URL starts a load.
        if(!"".equals(coupon.getProductThumb()) && coupon.getProductThumb() != null) {
        	//设置图片加载中的背景图片
        	holder.primaryImage.setBackgroundResource(R.drawable.blank_photo_small);
            // A new ListImageCallback per call routes the result to showBitmap; loading and
            // failure show the blank_photo configured in the constructor.
            imageLoader.display(holder.primaryImage, coupon.getProductThumb(),
                    new ListImageCallback(this));
        }else {
        	// With no thumb the image is cleared, so a recycled row drops the previous picture;
        	// the background set on earlier binds is left as is.
        	holder.primaryImage.setImageDrawable(null);
        }
        //绑定按钮事件
        bindItemClicks(convertView, position);

        return convertView;
    }

    // Re-attaches both listeners on every getView, so a recycled row's icons act on its current
    // position. The uncollect listener gets the badge as the icon to hide and secondary_icon as
    // the one to show.
    private void bindItemClicks(View itemView, int position) {
        ImageView secondaryImage = (ImageView) itemView.findViewById(R.id.secondary_icon);
        ImageView badgeImage = (ImageView) itemView.findViewById(R.id.badge);

        secondaryImage.setOnClickListener(new ListCollectClickListener(this, secondaryImage, badgeImage, position));
        badgeImage.setOnClickListener(new ListUncollectClickListener(this, badgeImage, secondaryImage, position));
    }

    /**
     * 下载图片并缓存到本地（已缓存则跳过）
     * @param url 图片地址
     */
    final void cacheImage(String url) {
        //获取缓存文件名
        String fileCacheName = String.valueOf(url.hashCode());
        //判断该路径的文件是否存在
        if(!FileStore.fileExists(StoragePaths.picDownloadDir + fileCacheName)) {
            // The file name is String.valueOf(url.hashCode()), e.g. a hash of -42 names the file
            // "-42". ListDownloadHandler writes it later, so until then another call for the same
            // URL sends another request.
            ApiClient.sendRequest(url, new ListDownloadHandler(this, fileCacheName));
        }
    }

    /**
     * @param img 欲显示图片的imageView对象
     * @param bitmap 要显示的bitmap对象
     */
    void showBitmap(ImageView img, Bitmap bitmap) {
        if (bitmap != null) {
            // Every loaded bitmap passes through ImageUtil.process, and the result replaces the
            // loaded one before display.
            bitmap = ImageUtil.process(bitmap);
            //这个图片是loading显示的图片（用户看不到，用的是透明色）
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[] {
                            transparentDrawable,
                            new BitmapDrawable(img.getResources(),
                                    bitmap) });
            img.setImageDrawable(td);
            // 500 ms cross-fade from the transparent layer to the thumb.
            td.startTransition(500);
        }
    }


    @Override
    public void notifyDataSetChanged() {
        // Only delegates; rows rebind from items on the next getView.
        super.notifyDataSetChanged();
    }
}
