/*
 * Formats time values as text. formatDuration turns a length in milliseconds into a
 * colon-separated clock string, and getCurrentTime prints the current local date and time.
 */
package com.huawei.iptv.stb.dlna.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * Splits the length into days, hours, minutes and seconds by integer division. Leading days
     * and hours are dropped while zero, minutes show as 00 when no larger unit is set, and
     * one-digit fields get a leading 0. Example: 3,723,000 ms is 1 h 2 min 3 s, giving "01:02:03";
     * 5,000 ms gives "00:05".
     */
    public static String formatDuration(long milliSeconds) {
        long day = milliSeconds / (24 * 60 * 60 * 1000);
        long hour = (milliSeconds - day * 24 * 60 * 60 * 1000) / (60 * 60 * 1000);
        long minute = (milliSeconds - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000) / (60 * 1000);
        long second = (milliSeconds - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
        long milliSec = milliSeconds - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - minute * 60 * 1000 - second
                * 1000;

        String dayStr = day == 0 ? "" : day + ":";
        String hourStr = (day == 0 && hour == 0) ? "" : hour + ":";
        String minuteStr = (day == 0 && hour == 0 && minute == 0) ? "00:" : minute + ":";
        String secondStr = second + "";

        if (dayStr.length() == 2)
            dayStr = "0" + dayStr;

        if (hourStr.length() == 2)
            hourStr = "0" + hourStr;

        if (minuteStr.length() == 2)
            minuteStr = "0" + minuteStr;

        if (secondStr.length() == 1)
            secondStr = "0" + secondStr;

        String milliSecStr;
        if (milliSec < 10) {
            milliSecStr = "0" + milliSec;
        } else {
            milliSecStr = "" + milliSec;
        }

        if (milliSec < 100) {
            milliSecStr = "0" + milliSecStr;
        } else {
            milliSecStr = "" + milliSecStr;
        }
        return dayStr + hourStr + minuteStr + secondStr;
    }

    public static String getCurrentTime() {
        // A new formatter is made on each call, using the default time zone and a 24-hour pattern,
        // so no formatter instance is shared between threads.
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return date.format(new java.util.Date());
    }

}
