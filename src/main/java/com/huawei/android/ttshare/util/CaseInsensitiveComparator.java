/*
 * Orders strings case-insensitively after passing each through StringUtils.extractPlainText;
 * compare casts both arguments to String, so other types throw ClassCastException.
 */
package com.huawei.android.ttshare.util;

import java.util.Comparator;

final class CaseInsensitiveComparator implements Comparator {

	public int compareIgnoreCase(String lhs, String rhs) {
		lhs = StringUtils.extractPlainText(lhs);
		rhs = StringUtils.extractPlainText(rhs);
		return lhs.compareToIgnoreCase(rhs);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareIgnoreCase((String) lhs, (String) rhs);
	}
}
