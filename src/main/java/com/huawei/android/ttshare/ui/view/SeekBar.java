/*
 * Swaps width and height in measuring and size changes and rotates the canvas by -90 degrees, so
 * the platform bar's horizontal track is drawn upright. Touches are handled here rather than by
 * the platform: each down, move and up maps the finger's height to a progress value. While
 * touching is set, progress changes are reported as coming from the user. The wrapped platform
 * listener forwards only progress changes; start and stop of tracking are reported from
 * onTouchEvent.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Vertical seek bar (bottom = 0, top = max): a platform SeekBar drawn rotated, reporting to a
 * SeekBarChangeListener.
 */
public class SeekBar extends android.widget.SeekBar {

	private SeekBarChangeListener changeListener;
	private boolean touching;

	public SeekBar(Context context) {
		super(context);
	}

	public SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
		this.changeListener = listener;
		super.setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
				changeListener.changeProgress(SeekBar.this, progress, fromUser || touching);
			}

			@Override
			public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
			}
		});
	}

	private void seekToTouch(MotionEvent event) {
		int height = getHeight();
		if (height <= 0) {
			return;
		}
		// With max 100 and height 200, a touch at y 50 gives 100 - 25 = 75. Touches past either
		// end are clamped to 0 or max.
		int value = getMax() - (int) (getMax() * event.getY() / height);
		setProgress(Math.max(0, Math.min(getMax(), value)));
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// Rotating by -90 degrees puts the bar above the canvas, and shifting by the height brings
		// it back into view.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures as a horizontal bar with the specs exchanged, then swaps the result back.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			if (changeListener != null) {
				changeListener.startTracking(this);
			}
			touching = true;
			seekToTouch(event);
			break;
		case MotionEvent.ACTION_MOVE:
			seekToTouch(event);
			break;
		case MotionEvent.ACTION_UP:
			seekToTouch(event);
			// fall through
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			setPressed(false);
			if (changeListener != null) {
				changeListener.stopTracking(this);
			}
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		// Runs the swapping onSizeChanged after every progress change so the platform bar redoes
		// its size-based layout for the new value.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}
}
