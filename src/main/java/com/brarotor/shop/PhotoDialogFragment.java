/*
 * Dialog that offers camera or gallery for a web page's file upload and forwards the choice to the
 * host as handleImageChoice code 1 (camera) or 2 (picker). The host is taken in onCreate, so the
 * fragment must be added to a SecondWebView or the cast fails. Dismissing it sends code 3.
 */
package com.brarotor.shop;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class PhotoDialogFragment extends DialogFragment implements View.OnClickListener {

  SecondWebView webActivity;


  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_dialog_camera:
        webActivity.handleImageChoice(1);
        break;
      case R.id.btn_dialog_photo:
        webActivity.handleImageChoice(2);
        break;
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    webActivity = (SecondWebView) getActivity();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    View layoutView = inflater.inflate(R.layout.dialog_select, container);
    layoutView.findViewById(R.id.btn_dialog_camera).setOnClickListener(this);
    layoutView.findViewById(R.id.btn_dialog_photo).setOnClickListener(this);
    return layoutView;
  }

  @Override public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Code 3 acts only if a callback is still pending. After a successful result the activity
    // clears the field before calling dismiss, so a dismiss then does nothing.
    webActivity.handleImageChoice(3);
    Log.i("Life", "on dismiss");
  }
}
