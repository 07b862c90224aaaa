/*
 * Lists recommended apps in a pull-to-refresh list. Each refresh resets page to 1 and, when a
 * network is available, requests the app list through ApiClient. RecommendResponseHandler then
 * fills apps and sets the adapter. Tapping a row opens a detail screen, while the adapter's own
 * item callback asks in a dialog whether to download the app through a browser.
 */
package com.quaderex.app.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.util.net.NetworkUtil;

import com.loopj.android.http.RequestParams;
import com.quaderex.app.R;
import com.quaderex.app.adapter.ItemListAdapter;
import com.quaderex.app.model.BrandItem;
import com.quaderex.app.util.ApiClient;
import com.quaderex.app.view.RefreshListView;
import com.quaderex.app.view.RefreshListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class RecommendFragment extends Fragment implements View.OnClickListener, RefreshListener {
	private View rootView;
	Context context;
	/**
	 * Only ever set to 1, since loading more is disabled.
	 */
	private int page;
	ItemListAdapter adapter;
	TextView emptyText;
	LinearLayout loadingView,errorView;
	RefreshListView listView;
	/**
	 * Replaced on each successful response; both click paths index into it, so it must match the
	 * adapter rows.
	 */
	List<BrandItem> apps = new ArrayList<BrandItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_recommend, null);
		initViews();
		return rootView;
	}

	private void initViews() {
		context = getActivity();
		emptyText = (TextView) rootView.findViewById(R.id.emptyText);
		loadingView = (LinearLayout) rootView.findViewById(R.id.loadingView);
		errorView = (LinearLayout) rootView.findViewById(R.id.errorView);
		listView = (RefreshListView) rootView.findViewById(R.id.homeList);
		// Only pull-to-refresh requests data; onLoadMore and onLoadFinish are empty.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
		// Starts the first load as soon as the views exist.
		onRefresh();
	}
	@Override
	public void onRefresh() {
		page = 1;
		loadList(page, true);
	}
	@Override
	public void onLoadMore() {
		
	}
	@Override
	public void onLoadFinish() {
		
	}
	/**
	 * Ends the list's refresh state; the response handler calls it, and so does the no-network
	 * path.
	 */
	final void stopRefresh(){
		listView.stopRefresh();
	}
	
	/**
	 * start is not sent with the request; it carries only the common params.
	 */
	private void loadList(int start, final boolean reload){
		// Without a network no request is sent; the error view shows and loading is hidden.
		if(NetworkUtil.isNetworkAvailable(context)){
			// The common params are rebuilt before being copied into RequestParams for this
			// request.
			ApiClient.initCommonParams();
			ApiClient.sendRequest("http://api.shop.example/index/app/getList", new RequestParams(ApiClient.commonParams), new RecommendResponseHandler(this,reload));
		}else{
			errorView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			stopRefresh();
		}
	}
	/**
	 * The message shows name, and the positive button opens url.
	 */
	void showDownloadDialog(String url, String name) {
		new AlertDialog.Builder(context)
		.setTitle("下载提示")
		.setMessage("您是否确定下载"+ name +"应用？")
		.setPositiveButton("立即下载", new BrowserOpenListener(this,url))
		.setNegativeButton("取消", new CancelClickListener(this)).show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
