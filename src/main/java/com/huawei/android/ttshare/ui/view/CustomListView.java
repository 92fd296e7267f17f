/*
 * A list that can swallow touch events while it is at its end or its top, as reported by two
 * optional checkers. It also passes each touch it handles to an optional TouchEventListener.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.android.ttshare.player.TouchEventListener;

public class CustomListView extends OversrollListView {

	public CustomListView(Context context) {
		super(context);

	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	private AtEndChecker pushListener;
	     
	private AtTopChecker changeSortState;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// ACTION_UP is always dispatched so that a gesture can finish. Any other event is dropped,
		// returning true, when pushListener reports the end, or else when changeSortState reports
		// the top. With both checkers null, every event is dispatched. Example: a MOVE while
		// isAtEnd is true is consumed without reaching the list.
		if ((ev.getAction() == MotionEvent.ACTION_UP)
				|| (pushListener == null) || (pushListener.isAtEnd() == false))
		{
		 if((ev.getAction() == MotionEvent.ACTION_UP) || (changeSortState== null) || changeSortState.isAtTop() == false)
		 return super.dispatchTouchEvent(ev);
		    return true;
		}
		return true;
	}

	public AtTopChecker getChangeSortState() {
		return changeSortState;
	}

	public AtEndChecker getPushListner() {
		return pushListener;
	}

	TouchEventListener touchListener;
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchListener != null) {
			// The listener is notified before the list's own handling, which still runs.
			touchListener.handleTouch(this, event);
		}
		return super.onTouchEvent(event);
	}

	public void setChangeSortState(AtTopChecker topChecker) {
		this.changeSortState = topChecker;
	}
	public void setOnAdapterViewTouchListener(TouchEventListener listener) {
		touchListener = listener;
	}
	public void setPushListner(AtEndChecker endChecker) {
		pushListener = endChecker;
	}

}
