/*
 * Forwards a tap on a page's close button to the PagerListener that was given to
 * PhotoPagerAdapter; it keeps no state of its own.
 */
package com.quaderex.app.adapter;

import android.view.View;

class PagerClickListener implements View.OnClickListener {
    final PhotoPagerAdapter pagerAdapter;

    PagerClickListener(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        pagerAdapter.listener.onClose();
    }
}
