/*
 * Wraps android.util.Log behind a gate. Each method logs only when enabled is true and its fixed
 * rank is at least level, where verbose is 0, debug 1, info 2, warn 3 and error 4. It returns
 * Log's result when it logs and -1 when the call is suppressed.
 */
package com.huawei.common.library.log;

import android.util.Log;

public final class Logger {
	private static boolean enabled = true;

	private static int level = 0;

	public static int verbose(String tag, String msg) {
		return enabled && 0 >= level ? Log.v(tag, msg) : -1;
	}

	public static int warn(String tag, Throwable tr) {
		return enabled && 3 >= level ? Log.w(tag, tr) : -1;
	}

	public static int debug(String tag, String msg) {
		return enabled && 1 >= level ? Log.d(tag, msg) : -1;
	}

	public static int info(String tag, String msg) {
		return enabled && 2 >= level ? Log.i(tag, msg) : -1;
	}

	public static int error(String tag, String msg) {
		return enabled && 4 >= level ? Log.e(tag, msg) : -1;
	}
}
