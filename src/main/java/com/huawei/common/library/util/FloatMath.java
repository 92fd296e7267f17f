package com.huawei.common.library.util;

import android.content.Context;

/**
 * Scales touch deltas from screen pixels to density-independent units, so a finger stroke moves
 * the box's pointer the same distance on every phone. init must run before scaleDelta.
 */
public final class FloatMath {
	private static float density = 1.0f;

	private FloatMath() {
	}

	public static void init(Context context) {
		float d = context.getResources().getDisplayMetrics().density;
		density = d > 0 ? d : 1.0f;
	}

	public static float scaleDelta(float delta) {
		return delta / density;
	}
}
