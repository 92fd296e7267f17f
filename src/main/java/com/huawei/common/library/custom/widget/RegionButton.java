package com.huawei.common.library.custom.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.common.library.util.drawable.DrawableHelper;

/**
 * A button split into regions by a colour map: a hidden bitmap the size of the button whose pixel
 * colour under the finger names the region. Each known colour has a pressed drawable shown over
 * the background while that region is held. The colour itself is the region passed to the
 * listener.
 */
public class RegionButton extends ImageView {
	/** Bit 2: the pressed drawable is showing. */
	int flags;
	/** Region waiting to be shown pressed, -1 for none. */
	int pendingRegion = -1;

	private final RegionButtonHandler handler = new RegionButtonHandler(this);
	private Bitmap regionMap;
	private int[] regionColors = new int[0];
	private int[] pressedDrawables = new int[0];
	private int currentRegion = -1;
	private int downRegion = -1;
	private OnRegionTouchListener regionTouchListener;

	public RegionButton(Context context) {
		super(context);
	}

	public RegionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RegionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * mapResId is the colour map; colors[i] is shown pressed with pressedResIds[i].
	 */
	public void setRegionMap(int mapResId, int[] colors, int[] pressedResIds) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		this.regionMap = BitmapFactory.decodeResource(getResources(), mapResId, options);
		this.regionColors = colors;
		this.pressedDrawables = pressedResIds;
	}

	public void setOnRegionTouchListener(OnRegionTouchListener listener) {
		this.regionTouchListener = listener;
	}

	/** Colour of the map under (x, y) in this view's coordinates, or 0 outside it. */
	private int regionAt(float x, float y) {
		if (regionMap == null || getWidth() <= 0 || getHeight() <= 0) {
			return 0;
		}
		int px = (int) (x * regionMap.getWidth() / getWidth());
		int py = (int) (y * regionMap.getHeight() / getHeight());
		if (px < 0 || py < 0 || px >= regionMap.getWidth() || py >= regionMap.getHeight()) {
			return 0;
		}
		return regionMap.getPixel(px, py) | 0xFF000000;
	}

	/** Shows the pressed drawable of region, or none when region is -1 or unknown. */
	void handleRegion(int region) {
		int index = -1;
		for (int i = 0; i < regionColors.length; i++) {
			if (regionColors[i] == region) {
				index = i;
				break;
			}
		}
		if (index >= 0 && index < pressedDrawables.length) {
			setImageDrawable(DrawableHelper.getDrawable(getContext(), pressedDrawables[index]));
		} else {
			setImageDrawable(null);
		}
		pendingRegion = -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			currentRegion = regionAt(event.getX(), event.getY());
			downRegion = currentRegion;
			flags &= ~2;
			pendingRegion = currentRegion;
			handler.removeMessages(0);
			handler.sendEmptyMessage(0);
			break;
		case MotionEvent.ACTION_MOVE:
			int region = regionAt(event.getX(), event.getY());
			if (region != currentRegion && (flags & 2) != 0) {
				handleRegion(region);
			}
			currentRegion = region;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.removeMessages(0);
			flags &= ~2;
			handleRegion(-1);
			// The release goes to the region that was pressed, so each down has its up.
			currentRegion = downRegion;
			break;
		default:
			break;
		}
		boolean handled = false;
		if (regionTouchListener != null) {
			handled = regionTouchListener.onRegionTouch(this, currentRegion, event);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			currentRegion = -1;
		}
		return handled || action == MotionEvent.ACTION_DOWN;
	}
}
