/*
 * Drives the splash as a device would: it resolves the launcher activity from the manifest, starts
 * it, advances the main looper by two seconds, then checks which screen was started and that the
 * splash is finishing. The isFirst preference picks the target: left untouched on a fresh run it
 * leads to SlideActivity, and set to false it leads to SecondWebView.
 */
package com.brarotor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brarotor.shop.util.SpUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash opens the slides on the first launch and the shop after that. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  /** Starts the manifest's launcher as the host does, then waits for the next screen. */
  private static void assertSplashOpens(Class<?> next) throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.brarotor.shop");
    Class<? extends Activity> launcher =
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    assertEquals(StartActivity.class, launcher);
    Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
    // Nothing may start before the posted delay has run.
    assertNull(shadowOf(splash).getNextStartedActivity());

    // Two seconds matches the 2000 ms delay StartActivity posts; a shorter idle would leave
    // started null.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    Intent started = shadowOf(splash).getNextStartedActivity();
    System.out.println("StartActivity opened " + started.getComponent().getShortClassName());
    assertEquals(next.getName(), started.getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test public void firstLaunchOpensSlides() throws Exception {
    assertSplashOpens(SlideActivity.class);
  }

  @Test public void laterLaunchOpensShop() throws Exception {
    SpUtil.putBoolean("isFirst", false);
    assertSplashOpens(SecondWebView.class);
  }
}
