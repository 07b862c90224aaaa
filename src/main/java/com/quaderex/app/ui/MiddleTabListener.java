/*
 * Handles a tap on the middle image tab. It creates the FavoritesFragment on the first tap, marks
 * only the middle tab as selected through the static MainActivity.middleTab, and switches
 * MainActivity to that fragment.
 */
package com.quaderex.app.ui;

import android.view.View;

import com.quaderex.app.fragment.FavoritesFragment;

class MiddleTabListener implements View.OnClickListener {
  final MainActivity activity;

  MiddleTabListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.mineFragment == null) {
      activity.mineFragment = new FavoritesFragment();
    }
    activity.brandTab.setSelected(false);
    MainActivity.middleTab.setSelected(true);
    activity.categoryTab.setSelected(false);
    activity.switchFragment(activity.mineFragment);
  }
}
