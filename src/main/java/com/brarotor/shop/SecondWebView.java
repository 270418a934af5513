/*
 * Shows the shop's mobile site in a WebView with pull-to-refresh, a loading overlay, an inflatable
 * network-error panel and a camera or gallery upload flow. initData wires the bound views,
 * attaches SecondWebViewClient and SecondWebChromeClient, then loads the start page or shows the
 * error panel. For uploads the chrome client stores the page's callback and shows
 * PhotoDialogFragment; handleImageChoice starts the camera or picker, and onActivityResult answers
 * the stored callback and clears it.
 */
package com.brarotor.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.brarotor.shop.base.BaseActivity;
import com.brarotor.shop.util.CameraHelper;
import com.brarotor.shop.util.ClickUtil;
import com.brarotor.shop.util.NetworkUtil;

public class SecondWebView extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Evaluated when the activity object is built; camera and picker file names are made under this
   * directory.
   */
  private final String imageDir =
      Environment.getExternalStorageDirectory().getAbsolutePath() + "/brarotor/image/";
  @Bind(R.id.refresh_action) SwipeRefreshLayout refreshLayout;
  @Bind(R.id.second_web) WebView webView;
  @Bind(R.id.img_loading) ImageView imgLoading;
  @Bind(R.id.rlayout) RelativeLayout relativeLayout;
  @Bind(R.id.vsNetworkError) ViewStub vsNetWorkError;
  PhotoDialogFragment fragment;
  /**
   * Starts at the home page and is overwritten by SecondWebViewClient.onPageStarted with each URL
   * that begins loading.
   */
  String currentUrl = "http://www.shop.example/mobile/";
  /**
   * Set by the older openFileChooser entry points, and set back to null once answered so the same
   * page callback is not answered again.
   */
  ValueCallback<Uri> mUploadCallback;
  /**
   * Set by onShowFileChooser. handleImageChoice and onActivityResult check mUploadCallback first,
   * so this one is answered only when the other is null.
   */
  ValueCallback<Uri[]> mUploadCallbackArray;
  Uri[] mlImageUri;
  Uri mImageUri;
  private Button btnReload, btnNetwork;
  private View vNetworkError;
  /**
   * Target file for the current choice; it is read again when the camera and crop results arrive.
   */
  private String imagePath;
  private View.OnClickListener onClick = new NetworkClickListener(this);

  /**
   * 配置webview的缓存，允许运行js等
   *
   * @param webSettings webview的Settings
   */
  private void configureWebSettings(WebSettings webSettings) {
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setDisplayZoomControls(false);
    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webSettings.setDatabaseEnabled(true);
    String dir = this.getApplicationContext()
        .getDir("database", Context.MODE_PRIVATE)
        .getPath();
    webSettings.setGeolocationEnabled(true);
    webSettings.setGeolocationDatabasePath(dir);
    webSettings.setDomStorageEnabled(true);
  }

  /**
   * Codes come from PhotoDialogFragment. 1 starts the camera on a new timestamped file with
   * request 1001, and 2 opens a chooser for any openable content with request 1002. 3 answers
   * whichever callback is still pending with null. Example: a clock value of 12345 gives imageDir
   * + "12345.jpg".
   */
  public void handleImageChoice(int type) {
    switch (type) {
      case 1:
        imagePath = imageDir + System.currentTimeMillis() + ".jpg";
        Log.i("PATCH", imagePath);
        CameraHelper.takePhoto(SecondWebView.this, imagePath, 1001);
        break;
      case 2:
        imagePath = imageDir + System.currentTimeMillis() + ".jpg";
        Log.i("PATCH", imagePath);
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "选择上传图片"), 1002);
        break;
      case 3:
        if (mUploadCallbackArray != null) {
          mUploadCallbackArray.onReceiveValue(null);
          mUploadCallbackArray = null;
        } else if (mUploadCallback != null) {
          mUploadCallback.onReceiveValue(null);
          mUploadCallback = null;
        }
        break;
    }
  }

  @Override protected void initData(Bundle savedInstanceState) {
    refreshLayout.setColorSchemeColors(
        getResources().getColor(R.color.toolbar_bg));

    // One fragment instance is reused; showPhotoDialog adds it only when it is not already added.
    fragment = new PhotoDialogFragment();
    // The stub is inflated at once and hidden, so setNetworkErrorVisible can toggle vNetworkError
    // without checking that it exists.
    vNetworkError = vsNetWorkError.inflate();
    btnReload = (Button) vNetworkError.findViewById(R.id.btnReloadNetwork);
    btnReload.setOnClickListener(onClick);
    btnNetwork = (Button) vNetworkError.findViewById(R.id.btnCheckNetwork);
    btnNetwork.setOnClickListener(onClick);
    vNetworkError.setVisibility(View.GONE);

    imgLoading.setBackgroundResource(R.drawable.anim_loading);
    AnimationDrawable animationDrawable = (AnimationDrawable) imgLoading.getBackground();
    animationDrawable.start();
    WebSettings webSettings = webView.getSettings();
    configureWebSettings(webSettings);

    webView.setWebViewClient(new SecondWebViewClient(this));
    webView.setWebChromeClient(new SecondWebChromeClient(this));

    refreshLayout.setOnRefreshListener(this);
    if (NetworkUtil.isNetworkAvailable()) {
      webView.loadUrl("http://www.shop.example/mobile/");
    } else {
      setNetworkErrorVisible(true);
    }
  }

  public void setNetworkErrorVisible(boolean visible) {
    if (visible) {
      vNetworkError.setVisibility(View.VISIBLE);
      webView.setVisibility(View.GONE);
    } else {
      vNetworkError.setVisibility(View.GONE);
      webView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onRefresh() {
    // Reloads whichever page last started loading; onPageFinished turns the spinner off again
    // through stopRefreshing.
    webView.loadUrl(currentUrl);
  }

  @Override protected int getLayoutId() {
    return R.layout.second_title;
  }

  /**
   * The isAdded check stops a second add of the same fragment if the page asks again while the
   * dialog is open.
   */
  public void showPhotoDialog() {
    if (!fragment.isAdded()) {
      getSupportFragmentManager().beginTransaction().add(fragment, "loading").commit();
    }
  }

  public void dismissPhotoDialog() {
    fragment.dismiss();
  }

  public void showProgress() {
    relativeLayout.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    relativeLayout.setVisibility(View.GONE);
  }

  public void stopRefreshing() {
    refreshLayout.post(new RefreshStopper(this));
  }

  /**
   * Request 1001 (camera) asks CameraHelper to crop imagePath under request 1003, then 1003 hands
   * the cropped Uri to the page, and 1002 (picker) hands back the chosen Uri. Example: an upload
   * from onShowFileChooser sees 1001 then 1003, and the page gets { mImageUri } only at 1003. A
   * cancelled result sends null; any other result code leaves the callback pending.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Log.i("RESULT", " " + resultCode);
    if (resultCode == Activity.RESULT_OK) {
      if (mUploadCallback != null) {
        switch (requestCode) {
          case 1001:// 相机拍照返回
            // The callback stays pending here until request 1003 returns.
            mImageUri =
                CameraHelper.cropImage(this, imagePath, 600, 800, 1003);
            Log.i("IMAGE PATH", imagePath + ":\n" + mImageUri.getPath() + "");
            break;
          case 1002:
            Uri imageUri = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
              imageUri = data.getData();
            }

            mUploadCallback.onReceiveValue(imageUri);
            mUploadCallback = null;
            dismissPhotoDialog();
            Log.i("IMAGE PATH", imageUri + "");
            break;
          case 1003:
            mUploadCallback.onReceiveValue(mImageUri);
            mUploadCallback = null;
            dismissPhotoDialog();
            Log.i("IMAGE PATH", imagePath + ":\n" + mImageUri.getPath() + "");
            break;
        }
      } else if (mUploadCallbackArray != null) {
        switch (requestCode) {
          case 1001:// 相机拍照返回
            mImageUri =
                CameraHelper.cropImage(this, imagePath, 600, 800, 1003);
            mlImageUri = new Uri[] { mImageUri };
            Log.i("IMAGE PATH", imagePath + ":\n" + mImageUri.getPath() + "");
            break;
          case 1002:
            Uri imageUri =
                data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            // A missing Uri is passed on as null rather than as an empty array.
            mlImageUri = imageUri == null ? null : new Uri[] { imageUri };
            mUploadCallbackArray.onReceiveValue(mlImageUri);
            mUploadCallbackArray = null;
            dismissPhotoDialog();
            Log.i("IMAGE PATH", imageUri + "");
            break;
          case 1003:
            mUploadCallbackArray.onReceiveValue(mlImageUri);
            mUploadCallbackArray = null;
            dismissPhotoDialog();
            Log.i("IMAGE PATH", imagePath + ":\n" + mImageUri.getPath() + "");
            break;
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      if (mUploadCallback != null) {
        mUploadCallback.onReceiveValue(null);
        mUploadCallback = null;
        dismissPhotoDialog();
      } else if (mUploadCallbackArray != null) {
        mUploadCallbackArray.onReceiveValue(null);
        mUploadCallbackArray = null;
        dismissPhotoDialog();
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    menu.add(0, 0xe9, 0, "退出");
    return true;
  }

  /**
   * When no URL is loaded or the home page is shown, ClickUtil.isFastClick decides between an exit
   * toast and finishing; on any other page Back steps back in WebView history. Returning true
   * keeps the activity from handling Back itself.
   */
  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (webView.getUrl() == null) {
        if (!ClickUtil.isFastClick()) {
          Toast.makeText(SecondWebView.this, "再按一次退出", Toast.LENGTH_SHORT).show();
        } else {
          finish();
        }
      } else if (webView.getUrl().equals("http://www.shop.example/mobile/")) {
        if (ClickUtil.isFastClick()) {
          finish();
        } else {
          Toast.makeText(SecondWebView.this, "再按一次退出", Toast.LENGTH_SHORT).show();
        }
      } else {
        webView.goBack();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    super.onOptionsItemSelected(item);
    switch (item.getItemId()) {
      case 0xe9:
        finish();
        break;
    }
    return true;
  }
}
