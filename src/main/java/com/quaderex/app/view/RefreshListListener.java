package com.quaderex.app.view;

/**
 * A RefreshListener that also brings the list back to its top.
 */
public interface RefreshListListener extends RefreshListener {

	void onScrollBack();
}
