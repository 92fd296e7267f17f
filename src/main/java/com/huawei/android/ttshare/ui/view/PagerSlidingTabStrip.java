/*
 * Builds one tab view per adapter page inside a horizontal LinearLayout and draws the underline,
 * the sliding indicator and the dividers itself in onDraw. setViewPager puts PageListener on the
 * pager. From then on each scroll or selection event updates currentPosition and
 * currentPositionOffset, redraws, and is passed on to the listener given to
 * setOnPageChangeListener. notifyDataSetChanged reads pager, so setViewPager must come first.
 * Style setters either just redraw or reapply updateTabStyles to the tabs already built.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs over a ViewPager with a sliding indicator under the current tab. Adapters that are
 * PagerTabProvider get icon tabs, others text tabs from getPageTitle.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	private final LinearLayout tabsContainer;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PageListener pageListener = new PageListener();
	/**
	 * Receives the pager events this strip takes over, since setViewPager replaces the pager's own
	 * listener.
	 */
	private ViewPager.OnPageChangeListener delegatePageListener;
	private ViewPager pager;
	private LinearLayout.LayoutParams tabLayoutParams;

	private int tabCount;
	private int currentPosition;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition to the next page while swiping.
	 */
	private float currentPositionOffset;

	private int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int dividerColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabPadding;
	private int tabTextSize;
	private int tabBackgroundResId;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Fill viewport stretches the container to the strip's width, so weighted tabs share it.
		// Without setWillNotDraw(false), onDraw would not run for this view group.
		setFillViewport(true);
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2 the indicator is 16 px, the underline 4 px and the side padding 48 px.
		indicatorHeight = (int) (8 * density);
		underlineHeight = (int) (2 * density);
		tabPadding = (int) (24 * density);
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				context.getResources().getDisplayMetrics());
		// Width 0 with weight 1 gives each tab an equal share of the container, and this one
		// object is handed to all tabs.
		tabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		if (pager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		// This takes the pager's single listener slot, so other code registers through
		// setOnPageChangeListener here instead.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void notifyDataSetChanged() {
		// Rebuilds all tabs from scratch, so it must run again whenever the adapter's pages or
		// titles change.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		// The icon or text choice is made once for the whole row, not per tab.
		boolean icons = adapter instanceof PagerTabProvider && ((PagerTabProvider) adapter).isVisible();
		for (int i = 0; i < tabCount; i++) {
			View tab;
			if (icons) {
				ImageButton button = new ImageButton(getContext());
				button.setImageResource(((PagerTabProvider) adapter).getTabId(i));
				tab = button;
			} else {
				TextView text = new TextView(getContext());
				text.setText(adapter.getPageTitle(i));
				text.setGravity(Gravity.CENTER);
				text.setSingleLine();
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab = text;
			}
			addTab(i, tab);
		}
		// Only the position is taken from the pager; the offset keeps its last value until the
		// next scroll event.
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void addTab(final int position, View tab) {
		tab.setFocusable(true);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is fixed when the tab is made, so a click selects the page it was built
				// for.
				pager.setCurrentItem(position);
			}
		});
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tabsContainer.addView(tab, position, tabLayoutParams);
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			// A zero id leaves backgrounds as they are, so setting 0 after another id keeps the
			// old one.
			if (tabBackgroundResId != 0) {
				v.setBackgroundResource(tabBackgroundResId);
			}
			v.setPadding(tabPadding, 0, tabPadding, 0);
			// The selected flag lets a tab's state-list drawable or text color mark the current
			// page.
			v.setSelected(i == currentPosition);
			if (v instanceof TextView) {
				((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();
		paint.setColor(underlineColor);
		// The underline spans the container's width, which is the whole scrollable row rather than
		// just the visible part.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();
		// Swiping from tab 1 (left 100, right 200) to tab 2 (left 200, right 300) at offset 0.25
		// moves the indicator to 125 to 225. The last tab has no next one to move toward.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
			lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
		}
		paint.setColor(indicatorColor);
		canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, paint);
		paint.setColor(dividerColor);
		// Draws tabCount - 1 dividers, one between each pair of neighbours, over the middle half
		// of the height.
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, paint);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	/**
	 * Takes raw pixels, unlike the 12 sp default set in the constructor.
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
		updateTabStyles();
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}

	public void setTabLayout(LinearLayout.LayoutParams params) {
		// Kept for tabs that notifyDataSetChanged builds later, as well as applied to the current
		// ones now.
		this.tabLayoutParams = params;
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setLayoutParams(params);
		}
	}
}
