/*
 * A TextView that shrinks its text step by step through three sizes until it fits its width, and
 * that can report itself focused regardless of real focus. onPreDraw steps levelIndex toward
 * smaller sizes, and onTextChanged resets it to the largest when the text gets shorter. The sizes
 * are sp defaults unless all three styled dimensions are set, in which case pixel sizes are used.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.iptv.asr.client.util.Logger;
import com.huawei.remote.client.activity.StyleableIds;

public class AutoAdapterTextView extends TextView {

	/**
	 * Default sizes in sp, largest first; higher indices are smaller.
	 */
	private static final float levelSizes[] = new float[] { 22, 19, 16, };
	private float currentSizes[] = levelSizes;
	private int sizeUnit = TypedValue.COMPLEX_UNIT_SP;

	/**
	 * Index into currentSizes; 0 is the largest size and onPreDraw only ever increases it.
	 */
	private int levelIndex = 0;
	private boolean marqueeable = true;

	public AutoAdapterTextView(Context context) {
		super(context);
		setTextSize(sizeUnit, currentSizes[levelIndex]);
	}

	public AutoAdapterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readStyleAttributes(attrs);
		setTextSize(sizeUnit, currentSizes[levelIndex]);
	}

	public AutoAdapterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readStyleAttributes(attrs);
		setTextSize(sizeUnit, currentSizes[levelIndex]);
	}

	private void readStyleAttributes(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableIds.AutoAdapterTextView);
		float size0 = a.getDimensionPixelSize(0, 0);
		float size1 = a.getDimensionPixelSize(1, 0);
		float size2 = a.getDimensionPixelSize(2, 0);
		// Custom sizes replace the defaults only when all three are given
		if (size0 > 0 && size1 > 0 && size2 > 0) {
			// Reversed so that index 0 holds the third attribute; because onPreDraw walks toward
			// higher indices, the third attribute should be the largest.
			currentSizes = new float[] { size2, size1, size0 };
			// getDimensionPixelSize already returns pixels, so the unit switches from sp to px.
			sizeUnit = TypedValue.COMPLEX_UNIT_PX;
		}
		a.recycle();
	}

	@Override
	public boolean isFocused() {
		// While marqueeable is true the view claims focus even when it has none.
		if (marqueeable) {
			return true;
		} else {
			return super.isFocused();
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// keep state
		if (marqueeable) {
			// focus changes are ignored while marqueeable
		} else {
			super.onFocusChanged(focused, direction, previouslyFocusedRect);
		}
	}

	@Override
	public boolean onPreDraw() {
		Logger.log("MarqueeTextView", "onPreDraw");
		float tWidth = this.getPaint().measureText(getText().toString());
		int width = getWidth();
		boolean result = true;
		Logger.log("MarqueeTextView", "tWidth > " + tWidth + ", width > " + width + "mLevelIdx > " + levelIndex + ", len > " + currentSizes.length);
		// Step down to the next smaller size and skip this frame while the text does not fit
		if (tWidth > 0 && tWidth > width && levelIndex < currentSizes.length - 1) {
			levelIndex++;
			setTextSize(sizeUnit, currentSizes[levelIndex]);
			Logger.log("MarqueeTextView", "new text size : " + currentSizes[levelIndex] + ", unit : " + sizeUnit);
			// Returning false cancels this draw; the new size triggers another pass that checks
			// the fit again. With defaults, text 300 px wide in a 250 px view steps from 22 to 19
			// and then to 16; at index 2 it stops stepping even if the text still overflows.
			result = false;
		} else {
			result = super.onPreDraw();
		}
		return result;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		// Only shorter text resets to the largest size. Longer or equal text keeps the current
		// level, and onPreDraw shrinks it further if needed.
		if (lengthAfter < lengthBefore && levelIndex > 0) {
			levelIndex = 0;
			setTextSize(sizeUnit, currentSizes[levelIndex]);
		}
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
	}

	/**
	 * Passing false restores the normal isFocused and onFocusChanged behaviour.
	 */
	public void setMarqueeable(boolean marqueeable) {
		this.marqueeable = marqueeable;
	}
}
