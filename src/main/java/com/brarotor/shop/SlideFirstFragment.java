/*
 * First intro page. It only inflates its layout and passes false, so the ViewPager attaches the
 * view to the container itself.
 */
package com.brarotor.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SlideFirstFragment extends Fragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_slide_in_1, container, false);
    return v;
  }
}
