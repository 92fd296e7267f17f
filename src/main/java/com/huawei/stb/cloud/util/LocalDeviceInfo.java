/*
 * Gathers device facts: total and free bytes of the data partition, the kernel version from
 * /proc/version, and build strings. The constructor also registers a BatteryReceiver on the given
 * context for battery-change broadcasts, so creating one needs a usable Context.
 */
package com.huawei.stb.cloud.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LocalDeviceInfo {

	private Context context;

	private BroadcastReceiver batteryReceiver;

	public LocalDeviceInfo(Context context) {
		batteryReceiver = new BatteryReceiver(this);
		this.context = context;
		context.registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

    public long[] getStorageStats()
    {
        // Index 0 holds total bytes and index 1 the bytes still available, both for the data
        // partition; e.g. 2,000 free blocks of 4,096 bytes give 8,192,000.
        long[] return_stats = new long[2];
        return_stats[0] = getTotalStorage();
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availBlocks = stat.getAvailableBlocks();
        return_stats[1] = availBlocks * blockSize;
        getSystemInfo();
        return return_stats;
    }

    public long getTotalStorage()
    {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

	public String[] getSystemInfo() {
		// Slots are kernel version, Android release, model and display build id; the string "null"
		// marks a value that couldn't be read.
		String[] returnInfoString = { "null", "null", "null", "null" };
		try {
			BufferedReader br = new BufferedReader(new FileReader("/proc/version"), 8 * 1024);
			// Takes the third whitespace-separated token, e.g. "3.10.0" from "Linux version 3.10.0
			// (...)".
			returnInfoString[0] = br.readLine().split("\\s+")[2];
			br.close();
		} catch (IOException e) {
			// kernel version stays "null"
		}

		returnInfoString[1] = Build.VERSION.RELEASE;
		returnInfoString[2] = Build.MODEL;
		returnInfoString[3] = Build.DISPLAY;

		return returnInfoString;
	}
}
