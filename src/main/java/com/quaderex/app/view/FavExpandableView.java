/*
 * Expandable list that draws a floating group header over its top edge. The adapter, cast to
 * StickyHeaderAdapter, gives the header state for the first visible row: hidden (0), pinned (1) or
 * pushed up (2). It also fills the header through configureHeader and stores each group's expanded
 * (1) or collapsed (0) state. Layout and every scroll call updateHeader, which positions the
 * header. dispatchDraw paints it over the rows, and taps inside its bounds toggle the group under
 * it. Group clicks are always consumed here, so expand and collapse go only through the
 * adapter-state logic.
 */
package com.quaderex.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 自定义ExpandableListView 实现
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class FavExpandableView extends ExpandableListView implements
		AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener {
	/** HeaderView */
	private View headerView;
	/**
	 * Set by updateHeader; it gates both drawing the header and catching touches on it.
	 */
	private boolean headerShown;

	/**
	 * Measured header size, refreshed on each onMeasure. The touch hit area is the rectangle from
	 * the view's top-left corner to this size.
	 */
	private int headerWidth;
	private int headerHeight;
	/**
	 * Holds the last header state for which onLayout placed the header. The initial -1 forces a
	 * layout on the first pass.
	 */
	private int headerGroup = -1;
	/**
	 * Position of the last ACTION_DOWN while the header was shown; ACTION_UP measures the finger's
	 * travel from it.
	 */
	private float downX;
	private float downY;

	/**
	 * Same object as the adapter given to setAdapter, kept for its state and header methods.
	 */
	private StickyHeaderAdapter adapter;

	public FavExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initListeners();
	}

	public FavExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListeners();
	}

	public FavExpandableView(Context context) {
		super(context);
		initListeners();
	}

	/**
	 * 设置悬浮头部的HeaderView
	 * 
	 * @param header
	 */
	public void setHeaderView(View header) {
		headerView = header;
		// The header takes the full width and its wrapped height, and the list's fading edge is
		// turned off.
		headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		if (this.headerView != null)
			setFadingEdgeLength(0);
		// A new layout pass lets onMeasure measure the new header.
		requestLayout();
	}

	private void initListeners() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	/**
	 * Toggles the group owning the first visible row, which is the group the header shows. It uses
	 * the adapter's stored state rather than the list's expanded flag, then selects the group so
	 * it moves to the top.
	 */
	private void toggleGroup() {
		int lastVisiblePos = getFirstVisiblePosition();
		long flatPos = getExpandableListPosition(lastVisiblePos);
		int groupPos = ExpandableListView.getPackedPositionGroup(flatPos);
		if (adapter.getGroupState(groupPos) == 1) {
			collapseGroup(groupPos);
			adapter.setGroupState(groupPos, 0);
		} else {
			expandGroup(groupPos);
			adapter.setGroupState(groupPos, 1);

		}
		setSelectedGroup(groupPos);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Only while the header is shown: a down inside the header rectangle is consumed. An up
		// inside it also counts as a tap if the travel from the down point stays within the header
		// size. Example: with a 480x60 header, down at (100,30) and up at (110,40) gives offsets
		// 10 and 10, so it toggles.
		if (headerShown) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				if (downX <= headerWidth && downY <= headerHeight) {
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				float upX = ev.getX();
				float upY = ev.getY();
				float offsetX = Math.abs(upX - downX);
				float offsetY = Math.abs(upY - downY);

				if (upX <= headerWidth && upY <= headerHeight
						&& offsetX <= headerWidth && offsetY <= headerHeight) {
					if (headerView != null)
						toggleGroup();
					return true;
				}
				break;
			}
		}

		// Moves, and touches outside the header, fall through to normal list handling.
		return super.onTouchEvent(ev);
	}

	/**
	 * The adapter must implement StickyHeaderAdapter. Any other type throws ClassCastException
	 * after the base list has already accepted it.
	 */
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		this.adapter = (StickyHeaderAdapter) adapter;
	}

	/**
	 * State 0 expands and selects the group, and 1 collapses it; any other state changes nothing.
	 * Returning true stops the list's own expand and collapse, so the adapter state and the list
	 * stay in step only through this method and toggleGroup.
	 */
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {

		if (adapter.getGroupState(groupPosition) == 0) {
			adapter.setGroupState(groupPosition, 1);
			parent.expandGroup(groupPosition);
			parent.setSelectedGroup(groupPosition);
		} else if (adapter.getGroupState(groupPosition) == 1) {
			adapter.setGroupState(groupPosition, 0);
			parent.collapseGroup(groupPosition);
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The floating header is measured with the list's own specs, giving the size used for
			// its layout and hit tests.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// After the rows are placed, the header is laid out at y=0 only when the first row's
		// header state differs from the one last recorded. updateHeader then adjusts its offset
		// and alpha.
		int pos = getFirstVisiblePosition();
		long flatPos = getExpandableListPosition(pos);
		int groupPosition = ExpandableListView.getPackedPositionGroup(flatPos);
		int childPosition = ExpandableListView.getPackedPositionChild(flatPos);
		if (adapter != null) {
			int state = adapter.getHeaderState(groupPosition, childPosition);
			if (headerView != null && adapter != null && state != headerGroup) {
				headerGroup = state;
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			updateHeader(groupPosition, childPosition);
		}
	}

	/**
	 * 更新 HeaderView
	 * 
	 * @param groupPosition
	 * @param childPosition
	 */
	public void updateHeader(int groupPosition, int childPosition) {
		// With no header, no adapter or no groups nothing changes, and headerShown keeps its last
		// value.
		if (headerView != null && adapter != null
				&& ((ExpandableListAdapter) adapter).getGroupCount() != 0) {
			final int state = adapter.getHeaderState(groupPosition, childPosition);
			switch (state) {
			case 0: // header hidden
				headerShown = false;
				break;

			case 1: // header pinned at the top
				// Full opacity when pinned; the header is moved back to y=0 only if it has
				// shifted.
				adapter.configureHeader(headerView, groupPosition, childPosition, 255);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerShown = true;
				break;

			case 2: // header being pushed up by the next group
				// The first visible child's bottom is where the next group starts. If it is above
				// the header height, the header shifts up by the difference and fades in
				// proportion. Example: height 60 and bottom 45 give y=-15 and alpha 255*45/60=191.
				View firstView = getChildAt(0);
				int bottom = firstView.getBottom();
				int itemHeight = headerView.getHeight();
				int y;
				int alpha;
				if (bottom < itemHeight) {
					y = (bottom - itemHeight);
					alpha = 255 * (itemHeight + y) / itemHeight;
				} else {
					y = 0;
					alpha = 255;
				}
				adapter.configureHeader(headerView, groupPosition, childPosition, alpha);
				// Relayout is skipped when the header already sits at y.
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerWidth, headerHeight + y);
				}
				headerShown = true;
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerShown) {
			// Drawn after the rows so it covers them, at the position set in updateHeader.
			drawChild(canvas, headerView, getDrawingTime());
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Each scroll works out which group and child are at the top; the child is -1 when that
		// row is a group, so the header follows the list as it moves.
		long flatPosition = getExpandableListPosition(firstVisibleItem);
		int groupPosition = ExpandableListView
				.getPackedPositionGroup(flatPosition);
		int childPosition = ExpandableListView
				.getPackedPositionChild(flatPosition);

		updateHeader(groupPosition, childPosition);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}
