/*
 * Callback through which ItemListAdapter reports whose add button was tapped.
 */
package com.quaderex.app.adapter;

public interface OnItemClickListener {

	public void onItemClick(int position);
}
