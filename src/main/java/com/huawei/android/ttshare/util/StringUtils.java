/*
 * Static text helpers: a table-driven 64-bit CRC of a string and its hex form, milliseconds
 * rounded to an hh:mm:ss label, a linear search of a list of strings, and tagged text flattened
 * through TextParser so that each Chinese character becomes its pinyin.
 */
package com.huawei.android.ttshare.util;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class StringUtils {

	private static final String TAG = "IShare.Utils";

	private static boolean fimeFlag = false;
	private static long[] lookup = new long[256];
	private static boolean recordFlag = false;

	public static final long crc64(String strInput) {
		// Null and empty input give 0; any other input starts the register at -1.
		if (strInput == null || strInput.length() == 0)
			return 0L;

		if (!fimeFlag) {
			for (int i = 0; i < 256; i++) {
				long c = i;
				for (int k = 0; k < 8; k++) {
					if ((c & 1) != 0)
						c = 0x95ac9329ac4bc9b5L ^ (c >> 1);
					else
						c = c >> 1;
				}

				lookup[i] = c;
			}

			fimeFlag = true;
		}

		long res = -1L;

		int len = strInput.length();
		for (int i = 0; i < len; i++) {
			char c = strInput.charAt(i);
			// Only the low byte of each char reaches the table index.
			res = lookup[(int) (c ^ res) & 0xff] ^ res >> 8;
		}

		return res;
	}

	public static String formatSecondsRounded(int ms) {
		Formatter formatter = new Formatter(Locale.getDefault());
		// Rounds half up to whole seconds: 61500 ms has remainder 500, so it gives 62 s and prints
		// 00:01:02; hours are not capped at 24.
		int totalSeconds = (ms % 1000 >= 500) ? ((ms / 1000) + 1) : (ms / 1000);
		int wholeHours = totalSeconds / 3600;
		int wholeMinutes = totalSeconds / 60;
		int minutes = wholeMinutes % 60;
		int seconds = totalSeconds % 60;
		return formatter
				.format("%02d:%02d:%02d", wholeHours, minutes, seconds)
				.toString();
	}

	public static boolean containsString(List strings, String x) {
		boolean bFound = false;

		for (int i = 0; i < strings.size(); i++) {
			if (((String) strings.get(i)).equals(x)) {
				bFound = true;
				break;
			}
		}

		return bFound;
	}

	public static final String crc64Hex(String strInput) {
		if (strInput == null) {
			return null;
		}

		long crc = crc64(strInput);
		int hiPart = (int) (crc >> 32);
		int loPart = (int) (crc);
		// Each half is written without leading zeros, so the string can be shorter than 16 digits.
		return Integer.toHexString(hiPart & 0xffffffff)
				+ Integer.toHexString(loPart & 0xffffffff);
	}

	/**
	 * this method extract plain text by parsing text which might has tag.
	 * 
	 * @param text
	 *            text with tag
	 * @return plain text without tag.
	 */
	public static String extractPlainText(String text) {
		String result = "";
		try {
			TextParser parser = TextParser.getInstance();
			ArrayList<TextSegment> segs = parser.parse(text);
			StringBuilder builder = new StringBuilder();
			if (segs != null && segs.size() > 0) {
				for (TextSegment seg : segs) {
					// Known Chinese characters become their uppercase toneless pinyin; other
					// segments keep their text.
					if (TextSegment.PINYIN == seg.type) {
						builder.append(seg.altText);
					} else {
						builder.append(seg.text);
					}
				}
			}
			result = builder.toString();
		} catch (Exception e) {
			LogUtil.warn(TAG, e);
			// Any parse failure yields an empty string.
			result = "";
		}
		return result;
	}
}
