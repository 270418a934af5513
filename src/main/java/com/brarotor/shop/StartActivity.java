/*
 * Splash screen that shows activity_start and, 2000 ms after initData, runs a LaunchRunnable
 * through a Handler on the calling thread.
 */
package com.brarotor.shop;

import android.os.Bundle;
import android.os.Handler;

import com.brarotor.shop.base.BaseActivity;

/**
 * @describe 启动页，显示logo后进入引导页或商城
 */
public class StartActivity extends BaseActivity {

  @Override protected void initData(Bundle savedInstanceState) {
    new Handler().postDelayed(new LaunchRunnable(this), 2000);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_start;
  }
}
