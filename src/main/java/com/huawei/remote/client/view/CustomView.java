/*
 * Places child views at absolute rectangles supplied by a CustomViewAdapter and reports item
 * presses, from touch or the center key, through an ItemClickListener. setAdapter builds every
 * item view once into a cache and gives each its index as view id. Each layout pass detaches all
 * children, re-adds the cached ones, places each at the adapter's rectangle, and then gives focus
 * back to the child that held it. CustomViewClickListener and CustomViewKeyListener share the
 * suppressClick flag so that one center-key press yields one callback.
 */
package com.huawei.remote.client.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CustomView extends ViewGroup {
    /**
     * Item views in adapter order, where index i holds the view whose id is i. It is null until an
     * adapter is set and becomes an empty list after a null adapter.
     */
    private List cache;

    /**
     * Child that was focused when layout began, saved before removeAllViews so focus can be
     * requested again once the same view is re-added.
     */
    private View focusedView;

    ItemClickListener itemClickListener;

    private CustomViewAdapter adapter;

    /**
     * Set by the key listener on a center-key press and cleared by the click listener, which then
     * drops that one click.
     */
    boolean suppressClick = false;

    private OnClickListener clickListener = new CustomViewClickListener(this);

    private OnKeyListener keyListener = new CustomViewKeyListener(this);

    public CustomView(Context context) {
        super(context);
        init();
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Clamps negative sizes to 0, because LayoutParams reads -1 and -2 as MATCH_PARENT and
     * WRAP_CONTENT. For example, a rect whose right lies left of its left gives width 0 rather
     * than a flag value.
     */
    private LayoutParams createLayoutParams(int width, int height) {
        if (width <= 0) {
            width = 0;
        }

        if (height <= 0) {
            height = 0;
        }

        return new LayoutParams(width, height);
    }

    /**
     * FOCUS_AFTER_DESCENDANTS lets a child item take focus before the container itself does.
     */
    private void init() {
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
    }

    /**
     * Sizes and places one child from the adapter rect for its index. For example, rect
     * (10,20,110,70) gives a 100 by 50 child at left 10, top 20.
     */
    private void layoutChild(View child, int index) {
        Rect rect = adapter.getItemRect(index, this);
        LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = createLayoutParams(rect.right - rect.left, rect.bottom - rect.top);
        }
        else {
            layoutParams.width = rect.right - rect.left;
            layoutParams.height = rect.bottom - rect.top;
        }

        child.setLayoutParams(layoutParams);
        child.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * Replaces the cache with fresh views from the adapter. The ids 0..count-1 are what both
     * listeners read as positions, so each id must equal its index.
     */
    private void populateViews() {
        cache = new ArrayList();
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = adapter.createItemView(i, this);
                view.setId(i);
                view.setOnKeyListener(keyListener);
                view.setOnClickListener(clickListener);

                cache.add(view);
            }
        }
    }

    public CustomViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Log.i("CustomView", "onFocuseChanged : " + gainFocus);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Remember focus before the children are detached below.
        focusedView = this.getFocusedChild();
        // Every pass rebuilds the child list from the cache, so any child added from outside the
        // cache is removed here.
        this.removeAllViews();

        if (cache == null || cache.size() <= 0) {
            Log.i("CustomView", "cache is null ...");
            return;
        }

        Log.i("CustomView", "onLayout ...");

        for (int i = 0, size = cache.size(); i < size; i++) {
            View child = (View)cache.get(i);
            if (child != null) {
                this.addView(child);
                layoutChild(child, i);
            }
        }

        // Restores focus to the saved view, which was re-added above if it is still in the cache.
        if (focusedView != null) {
            focusedView.requestFocus();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (adapter != null) {
            // Lets the adapter recompute item rectangles for the new size before the layout
            // request below reads them.
            adapter.onSizeChanged(this, w, h, oldw, oldh);
        }
        
        requestLayout();
    }

    public void setAdapter(CustomViewAdapter adapter) {
        // Setting the same adapter instance again is ignored, so getCount is not re-read and no
        // views are rebuilt.
        if (this.adapter != adapter) {
            Log.i("CustomView", "setAdapter...");
            this.adapter = adapter;

            populateViews();

            requestLayout();
        }
    }

    public void setOnItemClickListener(ItemClickListener l) {
        itemClickListener = l;
    }
}
