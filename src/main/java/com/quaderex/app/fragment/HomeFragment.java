/*
 * Drives the home screen: a header with a rotating banner and a brand gallery sits above a
 * pull-to-refresh list of available coupons, with a second list for unavailable ones. When the
 * view is created, banners and brands are read from file caches and fetched over the network only
 * when a cache is null or empty. Picking a brand resets paging and requests both coupon lists;
 * listeners and response handlers such as BrandListResponseHandler receive this fragment and write
 * straight into its package-visible fields. Banner rotation runs from a java.util.Timer whose
 * BannerTimerTask posts to bannerHandler, so nextBanner runs on the handler's thread rather than
 * the timer's.
 */
package com.quaderex.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import lib.common.util.net.NetworkUtil;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.quaderex.app.R;
import com.quaderex.app.adapter.GalleryAdapter;
import com.quaderex.app.adapter.GoodsAdapter;
import com.quaderex.app.adapter.ListItemAdapter;
import com.quaderex.app.model.AdItem;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.util.ApiClient;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.PrefStore;
import com.quaderex.app.util.StoragePaths;
import com.quaderex.app.util.UiUtils;
import com.quaderex.app.ui.BannerWebViewActivity;
import com.quaderex.app.view.AppPopupWindow;
import com.quaderex.app.view.RefreshListListener;
import com.quaderex.app.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class HomeFragment extends Fragment implements OnClickListener,
		OnItemSelectedListener,RefreshListListener {
	
	private View rootView,headerView;
	// Inflated from home_main on its own; in this class it only serves to find productListView.
	View listPageView;
	Context context;
	
	private String brandsJson = null;
	private ImageView shareButton;
	private TextView brandNameView;
	CategoryItem selectedBrand;
	// Coupons shown in refreshListView; CouponItemClickListener maps list position p to index p-2
	// in this list.
	List<Coupon> availableCoupons=new ArrayList<Coupon>();
	// Coupons shown in productListView, indexed directly by list position in
	// ProductItemClickListener.
	List<Coupon> unavailableCoupons=new ArrayList<Coupon>();
	private BitmapUtils bitmapUtils;
	List<CategoryItem> brands = new ArrayList<CategoryItem>();
	Gallery brandGallery;
	GalleryAdapter brandAdapter;
	LinearLayout bannerPlaceholder;
	ViewFlipper bannerFlipper;
	private String bannerCache;
	// Indexes 0 and 1 hold the left-push in and out animations, 2 and 3 the right-push pair; only
	// 0 and 1 are applied in this class.
	private Animation[] flipAnimations=new Animation[4];
	// Banner items in display order; child i of bannerFlipper shows banners.get(i), which
	// onBannerClick relies on.
	List<AdItem> banners=new ArrayList<AdItem>();
	private TimerTask bannerTask = null;
	private Timer bannerTimer;
	// Position of the indicator dot currently drawn as selected; updateIndicator moves it only
	// when both dots exist.
	private int currentBannerIndex = 0;
	FileStore storage;
	int pageCount = 0;
	// Page number sent with the next available-coupons request: 1 after a brand change or refresh,
	// raised by one on each load-more.
	int currentPage=1;
	private String selectedBrandId;
	
	// Replaced on each list tap, even when no new popup is shown because one is already open.
	AppPopupWindow couponPopup = null;
	ListItemAdapter couponAdapter;
	GoodsAdapter unavailableAdapter;
	ListView productListView;
	RefreshListView refreshListView ;
	PrefStore localStore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so the root elements' layout attributes are not resolved
		// against a container; the InflateParams suppression on the class covers these calls.
		rootView = inflater.inflate(R.layout.fragment_home, null);
		headerView = inflater.inflate(R.layout.home_header, null);
		listPageView = inflater.inflate(R.layout.home_main, null);
		// initViews needs all three views inflated, since it looks up children in rootView,
		// headerView and listPageView.
		initViews();
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancelling stops further ticks from posting banner flips after the views are gone;
		// bannerTimer stays null when no more than one banner was ever shown.
		if (bannerTimer != null)
			bannerTimer.cancel();
	}

	// Views are looked up before initBannerAnimations, loadBanners and loadBrands run, because a
	// cache hit makes those fill bannerFlipper and brandGallery right away.
	private void initViews() {
		context = getActivity();
		shareButton = (ImageView) rootView.findViewById(R.id.share_imageview);
		shareButton.setOnClickListener(this);
		shareButton.setVisibility(View.INVISIBLE);
		
		localStore = new PrefStore(context);
		productListView = (ListView) listPageView.findViewById(R.id.productListView);
		
		refreshListView = (RefreshListView) rootView.findViewById(R.id.couponListView);
		refreshListView.setPullLoadEnable(false);//设置底部自动加载更多
		refreshListView.setXListViewListener(this);
		refreshListView.addHeaderView(headerView);// 头部添加广告栏
		couponAdapter = new ListItemAdapter(context, availableCoupons,selectedBrand);
		refreshListView.setAdapter(couponAdapter);//兑换列表

		bannerPlaceholder = (LinearLayout) headerView.findViewById(R.id.bannerPlaceholder);
		brandNameView = (TextView) headerView.findViewById(R.id.brandNameView);
		bitmapUtils = new BitmapUtils(context);
		storage = new FileStore(context);// local caches
		
		bannerFlipper = (ViewFlipper) headerView.findViewById(R.id.viewFlipper_banner);
		brandGallery = (Gallery) headerView.findViewById(R.id.brand_gallery);
		// With callbacks off during a fling, the Gallery reports a selection only when it settles,
		// so onItemSelected does not start network requests for every brand the fling passes.
		brandGallery.setCallbackDuringFling(false);
		brandGallery.setOnItemSelectedListener(this);
		
		refreshListView.setOnItemClickListener(new CouponItemClickListener(this));
		productListView.setOnItemClickListener(new ProductItemClickListener(this));
		
		initBannerAnimations();
		
		loadBanners();
		loadBrands();
	}


	/* -------- event listeners -------- */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.share_imageview:
				shareApp();
				break;
	
			default:
				break;
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Each selection resets currentPage to 1 before loadCoupons reads it, then requests the
		// first available page with clean_list true, plus the unavailable list.
		brandAdapter.setSelectedIndex(position);
		selectedBrand=brands.get(position);
		brandNameView.setText(selectedBrand.getName());
		selectedBrandId = brands.get(position).getId();
		currentPage = 1;
		loadCoupons(selectedBrandId,true);
		loadUnavailableCoupons(selectedBrandId);
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/* -------- internal methods -------- */

	private void loadBrands() {
		// The empty-string test comes first so a null cache does not throw; either case falls back
		// to fetchBrands. A cache that parses to no brands leaves the gallery without an adapter
		// and triggers no fetch.
		brandsJson = storage.readFile(context.getResources().getString(R.string.cache_brands));
		if ("".equals(brandsJson) || brandsJson == null) {
			fetchBrands();
		} else{
			brands = JsonParser.parseCategories(brandsJson);
			if (brands != null && brands.size() > 0) {
				brandAdapter = new GalleryAdapter(context, brands);
				brandGallery.setAdapter(brandAdapter);
			}
		}
	}
	
	private void fetchBrands() {
		// Offline, no request is made and nothing is shown; the gallery stays as it was.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ApiClient.initCommonParams();
			ApiClient.sendRequest("http://api.couponbox.example/brand/brand/getList", new RequestParams(
						ApiClient.commonParams), new BrandListResponseHandler(this));
		}
	}

	
	// Sends brand_id, status available, page currentPage and size 10, so callers must set
	// currentPage first. Example: from page 1, onLoadMore raises it to 2 and requests page 2 with
	// clean_list false. Offline it only shows a toast.
	private void loadCoupons(String brandId, final boolean clean_list) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ApiClient.initCommonParams();
			ApiClient.commonParams.put("brand_id", brandId);
			ApiClient.commonParams.put("status", "available");
			ApiClient.commonParams.put("page", currentPage+"");
			ApiClient.commonParams.put("size", "10");
			ApiClient.sendRequest("http://api.couponbox.example/brand/coupon/getList", new RequestParams(
						ApiClient.commonParams),new RefreshResponseHandler(this,clean_list));
		} else{
			UiUtils.showToast(context, "网络不给力~");
		}
	}
	
	@Override
	public void onRefresh() {
		currentPage = 1;
		loadCoupons(selectedBrandId,true);
	}

	@Override
	public void onLoadMore() {
		currentPage++;
		loadCoupons(selectedBrandId,false);
	}
	
	// Package-visible so response handlers can stop both the pull-to-refresh and the load-more
	// indicators once a request ends.
	final void finishRefresh(){
		refreshListView.stopRefresh();  
		refreshListView.stopLoadMore(false);
	}

	@Override
	public void onScrollBack() {
		refreshListView.scrollToTop();
	}

	// Always asks for page 1 of size 10 with status unavailable; unlike loadCoupons it stays
	// silent when offline.
	private void loadUnavailableCoupons(String brandId) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ApiClient.initCommonParams();
			ApiClient.commonParams.put("brand_id", brandId);
			ApiClient.commonParams.put("status", "unavailable");
			ApiClient.commonParams.put("page", "1");
			ApiClient.commonParams.put("size", "10");
			ApiClient.sendRequest("http://api.couponbox.example/brand/coupon/getList", new RequestParams(ApiClient.commonParams),
						new LoadMoreResponseHandler(this));
		} 
	}

	private void fetchBanners() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ApiClient.initCommonParams();
			ApiClient.sendRequest("http://api.couponbox.example/index/ad/indexBanner", new RequestParams(
						ApiClient.commonParams), new AppListResponseHandler(this));
		}
	}
	
	// The file key is the decimal String of imageUrl.hashCode(), the same key showBanners looks
	// for under adDownloadDir; the download is skipped when that file already exists.
	void cacheImage(String imageUrl) {
		String fileKey = String.valueOf(imageUrl.hashCode());
		if(!FileStore.fileExists(StoragePaths.adDownloadDir+fileKey))
			ApiClient.sendRequest(imageUrl, new FileSaveHandler(this, fileKey));
	}

	// Same cache-then-network order as loadBrands: on a cache hit with at least one item the
	// placeholder is hidden, the flipper shown and showBanners builds it.
	private void loadBanners() {
		bannerCache = storage.readFile(context.getResources().getString(R.string.cache_banners));
		if ("".equals(bannerCache)|| bannerCache == null){
			fetchBanners();
		} else{
			banners = JsonParser.parseAdItems(bannerCache);
			if (null != banners && banners.size() > 0) {
				bannerPlaceholder.setVisibility(View.GONE);
				bannerFlipper.setVisibility(View.VISIBLE);
				showBanners();
			} 
		}
	}

	private void initBannerAnimations() {
		flipAnimations[0] = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		flipAnimations[1] = AnimationUtils.loadAnimation(context, R.anim.push_left_out);
		flipAnimations[2] = AnimationUtils.loadAnimation(context, R.anim.push_right_in);
		flipAnimations[3] = AnimationUtils.loadAnimation(context, R.anim.push_right_out);
		
		// Pair 0 and 1 sets the starting direction; nextBanner sets it again before every flip.
		bannerFlipper.setInAnimation(flipAnimations[0]);
		bannerFlipper.setOutAnimation(flipAnimations[1]);
		
		bannerFlipper.setOnClickListener(new ReloadClickListener(this));
	}

	
	// Only a banner whose click type is "browser" and whose URL is non-null and non-empty starts
	// BannerWebViewActivity, with the URL in the webviewUrl extra.
	final void onBannerClick() {
		if (banners != null && banners.size() > 0) {
			// This local shadows the field, so the indicator state is not touched; the displayed
			// child index equals the banner index because showBanners adds one child per banner in
			// order.
			int currentBannerIndex = bannerFlipper.getDisplayedChild();
			AdItem banner = banners.get(currentBannerIndex);
            
			Intent intent = new Intent();     
			if("app_view".equals(banner.getClickUrl())){
				if("/account/recharge/listen".equals(banner.getViewId())){
				}
			} else if(("browser").equals(banner.getClickUrl())){
				if ((!"".equals(banner.getUrl())) && banner.getUrl() != null) {
					intent = new Intent(context, BannerWebViewActivity.class);
					intent.putExtra("webviewUrl", banner.getUrl());
					startActivity(intent);
				}
			}
		}
	}
	
	// Rebuilds the flipper from banners, using the downloaded file when its hashed name exists
	// under adDownloadDir and the remote URL otherwise. A banner with an empty image URL still
	// gets an ImageView, which keeps child indexes aligned with banners.
	final void showBanners() {
		bannerFlipper.removeAllViews();
		
		// banner
		for (int i = 0; i < banners.size(); i++) {
			ImageView iv = new ImageView(context);
			if (!"".equals(banners.get(i).getImageUrl())) {
				String fileKey = String.valueOf(banners.get(i).getImageUrl().hashCode());
				if (FileStore.fileExists(StoragePaths.adDownloadDir + fileKey)) {
					bitmapUtils.display(iv, StoragePaths.adDownloadDir+ fileKey);
				} else {
					bitmapUtils.display(iv, banners.get(i).getImageUrl());
				}
			}
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerFlipper.addView(iv);
		}
		
		// indicator
		if (banners.size() > 1) {
			LinearLayout llIndicator = (LinearLayout) headerView.findViewById(R.id.indicator_linearlayout);
			llIndicator.removeAllViews();
			for (int i = 0; i < banners.size(); i++) {
				ImageView ivPoint = new ImageView(context);
				// Dot 0 starts selected because the flipper starts on its first child.
				if (i == 0) {
					ivPoint.setImageResource(R.drawable.ic_indicator_pane_select);
				} else {
					ivPoint.setImageResource(R.drawable.ic_indicator_pane_default);
				}
				ivPoint.setPadding(5, 0, 5, 0);
				llIndicator.addView(ivPoint);
			}
			
			// animate; a timer from an earlier showing is cancelled first
			if (bannerTimer != null)
				bannerTimer.cancel();
			bannerTimer = new Timer();
			startBannerTimer();
		}
	}
	
	// First tick after 2000 ms, then every 5000 ms at a fixed rate; bannerTimer must be a fresh
	// Timer, since a cancelled Timer rejects new tasks, which is why showBanners creates one each
	// time.
	private void startBannerTimer() {
		bannerTask = new BannerTimerTask(this);
		bannerTimer.scheduleAtFixedRate(bannerTask, 2000, 5000);
	}
	
	// showNext wraps from the last child to the first: with 3 banners shown at child 2, the
	// flipper moves to child 0 and updateIndicator(0) deselects dot 2 and selects dot 0.
	final void nextBanner() {
		bannerFlipper.setInAnimation(flipAnimations[0]);
		bannerFlipper.setOutAnimation(flipAnimations[1]);
		bannerFlipper.showNext();
		updateIndicator(bannerFlipper.getDisplayedChild());
	}
	
	// When either dot is missing, for example with no indicator built for a single banner, nothing
	// changes and currentBannerIndex keeps its old value.
	public void updateIndicator(int position) {
		LinearLayout llIndicator = (LinearLayout) headerView.findViewById(R.id.indicator_linearlayout);
		View prePoint = llIndicator.getChildAt(currentBannerIndex);
		View nowPoint = llIndicator.getChildAt(position);
		if (null != prePoint && null != nowPoint) {
			ImageView preIv = (ImageView) prePoint;
			ImageView nowIv = (ImageView) nowPoint;
			preIv.setImageResource(R.drawable.ic_indicator_pane_default);
			nowIv.setImageResource(R.drawable.ic_indicator_pane_select);
			currentBannerIndex = position;
		}
	}
	
	// Created at field initialization, so the Handler binds to the looper of the thread that
	// constructs the fragment; BannerTimerTask posts message 1 to it.
	@SuppressLint("HandlerLeak")
	Handler bannerHandler = new BannerHandler(HomeFragment.this);
	
	// The SDK is initialized on every share; the share text is the title plus content plus a fixed
	// suffix, and ShareCallback gets a chance to adjust parameters per platform before the share
	// UI opens.
	public void shareApp() {
        String title = "分享一首好听的DJ" + "  " ;
        String url = "";
        String imageUrl = "";

        String content = "";

        String comment = "我喜欢的DJ歌曲！";
        String text= title + content + " (分享自水晶DJAndroid版)";
  		// 初始化SDK
        ShareSDK.initSDK(context);  
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize(); 
        
        oks.setNotification(R.drawable.ic_launcher, context.getString(R.string.app_name));
        oks.setTitle("分享Couponbox");
		oks.setTitleUrl(url);
		oks.setImageUrl(imageUrl);
        oks.setText(text);
		oks.setUrl(url);
		oks.setComment(comment);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(url);
        oks.setShareContentCustomizeCallback(new ShareCallback(this));
		// 启动分享GUI
		oks.show(context);
    }
}
