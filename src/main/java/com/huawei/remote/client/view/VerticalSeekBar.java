/*
 * A SeekBar that is measured, sized and drawn with width and height swapped, so the horizontal
 * widget appears vertical, with its own touch handling that maps finger height to progress.
 * Touches go through seekToTouch, which prefers a reflectively found setProgress(int, boolean)
 * called with true and otherwise uses the public setProgress. After each progress change,
 * onSizeChanged is re-invoked with the current size so the superclass redoes its layout for the
 * swapped geometry. The listener is kept locally so the touch handler can raise start and stop
 * tracking itself.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.huawei.remote.client.config.ReflectUtil;

import java.lang.reflect.Method;

public class VerticalSeekBar extends SeekBar {

	private SeekBar.OnSeekBarChangeListener seekListener;
	private Method setProgressMethod;

	public VerticalSeekBar(Context context) {
		// Passes null attributes to the two-argument constructor, so the reflective lookup runs
		// there too.
		this(context, null);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// The lookup starts at the runtime class and findMethod walks up into the SeekBar
		// ancestors; setAccessible is needed because the method found may be non-public.
		setProgressMethod = ReflectUtil.findMethod(this.getClass(), "setProgress",
				new Class<?>[] { Integer.TYPE, Boolean.TYPE });
		if (setProgressMethod != null) {
			setProgressMethod.setAccessible(true);
		}
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setProgressMethod = ReflectUtil.findMethod(this.getClass(), "setProgress",
				new Class<?>[] { Integer.TYPE, Boolean.TYPE });
		if (setProgressMethod != null) {
			setProgressMethod.setAccessible(true);
		}
	}

	// Maps the touch position to a progress value, bottom being zero
	private void seekToTouch(MotionEvent event) {
		// With max 100, height 400 and a touch at y = 100: 100 - (int)(100 * 100 / 400) = 75, so
		// the top maps to max and the bottom to 0.
		int value = getMax() - (int) (getMax() * event.getY() / getHeight());
		if (setProgressMethod != null) {
			try {
				setProgressMethod.invoke(this, value, true);
				// Calling the method found by reflection skips this class's setProgress override,
				// so the size refresh is repeated here.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
			} catch (Exception e) {
				// If invocation fails, it falls back to the public setter.
				Log.w("IShare.View", "" + e);
				setProgress(value);
			}
		} else {
			setProgress(value);
		}
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		// Draw the horizontal seek bar rotated into the vertical orientation
		c.rotate(-90);
		// After the -90 degree rotation the content lies outside the canvas; shifting x by minus
		// the height brings the bar, whose length is the view's height, back into view.
		c.translate(-getHeight(), 0);

		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The specs are passed to the superclass swapped and the result is swapped back, so the
		// bar's length follows the view's height.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Swaps the dimensions so the superclass lays out its track along the height.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			if (seekListener != null) {
				seekListener.onStartTrackingTouch(this);
			}
			seekToTouch(event);
			setPressed(true);
			break;

		case MotionEvent.ACTION_MOVE:
			seekToTouch(event);
			setPressed(true);
			break;

		case MotionEvent.ACTION_UP:
			seekToTouch(event);
			// Falls through to ACTION_CANCEL so that a release also ends tracking.
			setPressed(false);
			// no break
		case MotionEvent.ACTION_CANCEL:
			if (seekListener != null) {
				seekListener.onStopTrackingTouch(this);
			}
			setPressed(false);

			invalidate();
			break;
		}
		// Consumes every action while enabled, so the view keeps receiving the rest of the
		// gesture.
		return true;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Refreshes the swapped geometry after every progress change made through this setter.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public void setOnSeekBarChangeListener(
			SeekBar.OnSeekBarChangeListener l) {
		// Kept locally because onTouchEvent calls onStartTrackingTouch and onStopTrackingTouch
		// itself.
		seekListener = l;
		super.setOnSeekBarChangeListener(l);
	}

}
