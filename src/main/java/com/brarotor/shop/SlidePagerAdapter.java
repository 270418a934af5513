/*
 * Serves a caller-built list of fragments by position, and the page count is the list's size. The
 * list is held by reference, not copied.
 */
package com.brarotor.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class SlidePagerAdapter extends FragmentPagerAdapter {
  final SlideActivity slideActivity;
  private List<Fragment> fragments;

  public SlidePagerAdapter(SlideActivity slideActivity, FragmentManager fm, List<Fragment> fragments) {
    super(fm);
    this.slideActivity = slideActivity;
    this.fragments = fragments;
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public int getCount() {
    return fragments.size();
  }
}
