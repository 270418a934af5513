/*
 * First-run intro that pages through two fragments. It writes isFirst = false at once, so
 * LaunchRunnable sends later launches straight to SecondWebView even if the intro is left without
 * its start button.
 */
package com.brarotor.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.brarotor.shop.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class SlideActivity extends AppCompatActivity {

  private List<Fragment> fragments;
  private ViewPager viewPager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_slide_in);
    SpUtil.putBoolean("isFirst", false);
    fragments = new ArrayList<>();
    fragments.add(new SlideFirstFragment());
    fragments.add(new SlideSecondFragment());
    viewPager = (ViewPager) findViewById(R.id.viewpager_slide);
    SlidePagerAdapter adapter = new SlidePagerAdapter(this, getSupportFragmentManager(), fragments);
    viewPager.setAdapter(adapter);
  }
}
