package com.huawei.android.ttshare.ui.lyric;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the lyric (LRC) of the song playing: parses it into timed lines and keeps a fixed window of
 * WINDOW_SIZE lines around the current one (slot CURRENT_SLOT) that LyricView draws. The window
 * array is the same object for the whole run and is filled in place.
 */
public final class LyricManager {

	private static final String TAG = "IShare.Lyric";

	public static final int WINDOW_SIZE = 12;

	public static final int CURRENT_SLOT = 5;

	private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

	private static final Pattern OFFSET_TAG = Pattern.compile("\\[offset:\\s*([+-]?\\d+)\\s*\\]");

	private static final LyricManager INSTANCE = new LyricManager();

	private final String[] lines = new String[WINDOW_SIZE];

	private final List<Line> entries = new ArrayList<Line>();

	private String songPath;

	private int offset;

	private int lineIndex;

	private static final class Line {
		final int time;
		final String text;

		Line(int time, String text) {
			this.time = time;
			this.text = text;
		}
	}

	private LyricManager() {
	}

	public static LyricManager getInstance() {
		return INSTANCE;
	}

	/** Loads the .lrc file at lrcPath if there is one; true when it held lyric lines. */
	public synchronized boolean hasLyric(String lrcPath) {
		if (TextUtils.isEmpty(lrcPath)) {
			return false;
		}
		File file = new File(lrcPath);
		if (!file.isFile()) {
			return false;
		}
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				byte[] data = new byte[(int) file.length()];
				int read = 0;
				while (read < data.length) {
					int n = in.read(data, read, data.length - read);
					if (n < 0) {
						break;
					}
					read += n;
				}
				if (!loadLyric(new String(data, 0, read, "UTF-8"))) {
					return false;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtil.warn(TAG, e);
			return false;
		}
		offset = 0;
		lineIndex = 0;
		return true;
	}

	public boolean lyricExists(String lrcPath) {
		return hasLyric(lrcPath);
	}

	/** Parses LRC text; true when it held at least one timed line. */
	public synchronized boolean loadLyric(String text) {
		entries.clear();
		offset = 0;
		if (TextUtils.isEmpty(text)) {
			fillWindow(-1);
			return false;
		}
		for (String raw : text.split("\r?\n")) {
			Matcher offsetMatcher = OFFSET_TAG.matcher(raw);
			if (offsetMatcher.find()) {
				offset = Integer.parseInt(offsetMatcher.group(1)) / 1000;
				continue;
			}
			Matcher m = TIME_TAG.matcher(raw);
			List<Integer> times = new ArrayList<Integer>();
			int end = 0;
			while (m.find() && m.start() == end) {
				times.add(Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)));
				end = m.end();
			}
			String lineText = raw.substring(end).trim();
			for (Integer time : times) {
				entries.add(new Line(time, lineText));
			}
		}
		Collections.sort(entries, new Comparator<Line>() {
			@Override
			public int compare(Line a, Line b) {
				return a.time - b.time;
			}
		});
		lineIndex = 0;
		fillWindow(entries.isEmpty() ? -1 : 0);
		return !entries.isEmpty();
	}

	public synchronized void setSongPath(String path) {
		this.songPath = path;
	}

	public synchronized String getSongPath() {
		return songPath;
	}

	/** Offset in seconds added to the play time before the lines are looked up. */
	public synchronized void setOffset(int offset) {
		this.offset = offset;
	}

	public synchronized void setLineIndex(int index) {
		this.lineIndex = index;
		fillWindow(entries.isEmpty() ? -1 : Math.max(0, Math.min(index, entries.size() - 1)));
	}

	/** Moves the current line to the one sung at sec seconds and refreshes the window. */
	public synchronized void updateTime(int sec) {
		if (entries.isEmpty()) {
			return;
		}
		int time = sec + offset;
		int index = 0;
		for (int i = 0; i < entries.size(); i++) {
			if (entries.get(i).time <= time) {
				index = i;
			} else {
				break;
			}
		}
		lineIndex = index;
		fillWindow(index);
	}

	/** Start (s) of the current line, -1 without lyric. */
	public synchronized int getCurrentLineTime() {
		if (entries.isEmpty() || lineIndex >= entries.size()) {
			return -1;
		}
		return entries.get(lineIndex).time - offset;
	}

	/** Start (s) of the line after the current one, -1 when the current is the last. */
	public synchronized int getNextLineTime() {
		if (lineIndex + 1 >= entries.size()) {
			return -1;
		}
		return entries.get(lineIndex + 1).time - offset;
	}

	/** The window of lines; slot CURRENT_SLOT is the current line. */
	public String[] getLines() {
		return lines;
	}

	private void fillWindow(int current) {
		for (int slot = 0; slot < WINDOW_SIZE; slot++) {
			int index = current + slot - CURRENT_SLOT;
			lines[slot] = (current >= 0 && index >= 0 && index < entries.size()) ? entries.get(index).text : "";
		}
	}
}
