/*
 * Handles a tap on MainActivity's second tab. It creates the RecommendFragment on the first tap,
 * marks only this tab as selected, and asks the activity to switch the container to that fragment.
 */
package com.quaderex.app.ui;

import android.view.View;

import com.quaderex.app.fragment.RecommendFragment;

class CategoryTabListener implements View.OnClickListener {
  final MainActivity activity;

  CategoryTabListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.categoryFragment == null) {
      activity.categoryFragment = new RecommendFragment();
    }
    activity.brandTab.setSelected(false);
    MainActivity.middleTab.setSelected(false);
    activity.categoryTab.setSelected(true);
    activity.switchFragment(activity.categoryFragment);
  }
}
