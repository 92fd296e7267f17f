package com.huawei.common.library.util;

import android.content.Context;
import android.view.ViewConfiguration;

public final class DisplayUtil {
	private DisplayUtil() {
	}

	/** Distance in pixels a touch may wander before it counts as a move. */
	public static int getTouchSlop(Context context) {
		return ViewConfiguration.get(context).getScaledTouchSlop();
	}
}
