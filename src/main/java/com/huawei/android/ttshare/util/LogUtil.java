package com.huawei.android.ttshare.util;

import android.util.Log;

/**
 * 
 * 
 * LogUtil for writing log.
 * <ol>
 * <li>Logs are written only while logging is enabled and the message level is
 * not below the configured level (0 verbose, 1 debug, 2 info, 3 warn, 4 error).</li>
 * <li>Developers can use {@code #verbose}, {@code #debug}, {@code #info},
 * {@code #warn}, {@code #error} based on their purposes.</li>
 * <li>each function would call the corresponding function in Android log
 * function</li>
 * </ol>
 * 
 */
public final class LogUtil {

	/**
	 * By default everything is logged: enabled, with level 0 (verbose).
	 */
	private static boolean enabled = true;

	/**
	 * A message is written only when its own level (0 verbose to 4 error) is at least this value.
	 * Above 4, even errors are dropped; below 0, everything passes.
	 */
	private static int level = 0;

	/**
	 * To set the minimum level that is logged.
	 * 
	 * @param newLevel
	 *            the new minimum log level.
	 */
	public static void setLevel(final int newLevel) {
		// No range check is made. For example, setLevel(2) drops verbose and debug and keeps info,
		// warn and error.
		level = newLevel;
	}

	/**
	 * To log with the VERBOSE level, msg will be logged
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int verbose(final String tag, final String msg) {
		// -1 marks a suppressed call; otherwise the value returned by android.util.Log is passed
		// through.
		int ret = -1;
		if (enabled && level <= 0) {
			ret = Log.v(tag, msg);
		}
		return ret;
	}

	/**
	 * To log with the DEBUG level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int debug(final String tag, final String msg) {
		int ret = -1;
		if (enabled && level <= 1) {
			ret = Log.d(tag, msg);
		}
		return ret;
	}

	/**
	 * To log with the DEBUG level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @param tr
	 *            Throwable
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int debug(final String tag, final String msg, final Throwable tr) {
		int ret = -1;
		if (enabled && level <= 1) {
			ret = Log.d(tag, msg, tr);
		}
		return ret;
	}

	/**
	 * To log with the INFO level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int info(final String tag, final String msg) {
		int ret = -1;
		if (enabled && level <= 2) {
			ret = Log.i(tag, msg);
		}
		return ret;
	}

	/**
	 * To log with the WARN level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int warn(final String tag, final String msg) {
		int ret = -1;
		if (enabled && level <= 3) {
			ret = Log.w(tag, msg);
		}
		return ret;
	}

	/**
	 * To log with the WARN level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @param tr
	 *            Throwable
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int warn(final String tag, final String msg, final Throwable tr) {
		int ret = -1;
		if (enabled && level <= 3) {
			ret = Log.w(tag, msg, tr);
		}
		return ret;
	}

	/**
	 * To log with the WARN level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param tr
	 *            Throwable
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int warn(final String tag, final Throwable tr) {
		// Logs only the throwable, with no message text, at WARN level.
		int ret = -1;
		if (enabled && level <= 3) {
			ret = Log.w(tag, tr);
		}
		return ret;
	}

	/**
	 * To log with the ERROR level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int error(final String tag, final String msg) {
		int ret = -1;
		if (enabled && level <= 4) {
			ret = Log.e(tag, msg);
		}
		return ret;
	}

	/**
	 * To log with the ERROR level, msg will be logged.
	 * 
	 * @param tag
	 *            tag
	 * @param msg
	 *            message
	 * @param tr
	 *            Throwable
	 * @return result of the Android log call, or -1 if not logged;
	 */
	public static int error(final String tag, final String msg, final Throwable tr) {
		int ret = -1;
		if (enabled && level <= 4) {
			ret = Log.e(tag, msg, tr);
		}
		return ret;
	}
}
