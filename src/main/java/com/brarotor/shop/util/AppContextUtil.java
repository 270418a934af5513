/*
 * Holds one process-wide Context that setContext stores; getContext throws if it was never set.
 */
package com.brarotor.shop.util;

import android.content.Context;

/**
 * @describe 获取到上下文类
 */
public class AppContextUtil {

    private static Context context;

    /**
     * 获取到上下文
     */
    public static Context getContext() {
        // Fails fast rather than returning null when setContext was never called.
        if (null == context) {
            throw new NullPointerException("the context is null,please init AppContextUtil in Application first.");
        }
        return context;
    }

    /**
     * 设置上下文
     */
    public static void setContext(Context context) {
        AppContextUtil.context = context;
    }
}
