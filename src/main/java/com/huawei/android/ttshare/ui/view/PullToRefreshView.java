/*
 * A vertical LinearLayout that places a pull-to-refresh indicator first, above its content view,
 * and drives the indicator from touches on that content. onLayout hides the indicator with a
 * negative top margin and makes this view the content's touch listener, so no pull works before
 * the first layout. onTouch checks whether the content is at its top, moves the indicator by half
 * the drag and sets currentStatus, and updateFooter redraws it when that status changes. On
 * release, RefreshTask or CancelRefreshTask runs according to the status, while a handler receives
 * update-time messages.
 */
package com.huawei.android.ttshare.ui.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.UpdateTimeNotifier;

/**
 * @description :自定义下拉页面刷新底部view
 */
public class PullToRefreshView extends LinearLayout implements View.OnTouchListener {
    View footerView ;
    private ProgressBar progressBar;
    private ImageView arrowView ;
    private TextView descriptionView;
    TextView updatedAtView;
    /**
     * Minimum downward travel in pixels before a move counts as a pull.
     */
    private int touchSlop;
    /**
     * Raw screen y at which the current pull is measured from.
     */
    private float startY;
    private boolean ableToPull;
    RefreshListener refreshListener;
    private SharedPreferences preferences;
    private int messageCode = -1;
    /**
     * updateFooter treats 0 as pull, 1 as release and 2 as refreshing. 3 matches none. lastStatus
     * starts equal, so nothing is redrawn until the status changes.
     */
    int currentStatus = 3;
    private int lastStatus = currentStatus;
    /**
     * Set to 2 while a drag moves the footer and to 3 when a move stops counting as a pull. While
     * it is 1, moves neither reset it nor reposition the footer.
     */
    public int refreshState = 3;
    private View contentView;
    private boolean layoutInitialized;
    /**
     * Negative footer height, the margin at which the footer is fully hidden above the content.
     */
    int initialTopMargin;
    MarginLayoutParams footerLayoutParams;
    private Context context;	
    Handler handler = new RefreshHandler(this);
	/**
	 * Makes the footer visible once, on the first touch that can pull.
	 */
	private boolean footerShown = false;
	public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        footerView = LayoutInflater.from(context).inflate(LayoutIds.pull_refresh_footer, null, true);
        progressBar = (ProgressBar) footerView.findViewById(ViewIds.progress_bar);
        arrowView = (ImageView) footerView.findViewById(ViewIds.arrow);
        descriptionView = (TextView) footerView.findViewById(ViewIds.description);
        updatedAtView = (TextView) footerView.findViewById(ViewIds.updated_at);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Starts the update-time thread with messageCode -1, and updateFooter restarts it on every
        // status change.
        UpdateTimeNotifier.startUpdateTimeThread(handler,context,messageCode);
        setOrientation(VERTICAL);
        addView(footerView, 0);
    }
	
	/**
	 * onTouch copies currentStatus into lastStatus right after calling this, so each status is
	 * drawn once. The arrow rotation animates between 0 and 180 degrees.
	 */
	final void updateFooter() {
		if (lastStatus != currentStatus) {
			if (currentStatus == 0) {
				descriptionView.setText(getResources().getString(AppStringResourceIds.pull_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				arrowView.animate().rotation(0.0f);
			} else if (currentStatus == 1) {
				descriptionView.setText(getResources().getString(AppStringResourceIds.release_to_refresh));
				arrowView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				arrowView.animate().rotation(180.0f);
			} else if (currentStatus == 2) {
				descriptionView.setText(getResources().getString(AppStringResourceIds.refreshing));
				progressBar.setVisibility(View.VISIBLE);
				arrowView.clearAnimation();
				arrowView.setVisibility(View.GONE);
			}
			UpdateTimeNotifier.startUpdateTimeThread(handler,context,messageCode);
		}
	}
	
    /**
     * Blocks the calling thread. An interruption is only logged, so the sleep may end early.
     */
    final void sleepQuietly(int millis) {
        try {
           Thread.sleep(millis);
        } catch ( InterruptedException e) {
           e.printStackTrace();
        }
     }
	/**
	 * Pulling is allowed when a list or grid shows position 0 with its first child flush at the
	 * top, when it has no children, or when a ScrollView is at scroll 0. Other content types leave
	 * the flag unchanged. startY is captured only on the change into the pullable state, so a drag
	 * that reaches the top is measured from there. Leaving the top snaps a partly shown footer
	 * back to hidden.
	 */
	private void setIsAbleToPull(MotionEvent e) {
		if ((contentView instanceof ListView) || (contentView instanceof GridView)) {
			View firstChild = ((AbsListView) contentView).getChildAt(0);
			if (firstChild != null) {
				int currentFirstVisibleItem = ((AbsListView) contentView).getFirstVisiblePosition();
				if (currentFirstVisibleItem == 0 && firstChild.getTop() == 0) {
					if (!ableToPull) {
						startY = e.getRawY();
					}
					ableToPull = true;
				} else {
					if (footerLayoutParams.topMargin != initialTopMargin) {
						footerLayoutParams.topMargin = initialTopMargin;
						footerView.setLayoutParams(footerLayoutParams);
					}
					ableToPull = false;
				}
			} else {
				ableToPull = true;
			}
		} else if (contentView instanceof ScrollView) {
			if (((ScrollView) contentView).getScrollY() == 0) {
				ableToPull = true;
			} else {
				ableToPull = false;
			}
		}
	}
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
       super.onLayout(changed, left, top, right, bottom);
       // This runs once, on the first changed layout. Until then footerLayoutParams and
       // contentView are null and no touch listener is set.
       if (changed && !layoutInitialized) {
          // The footer's height is known only after layout. For example, a height of 80 gives a
          // margin of -80, which hides the footer completely.
          initialTopMargin = -(footerView.getHeight());
          footerLayoutParams = ((MarginLayoutParams) footerView.getLayoutParams());
          footerLayoutParams.topMargin = initialTopMargin;
          // The content view must be the child at index 1, after the footer added at index 0.
          contentView = getChildAt(1);
          contentView.setOnTouchListener(this);
          layoutInitialized = true;
       }
    }
    /**
    * Handles pulls on the content view; returns true while a pull is shown so the content view does not handle the event.
    */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
		boolean consumed = false;
        // Recomputed on every event, because the content may have scrolled since the last one.
        setIsAbleToPull(event);
		LogUtil.info("PullToRefreshListView","ableToPull"+ableToPull);
        if (ableToPull) {
			if(!footerShown){
				footerView.setVisibility(View.VISIBLE);
				footerShown = true;
			}
            switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
               startY = event.getRawY();
               break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
               break;
            case MotionEvent.ACTION_MOVE:
               // distance is the finger's travel since startY. Upward travel while the footer is hidden,
               // or travel below touchSlop, passes the event on.
               int distance = (int) (event.getRawY() - startY);
			   if(distance <= 0 && (footerLayoutParams.topMargin <= initialTopMargin)){
					if (refreshState != 1) {
						refreshState = 3;
					}
					return consumed;
				}
				else if(distance < touchSlop){
					if (refreshState != 1) {
						refreshState = 3;
					}
					// A small drag back up while the footer is partly out and not refreshing hides
					// the footer and sets status 0. It then breaks to reach updateFooter instead
					// of returning.
					if (currentStatus != 2 && refreshState != 1 && footerLayoutParams.topMargin > initialTopMargin) {
						footerLayoutParams.topMargin = initialTopMargin;
						footerView.setLayoutParams(footerLayoutParams);
						currentStatus = 0;
						break;
					}
					return consumed;
				}
					LogUtil.info("PullToRefreshListView","ACTION_MOVE ......."+"currentStatus:"+currentStatus);
					LogUtil.info("PullToRefreshListView","ACTION_MOVE ....."+"refreshState:"+refreshState);
                // The footer is not moved while refreshing or while refreshState is 1.
                if(currentStatus == 2){
					//do nothing
				} else if(refreshState == 1){
                   //do nothing
                } else {
					refreshState = 2;
					// The status comes from the margin before this move. With -80, the margin
					// passes 0 once distance exceeds 160, and from the next move on, release will
					// refresh.
					if (footerLayoutParams.topMargin > 0) {
						currentStatus = 1;
					} else {
						currentStatus = 0;
					}
					// The footer follows half the drag. For example, distance = 200 with -80 gives a
					// topMargin of 20.
					footerLayoutParams.topMargin = distance / 2 + initialTopMargin;
					footerView.setLayoutParams(footerLayoutParams);
                }
               break ;
            // Up, cancel and any other action end the pull. Status 1 starts RefreshTask, and
            // status 0 starts CancelRefreshTask.
            default:
               if(currentStatus == 1){
				   new RefreshTask (this).execute(new Void[0]);
			   }else if (currentStatus == 0) {
                  new CancelRefreshTask(this).execute(new Void[0]);
               }
				break ;
            }
			LogUtil.info("PullToRefreshListView","currentStatus:"+currentStatus);
            // Only the pull and release statuses consume the event and clear the content's pressed
            // and focus state, so the drag is not treated as a tap. During status 2, events pass
            // through to the content.
            if (currentStatus == 0 || currentStatus == 1) {
				updateFooter();
				contentView.setPressed(false);
				contentView.setFocusable(false);
				contentView.setFocusableInTouchMode(false);
				lastStatus = currentStatus ;
				consumed = true ;
			}
        }
		return consumed;
    }
}
