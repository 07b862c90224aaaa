/*
 * Supplies square image tiles for a Gallery, one per Coupon in the list passed in. getView builds
 * a new ImageView on each call, starts an xUtils BitmapUtils load of the coupon's product thumb
 * with a GalleryImageCallback, and sizes the tile from the screen width read once in the
 * constructor. When a load finishes, the callback calls showBitmap, which runs the bitmap through
 * ImageUtil.process and fades it in from transparent.
 */
package com.quaderex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.quaderex.app.R;
import com.quaderex.app.model.Coupon;

import java.util.ArrayList;
import java.util.List;

import lib.common.util.image.ImageUtil;
import lib.common.util.screen.ScreenUtil;

/**
 * Gallery控件的Adapter，用于设置Gallery
 */
public class GalleryAdapter2 extends BaseAdapter {

    /**
     * Replaced by the caller's list in the constructor and held by reference, so changes to that
     * list show up in the next getCount.
     */
    private List<Coupon> items = new ArrayList<Coupon>();
    Context context;
    public BitmapUtils imageLoader;
    /**
     * Read once at construction and not updated afterwards.
     */
    private int screenWidth;

    /**
     * Start layer of every fade-in; static, so all instances share one drawable.
     */
    private static final ColorDrawable transparentDrawable = new ColorDrawable(
            Color.TRANSPARENT);

    /**
     * Constructor
     */
    public GalleryAdapter2(Context context, List<Coupon> items) {
        this.context = context;
        screenWidth = ScreenUtil.getScreenWidth(context);
        this.items = items;
        // blank_photo covers both loading and failure, and RGB_565 decodes at two bytes per pixel
        // instead of four for ARGB_8888.
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.blank_photo);
        imageLoader.configDefaultLoadFailedImage(R.drawable.blank_photo);
        imageLoader.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself, not the Coupon, so getItem yields an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is never reused: every call creates a fresh ImageView and starts a new load
        // for it.
        ImageView image = new ImageView(context);
        //	获取图片显示
        imageLoader.display(image, items.get(position).getProductThumb(),
                new GalleryImageCallback(this));
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        //根据屏幕设置图片显示的size
        if (screenWidth > 320) {
            image.setLayoutParams(new Gallery.LayoutParams(215, 215));
        } else if (screenWidth > 240 && screenWidth <= 320) {
            image.setLayoutParams(new Gallery.LayoutParams(175, 175));
        } else {
            image.setLayoutParams(new Gallery.LayoutParams(135, 135));
        }
        return image;
    }

    /**
     * @param img 欲显示图片的imageView对象
     * @param bitmap 要显示的bitmap对象
     */
    final void showBitmap(ImageView img, Bitmap bitmap) {

        // A null bitmap is ignored and the view is left unchanged.
        if (bitmap != null) {
            bitmap = ImageUtil.process(bitmap);
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]{
                            transparentDrawable,
                            new BitmapDrawable(img.getResources(),
                                    bitmap)});
            img.setImageDrawable(td);
            // Cross-fades from the transparent layer to the bitmap over 500 ms.
            td.startTransition(500);
        }
    }

}
