package com.quaderex.app.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaderex.app.R;

/**
 * The header that RefreshListView adds: as tall as the list is pulled down, with a hint for each
 * state (0 pull, 1 release, 2 refreshing).
 */
public class RefreshListViewHeader extends LinearLayout {
	private static final String[] HINTS = { "下拉刷新", "松开刷新数据", "正在加载..." };

	private final View container;
	private final TextView hintView;

	public RefreshListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
		container = inflate(context, R.layout.xlistview_header, null);
		// Hidden until the list is pulled.
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
	}

	public void setState(int state) {
		hintView.setText(HINTS[state]);
	}

	public void setVisiableHeight(int height) {
		LayoutParams params = (LayoutParams) container.getLayoutParams();
		params.height = Math.max(height, 0);
		container.setLayoutParams(params);
	}

	public int getVisiableHeight() {
		return container.getLayoutParams().height;
	}
}
