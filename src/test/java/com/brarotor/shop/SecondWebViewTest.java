/*
 * Exercises SecondWebView as the app starts it, with the network state set through the
 * ConnectivityManager shadow before each build. It checks the WebView settings and the home load,
 * the offline view with its reload and settings buttons, and page start, finish, refresh and error
 * handling. It also checks which links load in place or go to the system, the location prompt, and
 * the back key, whose exit needs two presses inside ClickUtil's wall-clock window. The back-key
 * tests sleep in real time.
 */
package com.brarotor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shop screen, started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class SecondWebViewTest {
  /**
   * The URL the shop loads on start and on a successful reload; back on this page goes to the exit
   * logic instead of the WebView history.
   */
  private static final String HOME = "http://www.shop.example/mobile/";

  private static void setNetwork(boolean up) {
    ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.CONNECTIVITY_SERVICE);
    // Up installs a connected Wi-Fi NetworkInfo; down leaves no active network.
    shadowOf(cm).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
        NetworkInfo.State.CONNECTED) : null);
  }

  private static SecondWebView start(boolean networkUp) {
    // The network is set before the activity is built, because creation decides between loading
    // HOME and showing the offline view.
    setNetwork(networkUp);
    return Robolectric.buildActivity(SecondWebView.class).setup().get();
  }

  private static View offlineView(SecondWebView shop) {
    // The offline view is the reload button's parent, so its visibility is read there.
    return (View) shop.findViewById(R.id.btnReloadNetwork).getParent();
  }

  /** ClickUtil reads the wall clock: a back press after its 1.5 s window has passed. */
  private static void backAfterWindow(SecondWebView shop) throws InterruptedException {
    // 1600 ms clears the 1500 ms window by 100 ms, so this press counts as a first press.
    Thread.sleep(1600);
    shop.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  }

  /** A back press a moment later, inside the window (ClickUtil counts no 0 ms gap). */
  private static void backWithinWindow(SecondWebView shop) throws InterruptedException {
    // A 100 ms gap is nonzero and well inside 1500 ms.
    Thread.sleep(100);
    shop.onKeyDown(KeyEvent.KEYCODE_BACK, null);
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void onlineShopConfiguresWebViewAndLoadsHome() {
    SecondWebView shop = start(true);
    WebSettings settings = shop.webView.getSettings();
    assertTrue(settings.getJavaScriptEnabled());
    assertTrue(settings.getDomStorageEnabled());
    assertTrue(settings.supportZoom());
    assertEquals(HOME, shadowOf(shop.webView).getLastLoadedUrl());
    // The loading image's frame animation is already running once HOME is loaded.
    assertTrue(((AnimationDrawable) shop.imgLoading.getBackground()).isRunning());
    assertEquals(View.GONE, offlineView(shop).getVisibility());
  }

  @Test public void offlineShopShowsOfflineViewAndReloadWaitsForNetwork() {
    SecondWebView shop = start(false);
    // An offline start loads nothing and swaps the WebView for the offline view.
    assertNull(shadowOf(shop.webView).getLastLoadedUrl());
    assertEquals(View.VISIBLE, offlineView(shop).getVisibility());
    assertEquals(View.GONE, shop.webView.getVisibility());

    // Reloading while still offline leaves everything as it was.
    shop.findViewById(R.id.btnReloadNetwork).performClick();
    assertEquals(View.VISIBLE, offlineView(shop).getVisibility());
    assertNull(shadowOf(shop.webView).getLastLoadedUrl());

    setNetwork(true);
    shop.findViewById(R.id.btnReloadNetwork).performClick();
    assertEquals(HOME, shadowOf(shop.webView).getLastLoadedUrl());
    assertEquals(View.GONE, offlineView(shop).getVisibility());
    assertEquals(View.VISIBLE, shop.webView.getVisibility());
    // After a successful reload the pull-to-refresh listener is the activity itself, so swipes
    // reach onRefresh.
    assertSame(shop, ReflectionHelpers.getField(shop.refreshLayout, "mListener"));

    // The check button opens the system wireless settings.
    shop.findViewById(R.id.btnCheckNetwork).performClick();
    assertEquals(Settings.ACTION_WIRELESS_SETTINGS,
        shadowOf(shop).getNextStartedActivity().getAction());
  }

  @Test public void pageEventsShowProgressStopRefreshAndRefreshReloadsPage() {
    SecondWebView shop = start(true);
    WebViewClient client = shadowOf(shop.webView).getWebViewClient();
    String page = HOME + "goods/1";

    // Page start shows the progress layout; page finish hides it and stops refreshing once the
    // looper runs.
    client.onPageStarted(shop.webView, page, null);
    assertEquals(View.VISIBLE, shop.relativeLayout.getVisibility());
    shop.refreshLayout.setRefreshing(true);
    client.onPageFinished(shop.webView, page);
    idle();
    assertEquals(View.GONE, shop.relativeLayout.getVisibility());
    assertFalse(shop.refreshLayout.isRefreshing());

    // Refresh reloads the URL the client last saw, here goods/1, not HOME, which was the WebView's
    // last loadUrl.
    shop.webView.loadUrl(HOME);
    shop.onRefresh();
    assertEquals(page, shadowOf(shop.webView).getLastLoadedUrl());

    WebResourceError error = new WebResourceError() {
      @Override public int getErrorCode() {
        return WebViewClient.ERROR_HOST_LOOKUP;
      }

      @Override public CharSequence getDescription() {
        return "host lookup";
      }
    };
    // A failing sub-resource, here an image, leaves the page showing; only a main-frame error
    // switches to the offline view.
    client.onReceivedError(shop.webView, new Request(HOME + "logo.png", false), error);
    assertEquals(View.GONE, offlineView(shop).getVisibility());
    assertEquals(View.VISIBLE, shop.webView.getVisibility());
    client.onReceivedError(shop.webView, new Request(page, true), error);
    assertEquals(View.VISIBLE, offlineView(shop).getVisibility());
    assertEquals(View.GONE, shop.webView.getVisibility());
  }

  @Test public void linksLoadHttpHandTelToSystemAndDropOthers() {
    SecondWebView shop = start(true);
    WebViewClient client = shadowOf(shop.webView).getWebViewClient();

    // An https link loads in the same WebView and is consumed.
    assertTrue(client.shouldOverrideUrlLoading(shop.webView, "https://www.shop.example/cart"));
    assertEquals("https://www.shop.example/cart", shadowOf(shop.webView).getLastLoadedUrl());

    // An uppercase TEL link still goes to the system as ACTION_VIEW, with the Uri unchanged.
    assertTrue(client.shouldOverrideUrlLoading(shop.webView, "TEL:10086"));
    Intent call = shadowOf(shop).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, call.getAction());
    assertEquals(Uri.parse("TEL:10086"), call.getData());

    // Another scheme is consumed and dropped: nothing starts and the WebView keeps the cart page.
    assertTrue(client.shouldOverrideUrlLoading(shop.webView, "weixin://pay"));
    assertNull(shadowOf(shop).getNextStartedActivity());
    assertEquals("https://www.shop.example/cart", shadowOf(shop.webView).getLastLoadedUrl());
  }

  @Test public void locationPromptGrantsOrRefusesThroughCallback() {
    SecondWebView shop = start(true);
    final List<Boolean> answers = new ArrayList<>();
    GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
      @Override public void invoke(String origin, boolean allow, boolean retain) {
        assertEquals("http://www.shop.example", origin);
        answers.add(allow);
      }
    };
    // Positive, then negative, each on a fresh prompt, so the answers read true and then false.
    for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
      shadowOf(shop.webView).getWebChromeClient()
          .onGeolocationPermissionsShowPrompt("http://www.shop.example", callback);
      AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
      assertEquals("是否允许 http://www.shop.example 获取您的位置？",
          shadowOf(dialog).getMessage().toString());
      dialog.getButton(button).performClick();
      idle();
    }
    assertEquals(List.of(true, false), answers);
  }

  @Test public void backGoesBackOffHomeAndExitsOnSecondBackWithinWindow() throws Exception {
    SecondWebView shop = start(true);
    shop.webView.loadUrl(HOME + "goods/1");
    // Away from HOME and with history, back goes back in the WebView and is consumed.
    shadowOf(shop.webView).setCanGoBack(true);
    assertTrue(shop.onKeyDown(KeyEvent.KEYCODE_BACK, null));
    assertEquals(1, shadowOf(shop.webView).getGoBackInvocations());

    // On HOME, back skips the history even though canGoBack is still true, and a first press only
    // shows a toast.
    shop.webView.loadUrl(HOME);
    backAfterWindow(shop);
    assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    assertFalse(shop.isFinishing());
    // A second press after the window counts as another first press: a second toast, and the
    // activity stays open.
    backAfterWindow(shop);
    assertEquals(2, ShadowToast.shownToastCount());
    assertFalse(shop.isFinishing());
    // Only a press within 1.5 s of the previous one finishes the activity.
    backWithinWindow(shop);
    assertTrue(shop.isFinishing());
  }

  @Test public void backWithNoUrlAndMenuExitFinish() throws Exception {
    // With no URL loaded, back uses the same two-press exit.
    SecondWebView offline = start(false);
    backAfterWindow(offline);
    assertFalse(offline.isFinishing());
    backWithinWindow(offline);
    assertTrue(offline.isFinishing());

    SecondWebView shop = start(true);
    // The menu item with id 0xe9 finishes the shop directly.
    assertTrue(shadowOf(shop).clickMenuItem(0xe9));
    assertTrue(shop.isFinishing());
  }

  /** A page's or a sub-resource's request, as the WebView hands it to onReceivedError. */
  private static class Request implements WebResourceRequest {
    final Uri url;
    final boolean mainFrame;

    Request(String url, boolean mainFrame) {
      this.url = Uri.parse(url);
      this.mainFrame = mainFrame;
    }

    @Override public Uri getUrl() { return url; }
    /**
     * mainFrame is what separates a page error from a sub-resource error in the page events test.
     */
    @Override public boolean isForMainFrame() { return mainFrame; }
    @Override public boolean isRedirect() { return false; }
    @Override public boolean hasGesture() { return false; }
    @Override public String getMethod() { return "GET"; }
    @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
  }
}
