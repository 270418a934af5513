/*
 * Handles the two buttons of SecondWebView's network-error panel. Reload retries the start page
 * only when a connection is available and otherwise keeps the panel shown; the other button opens
 * the system network settings.
 */
package com.brarotor.shop;

import android.view.View;

import com.brarotor.shop.util.NetworkSettingsOpener;
import com.brarotor.shop.util.NetworkUtil;

class NetworkClickListener implements View.OnClickListener {
  final SecondWebView webActivity;

  NetworkClickListener(SecondWebView activity) {
    webActivity = activity;
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnReloadNetwork:
        if (NetworkUtil.isNetworkAvailable()) {
          webActivity.webView.loadUrl("http://www.shop.example/mobile/");
          webActivity.setNetworkErrorVisible(false);
        } else {
          webActivity.setNetworkErrorVisible(true);
        }

        break;
      case R.id.btnCheckNetwork:
        NetworkSettingsOpener.open(webActivity);
        break;
    }
  }
}
