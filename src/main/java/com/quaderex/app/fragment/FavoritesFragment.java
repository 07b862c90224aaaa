/*
 * Shows favorited coupons grouped by brand in an expandable list with two tabs. loadFavorites
 * reads brands from FavoriteDao and attaches each brand's coupons for the chosen tab. It keeps
 * only non-empty brands in expandedGroups, which the adapter, the child-click popup and the
 * accordion listener all read. A broadcast receiver, registered while the views are built, reloads
 * the list when a favorite-change action arrives; it is unregistered in onDestroy.
 */
package com.quaderex.app.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.quaderex.app.R;
import com.quaderex.app.adapter.BrandExpandableAdapter;
import com.quaderex.app.favorite.FavoriteDao;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.view.AppPopupWindow;
import com.quaderex.app.view.FavExpandableView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class FavoritesFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	/**
	 * Set from getActivity() in initViews and used for the DAO, the adapter, the popups and
	 * unregistering the receiver.
	 */
	Context context;
	private RadioButton tabAll,tabFav;
	FavExpandableView listView;
	private LinearLayout emptyView;
	/**
	 * Stays null until a load finds at least one non-empty brand, which is why the receiver and
	 * the accordion listener test it.
	 */
	BrandExpandableAdapter groupAdapter;
	
	private FavoriteDao favoriteDao;
	private List<CategoryItem> groups;
	/**
	 * FavoriteChildClickListener indexes this by group position, so its order must match the
	 * adapter's groups.
	 */
	List<CategoryItem> expandedGroups = new ArrayList<CategoryItem>();
	private List<Coupon> coupons;
	/**
	 * Current tab: true for tabAll, false for tabFav; the receiver reloads with it so a refresh
	 * keeps the chosen tab.
	 */
	boolean showAll = true;
	AppPopupWindow couponPopup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_favorites, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(getString( R.string.fav_change_action));
		// refreshReceiver is a field initializer, so it exists before this runs; onDestroy()
		// unregisters it through context, which is set to the same getActivity() object next.
		getActivity().registerReceiver(refreshReceiver, intentFilter);
		context = getActivity();
		favoriteDao = new FavoriteDao(context);
		tabAll = (RadioButton) rootView.findViewById(R.id.tabAll);
		tabFav = (RadioButton) rootView.findViewById(R.id.tabFav);
		tabAll.setOnClickListener(this);
		tabFav.setOnClickListener(this);
		emptyView = (LinearLayout) rootView.findViewById(R.id.fav_empty);
		listView = (FavExpandableView) rootView.findViewById(R.id.brandList);
		listView.setHeaderView(LayoutInflater.from(context).inflate(R.layout.fav_list_head, listView, false));
		listView.setGroupIndicator(null);
		listView.setOnChildClickListener(new FavoriteChildClickListener(this));
		listView.setOnGroupExpandListener(new AccordionExpandListener(this));
		// The first load uses tabAll's mode because showAll starts true.
		loadFavorites(showAll);
	}
	// Only groups that still hold favorites for the chosen tab are shown
	void loadFavorites(boolean inTimeRange){
		// Re-read on every call, so each load reflects the favorites stored at that moment.
		groups = favoriteDao.getFavoriteBrands();
		if(groups != null && groups.size() > 0){
			// Cleared in place, so the list object the listeners read stays the same.
			if(expandedGroups != null)
				expandedGroups.clear();
			for(int i=0; i<groups.size(); i++){
				// inTimeRange is passed straight through; it is true for tabAll and false for
				// tabFav.
				coupons = favoriteDao.getFavoriteCoupons(groups.get(i).getId(), inTimeRange);
				if(coupons != null && coupons.size() > 0) {
					CategoryItem brand = groups.get(i);
					// The DAO's brand object is changed to carry its coupons. With 3 brands where
					// only the second has coupons, expandedGroups ends with that one brand as
					// group 0.
					brand.setItems(coupons);
					expandedGroups.add(brand);
				}
			}
			if(expandedGroups != null && expandedGroups.size() > 0){
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Each load builds a new adapter that replaces the previous one.
				groupAdapter = new BrandExpandableAdapter(context, expandedGroups, listView);
				listView.setAdapter(groupAdapter);
				// Opens the first group; the accordion listener then keeps it the only open one.
				listView.expandGroup(0);
			}else{
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}else{
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tabAll:
				showAll = true;
				loadFavorites(showAll);
				break;
			case R.id.tabFav:
				showAll = false;
				loadFavorites(showAll);
				break;
			default:
				break;
		}
	}
	/**
	 * Built when the fragment object is constructed, so it already exists when initViews registers
	 * it.
	 */
	BroadcastReceiver refreshReceiver = new FavoritesRefreshReceiver(this);
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Relies on initViews having run; otherwise context is still null here.
        context.unregisterReceiver(refreshReceiver);
	}
}
