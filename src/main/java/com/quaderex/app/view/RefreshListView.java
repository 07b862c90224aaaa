/*
 * List view with pull-down refresh and pull-up load-more. onTouchEvent divides finger travel by
 * OFFSET_RADIO. At the top of the list this grows the header's visible height; at the end it grows
 * the footer's bottom margin. Releasing past a threshold calls refreshListener.onRefresh or
 * onLoadMore. A Scroller then animates the header or footer back, applied per frame in
 * computeScroll, with scrollTarget choosing which. The view is its own scroll listener to track
 * totalItemCount and forwards events to the caller's listener. Callers end each cycle with
 * stopRefresh or stopLoadMore.
 */
package com.quaderex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.util.PrefStore;

@SuppressLint("ClickableViewAccessibility")
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	// 实际的padding的距离与界面上偏移距离的比例
	private final static float OFFSET_RADIO = 1.8f;
	/**
	 * -1 means no gesture is being tracked; it is reset on any action other than down or move.
	 */
	private float lastY = -1;
	/**
	 * Runs 400 ms animations of header height or footer margin, read each frame in computeScroll.
	 */
	private Scroller scroller;
	/**
	 * Caller's listener; setOnScrollListener stores it here rather than replacing this view's own
	 * registration.
	 */
	private AbsListView.OnScrollListener scrollListener;
	/**
	 * Receives onRefresh and onLoadMore; each call is skipped while it is null.
	 */
	RefreshListener refreshListener;
	private boolean pullRefreshEnabled = true;
	// 是否正在刷新
	private boolean refreshing = false;
	private RefreshListViewHeader header;
	/** footer view */
	private RefreshListViewFooter footer;
	/** footer是否已添加 */
	private boolean footerAdded = false;
	/** 是否允许加载更多 */
	private boolean pullLoadEnabled;
	/** 是否正在加载更多 */
	private boolean loadingMore;
	/** 下拉头部回滚的时候，回滚的高度 */
	int headerHeight;
	/** listview全部条数 */
	private int totalItemCount;
	private ImageView footerImage;
	/**
	 * Shows the last refresh time, read from PrefStore at creation and changed through
	 * setRefreshTime.
	 */
	private TextView refreshTimeView;
	/**
	 * Hidden rather than removed when pull refresh is off, so the header keeps its place as the
	 * list's first row.
	 */
	RelativeLayout headerContent;
	/** 0表示回滚头部，1表示回滚尾部 */
	private int scrollTarget;

	public RefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		// The super call is needed because this class's override only stores outside listeners.
		super.setOnScrollListener(this);
		header = new RefreshListViewHeader(context);
		headerContent = (RelativeLayout) header
				.findViewById(R.id.xlistview_header_content);
		refreshTimeView = (TextView) header
				.findViewById(R.id.xlistview_header_time);
		PrefStore prefs = new PrefStore(context);
		String refreshTime = prefs.getString(context
				.getString(R.string.PREF_REFRESH_TIME));
		refreshTimeView.setText(refreshTime);
		addHeaderView(header);
		footer = new RefreshListViewFooter(context);
		footerImage = (ImageView) footer.findViewById(R.id.xlistview_footer_anim_image);
		footerImage.setOnClickListener(new FooterImageClickListener(this));
		// Until headerHeight is set it stays 0, so any visible header height counts as past the
		// refresh threshold.
		header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// footerAdded keeps the footer from being added twice when the adapter is replaced.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull down refresh feature.
	 * 
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * enable or disable pull up load more feature.
	 * 
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Disabling hides the footer and drops its click handler. Enabling also clears loadingMore
		// and resets the footer to state 0 so a new load can start.
		if (!pullLoadEnabled) {
			footer.hide();
			footerImage.setVisibility(View.GONE);
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.show();
			footerImage.setVisibility(View.VISIBLE);
			footer.setState(0);
			footer.setOnClickListener(new FooterClickListener(this));
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	public void stopRefresh() {
		// Acts only during a refresh. With refreshing cleared, resetHeaderHeight animates the
		// header fully away.
		if (refreshing == true) {
			refreshing = false;
			resetHeaderHeight();
		}
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore(boolean loadAll) {
		// With loadAll the footer goes to state 3 and stops accepting clicks. Otherwise, or when
		// no load was running, it returns to clickable state 0.
		if (loadingMore) {
			loadingMore = false;
			if (loadAll) {
				footer.setFocusable(false);
				footer.setClickable(false);
				footer.setState(3);
			} else {
				footer.setFocusable(true);
				footer.setClickable(true);
				footer.setState(0);
			}
		} else {
			footer.setFocusable(true);
			footer.setClickable(true);
			footer.setState(0);
		}

	}

	/**
	 * set last refresh time
	 * 
	 * @param time
	 */
	public void setRefreshTime(String time) {
		refreshTimeView.setText(time);
	}

	private void notifyScrollCallback() {
		// Only a RefreshScrollListener gets onScrolling, called on each header drag step and each
		// animation frame.
		if (scrollListener instanceof RefreshScrollListener) {
			RefreshScrollListener lt = (RefreshScrollListener) scrollListener;
			lt.onScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the scaled drag to the visible height. Unless a refresh is running, the state
		// becomes 1 above headerHeight and 0 at or below it.
		header.setVisiableHeight((int) delta + header.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (header.getVisiableHeight() > headerHeight) {
				header.setState(1);
			} else {
				header.setState(0);
			}
		}
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	public void resetHeaderHeight() {
		// During a refresh the header animates back to headerHeight instead of 0, and stays put if
		// already at or below it. Example: headerHeight 60, height 150 animates by -90 while
		// refreshing and by -150 otherwise.
		int height = header.getVisiableHeight();
		if (height == 0) // not visible.
			return;
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0; // default: scroll back to dismiss header.
		// is refreshing, just scroll back to show all the header.
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollTarget = 0; // scroll the header back.
		scroller.startScroll(0, height, 0, finalHeight - height, 400);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterMargin(float delta) {
		// A margin over 50 puts the footer in state 1; the same threshold starts a load on
		// release.
		int bottomMargin = footer.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !loadingMore) {
			if (bottomMargin > 50) { // 底部出现的高度
				footer.setState(1);

			} else {
				footer.setState(0);
			}
		}
		footer.setBottomMargin(bottomMargin);
	}

	/**
	 * reset bottom height.
	 */
	private void resetFooterMargin() {
		// Animates the margin to 0, and only when it is positive.
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollTarget = 1;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 400);
			invalidate();
		}
	}

	/**
	 * start load more
	 */
	final void startLoadMore() {
		// loadingMore is set before the listener runs, so releases cannot start a second load
		// until stopLoadMore or setPullLoadEnable clears it.
		loadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives a reference point when this view did not see the gesture's ACTION_DOWN.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header has priority. At the top it grows on a downward drag and keeps tracking
			// once visible; otherwise, at the last item, an upward drag grows the footer margin.
			// Example: a 90-pixel downward move adds 90/1.8=50 to the header height.
			if (getFirstVisiblePosition() == 0
					&& (header.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				notifyScrollCallback();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterMargin(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and other actions end the gesture. A release at the top past headerHeight
		// starts a refresh. A release at the end with a margin over 50 starts a load. Both are
		// then animated back.
		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled && header.getVisiableHeight() > headerHeight) {
					refreshing = true;
					header.setState(2);
					if (refreshListener != null) {
						refreshListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// invoke load more.
				if (pullLoadEnabled && !loadingMore && footer.getBottomMargin() > 50) {
					startLoadMore();
				}
				resetFooterMargin();
			}
			break;
		}
		// The event still reaches ListView so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current Y to the target named by scrollTarget and
		// requests another frame until the animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollTarget == 0) {
				header.setVisiableHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollCallback();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Overridden so callers cannot displace this view's own listener, which totalItemCount
		// depends on.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Counts header and footer rows, matching getLastVisiblePosition in the end-of-list
		// checks.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	public void setXListViewListener(RefreshListener l) {
		refreshListener = l;
	}

	public void scrollToTop() {
		// The zero-length scroll makes computeScroll hold the header height, or footer margin per
		// scrollTarget, at 0 for 400 ms while the list jumps to its first row.
		scroller.startScroll(0, 0, 0, 0, 400);
		setSelection(0);
	}
}
