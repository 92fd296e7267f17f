package com.huawei.common.library.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.common.library.StyleableResourceIds;

/**
 * <p>
 * The RatioLayout extends FrameLayout to implements ratio feature automatically
 * according to the given width or height;
 * 
 * @see android.widget.FrameLayout
 */
public class RatioLayout extends FrameLayout {
	/**
	 * The ratio of the view, default is 0.0f
	 */
	private float ratio;
	/**
	 * The ratio flag which indicate how to deal with the view ratio:
	 * 0 disables it, 1 derives the height from the width, any other value
	 * derives the width from the height
	 */
	private int ratioMode;
	
	/**
	 * Without attributes the ratio stays 0, so onMeasure adds nothing to FrameLayout.
	 */
	public RatioLayout(Context context) {
		super(context);
	}

	public RatioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyAttributes(context, attrs, 0);
	}

	public RatioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyAttributes(context, attrs, defStyle);
	}

	private void applyAttributes(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray attributes = context.obtainStyledAttributes(attrs,
				StyleableResourceIds.RatioLayout, defStyle, 0);
		// Indexes 0 and 1 follow the order of the attributes in the RatioLayout styleable array.
		ratio = attributes.getFloat(0, 0.0f);
		ratioMode = attributes.getInt(1, 0);

		// The TypedArray must be recycled after reading; it is not used afterwards.
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The ratio applies only when the driving side is EXACTLY; otherwise the specs pass
		// through unchanged.
		if (ratioMode != 0 && ratio > 0.0f) {
			int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			
			int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
			int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
			
			int measuredWidth;
			int measuredHeight;
			
			if (ratioMode == 1) {
				if (widthSpecMode == MeasureSpec.EXACTLY) {
					
					measuredWidth = widthSpecSize;
					// Truncates: width 1080 with ratio 0.5625 gives height 607, not 607.5. The
					// original height mode is kept, so under AT_MOST this is only an upper bound.
					measuredHeight = (int) (measuredWidth * ratio);
					heightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight,
							heightSpecMode);
				}
			} else {
				if (heightSpecMode == MeasureSpec.EXACTLY) {
					measuredHeight = heightSpecSize;
					// Width is height times ratio: height 400 with ratio 1.5 gives width 600.
					measuredWidth = (int) (measuredHeight * ratio);
					widthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredWidth,
							widthSpecMode);
				}
			}
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
