/*
 * Loads a drawable by resource id from the context's resources, uncached, without a -1 check.
 */
package com.huawei.common.library.util.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {
	private ResourceUtils() {
	}

	public static Drawable getDrawable(Context context, int resId) {
		return context.getResources().getDrawable(resId);
	}
}
