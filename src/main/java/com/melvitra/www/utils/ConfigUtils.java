/*
 * Reports the channel recommend key; every call gives the same constant value, whatever context is
 * passed.
 */
package com.melvitra.www.utils;

import android.content.Context;

/**
 * 渠道配置
 */
public class ConfigUtils {

    /**
     * The install channel's recommend key. This build carries no channel block, so it is empty and
     * RegisterFragment falls back to the stored "channel".
     */
    public static String getChannelData(Context context) {
        return "";
    }
}
