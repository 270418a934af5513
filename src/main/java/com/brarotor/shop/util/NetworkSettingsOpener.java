/*
 * Opens the system wireless settings screen from the given activity with startActivity and expects
 * no result back.
 */
package com.brarotor.shop.util;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

/**
 * @describe 打开系统的网络设置
 */
public class NetworkSettingsOpener {

    public static void open(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
