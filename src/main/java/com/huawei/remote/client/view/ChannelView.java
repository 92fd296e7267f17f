/*
 * A 3 x 4 keypad view: keys 1 to 9 fill the first three rows, and the last row holds channel-down,
 * 0 and channel-up. It hands view creation and placement to ChannelAdapter. Whenever its size or
 * minimum spacing changes, it recomputes the shared square key size and gaps that the adapter
 * reads. Item clicks are translated into ChannelListener calls by grid index.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.StyleableIds;

public class ChannelView extends CustomView implements ItemClickListener {

	/**
	 * The order runs row by row across the grid and must match onItemClick's index mapping;
	 * focusImages must stay parallel to it.
	 */
	static final int keyImages[] = new int[] { DrawableRes.n_1, DrawableRes.n_2,
			DrawableRes.n_3, DrawableRes.n_4, DrawableRes.n_5, DrawableRes.n_6,
			DrawableRes.n_7, DrawableRes.n_8, DrawableRes.n_9,
			DrawableRes.n_ch_down, DrawableRes.n_0, DrawableRes.n_ch_up };

	static final int focusImages[] = new int[] { DrawableRes.n_1_foucs,
			DrawableRes.n_2_foucs, DrawableRes.n_3_foucs, DrawableRes.n_4_foucs,
			DrawableRes.n_5_foucs, DrawableRes.n_6_foucs, DrawableRes.n_7_foucs,
			DrawableRes.n_8_foucs, DrawableRes.n_9_foucs,
			DrawableRes.n_ch_down_foucs, DrawableRes.n_0_foucs,
			DrawableRes.n_ch_up_foucs };

	private ChannelListener channelListener;

	/**
	 * Created by ChannelAdapter's constructor and filled on each computeLayout.
	 */
	Rect padding;

	float itemWidth = 0;
	float itemHeight = 0;
	float horizontalGap = 0;
	float verticalGap = 0;

	/**
	 * Minimum gaps in pixels. They are 10 when built without attributes, but 20 when attributes
	 * are given and omit them.
	 */
	private int horizontalMinSpace = 10;
	private int verticalMinSpace = 10;

	public ChannelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ChannelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public ChannelView(Context context) {
		super(context);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		// The adapter must exist before any size change, because its constructor creates padding.
		setAdapter(new ChannelAdapter(this, context));
		setOnItemClickListener(this);

		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ChannelView);
			horizontalMinSpace = a.getDimensionPixelSize(0, 20);
			verticalMinSpace = a.getDimensionPixelSize(1, 20);
			a.recycle();
		}
	}

	// Lays out square keys in a 3 x 4 grid and spreads the remaining space as gaps
	private void computeLayout() {
		padding.left = getPaddingLeft();
		padding.top = getPaddingTop();
		padding.right = getPaddingRight();
		padding.bottom = getPaddingBottom();
		int mWidth = this.getWidth();
		int mHeight = this.getHeight();
		// The numerator is an int, so the quotient is truncated before being widened to float.
		// With width 400, zero padding and 20 px minimum space: (400 - 40) / 3 = 120.
		float hMin = (mWidth - 2 * horizontalMinSpace - padding.left - padding.right) / 3;
		float vMin = (mHeight - 3 * verticalMinSpace - padding.top - padding.bottom) / 4;
		// Taking the smaller side keeps keys square and within both directions. For a 400 x 600
		// view with 20 px minimums, vMin is (600 - 60) / 4 = 135, so side = 120, horizontalGap =
		// (400 - 360) / 2 = 20 and verticalGap = (600 - 480) / 3 = 40.
		float side = hMin > vMin ? vMin : hMin;
		itemHeight = side;
		itemWidth = side;
		horizontalGap = (mWidth - padding.left - padding.right - 3 * itemWidth)
				/ 2;
		verticalGap = (mHeight - padding.top - padding.bottom - 4 * itemHeight) / 3;
	}

	@Override
	public void onItemClick(ViewGroup parent, int index) {
		if (channelListener != null) {
			// Indices 0 to 8 map to digits 1 to 9, index 10 maps to digit 0, and indices 9 and 11
			// step the channel.
			if (index == 9) {
				channelListener.onChannelDown();
			} else if (index == 10) {
				channelListener.onNumberPressed(0);
			} else if (index == 11) {
				channelListener.onChannelUp();
			} else {
				channelListener.onNumberPressed(index + 1);
			}
		}
	}

	public int getHorizontalMinSpace() {
		return horizontalMinSpace;
	}

	public int getVerticalMinSpace() {
		return verticalMinSpace;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// getWidth and getHeight already report the new size when this callback runs.
		computeLayout();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setHorizontalMinSpace(int horizontalMinSpace) {
		this.horizontalMinSpace = horizontalMinSpace;
		// Recomputes at once so the adapter's rects use the new spacing, then asks for a new
		// layout.
		computeLayout();
		requestLayout();
	}

	public void setOnChannelListener(ChannelListener channelListener) {
		this.channelListener = channelListener;
	}

	public void setVerticalMinSpace(int verticalMinSpace) {
		this.verticalMinSpace = verticalMinSpace;
		computeLayout();
		requestLayout();
	}

}
