package com.huawei.common.library.util.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

/**
 * Builds drawables from resource ids. getDrawable keeps one shared instance per id until
 * clearCache/release; loadDrawable always makes a fresh one. An id of -1 means "no drawable" for
 * that state.
 */
public final class DrawableHelper {
	private static final SparseArray<Drawable.ConstantState> CACHE = new SparseArray<Drawable.ConstantState>();

	private DrawableHelper() {
	}

	public static Drawable getDrawable(Context context, int resId) {
		if (resId == -1) {
			return null;
		}
		synchronized (CACHE) {
			Drawable.ConstantState state = CACHE.get(resId);
			if (state != null) {
				return state.newDrawable(context.getResources());
			}
			Drawable drawable = loadDrawable(context, resId);
			if (drawable != null && drawable.getConstantState() != null) {
				CACHE.put(resId, drawable.getConstantState());
			}
			return drawable;
		}
	}

	public static Drawable loadDrawable(Context context, int resId) {
		if (resId == -1) {
			return null;
		}
		return context.getResources().getDrawable(resId);
	}

	/** Normal and pressed. */
	public static Drawable createSelector(Context context, int normal, int pressed) {
		StateListDrawable drawable = new StateListDrawable();
		addState(context, drawable, new int[] { android.R.attr.state_pressed }, pressed);
		addState(context, drawable, new int[0], normal);
		return drawable;
	}

	/** Normal, pressed and selected. */
	public static Drawable createSelector(Context context, int normal, int pressed, int selected) {
		StateListDrawable drawable = new StateListDrawable();
		addState(context, drawable, new int[] { android.R.attr.state_pressed }, pressed);
		addState(context, drawable, new int[] { android.R.attr.state_selected }, selected);
		addState(context, drawable, new int[0], normal);
		return drawable;
	}

	/** Normal, and one drawable for pressed or focused. */
	public static Drawable createStateDrawable(Context context, int normal, int active) {
		StateListDrawable drawable = new StateListDrawable();
		addState(context, drawable, new int[] { android.R.attr.state_pressed }, active);
		addState(context, drawable, new int[] { android.R.attr.state_focused }, active);
		addState(context, drawable, new int[0], normal);
		return drawable;
	}

	/**
	 * Each drawable is shown at the level equal to its own resource id, so callers select one with
	 * setLevel(resId).
	 */
	public static Drawable createLevelList(Context context, int... resIds) {
		LevelListDrawable drawable = new LevelListDrawable();
		for (int resId : resIds) {
			Drawable item = getDrawable(context, resId);
			if (item != null) {
				drawable.addLevel(resId, resId, item);
			}
		}
		return drawable;
	}

	public static void clearCache(Context context) {
		synchronized (CACHE) {
			CACHE.clear();
		}
	}

	public static void release(Context context) {
		clearCache(context);
	}

	private static void addState(Context context, StateListDrawable list, int[] state, int resId) {
		Drawable item = getDrawable(context, resId);
		if (item != null) {
			list.addState(state, item);
		}
	}
}
