/*
 * Reports page events to SecondWebView. A start records the URL in currentUrl and shows the
 * progress overlay, and a finish hides it and stops the refresh spinner. A main-frame error swaps
 * in the network-error panel.
 */
package com.brarotor.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SecondWebViewClient extends WebViewClient {
  final SecondWebView webActivity;

  SecondWebViewClient(SecondWebView activity) {
    webActivity = activity;
  }

  @Override public void onPageFinished(WebView wView, String url) {
    super.onPageFinished(wView, url);
    webActivity.hideProgress();
    webActivity.stopRefreshing();
    Log.i("TAG", "on finish");
  }

  @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    webActivity.currentUrl = url;
    webActivity.showProgress();
    Log.i("TAG", "on start");
  }

  @Override public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    super.onReceivedError(view, request, error);
    // Errors on sub-resources are ignored, so one failed asset does not hide the whole page.
    if (request.isForMainFrame()) {
      webActivity.setNetworkErrorVisible(true);
    }
    Log.i("TAG", "on error1");
  }

  /**
   * 电话链接交给系统处理，http链接在当前WebView中打开
   */
  @Override public boolean shouldOverrideUrlLoading(WebView wView, String url) {
    Log.i("TAG", url);
    // http and https URLs load in this WebView and tel: links go to an ACTION_VIEW intent; other
    // schemes are dropped. Returning true stops WebView from navigating on its own.
    if (url != null && !url.toLowerCase().startsWith("http")) {
      if (url.toLowerCase().startsWith("tel:")) {
        webActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
    } else {
      wView.loadUrl(url);
    }
    return true;
  }
}
