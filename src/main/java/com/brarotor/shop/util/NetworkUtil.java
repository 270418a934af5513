/*
 * Reports whether the active network is connected, asking ConnectivityManager through the context
 * that AppContextUtil supplies.
 */
package com.brarotor.shop.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * @describe 网络状态工具类
 */
public class NetworkUtil {

    /**
     * 当前网络是否可用
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContextUtil.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, which reads as unavailable.
        return info != null && info.isConnected();
    }
}
