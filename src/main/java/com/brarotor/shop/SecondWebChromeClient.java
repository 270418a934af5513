/*
 * Asks the user before giving a page location access, and routes file-upload requests into
 * SecondWebView's photo dialog. Each file-chooser entry point stores the page's callback in one of
 * two shared activity fields: mUploadCallback for the single-Uri signatures, mUploadCallbackArray
 * for onShowFileChooser. It then shows the dialog, and the activity later answers or cancels
 * whichever field is set.
 */
package com.brarotor.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SecondWebChromeClient extends WebChromeClient {
  final SecondWebView webActivity;

  SecondWebChromeClient(SecondWebView activity) {
    webActivity = activity;
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
    // The dialog cannot be cancelled, so the page gets its answer through one of the two buttons.
    // The third invoke argument, false, means the choice is not retained.
    new AlertDialog.Builder(webActivity)
        .setMessage("是否允许 " + origin + " 获取您的位置？")
        .setCancelable(false)
        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, true, false);
          }
        })
        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            callback.invoke(origin, false, false);
          }
        })
        .show();
    super.onGeolocationPermissionsShowPrompt(origin, callback);
  }

  /**
   * 旧版WebView的文件选择回调
   */
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    // These overloads carry no @Override; older WebView versions find them by signature, and
    // WebChromeClient in current SDKs does not declare them.
    Log.d("TAG", "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
    webActivity.mUploadCallback = uploadMsg;
    webActivity.showPhotoDialog();
  }

  /**
   * 旧版WebView的文件选择回调
   */
  public void openFileChooser(ValueCallback valueCallback, String acceptType) {
    Log.d("TAG", "openFileChoose( ValueCallback uploadMsg, String acceptType )");
    webActivity.mUploadCallback = valueCallback;
    webActivity.showPhotoDialog();
  }

  /**
   * 旧版WebView的文件选择回调
   */
  public void openFileChooser(ValueCallback<Uri> valueCallback) {
    Log.d("TAG", "openFileChoose(ValueCallback<Uri> uploadMsg)");
    webActivity.mUploadCallback = valueCallback;
    webActivity.showPhotoDialog();
  }

  @Override public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
    Log.d("TAG", "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
    webActivity.mUploadCallbackArray = filePathCallback;
    webActivity.showPhotoDialog();
    // Returning true tells WebView the request has been taken over. The stored callback must then
    // be answered once later, with a Uri array or null.
    return true;
  }
}
