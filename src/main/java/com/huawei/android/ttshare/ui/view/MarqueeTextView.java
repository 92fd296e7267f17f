package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose marquee runs without holding real focus.
 */
public class MarqueeTextView extends TextView {


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
      * Always reports focus so the marquee keeps scrolling.
      */
    @Override
    public boolean isFocused() {
        // Only one view can hold real focus, so claiming it here lets several of these scroll at
        // once.
        return true;
    }

    /**
      * Ignores focus changes so the marquee is never stopped.
      */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        
    }
}
