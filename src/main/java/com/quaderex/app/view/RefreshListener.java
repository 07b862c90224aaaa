package com.quaderex.app.view;

/**
 * Told by RefreshListView when the list is pulled down to refresh or up to load more.
 */
public interface RefreshListener {

	void onRefresh();

	void onLoadMore();

	default void onLoadFinish() {
	}
}
