/*
 * Groups static helpers for reading Matrix values, sampled bitmap decoding, time formatting and
 * parsing, playlist item checks, network queries, device naming and DLNA startup. The four methods
 * that start with a bounds-only decode share one pattern: read the bounds, double a power-of-two
 * inSampleSize until either sampled side drops below a floor, then decode for real.
 * startDlnaServiceIfReady starts the DLNA stack at once when WifiState has an IP, and otherwise
 * posts a DelayedIpRetryTask for 3 s later. Several helpers get the app Context from
 * AppContextHolder, so it must be set first.
 */
package com.huawei.android.ttshare.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.text.StringSearch;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.Locale;

/**
 * 一些公共的函数集合
 */
@SuppressLint({"SdCardPath", "DefaultLocale"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
public class ShareUtils {

	static final String TAG = "IShare.Util";

	public static boolean primaryFlag = false;
	public static boolean secondaryFlag = false;
	public static boolean tertiaryFlag = false;

	// getValues fills a row-major 3x3 array, which is why it needs 9 slots; index 0 is the x
	// scale.
	public static float getMatrixScaleX(Matrix m) {
		float[] value = new float[9];
		m.getValues(value);
		return value[0]; // scale x
	}

	// Decodes a drawable at reduced size with a 75 px floor. It returns null on OutOfMemoryError
	// or any other exception.
	public static Bitmap decodeSampledResource(int res, Resources r) {
		Bitmap bm = null;
		try {
			// Decode image size
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			options.inDensity = AppContextHolder.getContext().getResources()
					.getDisplayMetrics().densityDpi;
			BitmapFactory.decodeResource(r, res, options);
			options.inJustDecodeBounds = false;
			// Find the correct scale value. It should be the power of 2.
			int width_tmp = options.outWidth, height_tmp = options.outHeight;
			int scale = 1;
			// scale <<= 1 => scale = scale * 2
			while (true) {
				// The loop stops at the first scale where a side falls below 75. For a 400x300
				// image, scales 1, 2 and 4 keep both sides at 75 or more (100x75 at 4). At 8 the
				// size is 50x37, so inSampleSize becomes 8. If the bounds pass fails, outWidth is
				// -1, so the loop breaks at once with scale 1.
				if (width_tmp / scale < 75 || height_tmp / scale < 75) {
					break;
				}
				scale <<= 1;
			}
			options.inSampleSize = scale;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bm = BitmapFactory.decodeResource(r, res, options);
		} catch (OutOfMemoryError e) {
			LogUtil.warn(TAG, "", e);
			LogUtil.warn(TAG, "BitmapFactory.decodeFile OutOfMemoryError!!!");
		} catch (Exception e) {
			LogUtil.warn(TAG, " create fuzzy bitmap exception .", e);
		}
		return bm;
	}

	// Decodes at full size but replaces the density decodeResource would take from the resource
	// folder with destDensity, which changes how far the bitmap is scaled to the target density.
	// inPurgeable only has an effect on older Android releases.
	public static Bitmap decodeResourceWithDensity(Context context, int resId,
			int destDensity) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inDensity = destDensity;
		return BitmapFactory.decodeResource(context.getResources(), resId,
				options);
	}

	// Returns null for an empty path, a missing file, OutOfMemoryError or any other exception.
	// Uses a 600 px floor and RGB_565, which takes half the memory per pixel of ARGB_8888.
	public static Bitmap decodeFileForThumbnail(String srcUri) {
		Bitmap bm = null;
		try {
			if (!TextUtils.isEmpty(srcUri)) {
				File source = new File(srcUri);

				if (source.exists()) {
					// Decode image size
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inDensity = AppContextHolder.getContext()
							.getResources().getDisplayMetrics().densityDpi;
					BitmapFactory.decodeFile(source.getAbsolutePath(), options);
					// Find the correct scale value. It should be the power of
					// 2.
					int width_tmp = options.outWidth, height_tmp = options.outHeight;
					int scale = 1;
					// scale <<= 1 => scale = scale * 2
					while (true) {
						// For a 4000x3000 photo, scales 1, 2 and 4 keep both sides at 600 or more
						// (1000x750 at 4). At 8 the height is 375, so inSampleSize becomes 8.
						if (width_tmp / scale < 600 || height_tmp / scale < 600) {
							break;
						}
						scale <<= 1;
					}
					// This must be cleared before the second pass, otherwise decodeFile would
					// again only fill in the bounds and return no bitmap.
					options.inJustDecodeBounds = false;
					options.inSampleSize = scale;
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					bm = BitmapFactory.decodeFile(source.getAbsolutePath(),
							options);
				}
			}
		} catch (OutOfMemoryError e) {
			LogUtil.warn(TAG, "", e);
			LogUtil.warn(TAG, "BitmapFactory.decodeFile OutOfMemoryError!!!");
		} catch (Exception e) {
			LogUtil.warn(TAG, " create fuzzy bitmap exception .", e);
		}
		return bm;
	}

	// Uses the same sampling with floors the caller passes in; with both floors positive, the loop
	// ends once either sampled side drops below them. Only an OutOfMemoryError from the final
	// decode is caught, so exceptions from the bounds pass or the Context lookup reach the caller.
	public static Bitmap decodeFileScaled(String filePath, int width, int height) {
		Bitmap bm = null;
		if (!TextUtils.isEmpty(filePath)) {
			File source = new File(filePath);

			if (source.exists()) {
				// Decode image size
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				options.inDensity = AppContextHolder.getContext().getResources()
						.getDisplayMetrics().densityDpi;
				BitmapFactory.decodeFile(source.getAbsolutePath(), options);
				// Find the correct scale value. It should be the power of 2.
				int width_tmp = options.outWidth, height_tmp = options.outHeight;
				int scale = 1;
				// scale <<= 1 => scale = scale * 2
				while (true) {
					if (width_tmp / scale < width || height_tmp / scale < height) {
						break;
					}
					scale <<= 1;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = scale;
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				try {
					bm = BitmapFactory.decodeFile(source.getAbsolutePath(),
							options);
				} catch (OutOfMemoryError e) {
					Log.w(TAG, e);
					bm = null;
				}
			}
		}
		return bm;
	}

	// Cuts the time down to whole seconds and always prints .000, and hours don't wrap at 24. For
	// example, 3,723,456 ms becomes 3723 s, which prints as 01:02:03.000.
	@SuppressLint("DefaultLocale")
	public static String formatMillisToTime(int totalTime) {
		// totalTime in milliseconds
		int hours = totalTime / 1000 / 3600;
		int minutes = totalTime / 1000 % 3600 / 60;
		int seconds = totalTime / 1000 % 3600 % 60;

		return String.format("%02d:%02d:%02d.000", hours, minutes, seconds);
	}

	// Picks the short or long format resource depending on whether the duration reaches an hour.
	// It then passes five positional values: hours, total minutes, minutes within the hour, total
	// seconds and seconds within the minute. For example, 3725 s gives 1, 62, 2, 3725, 5; the
	// pattern uses only the positions it references.
	public static String formatDurationText(Context context, long seconds) {
		String durationText = "";
		if (seconds < 3600) {
			durationText = "" + context.getString(AppStringResourceIds.durationformatshort);
		} else {
			durationText = "" + context.getString(AppStringResourceIds.durationformatlong);
		}

		Object[] timeArgs = new Object[5];
		timeArgs[0] = seconds / 3600;
		timeArgs[1] = seconds / 60;
		timeArgs[2] = (seconds / 60) % 60;
		timeArgs[3] = seconds;
		timeArgs[4] = seconds % 60;

		StringBuilder sFormatBuilder = new StringBuilder();
		sFormatBuilder.setLength(0); // reset the length to 0
		Formatter sFormatter = new Formatter(sFormatBuilder, Locale.getDefault());

		return sFormatter.format(durationText, timeArgs).toString();
	}

	// Returns true when the build manufacturer matches a fixed name, ignoring case, or when either
	// of two device-specific filesystem paths exists.
	public static boolean isVendorDevice() {
		if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
				// platform specific code for external storage
				|| new File("/HWUserData").exists()
				|| new File("/dev/hw_extern_sdcard").exists()) {
			return true;
		} else {
			return false;
		}
	}

	/** Last mode the music player reported: true while it plays on a renderer. */
	public static Boolean remotePlaying = Boolean.FALSE;

	/** True when the item is a file on this phone (its data is a path, not an http URL). */
	public static boolean isLocalItem(PlayListItemInfo item) {
		// A null item, node or data string all give false.
		if (item == null || item.getItemNode() == null) {
			return false;
		}
		String data = item.getItemNode().getData();
		return data != null && !data.startsWith("http://") && !data.startsWith("https://");
	}

	// An item counts as empty when it, its node or its metadata is null; the metadata's content is
	// not inspected.
	public static boolean isEmptyItem(PlayListItemInfo item) {
		if (item == null || item.getItemNode() == null
				|| item.getItemNode().getMetaData() == null) {
			return true;
		} else {
			return false;
		}
	}

	public static float getMatrixTranslateX(Matrix m) {
		float[] values = new float[9];
		m.getValues(values);

		return values[Matrix.MTRANS_X];
	}

	// The floor is one eighth of the screen size held in AppState, so that size must be set before
	// this is called. On a 1080x1920 screen the floors are 135 and 240. A 4000x3000 photo reaches
	// 250x187 at scale 16, where the height is below 240, so inSampleSize becomes 16. ARGB_8888 is
	// used here, unlike the RGB_565 thumbnail path.
	public static Bitmap decodeFileForDisplay(String srcUri) {
		Bitmap bm = null;
		try {
			if (!TextUtils.isEmpty(srcUri)) {
				File source = new File(srcUri);

				if (source.exists()) {
					// Decode image size
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					options.inDensity = AppContextHolder.getContext()
							.getResources().getDisplayMetrics().densityDpi;
					BitmapFactory.decodeFile(source.getAbsolutePath(), options);
					// Find the correct scale value. It should be the power of
					// 2.
					int width_tmp = options.outWidth, height_tmp = options.outHeight;
					int scale = 1;
					// scale <<= 1 => scale = scale * 2
					int screenWidth = AppState.screenWidth;
					int screenHeight = AppState.screenHeight;
					while (true) {
						if (width_tmp / scale < (screenWidth >> 3)
								|| height_tmp / scale < (screenHeight >> 3)) {
							break;
						}
						scale <<= 1;

					}

					options.inJustDecodeBounds = false;
					options.inSampleSize = scale;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					bm = BitmapFactory.decodeFile(source.getAbsolutePath(),
							options);
				}
			}
		} catch (OutOfMemoryError e) {
			LogUtil.warn(TAG, "", e);
			LogUtil.warn(TAG, "BitmapFactory.decodeFile OutOfMemoryError!!!");
		} catch (Exception e) {
			LogUtil.warn(TAG, " create fuzzy bitmap exception .", e);
		}
		return bm;
	}

	/**
	 * 获取本地IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (inetAddress != null
							&& inetAddress instanceof Inet4Address
							&& !"127.0.0.1".equals(inetAddress
									.getHostAddress())) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception ex) {
			LogUtil.warn(TAG, ex);
		}
		return "";
	}

	public static float getMatrixTranslateY(Matrix m) {
		float[] values = new float[9];
		m.getValues(values);

		return values[Matrix.MTRANS_Y];
	}

	/**
	 * 将时间 "HH:mm:ss" 换算成秒
	 */
	public static long parseDurationToSeconds(String time) {
		if (time == null || "".equals(time.trim())) {
			return 0;
		}
		if (time.contains(".")) {
			time = time.substring(0, time.indexOf("."));
		}
		String[] times = time.split(":");
		int count = times.length;
		int duration = 0;// 用于保存转换后的总秒数
		for (int i = 0; i < count; i++) {
			if (StringSearch.indexOfAny(times[i], "0") == -1) {
				times[i] = "";
			}
			if (!"".equals(times[i].trim())) {
				if (StringSearch.indexOfAny(times[i], "-") == -1) {
					times[i] = "";
				}
			}
			if ("".equals(times[i].trim())) {
				times[i] = "0";
			}
		}
		if (count > 2) {
			duration = Integer.valueOf(times[count - 1]) + Integer.valueOf(times[count - 1 - 1]) * 60 + Integer.valueOf(times[count - 1 - 1 - 1]) * 60 * 60;
		} else if (count == 2) {
			duration = Integer.valueOf(times[count - 1]) + Integer.valueOf(times[count - 1 - 1]) * 60;
		} else if (count == 1) {
			duration = Integer.valueOf(times[count - 1]);
		}

		return duration;
	}

	// Uses the per-type getNetworkInfo lookup and returns false when the device reports no mobile
	// network info.
	public static boolean isMobileNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) AppContextHolder
				.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobNetInfo != null) {
			return mobNetInfo.isConnected();
		} else {
			return false;
		}
	}

	// "DMS" and "DMR" read the same saved device_name preference and differ only in their fallback
	// prefix. An unknown type or any thrown error gives "unknown_device_type". Because that value
	// is non-empty, it is returned as is and skips the fallbacks below.
	public static String getDeviceName(String deviceType) {
		String keyDeviceName = "device_name";

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(AppContextHolder.getContext());

		String deviceName = "";
		String prefix = "";
		try {
			if ("DMS".equals(deviceType)) {
				deviceName = sp.getString(keyDeviceName, "");
				prefix = AppContextHolder
						.getContext()
						.getResources()
						.getString(AppStringResourceIds.default_server_name_prefix);
			} else if ("DMR".equals(deviceType)) {
				deviceName = sp.getString(keyDeviceName, "");
				prefix = AppContextHolder
						.getContext()
						.getResources()
						.getString(AppStringResourceIds.default_player_name_prefix);
			} else {
				deviceName = "unknown_device_type";
			}
		} catch (Throwable th) {
			deviceName = "unknown_device_type";
		}

		// 先取deviceName，为空时用model值，model为空时用前缀
		if ("".equals(deviceName)) {
			if (Build.MODEL != null) {
				deviceName = Build.MODEL;
			} else {
				deviceName = prefix;
			}
		}
		return deviceName;
	}

	// new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	// one, and the 3000 ms retry runs on that thread. The retry happens only once.
	public static void startDlnaServiceIfReady() {
		String ipAddress = WifiState.getInstance().getIpAddress();
		if (TextUtils.isEmpty(ipAddress)) {
			Handler mHandler = new Handler();
			mHandler.postDelayed(new DelayedIpRetryTask(), 3000);
		} else {
			LogUtil.debug(TAG, "能够获取IP,非M886，U8860，直接调用startDLNAService");
			WifiState.getInstance().setDlnaIpAddress(ipAddress);
			DlnaServiceManager.initDlnaStack(true);
		}
	}
}
