/*
 * Turns the stored last-update time for one device into a relative "updated ... ago" text. It
 * sends the text to the Handler as a message with what 1001 and the string as obj, so the receiver
 * handles it on the Handler's thread. It runs on the thread that UpdateTimeNotifier starts.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.huawei.android.ttshare.AppStringResourceIds;

final class UpdateTimeTask implements Runnable {
    final Context context;
    final int deviceId;
    final Handler handler;

    UpdateTimeTask(Context context, int deviceId, Handler handler) {
        this.context = context;
        this.deviceId = deviceId;
        this.handler = handler;
    }

    @Override
    public void run() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // The key is "updated_at" followed by the device id, so device 3 reads "updated_at3". A
        // value of -1 means the device was never updated.
        long updateTime = pref.getLong("updated_at" + deviceId, -1);
        long delta = System.currentTimeMillis() - updateTime;
        String timeDesc = "";
        if (updateTime == -1) {
            timeDesc = context.getResources().getString(AppStringResourceIds.not_updated_yet);
        } else if (delta < 1000 * 60) {
            if (delta < 0) {
                timeDesc = context.getResources().getString(AppStringResourceIds.time_error);
            } else {
                timeDesc = context.getResources().getString(AppStringResourceIds.updated_just_now);
            }
        } else if (delta < 1000 * 60 * 60) {
            // Each bucket uses its largest whole unit, truncated, and appends a hardcoded unit
            // word. For example, 7,500,000 ms (125 minutes) falls in the hours branch and gives 2.
            // Months are fixed 30-day periods and years are 360 days.
            int minute = (int) (delta / (1000 * 60));
            String unit = minute + "分钟";
            timeDesc = String.format(context.getResources().getString(AppStringResourceIds.updated_at), unit);
        } else if (delta < 1000 * 60 * 60 * 24) {
            String unit = (int) (delta / (1000 * 60 * 60)) + "小时";
            timeDesc = String.format(context.getResources().getString(AppStringResourceIds.updated_at), unit);
        } else if (delta < 1000L * 60 * 60 * 24 * 30) {
            String unit = (int) (delta / (1000 * 60 * 60 * 24)) + "天";
            timeDesc = String.format(context.getResources().getString(AppStringResourceIds.updated_at), unit);
        } else if (delta < 1000L * 60 * 60 * 24 * 30 * 12) {
            String unit = (int) (delta / (1000L * 60 * 60 * 24 * 30)) + "个月";
            timeDesc = String.format(context.getResources().getString(AppStringResourceIds.updated_at), unit);
        } else {
            String unit = (int) (delta / (1000L * 60 * 60 * 24 * 30 * 12)) + "年";
            timeDesc = String.format(context.getResources().getString(AppStringResourceIds.updated_at), unit);
        }
        // Receivers must match on what 1001, and the description string travels as obj.
        Message msg = handler.obtainMessage(1001, timeDesc);
        handler.sendMessage(msg);
    }

}
