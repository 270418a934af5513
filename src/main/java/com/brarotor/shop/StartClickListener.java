/*
 * Opens SecondWebView from the fragment's host activity, then finishes that activity so Back from
 * the shop does not return to the intro.
 */
package com.brarotor.shop;

import android.content.Intent;
import android.view.View;

class StartClickListener implements View.OnClickListener {
  final SlideSecondFragment fragment;

  StartClickListener(SlideSecondFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    Intent intent = new Intent(fragment.getActivity(), SecondWebView.class);
    fragment.startActivity(intent);
    fragment.getActivity().finish();
  }
}
