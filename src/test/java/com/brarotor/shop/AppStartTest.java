/*
 * Checks what starting the application under Robolectric leaves behind. The application is
 * BrarotorApp, and AppContextUtil returns that same context. The isFirst preference starts true,
 * and SpUtil writes it to the private "settings" shared preferences file. Bugly is set not to
 * check for upgrades on its own, to use the logo as its large icon, and to report the app channel
 * that the test expects.
 */
package com.brarotor.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brarotor.shop.util.AppContextUtil;
import com.brarotor.shop.util.SpUtil;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The real BrarotorApp sets up context, preferences and Bugly. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  @Test public void appStartSetsContextPreferencesAndBugly() {
    Context app = RuntimeEnvironment.getApplication();
    assertTrue(app instanceof BrarotorApp);
    assertSame(app, AppContextUtil.getContext());

    assertTrue(SpUtil.getBoolean("isFirst"));
    SpUtil.putBoolean("isFirst", false);
    assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("isFirst", true));

    assertFalse(Beta.autoCheckUpgrade);
    assertEquals(R.mipmap.logo, Beta.largeIconId);
    assertEquals("Tencent", CrashReport.getAppChannel());
  }
}
