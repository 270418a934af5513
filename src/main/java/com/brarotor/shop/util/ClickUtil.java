/*
 * Debounces clicks with one static timestamp that all callers share.
 */
package com.brarotor.shop.util;

public class ClickUtil {
    private static long lastClickTime;
    /**
     *  判断是否被快速点击
     */
    public static boolean isFastClick() {
        boolean flag=true;
        long currentTime = System.currentTimeMillis();
        long clickInterval=currentTime - lastClickTime;
        // A click 1000 ms after the last accepted one counts as fast; the timestamp only moves on
        // accepted clicks.
        if (0 <clickInterval && clickInterval<1500) {
            flag=true;
        }else {
            flag=false;
            lastClickTime = currentTime;
        }
        return flag;
    }
}
