/*
 * Callback that PhotoPagerAdapter invokes through PagerClickListener when a page's close button is
 * tapped.
 */
package com.quaderex.app.adapter;

public interface PagerListener {
    public void onClose();
}
