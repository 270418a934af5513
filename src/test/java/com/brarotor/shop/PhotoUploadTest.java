/*
 * Drives a web page's file input under Robolectric. The shop's chrome client opens
 * PhotoDialogFragment, and a dialog button starts the camera or an album chooser for a result.
 * That result reaches the page's ValueCallback, after a crop when it is a camera photo. Every case
 * runs in both callback forms and asserts that the page receives exactly one value and that the
 * fragment has been removed.
 */
package com.brarotor.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A page's file input, through PhotoDialogFragment, the camera and crop or the album. */
@RunWith(RobolectricTestRunner.class)
public class PhotoUploadTest {
  /**
   * Every value the page callback gets: a Uri[] in the array form, a Uri in the old form, or null
   * when nothing is chosen.
   */
  private final List<Object> received = new ArrayList<>();
  private SecondWebView shop;

  @Before public void setUpMediaProvider() {
    // Registered under MediaStore.AUTHORITY before every test, so the scan call for the camera's
    // file output lands in MediaProvider.
    Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
  }

  /** A page's file input, in the new Uri[] form or the old Uri form, opens the dialog. */
  private void openFileInput(boolean arrayForm) {
    received.clear();
    // A fresh activity on every call, so loop rounds share no fragment or callback state.
    shop = Robolectric.buildActivity(SecondWebView.class).setup().get();
    SecondWebChromeClient chrome =
        (SecondWebChromeClient) shadowOf(shop.webView).getWebChromeClient();
    if (arrayForm) {
      chrome.onShowFileChooser(shop.webView, (ValueCallback<Uri[]>) received::add, null);
    } else {
      chrome.openFileChooser((ValueCallback<Uri>) received::add, "image/*", "camera");
    }
    // The dialog fragment is shown through a posted transaction, so the looper must run before the
    // dialog exists.
    idle();
    assertTrue(shop.fragment.getDialog().isShowing());
  }

  /**
   * Clicks a dialog button and returns the intent it started for a result, after checking that
   * intent's action and request code.
   */
  private IntentForResult click(int button, String action, int requestCode) {
    shop.fragment.getDialog().findViewById(button).performClick();
    IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
    assertEquals(action, started.intent.getAction());
    assertEquals(requestCode, started.requestCode);
    return started;
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private void assertReceivedOnceAndDialogClosed(Uri uri, boolean arrayForm) {
    // Idles first so that the posted fragment removal has run before isAdded is read.
    idle();
    assertEquals(1, received.size());
    if (arrayForm) {
      // The array form expects a one-element array, or a null array when uri is null.
      assertArrayEquals(uri == null ? null : new Uri[] { uri }, (Uri[]) received.get(0));
    } else {
      assertEquals(uri, received.get(0));
    }
    assertFalse(shop.fragment.isAdded());
  }

  @Test public void cameraPhotoIsCroppedAndHandedToPage() {
    for (boolean arrayForm : new boolean[] { true, false }) {
      openFileInput(arrayForm);
      Intent capture = click(R.id.btn_dialog_camera, MediaStore.ACTION_IMAGE_CAPTURE, 1001).intent;
      // The photo path is the argument the platform passed to MediaProvider.call, which is the
      // camera's output file.
      File photo = new File(MediaProvider.scanned);
      assertEquals(new File(Environment.getExternalStorageDirectory(), "brarotor/image"),
          photo.getParentFile());
      assertTrue(photo.isFile() && photo.getName().endsWith(".jpg"));
      // The camera gets MediaProvider's content Uri for that file in place of the file Uri.
      assertEquals(MediaProvider.contentUri(photo),
          capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT));

      shadowOf(shop).receiveResult(capture, Activity.RESULT_OK, null);
      // An OK camera result starts the crop with request code 1003 on the same file at 600 by 800,
      // and the page gets nothing yet.
      IntentForResult crop = shadowOf(shop).getNextStartedActivityForResult();
      assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
      assertEquals(1003, crop.requestCode);
      assertEquals(Uri.fromFile(photo), crop.intent.getData());
      assertEquals(600, crop.intent.getIntExtra("outputX", 0));
      assertEquals(800, crop.intent.getIntExtra("outputY", 0));
      assertTrue(received.isEmpty());

      // Only the crop result reaches the page, and the value is the crop's own EXTRA_OUTPUT Uri.
      shadowOf(shop).receiveResult(crop.intent, Activity.RESULT_OK, null);
      assertReceivedOnceAndDialogClosed(
          crop.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT), arrayForm);
    }
  }

  @Test public void albumChoiceOrNoChoiceIsHandedToPage() {
    for (boolean arrayForm : new boolean[] { true, false }) {
      // A real content Uri, then null for a result that carries no data intent.
      for (Uri chosen : new Uri[] { Uri.parse("content://media/external/images/media/7"), null }) {
        openFileInput(arrayForm);
        Intent chooser = click(R.id.btn_dialog_photo, Intent.ACTION_CHOOSER, 1002).intent;
        // The chooser wraps an ACTION_GET_CONTENT intent for the album.
        Intent album = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());

        // RESULT_OK with null data still answers the page, with null.
        shadowOf(shop).receiveResult(chooser, Activity.RESULT_OK,
            chosen == null ? null : new Intent().setData(chosen));
        assertReceivedOnceAndDialogClosed(chosen, arrayForm);
      }
    }
  }

  @Test public void cancelledResultOrDismissedDialogHandsNullOnce() {
    for (boolean arrayForm : new boolean[] { true, false }) {
      openFileInput(arrayForm);
      Intent capture = click(R.id.btn_dialog_camera, MediaStore.ACTION_IMAGE_CAPTURE, 1001).intent;
      // A cancelled camera result ends the flow by handing null to the page.
      shadowOf(shop).receiveResult(capture, Activity.RESULT_CANCELED, null);
      assertReceivedOnceAndDialogClosed(null, arrayForm);
      // Dismissing the fragment after it has already been removed must not call the page a second
      // time.
      shop.fragment.dismiss();
      idle();
      assertEquals(1, received.size());
    }

    // Closing the dialog without pressing any button answers the old-form callback with null
    // exactly once.
    openFileInput(false);
    shop.fragment.dismiss();
    idle();
    assertEquals(1, received.size());
    assertNull(received.get(0));
  }

  /**
   * The device's media provider, which Android asks to scan a camera's file:// output for an app
   * that targets SDK 23, handing the camera a content Uri for that file instead.
   */
  public static class MediaProvider extends ContentProvider {
    /**
     * Path from the latest call; the camera test reads it to find the photo file.
     */
    static String scanned;

    /**
     * Built from the file name alone, so the test and the provider compute the same Uri.
     */
    static Uri contentUri(File file) {
      return Uri.parse("content://media/external/file/" + file.getName());
    }

    @Override public Bundle call(String method, String arg, Bundle extras) {
      scanned = arg;
      Bundle out = new Bundle();
      // Answers with the content Uri under EXTRA_STREAM; the camera test expects that same Uri as
      // the capture intent's output.
      out.putParcelable(Intent.EXTRA_STREAM, contentUri(new File(arg)));
      return out;
    }

    @Override public boolean onCreate() {
      return true;
    }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String sortOrder) {
      return null;
    }

    @Override public String getType(Uri uri) {
      return null;
    }

    @Override public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }
}
