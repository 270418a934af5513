/*
 * ButterKnife binder that fills SecondWebView's five @Bind fields from the inflated layout and
 * clears them again. Any code that uses these fields, such as initData, needs bind to have run
 * first. findRequiredView fails, quoting the field name, if a view id is missing, and castView
 * does likewise if the view has the wrong type.
 */
package com.brarotor.shop;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SecondWebView$$ViewBinder<T extends SecondWebView>
    implements ViewBinder<T> {

  @Override
  public void bind(Finder finder, T target, Object source) {
    target.refreshLayout = finder.castView(finder.findRequiredView(
        source, R.id.refresh_action, "field 'refreshLayout'"), R.id.refresh_action,
        "field 'refreshLayout'");

    target.webView =
        finder.castView(finder.findRequiredView(source, R.id.second_web, "field 'webView'"),
            R.id.second_web, "field 'webView'");
    target.vsNetWorkError =
        finder.castView(finder.findRequiredView(source, R.id.vsNetworkError,
            "field 'vsNetWorkError'"), R.id.vsNetworkError, "field 'vsNetWorkError'");
    target.imgLoading =
        finder.castView(finder.findRequiredView(source, R.id.img_loading, "field 'imgLoading'"),
            R.id.img_loading, "field 'imgLoading'");
    target.relativeLayout = finder.castView(finder.findRequiredView(source, R.id.rlayout,
        "field 'relativeLayout'"), R.id.rlayout, "field 'relativeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the references after unbind drops the activity's hold on the view tree.
    target.refreshLayout = null;
    target.webView = null;
    target.vsNetWorkError = null;
    target.imgLoading = null;
    target.relativeLayout = null;
  }
}
