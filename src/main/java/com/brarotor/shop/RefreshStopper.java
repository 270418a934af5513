/*
 * Posted to the refresh layout's queue to turn off its spinner once a page finishes loading.
 */
package com.brarotor.shop;

class RefreshStopper implements Runnable {
  final SecondWebView webActivity;

  RefreshStopper(SecondWebView activity) {
    webActivity = activity;
  }

  @Override public void run() {
    webActivity.refreshLayout.setRefreshing(false);
  }
}
