/*
 * Copies the two R.anim fade values into int constants of the same names.
 */
package com.huawei.common.library;

public final class AnimationResourceIds {
	public static final int fade_in = R.anim.fade_in;
	public static final int fade_out = R.anim.fade_out;
}
