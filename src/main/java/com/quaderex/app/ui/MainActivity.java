/*
 * Hosts the three tabs and the fragment container. On create it registers with MyApplication, adds
 * the home fragment, attaches one listener per tab, sets up push registration, analytics and
 * update checks, and starts RunningService. The tab listeners create their fragment if needed and
 * call switchFragment. That method hides the shown fragment and adds or shows the chosen one, so
 * each fragment keeps its state. Exiting takes two back presses within two seconds: the first sets
 * backPressedOnce, and MainHandler clears it after the delay.
 */
package com.quaderex.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.quaderex.app.R;
import com.quaderex.app.fragment.FavoritesFragment;
import com.quaderex.app.fragment.HomeFragment;
import com.quaderex.app.fragment.RecommendFragment;
import com.quaderex.app.service.RunningService;
import com.quaderex.app.util.UiUtils;

/**
 * 首页，包含三个栏目
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends FragmentActivity {
  TextView brandTab;
  TextView categoryTab;

  /**
   * Static, so the tab listeners reach it as MainActivity.middleTab. It holds the view from the
   * most recently created MainActivity.
   */
  public static ImageView middleTab;

  FragmentTransaction transaction;

  HomeFragment brandFragment;
  FavoritesFragment mineFragment;
  RecommendFragment categoryFragment;

  /**
   * The fragment now on screen; switchFragment hides it before another one appears.
   */
  private Fragment currentFragment;

  /**
   * True from the first back press until the handler message arrives two seconds later.
   */
  boolean backPressedOnce;
  Handler handler = new MainHandler(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MyApplication.registerActivity(this);
    setContentView(R.layout.activity_main);
    initTabs();
    bindTabListeners();
    // 注册信鸽推送
    XGPushManager.registerPush(getApplicationContext());
    // 友盟相关设置
    MobclickAgent.setDebugMode(false);
    MobclickAgent.openActivityDurationTrack(false);
    MobclickAgent.updateOnlineConfig(this);
    UmengUpdateAgent.setUpdateCheckConfig(false);
    UmengUpdateAgent.setUpdateOnlyWifi(false);
    UmengUpdateAgent.update(this);
    // 启动后台运行服务
    Intent intent = new Intent();
    intent.setClass(this, RunningService.class);
    startService(intent);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MyApplication.unregisterActivity(this);
  }

  /**
   * 初始化选项卡
   */
  private void initTabs() {
    brandTab = (TextView) findViewById(R.id.tab_one);
    categoryTab = (TextView) findViewById(R.id.tab_two);
    middleTab = (ImageView) findViewById(R.id.middle_tab);
    transaction = getSupportFragmentManager().beginTransaction();
    brandFragment = new HomeFragment();
    // The home fragment is added in its own committed transaction and becomes the first current
    // fragment.
    transaction.add(R.id.fragment_container, brandFragment, "brandFragment");
    transaction.addToBackStack("brandFragment");
    transaction.commit();

    currentFragment = brandFragment;
    brandTab.setSelected(true);
    categoryTab.setSelected(false);
    middleTab.setSelected(false);
  }

  /**
   * 绑定选项卡触发事件
   */
  private void bindTabListeners() {
    brandTab.setOnClickListener(new HomeTabListener(this));

    middleTab.setOnClickListener(new MiddleTabListener(this));
    categoryTab.setOnClickListener(new CategoryTabListener(this));
  }

  /**
   * 切换Fragment
   */
  final void switchFragment(Fragment fragment) {

    // A tap on the tab already shown starts no transaction.
    if (currentFragment != fragment) {
      transaction = getSupportFragmentManager().beginTransaction();
      // The current fragment is hidden rather than removed, so its state survives a switch. The
      // new fragment is either added or shown again, depending on isAdded().
      if (!fragment.isAdded()) {
        transaction.hide(currentFragment).add(R.id.fragment_container, fragment).commit();
      } else {
        transaction.hide(currentFragment).show(fragment).commit();
      }
    }
    currentFragment = fragment;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes the first back press, so the default handling does not close the
    // activity.
    boolean returnValue = true;
    // 如果按下的是返回键
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // On the first press, only a toast appears and a message is posted for two seconds later. A
      // second press before that message stops RunningService and exits through MyApplication.
      if (backPressedOnce == false) {
        backPressedOnce = true;
        UiUtils.showToast(this, "再按一次退出程序");
        // 2秒后切换状态
        handler.sendEmptyMessageDelayed(0, 2000);
      } else {
        // The service is stopped before exitApp ends the process, so its foreground notification
        // goes away.
        Intent intent = new Intent();
        intent.setClass(this, RunningService.class);
        stopService(intent);
        MyApplication.getInstance().exitApp(this);
        returnValue = super.onKeyDown(keyCode, event);
      }
    } else {
      returnValue = super.onKeyDown(keyCode, event);
    }
    return returnValue;
  }

}
