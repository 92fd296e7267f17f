/*
 * Orders two names by the text that StringUtils.extractPlainText derives from each, ignoring case.
 * The MusicDao reference is stored but compare never uses it.
 */
package com.huawei.android.ttshare.data;

import com.huawei.android.ttshare.util.StringUtils;

import java.util.Comparator;

class PinyinComparator implements Comparator {
	final MusicDao musicDao;

	PinyinComparator(MusicDao musicDao) {
		this.musicDao = musicDao;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments are cast to String, so elements of any other type throw
		// ClassCastException.
		return compareNames((String) lhs, (String) rhs);
	}

	public int compareNames(String name1, String name2) {
		String key1 = StringUtils.extractPlainText(name1);
		String key2 = StringUtils.extractPlainText(name2);
		return key1.compareToIgnoreCase(key2);
	}
}
