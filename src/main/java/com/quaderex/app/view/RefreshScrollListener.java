package com.quaderex.app.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * A scroll listener of RefreshListView that is also told of each header drag and animation frame.
 */
public interface RefreshScrollListener extends AbsListView.OnScrollListener {

	void onScrolling(View view);
}
