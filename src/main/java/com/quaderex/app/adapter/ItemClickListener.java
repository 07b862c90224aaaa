/*
 * Forwards a tap on an ItemListAdapter row's add button to the adapter's OnItemClickListener with
 * the row position captured at bind time.
 */
package com.quaderex.app.adapter;

import android.view.View;

/**
 * 按钮点击事件处理
 */
class ItemClickListener implements View.OnClickListener {
	final ItemListAdapter adapter;
	
	private final int position;
	
	ItemClickListener(final ItemListAdapter adapter, int position)
	{
	this.adapter = adapter;
	this.position = position;
	}

	@Override
	public void onClick(View v)
	{
		adapter.itemClickListener.onItemClick(position);
	}
}
