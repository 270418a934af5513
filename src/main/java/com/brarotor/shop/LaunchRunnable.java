/*
 * When run, opens the intro slides if the stored "isFirst" flag is true and the web screen
 * otherwise, then finishes the launch activity so Back cannot return to it.
 */
package com.brarotor.shop;

import android.content.Intent;

import com.brarotor.shop.util.SpUtil;

class LaunchRunnable implements Runnable {
  final StartActivity activity;

  LaunchRunnable(StartActivity startActivity) {
    activity = startActivity;
  }

  @Override public void run() {
    if (SpUtil.getBoolean("isFirst")) {
      Intent intent = new Intent(activity, SlideActivity.class);
      activity.startActivity(intent);
    } else {
      Intent intent = new Intent(activity, SecondWebView.class);
      activity.startActivity(intent);
    }
    activity.finish();
  }
}
