/*
 * Supplies the twelve key views of ChannelView and their bounds in a three-column grid. Each key
 * gets a pressed/normal background from ChannelView's parallel image arrays. Its rectangle is
 * built from the size, gap and padding fields that ChannelView's layout step fills in. The adapter
 * reads those fields at call time, so the rects are only meaningful after ChannelView has computed
 * its layout.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.config.ClientState;

class ChannelAdapter implements CustomViewAdapter {
	private Context context;
	final ChannelView channelView;

	public ChannelAdapter(ChannelView channelView, Context context) {
		this.channelView = channelView;
		this.context = context;
		// ChannelView.padding stays null until this runs, and computeLayout writes into it, so the
		// adapter must be created before the first size change.
		channelView.padding = new Rect();
	}

	@Override
	public int getCount() {
		// The count follows keyImages, so both image arrays must keep the same length.
		return ChannelView.keyImages.length;
	}

	public Drawable createSelectorDrawable(Context context, int resIdNormal,
			int resIdPressed) {
		StateListDrawable d = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first matching
		// entry; the empty state set matches anything and must come last.
		d.addState(new int[] { android.R.attr.state_pressed }, channelView.getResources()
				.getDrawable(resIdPressed));
		d.addState(new int[] {}, channelView.getResources().getDrawable(resIdNormal));
		return d;
	}

	@Override
	public View createItemView(int index, ViewGroup parent) {
		View subView = new View(context);
		subView.setBackgroundDrawable(createSelectorDrawable(context,
				ChannelView.keyImages[index], ChannelView.focusImages[index]));
		// Mode 2 shows every key; mode 1 hides the channel up/down keys
		boolean visability = ClientState.mode == 2
				|| (ClientState.mode == 1 && ChannelView.keyImages[index] != DrawableRes.n_ch_down && ChannelView.keyImages[index] != DrawableRes.n_ch_up);
		// Any mode other than 1 or 2 hides every key.
		if (visability) {
			if (subView.getVisibility() != View.VISIBLE) {
				subView.setVisibility(View.VISIBLE);
			}
		} else {
			if (subView.getVisibility() != View.GONE) {
				subView.setVisibility(View.GONE);
			}
		}
		return subView;
	}

	@Override
	public void onSizeChanged(ViewGroup parent, int w, int h, int oldw, int oldh) {

	}

	@Override
	public Rect getItemRect(int index, ViewGroup parent) {
		Rect result = new Rect();
		// Row-major position: index 5 gives column 2, row 1. With itemWidth 100, horizontalGap 20
		// and left padding 10, left = 10 + 2*120 = 250 and right = 350.
		int hIdx = index % 3;
		int vIdx = index / 3;
		Log.i("ChannelView", "vIdx : " + vIdx + ", itemH : "
				+ channelView.itemHeight + ", vSpace : " + channelView.verticalGap);

		float startPos = channelView.padding.left;
		result.left = (int) (startPos + hIdx
				* (channelView.itemWidth + channelView.horizontalGap));
		result.top = (int) (channelView.padding.top + vIdx
				* (channelView.itemHeight + channelView.verticalGap));

		result.right = (int) (result.left + channelView.itemWidth);
		result.bottom = (int) (result.top + channelView.itemHeight);
		return result;
	}

}
