/*
 * Inflates the footer layout into itself and keeps its content view and hint text. setState picks
 * a hint by index, hide and show switch the content's height between zero and wrap-content, and
 * the bottom margin read and set on the content's params is how far it is lifted while pulled up.
 */
package com.quaderex.app.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaderex.app.R;

/**
 * The footer that RefreshListView adds, with a hint for each state (0 normal, 1 release,
 * 2 loading, 3 all loaded); pulling up raises it by its bottom margin.
 */
public class RefreshListViewFooter extends LinearLayout {
	private static final String[] HINTS = { "查看更多", "松开载入更多", "正在加载...", "已全部加载" };

	private final View content;
	private final TextView hintView;

	public RefreshListViewFooter(Context context) {
		super(context);
		inflate(context, R.layout.xlistview_footer, this);
		content = findViewById(R.id.xlistview_footer_content);
		hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// The state indexes HINTS directly, so it must be 0 to 3; any other value throws
		// ArrayIndexOutOfBoundsException.
		hintView.setText(HINTS[state]);
	}

	public void hide() {
		setContentHeight(0);
	}

	public void show() {
		setContentHeight(LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Only the inner content changes height, and the params are written back with setLayoutParams
	 * so the change takes effect.
	 */
	private void setContentHeight(int height) {
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		params.height = height;
		content.setLayoutParams(params);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	public void setBottomMargin(int margin) {
		LayoutParams params = (LayoutParams) content.getLayoutParams();
		// A negative margin clamps to 0, so a drag back past the start, say -30, leaves the footer
		// at rest.
		params.bottomMargin = Math.max(margin, 0);
		content.setLayoutParams(params);
	}
}
