/*
 * Shows cloud-synced photos and videos as two tabs in a ViewPager under a header that holds the
 * toolbar and a tab strip. The header can be dragged off screen: the pager reports touches through
 * onDispatchTouchEvent, which waits for a mostly vertical move beyond the touch slop and then
 * hands events to handleTitleTabHideOrShow, which moves header and pager together and, on release,
 * snaps the header fully hidden or shown and passes the matching edit-mode flag to both fragments.
 * onTouchEvent sets viewFloat, which keeps that drag handling off while true. onCreate must run
 * initViews, setupPager and bindListeners in that order, since each needs views or the adapter
 * from the step before.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.album.CloudSyncImageFragment;
import com.huawei.android.ttshare.cloud.album.CloudSyncVideoFragment;
import com.huawei.android.ttshare.ui.fragment.BaseListFragment;
import com.huawei.android.ttshare.ui.fragment.TabPagerAdapter;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.HandlerEventViewPager;
import com.huawei.android.ttshare.ui.view.PagerSlidingTabStrip;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.ui.view.TouchEventListener;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudMediaActivity extends BaseActivity implements ViewPager.OnPageChangeListener, TouchEventListener
{
    private final String TAG = "CloudMediaActivity";
    
    /** 视频和图片页面 **/
    private PagerSlidingTabStrip tabStrip;
    
    private ViewPager viewPager;
    
    private RelativeLayout headerLayout;
    
    private RelativeLayout toolbarHeader;
    
    private TextView uploadIcon;
    
    ImageView menuButton;
    
    private ImageView toolbarArrow;
    
    ProgressBar uploadProgress;
    
    private ImageView backButton;
    
    public TopAlertMessageRL topAlert;
    
    private TextView titleText;
    
    private ImageButton cameraButton;
    
    private ImageButton playButton;
    
    /**
     * Set by measureHeader; while it is 0, measureHeader measures again.
     */
    private int headerBottom;
    
    /**
     * Header height plus tab strip height, in pixels; the pager is offset by this much when the
     * header is shown.
     */
    private int headerViewHeight;
    
    private CloudSyncImageFragment photoFragment;
    
    private CloudSyncVideoFragment videoFragment;
    
    private View rootView;
    
    private TabPagerAdapter pagerAdapter;
    
    /** Raw Y of the previous point in a drag that hides or shows the header. */
    private float touchStartY;
    
    /** Raw Y of the current point in a drag that hides or shows the header. */
    private float touchCurrentY;
    
    /** Distance of the last move in a drag that hides or shows the header. */
    private float touchDeltaY;
    
    private List pendingItems = new ArrayList();
    
    /**
     * Set once a vertical move beyond the touch slop is seen; while true, touches drive the header
     * drag. Cleared on up or cancel.
     */
    private boolean scrolled = false;
    
    private int currentPage = 0;
    
    /**
     * Tells whether the view is floating. True only when touched.
     */
    private boolean viewFloat;
    
    /**
     * instantiateItem returns the fragment already held for a position, so both tabs get the same
     * edit-mode flag and a device id of -1. Called with true when the header is hidden and false
     * when it is shown.
     */
    private void setFragmentsOffset(boolean editMode)
    {
        CloudSyncImageFragment picFragment = (CloudSyncImageFragment)viewPager.getAdapter()
                .instantiateItem(viewPager, 0);
        picFragment.setDeviceId(-1);
        CloudSyncVideoFragment videoFragment = (CloudSyncVideoFragment)viewPager.getAdapter()
                .instantiateItem(viewPager, 1);
        videoFragment.setDeviceId(-1);
        picFragment.onEditModeChanged(editMode);
        videoFragment.onEditModeChanged(editMode);
    }
    
    /**
     * view的初始化
     */
    private void initViews()
    {
        headerLayout = (RelativeLayout)rootView.findViewById(ViewIds.layout_header);
        tabStrip = (PagerSlidingTabStrip)rootView.findViewById(ViewIds.tabs);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        tabStrip.setIndicatorColor(Color.parseColor("#F99A00"));
        // Sizes below are given in dp and turned into pixels for this screen; for example, 4 dp at
        // a density of 2.0 gives an 8 pixel indicator.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        tabStrip.setIndicatorHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                4.0F, dm));
        tabStrip.setTabBackground(android.R.color.transparent);
        tabStrip.setUnderlineColor(Color.TRANSPARENT);
        tabStrip.setTabPaddingLeftRight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14.0F, dm));
        tabStrip.setTabLayout(new LinearLayout.LayoutParams((int)TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 100.0F, dm),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
        viewPager = (ViewPager)rootView.findViewById(ViewIds.pager);
        menuButton = (ImageView)rootView.findViewById(ViewIds.toolbar_menu);
        
        uploadIcon = (TextView)rootView.findViewById(ViewIds.uploadIv);
        uploadProgress = (ProgressBar)rootView.findViewById(ViewIds.upload_progressBar);
        titleText = (TextView)rootView.findViewById(ViewIds.toolbar_title);
        titleText.setEnabled(false);
        cameraButton = (ImageButton)rootView.findViewById(ViewIds.toolbar_camera);
        cameraButton.setVisibility(View.GONE);
        playButton = (ImageButton)rootView.findViewById(ViewIds.toolbar_play);
        playButton.setVisibility(View.GONE);
        backButton = (ImageView)rootView.findViewById(ViewIds.toolbar_menu);
        topAlert = (TopAlertMessageRL)rootView.findViewById(ViewIds.top_alert_rl);
        toolbarHeader = (RelativeLayout)findViewById(ViewIds.toolbar_header);
        toolbarArrow = (ImageView)findViewById(ViewIds.toolbar_arrow);
        toolbarArrow.setVisibility(View.GONE);
        
        ((HandlerEventViewPager)viewPager).setTouchEventListener(this);
        
        // Must run before the pager is placed, since its offset is headerViewHeight.
        measureHeader();
        LogUtil.debug(TAG, "mHeaderViewHeight-->>" + headerViewHeight);
        // Before API 12 View.setY is not available, so the pager is pushed down with a top margin
        // instead.
        if (Build.VERSION.SDK_INT < 12)
        {
            RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            vlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vlp.topMargin = headerViewHeight;
            viewPager.setLayoutParams(vlp);
        }
        else
        {
            viewPager.setY(headerViewHeight);
        }
    }
    
    private void measureHeader()
    {
        if (headerBottom == 0)
        {
            // A measure spec of 0 means UNSPECIFIED, so the header and tab strip report their
            // natural sizes; for example 48 and 40 pixels give a headerViewHeight of 88.
            headerLayout.measure(0, 0);
            headerBottom = headerLayout.getBottom();
            int minHeight = headerLayout.getMeasuredHeight();
            tabStrip.measure(0, 0);
            headerViewHeight = minHeight + tabStrip.getMeasuredHeight();
        }
    }
    
    private void setupPager()
    {
        backButton.setImageResource(DrawableResources.imageplayer_back);
        toolbarHeader.setBackgroundResource(DrawableResources.cloud_toolbar_header);
        
        pagerAdapter = new TabPagerAdapter(this);
        
        // Photo is tab 0 and video tab 1; onPageSelected, setFragmentsOffset and the casts in
        // onDispatchTouchEvent rely on this order.
        pagerAdapter.addTab(DrawableResources.indicato_picture, "photo",
                CloudSyncImageFragment.class, null);
        pagerAdapter.addTab(DrawableResources.indicato_video, "video",
                CloudSyncVideoFragment.class, null);
        
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setOnPageChangeListener(this);
        tabStrip.setViewPager(viewPager);
        // A limit of 2 keeps both tabs alive, so instantiateItem returns the held fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // Until this line touchSlop is -1, so any move would count as a drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        titleText.setText(getResources().getString(
                AppStringResourceIds.cloud_uploaded_title));
        photoFragment = (CloudSyncImageFragment)viewPager.getAdapter().instantiateItem(viewPager, 0);
        videoFragment = (CloudSyncVideoFragment)viewPager.getAdapter().instantiateItem(viewPager, 1);
    }
    
    /**
     * Message 2 is queued 500 ms after up, cancel or outside events and removed on each down, so
     * only the last release of a burst is handled.
     */
    ToastHandler touchListener = new CloudMediaUploadHandler(this, this);
    
    View.OnClickListener menuClickListener = new CloudMediaBackClickListener(this);
    
    private void bindListeners()
    {
        menuButton.setOnClickListener(menuClickListener);
    }
    
    final void updateUploadState()
    {
        if (CloudUtil.uploadMode == 0 || CloudUtil.uploadMode != 1)
        {
        }
    }
    
    @Override
    public void onPageSelected(int position)
    {
        LogUtil.info(TAG, "onPageSelected,position:" + position);
        // Each time a tab is selected its fragment reloads its media list.
        switch (position)
        {
            case 0:// 图片
                CloudSyncImageFragment picFragment = (CloudSyncImageFragment)viewPager.getAdapter()
                        .instantiateItem(viewPager, position);
                picFragment.loadMediaList();
                break;
            case 1:// 视频
                CloudSyncVideoFragment videoFragment = (CloudSyncVideoFragment)viewPager.getAdapter()
                        .instantiateItem(viewPager, position);
                videoFragment.loadMediaList();
                break;
            default:
                break;
        }
    }
    
    /**
     * Raw Y of the last down event; the drag code measures total distance from it.
     */
    private int lastTouchY = -1;
    
    private int lastTouchX = 0;
    
    private int touchSlop = -1;
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    
    public void setCurrentPage(int page)
    {
        this.currentPage = page;
    }
    
    @TargetApi(11)
    @Override
    public void onDispatchTouchEvent(MotionEvent e)
    {
        LogUtil.info("MediaActivityBlack", "onDispatchTouchEvent,mCanScrolled:" + scrolled
                + ",hasViewFloat:" + hasViewFloat() + ",fragmentHelper:"
                + ((BaseListFragment)viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).dataSource.getLevel());
        // The header drag runs only after a vertical drag was detected, while viewFloat is false
        // and the current tab's data source is at level 0.
        if (scrolled
                && !hasViewFloat()
                && ((BaseListFragment)viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem())).dataSource
                        .getLevel() == 0)
        {
            // The footer drag always goes to the photo fragment at position 0, whichever tab is
            // showing.
            LogUtil.info("MediaActivityBlack", "to handleTitleTabHideOrShow");
            ((CloudSyncImageFragment)viewPager.getAdapter().instantiateItem(viewPager, 0))
                    .handleFooterDrag(e, lastTouchY, headerViewHeight);
            handleTitleTabHideOrShow(e, lastTouchY);
            // Up or cancel ends the drag, so the next down is handled by the detection branch
            // again.
            if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL)
            {
                scrolled = false;
            }
            if (e.getAction() == MotionEvent.ACTION_UP)
            {
                touchListener.sendEmptyMessageDelayed(2, 500);
            }
        }
        else
        {
            switch (e.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.info("MediaActivityBlack", "ACTION_DOWN");
                    touchListener.removeMessages(2);
                    titleText.setEnabled(false);
                    // Records where this gesture starts; moves are measured from this point.
                    lastTouchY = (int)e.getRawY();
                    lastTouchX = (int)e.getRawX();
                    if (Build.VERSION.SDK_INT >= 11)
                    {
                        // A header moved fully up (translation at or below minus headerViewHeight)
                        // is hidden until the next move.
                        if (headerLayout.getTranslationY() <= -headerViewHeight)
                        {
                            LogUtil.info("MediaActivityBlack", "set INVISIBLE");
                            headerLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.info("MediaActivityBlack", "ACTION_MOVE");
                    int touchYDistan = (int)(e.getRawY() - lastTouchY);
                    int touchXDistan = (int)(e.getRawX() - lastTouchX);
                    // Only mostly vertical moves count; for example with a slop of 16, dy of -30
                    // and dx of 5 set scrolled, while dx of 40 would not.
                    if (Math.abs(touchXDistan) < Math.abs(touchYDistan))
                    {
                        if (Math.abs(touchYDistan) > touchSlop)
                        {
                            scrolled = true;
                        }
                    }
                    // Any move shows the header again if the down event hid it.
                    if (headerLayout.getVisibility() == View.INVISIBLE)
                    {
                        LogUtil.info("MediaActivityBlack", "set VISIBLE");
                        
                        headerLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtil.info("MediaActivityBlack", "ACTION_UP");
                    touchListener.sendEmptyMessageDelayed(2, 500);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.info("MediaActivityBlack", "ACTION_CANCEL");
                    touchListener.sendEmptyMessageDelayed(2, 500);
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    LogUtil.info("MediaActivityBlack", "ACTION_OUTSIDE");
                    touchListener.sendEmptyMessageDelayed(2, 500);
                    break;
                default:
                    break;
            }
        }
    }
    
    private boolean firstTouch = true;
    
    @TargetApi(12)
    public boolean handleTitleTabHideOrShow(MotionEvent ev, float lastMotionY)
    {
        LogUtil.info("MediaActivityBlack", "handleTitleTabHideOrShow");
        // View.setY and animate need API 12, so on older versions this does nothing and returns
        // false.
        if (Build.VERSION.SDK_INT >= 12)
        {
            
            int action = ev.getAction();
            final float headetrY = headerLayout.getY();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    LogUtil.info("MediaActivityBlack", "ACTION_DOWN");
                    // The first down or move of a drag only records a start point; firstTouch is
                    // set back to true on release.
                    if (firstTouch)
                    {
                        touchStartY = ev.getRawY();
                        firstTouch = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtil.info("MediaActivityBlack", "ACTION_MOVE");
                    if (firstTouch)
                    {
                        touchStartY = ev.getRawY();
                        firstTouch = false;
                        return true;
                    }
                    touchCurrentY = ev.getRawY();
                    // Delta is taken from the previous point, not from the start, and the start
                    // moves with each event, so the header follows the finger step by step.
                    touchDeltaY = touchCurrentY - touchStartY;
                    touchStartY = touchCurrentY;
                    float translationY = touchDeltaY + headetrY;
                    // The header may sit between minus headerViewHeight (exclusive) and 0. For
                    // example with a height of 88, header Y -20 and a move of -30 give -50: header
                    // at -50, pager at 38. A move of -80 gives -100, so the header is pinned at
                    // -88 and the pager at 0.
                    if (translationY > -headerViewHeight && translationY <= 0)
                    {
                        headerLayout.setY(translationY);
                        viewPager.setY(translationY + headerViewHeight);
                        return true;
                    }
                    else if (translationY <= -headerViewHeight)
                    {
                        headerLayout.setY(-headerViewHeight);
                        viewPager.setY(0);
                    }
                    else
                    {
                        headerLayout.setY(0);
                        viewPager.setY(headerViewHeight);
                    }
                    break;
                // Up falls through to cancel, so both end the drag the same way.
                case MotionEvent.ACTION_UP:
                    // hide the action bar, if a motion to hide the
                    // action bar just ended
                case MotionEvent.ACTION_CANCEL:
                    LogUtil.info("MediaActivityBlack", "ACTION_CANCEL");
                    touchListener.sendEmptyMessageDelayed(2, 500);
                    int touchYDistan = (int)(ev.getRawY() - lastMotionY);
                    // The direction of the last step decides; if it was 0, the total distance
                    // since the down event decides. Upward hides the header and puts fragments in
                    // edit mode, downward shows it; if both are 0 the header stays where it is.
                    if (touchDeltaY < 0 || (touchDeltaY == 0 && touchYDistan < 0))
                    {
                        headerLayout.animate().translationY(-headerViewHeight);
                        viewPager.animate().translationY(0);
                        setFragmentsOffset(true);
                    }
                    else if (touchDeltaY > 0 || (touchDeltaY == 0 && touchYDistan > 0))
                    {
                        headerLayout.animate().translationY(0);
                        viewPager.animate().translationY(headerViewHeight);
                        setFragmentsOffset(false);
                    }
                    // Resetting these makes the next drag start from a fresh point with no
                    // leftover direction.
                    firstTouch = true;
                    touchDeltaY = 0;
                    break;
                default:
                    break;
                
            }
        }
        // True is returned only for the first move and for moves that stay inside the header
        // range.
        return false;
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, LayoutIds.home_activity, null);
        setContentView(rootView);
        initViews();
        setupPager();
        bindListeners();
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // Down and move events reaching the activity set viewFloat, which stops the header drag;
        // any other action clears it.
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                LogUtil.info("MediaActivityBlack", "ACTION_DOWN,setViewFloat(true)");
                setViewFloat(true);
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.info("MediaActivityBlack", "ACTION_MOVE,setViewFloat(true)");
                setViewFloat(true);
                break;
            default:
                LogUtil.info("MediaActivityBlack", "default,setViewFloat(false)");
                setViewFloat(false);
                break;
        }
        // Returns false so the event is never reported as consumed here.
        return false;
    }
    
    public void setViewFloat(boolean viewFloat)
    {
        this.viewFloat = viewFloat;
    }
    
    public int getHeaderHeight()
    {
        return headerViewHeight;
    }
    
    public boolean hasViewFloat()
    {
        return viewFloat;
    }
    
    public void showTopAlert(int resId)
    {
        // A topAlert with no height yet is measured first so it has a size before it is shown.
        if (topAlert.getHeight() == 0)
        {
            topAlert.measure(0, 0);
        }
        // A resId of -1 only measures the view; no text or alert is shown.
        if (resId != -1)
        {
            LogUtil.info(TAG, "显示顶部错误信息==>" + getResources().getString(resId));
            topAlert.setAlertText(resId);
            topAlert.showAlert();
        }
    }
    
    
}
