package com.brarotor.shop;

import android.support.v4.b.ab;
import android.support.v4.b.an;
import android.support.v4.b.az;

import java.util.List;

class SlidePagerAdapter extends az {
  final SlideActivity slideActivity;
  private List<ab> fragments;

  public SlidePagerAdapter(SlideActivity slideActivity, an fm, List fragments) {
    super(fm);
    this.slideActivity = slideActivity;
    this.fragments = fragments;
  }

  @Override public ab a(int position) {
    return fragments.get(position);
  }

  @Override public int b() {
    return fragments.size();
  }
}
