/*
 * Wraps one private SharedPreferences file for boolean settings; init must run before any put or
 * get.
 */
package com.brarotor.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/** 
 * @describe sp存储工具类
 */
public class SpUtil {

    public static String spFileName="settings";
    private static SharedPreferences preferences;
    /*
     * 初始化
     */
     public static void init(Context context) {
          // spFileName is read only here, so changing it after init has no effect.
          preferences=context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
     }
	 public static void putBoolean(String key, boolean value) {
		 preferences.edit().putBoolean(key, value).apply();
	 }
     public static boolean getBoolean(String key) {
          // Keys never written read as true.
          return preferences.getBoolean(key,true);
     }
}
