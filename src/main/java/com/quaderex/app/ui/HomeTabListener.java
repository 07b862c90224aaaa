/*
 * Handles a tap on MainActivity's first tab. It makes sure a HomeFragment exists, marks only this
 * tab as selected, and switches the container to that fragment.
 */
package com.quaderex.app.ui;

import android.view.View;

import com.quaderex.app.fragment.HomeFragment;

class HomeTabListener implements View.OnClickListener {
  final MainActivity activity;

  HomeTabListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.brandFragment == null) {
      activity.brandFragment = new HomeFragment();
    }
    activity.brandTab.setSelected(true);
    activity.categoryTab.setSelected(false);
    MainActivity.middleTab.setSelected(false);
    activity.switchFragment(activity.brandFragment);
  }
}
