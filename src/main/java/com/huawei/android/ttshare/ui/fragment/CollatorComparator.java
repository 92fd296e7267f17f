/*
 * Orders PlayListItemInfo objects by their item node names with a Collator for the default locale,
 * so sorting follows that language's rules rather than raw char codes. Arguments of any other type
 * raise ClassCastException.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.text.Collator;
import java.util.Comparator;

final class CollatorComparator implements Comparator {
	private final Collator collator = Collator.getInstance();

	public int compareByName(PlayListItemInfo source, PlayListItemInfo target) {
		return collator.compare(source.getItemNode().getName(), target
				.getItemNode().getName());
	}

	@Override
	public int compare(Object source, Object target) {
		return compareByName((PlayListItemInfo) source, (PlayListItemInfo) target);
	}
}
