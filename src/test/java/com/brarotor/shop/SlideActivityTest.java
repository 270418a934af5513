/*
 * Builds SlideActivity and checks that creating it already sets isFirst to false, that its pager
 * holds two pages, and that the start button on the second page opens SecondWebView and finishes
 * the slides.
 */
package com.brarotor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.brarotor.shop.util.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The intro slides mark the first launch done and page two's button opens the shop. */
@RunWith(RobolectricTestRunner.class)
public class SlideActivityTest {

  @Test public void slidesSaveFirstLaunchAndStartButtonOpensShop() {
    SlideActivity slides = Robolectric.buildActivity(SlideActivity.class).setup().get();
    assertFalse(SpUtil.getBoolean("isFirst"));

    ViewPager pager = (ViewPager) slides.findViewById(R.id.viewpager_slide);
    assertEquals(2, pager.getAdapter().getCount());
    pager.setCurrentItem(1);
    // Runs the work posted by the page change before the button is clicked.
    shadowOf(Looper.getMainLooper()).idle();

    slides.findViewById(R.id.btn_start_in).performClick();
    assertEquals(SecondWebView.class.getName(),
        shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
    assertTrue(slides.isFinishing());
  }
}
