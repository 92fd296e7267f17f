/*
 * Orders strings by String.compareTo after StringUtils.extractPlainText on each, so case
 * differences count; non-String arguments throw ClassCastException in compare.
 */
package com.huawei.android.ttshare.util;

import java.util.Comparator;

final class CaseSensitiveComparator implements Comparator {
	public int compareCaseSensitive(String lhs, String rhs) {
		lhs = StringUtils.extractPlainText(lhs);
		rhs = StringUtils.extractPlainText(rhs);
		return lhs.compareTo(rhs);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareCaseSensitive((String) lhs, (String) rhs);
	}
}
