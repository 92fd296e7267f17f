/*
 * Holds process-wide static media-set lists, with a backup list that copyDataToTmp fills from the
 * main list and reverseData moves back.
 */
package com.huawei.cloud;

import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;

import java.util.ArrayList;

public class CloudDataTmp {
	public static ArrayList mMediaSets = new ArrayList();
	public static int index = -1;
	public static ArrayList mMediaSetsTmp = new ArrayList();
	public static ArrayList uploadFailureItem = new ArrayList();

	private CloudDataTmp() {
	}

	public static void copyDataToTmp() {
		// An empty main list leaves the backup untouched, so a second call in a row cannot wipe a
		// saved backup.
		if (mMediaSets.size() != 0) {
			mMediaSetsTmp.clear();
			mMediaSetsTmp.addAll(mMediaSets);
			mMediaSets.clear();
		}
	}

	public static void reverseData() {
		// reverseData likewise does nothing while the backup is empty, keeping the current main
		// list.
		if (mMediaSetsTmp.size() != 0) {
			mMediaSets.clear();
			mMediaSets.addAll(mMediaSetsTmp);
			mMediaSetsTmp.clear();
		}
	}

	public static void initMediaItem(MediaSet set) {
		// Adds four placeholder items with ids 1 to 4
		for (int i = 0; i < 4; i++) {
			MediaItem item = new MediaItem();
			item.mId = i + 1;
			// Each placeholder starts with loadState 0 and points back to its parent set.
			item.loadState = 0;
			item.mParentMediaSet = set;
			set.addItem(item);
		}
	}
}
