package com.huawei.hidisk.util;

import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.gallery.fusion.FusionField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers of the up/download screens: sizes, progress, times and server error prompts.
 */
public class Util {
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** A byte count as text, e.g. 1536 gives "1.50KB". */
    public static String getSize(long size) {
        return getSize(size, true);
    }

    /** A byte count as text; without the unit when withUnit is false (e.g. "1.50"). */
    public static String getSize(long size, boolean withUnit) {
        String[] units = { "B", "KB", "MB", "GB", "TB" };
        double value = size < 0 ? 0 : size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = unit == 0 ? String.valueOf((long) value) : String.format(Locale.US, "%.2f", value);
        return withUnit ? text + units[unit] : text;
    }

    /** Percentage of current in total (0 when total is not positive). */
    public static int getProgress(long current, long total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.min(100, current * 100 / total);
    }

    public static String getSystemTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.US).format(new Date());
    }

    /** Whole days from time to now (both as getSystemTime gives them); 0 when either cannot be read. */
    public static int distance(String now, String time) {
        if (now == null || time == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.US);
        try {
            long ms = format.parse(now).getTime() - format.parse(time).getTime();
            return (int) (ms / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Shows the error prompt with the error message of the first failed entry of a reply. */
    public static void showErrMsg(int titleId, JSONObject json) {
        if (FusionField.currentActivity == null) {
            return;
        }
        String title = FusionField.currentActivity.getResources().getString(titleId);
        String detail = "";
        JSONArray fails = json.optJSONArray(FusionField.FAILLIST);
        if (fails != null && fails.length() > 0) {
            JSONObject fail = fails.optJSONObject(0);
            if (fail != null) {
                detail = fail.optString("errMsg", fail.optString("name", ""));
            }
        }
        App.get(FusionField.currentActivity).showToast(detail.length() == 0 ? title : title + ": " + detail,
                Toast.LENGTH_SHORT);
    }
}
