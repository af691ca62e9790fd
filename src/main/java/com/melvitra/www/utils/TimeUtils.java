/*
 * Tests the device's local clock against an hour-and-minute window by comparing minutes since
 * midnight.
 */
package com.melvitra.www.utils;

import java.util.Calendar;

/**
 * 时间工具
 */
public class TimeUtils {

    /**
     * Whether the current time lies in [begin, end). A window whose end is not after its begin
     * spans midnight, e.g. 22:00 to 06:00.
     */
    public static boolean isCurrentInTimeScope(int beginHour, int beginMin, int endHour, int endMin) {
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int begin = beginHour * 60 + beginMin;
        int end = endHour * 60 + endMin;
        if (begin < end) {
            return current >= begin && current < end;
        }
        // Example: 22:00 to 06:00 gives begin 1320 and end 360, so 23:30 (1410) and 05:59 (359)
        // match and noon does not. Equal begin and end match all day.
        return current >= begin || current < end;
    }
}
