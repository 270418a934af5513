/*
 * Last intro page; its start button gets a StartClickListener that opens SecondWebView and closes
 * the intro activity.
 */
package com.brarotor.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlideSecondFragment extends Fragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_slide_in_2, container, false);
    v.findViewById(R.id.btn_start_in).setOnClickListener(new StartClickListener(this));
    return v;
  }
}
