/*
 * Stand-in for Umeng analytics (com.umeng.analytics): events go nowhere; the served umsdk common
 * 9.5.6 does not load here (see UMConfigure).
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
