/*
 * Shows the audio list for the current device and drives playback, selection and a draggable
 * footer bar. Loaded results reach onResult, which posts an UpdateListRunnable to handler so
 * updateList refills the playList collection that the adapter and the AudioSection model share.
 * Player callbacks (onItemChanged, onStateChanged, onPreempted) update the adapter's playing path
 * and state and the playback notification. The edit button enters selection mode, where taps at
 * model level 1 toggle items in selectedItems and checkedPaths. Cancel leaves that mode, and
 * ToolbarHideListener clears the selection once the toolbar slide-out ends. After a delete,
 * setLoading posts DeleteCompleteRunnable, which removes the selected items and returns through
 * onDataReady to the same cancel path.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.PlayListActivity;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.ui.view.ListEditListener;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Music fragment
 * 
 */
public class MusicFragment extends MediaBaseFragment implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, TouchEventListener, PlayCallback, 
        PlayEventListener, OnResultListener, ListEditListener {
    
    /**
     * Set once, in the static initializer at the end of the class, to a TitleComparator.
     */
    public static final Comparator TITLE_COMPARATOR;

    /* default */ LinearLayout editHandleLayout;

    /**
     * Layout root inflated in onCreateView; the push button passes it to showRendererDialog along
     * with the selection.
     */
    private View rootView;

    /* default */ CustomListView listView;

    /* default */ MusicItemAdapter listAdapter;

    /* default */ AudioSection listModel;

    /**
     * Pressing it sets view mode 2 through onTouch; a completed click enters selection mode.
     * onResume and onEditModeChanged show it only at model level 0 with editing enabled.
     */
    private Button editButton;

    /**
     * Toggles between selecting everything and nothing, based on allSelected; setEditMode and
     * updateSelectedCount keep its label in step.
     */
    private Button selectAllButton;

    private ImageButton cloudButton;

    private ImageButton shareButton;

    /**
     * In selection mode it is shown only for device -1; for other devices it is hidden and the
     * action bar takes half the screen width.
     */
    private ImageButton deleteButton;

    /**
     * Sends the selected items to a renderer; the first selected item becomes the highlighted
     * playing path.
     */
    private ImageButton pushButton;

    /**
     * Besides user taps, setDeviceId, onEditModeChanged and onDataReady click it in code to leave
     * selection mode.
     */
    private Button cancelButton;

    /**
     * Shows the selection count in the form "( n )".
     */
    private TextView selectedCountText;

    /**
     * Visible only in selection mode; its measured height sets how far the list slides when it
     * appears or hides.
     */
    private RelativeLayout toolbarLayout;

    private View toolbarShadow;

    /**
     * Visible only when deviceId is -1 and not in selection mode; handleFooterDrag slides it off
     * screen or back.
     */
    private RelativeLayout fragmentFooterLayout;

    /**
     * Tapping it opens PlayListActivity with the current playing path and state.
     */
    private RelativeLayout footerLayout;

    /**
     * MusicPlayHandler built in onCreateView; onPause asks it to hide its popups.
     */
    private DragToDmrListener listHandler;

    /**
     * Set by onEditModeChanged and forced true below API 12 in onCreateView; decides whether
     * cancel and onResume show the edit button.
     */
    private boolean editEnabled;

    /* default */ int lastDeviceFlag;

    /** Path of the song playing now, highlighted in the list and handed to the library screen. */
    String playingUrl;

    /* default */ int pendingScrollPosition;

    /* default */ int firstVisiblePosition;


    /**
     * Raw Y of the previous move event in the current footer drag.
     */
    private float touchStartY;
    
    private float touchCurrentY;

    /**
     * Y change between the last two move events. On release its sign decides whether the footer
     * hides or returns, and it is reset to 0 after each gesture.
     */
    private float touchDeltaY;

    /**
     * Height reported by HomeActivity.getHeaderHeight(). Used as the footer's bottom margin on API
     * 12+ and added into footerBottom.
     */
    private int bottomBarHeight;

    /**
     * Worked out on the first move of each drag as (bottomBarHeight + footerMeasuredHeight)
     * divided by 124 dp in pixels; for example (100 + 148) / 248 px gives 1.0.
     */
    private float dragScale;

    /**
     * True when every item in playList is selected; the select-all button passes its negation to
     * setEditMode.
     */
    private boolean allSelected;

    /**
     * The footer metrics stay -1 until measureFooter runs in onCreateView.
     */
    private int footerMeasuredHeight;

    private int footerTop;

    private int footerBottom;

    /**
     * True until the first move of a footer drag captures the start position; reset on release or
     * cancel.
     */
    private boolean firstMove;

    /**
     * Width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). onCreateView aligns it to the parent
     * bottom and, on API 12+, adds the bottom-bar margin.
     */
    private RelativeLayout.LayoutParams footerLayoutParams;

    /* default */ boolean ignoreNextRefresh;

    /**
     * constructors.
     */
    public MusicFragment() {
        // updateList records the device it last filled the list for; onResume() reloads when this differs
        // from deviceId.
        this.lastDeviceFlag = -1;
        this.pendingScrollPosition = 0;
        this.firstVisiblePosition = 0;
        this.allSelected = false;
        // -1 marks the footer metrics as not measured yet.
        this.footerMeasuredHeight = -1;
        this.footerTop = -1;
        this.footerBottom = -1;
        this.firstMove = true;
        this.footerLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        this.ignoreNextRefresh = false;
    }

    private void measureFooter() {

        if (fragmentFooterLayout != null) {
            // measure(0, 0) passes an UNSPECIFIED spec of size 0, so the measured height is the
            // footer's natural height and is available before layout.
            fragmentFooterLayout.measure(0, 0);
            // Called from onCreateView before any layout pass, top and bottom are still 0, so
            // footerBottom starts as just bottomBarHeight. handleFooterDrag refreshes both on each
            // drag's first move.
            footerTop = fragmentFooterLayout.getTop();
            footerBottom = fragmentFooterLayout.getBottom() + bottomBarHeight;
            footerMeasuredHeight = fragmentFooterLayout.getMeasuredHeight();
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void handleFooterDrag(MotionEvent event, float firstY,
            int screenHeight) {
        // Does nothing below API 12, where ViewPropertyAnimator is not available; onCreateView
        // pins the footer in place there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB_MR1){
            float footerLayoutY = 0.0f;
            int eventActionMasked = event.getAction();
            footerLayoutY = fragmentFooterLayout.getY();
    
            switch (eventActionMasked) {

                case MotionEvent.ACTION_MOVE:
                    // The first move records the start Y and the current footer bounds instead of
                    // a step, so touchDeltaY stays 0 until the second move.
                    if (firstMove) {
                        touchStartY = event.getRawY();
                        footerTop = fragmentFooterLayout.getTop();
                        footerBottom = fragmentFooterLayout.getBottom()
                                + bottomBarHeight;
                        dragScale = (bottomBarHeight + footerMeasuredHeight)
                                * 1.0f
                                / DensityUtil.dipToPx(getActivity(), 124.0f);
                        firstMove = false;
                    } else {
                        // Each later move stores only the step since the previous event, so
                        // touchDeltaY reflects the latest direction, not the whole drag.
                        touchCurrentY = event.getRawY();
                        touchDeltaY = touchCurrentY - touchStartY;
                        touchStartY = touchCurrentY;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:

                    // Net distance from the gesture's starting Y. It decides the direction only
                    // when the last step was 0, as in a drag with a single move event.
                    int offset = (int) (event.getRawY() - firstY);// down and up diff distance

                    // Moving up hides the footer. For example, a last step of 0 and a release 50
                    // px above firstY gives offset -50, so the footer slides down and out.
                    if ((touchDeltaY < 0)
                            || ((touchDeltaY == 0) && (offset < 0))) {
                        ViewPropertyAnimator animator = fragmentFooterLayout.animate();
                        // screenHeight plus the footer's own height pushes it fully below the
                        // screen.
                        animator.translationY(screenHeight + footerMeasuredHeight);
                        animator.setStartDelay(10);
                    } else if ((touchDeltaY > 0)
                            || ((touchDeltaY == 0) && (offset > 0))) {
                        ViewPropertyAnimator animator = fragmentFooterLayout.animate();
                        // Moving down returns it to translation 0, its laid-out place.
                        footerLayoutY = 0.0f;
                        animator.translationY(footerLayoutY);
                        animator.setStartDelay(10);
                    }
                    // Reset so the next drag captures its own start and does not reuse this drag's
                    // last step.
                    firstMove = true;
                    touchDeltaY = 0;
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Always empties playList first. For a sort mode other than 0 or 1, or a null list in mode 0 or 1,
     * playList stays empty and the adapter is not notified.
     */
    @SuppressLint("NewApi")
    /* default */ void updateList(List updatedItems) {
        // Recorded whichever branch runs, so even a null list marks this device as filled for
        // onResume.
        lastDeviceFlag = deviceId;
        super.playList.clear();
        // Sort mode 0 scrolls with smoothScrollToPosition; mode 1 below puts the item at the top
        // instead.
        if (listModel.getSortMode() == 0 && updatedItems != null) {
            if (super.playList.isEmpty()) {
                if (updatedItems.size() == 0) {
                    // INVISIBLE hides an empty list but keeps its space in the layout.
                    listView.setVisibility(View.INVISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }

                super.playList.addAll(updatedItems);
                // The adapter is created once over the shared playList list, so later clear/addAll
                // plus notify are enough to refresh it.
                if (listAdapter == null) {
            		listAdapter = new MusicItemAdapter(
                            getActivity(), listModel, pathCache, playList);
                    listView.setAdapter(listAdapter);
                }

                listAdapter.notifyDataSetChanged();
                // Runs once per restore: pendingScrollPosition is zeroed after use, so later
                // refreshes keep the user's position.
                if (pendingScrollPosition != 0
                        && listModel.selectedIndex != -1) {
                    listView.smoothScrollToPosition(pendingScrollPosition);
                    pendingScrollPosition = 0;
                }
            }
        } else if (listModel.getSortMode() == 1 && updatedItems != null) {
            if (updatedItems.size() == 0) {
                listView.setVisibility(View.INVISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }

            super.playList.addAll(updatedItems);
            if (listAdapter == null) {
            	listAdapter = new MusicItemAdapter(
                        getActivity(), listModel, pathCache, playList);
                listView.setAdapter(listAdapter);
            }

            listAdapter.notifyDataSetChanged();
            if (pendingScrollPosition != 0 && listModel.selectedIndex != -1) {
                // On API 11+ this scrolls to the saved position with no top offset; older
                // versions jump with setSelection instead.
                if (Build.VERSION.SDK_INT >= 11) {
                    listView.smoothScrollToPositionFromTop(pendingScrollPosition,
                            0);
                } else {
                    listView.setSelection(pendingScrollPosition);
                }

                // Zeroed here as well, so the mode 1 restore also happens once.
                pendingScrollPosition = 0;
            }
        }

    }
    
    /* default */ void setEditMode(boolean selectAll) {
        // true checks every item and copies all of playList into selectedItems; false unchecks all
        // and empties checkedPaths and selectedItems. For example, with 12 items true shows "( 12
        // )" and sets allSelected.
        if (selectAll) {
            setAllChecked(playList, true);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
            selectedCountText.setText("( " + playList.size() + " )");
            selectedItems.clear();
            selectedItems.addAll(playList);
        } else {
            setAllChecked(playList, false);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
            selectedCountText.setText("( 0 )");
            checkedPaths.clear();
            selectedItems.clear();
        }
        this.allSelected = selectAll;
        // Hides checkboxes in the adapter on every call; onScrollStateChanged sets the flag back
        // to true.
        listAdapter.showCheckbox = false;
        listAdapter.notifyDataSetChanged();
    }
    
    @Override
    public byte getFlags() {
        return 8;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view.
        rootView = inflater.inflate(LayoutIds.fragment_music_layout, container, false);
        
        listView = (CustomListView) rootView.findViewById(ViewIds.fragment_list);

        View listHeaderView = View.inflate(getActivity(), LayoutIds.music_fragment_list_header, null);
        // The header is added here, before updateList sets the adapter. It occupies position 0, so
        // click positions are one ahead of indexes into playList.
        listView.addHeaderView(listHeaderView);
        // The fragment receives onScroll and onScrollStateChanged, which track the restore
        // position and load more items.
        listView.setOnScrollListner(this);
        listView.setOnAdapterViewTouchListener(this);
        listView.setOnItemClickListener(this);
        
        toolbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.toolbar_layout);
        toolbarShadow = rootView.findViewById(ViewIds.toobar_shadow);
        editButton = (Button) rootView.findViewById(ViewIds.toolbar_edit);
        // The touch listener runs before the click listener set below, so a press sets view mode 2
        // and the click then sets 1.
        editButton.setOnTouchListener(this);
        
        selectAllButton = (Button) rootView.findViewById(ViewIds.topbar_select_all);
        selectAllButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(ViewIds.toolbar_cancel);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        
        selectedCountText = (TextView) rootView.findViewById(ViewIds.toolbar_content_media_num);
        editHandleLayout = (LinearLayout) rootView.findViewById(ViewIds.edit_handle_layout);
        cloudButton = (ImageButton) rootView.findViewById(ViewIds.edit_cloud);
        shareButton = (ImageButton) rootView.findViewById(ViewIds.edit_share);
        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        cloudButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        
        fragmentFooterLayout = (RelativeLayout) rootView.findViewById(ViewIds.fragment_footer_layout);
        footerLayout = (RelativeLayout) rootView.findViewById(ViewIds.footer_layout);
        footerLayout.setOnClickListener(this);
        // Lets list items be dragged to a renderer; it reads playList, listAdapter and listModel
        // through this fragment.
        listHandler = new MusicPlayHandler(this, this.getActivity(), this.listView);
        
        // The host must be HomeActivity; any other activity fails this cast with
        // ClassCastException.
        bottomBarHeight = ((HomeActivity) getActivity()).getHeaderHeight();
        // Measured here, before layout, so footerMeasuredHeight is ready for the first drag.
        measureFooter();
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        footerLayoutParams.addRule(12);
        // Below API 12 the footer can't be dragged, so it is pinned to the bottom with no margin
        // and editing is turned on at once.
        if (Build.VERSION.SDK_INT < 12) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
            params.addRule(12);
            fragmentFooterLayout.setLayoutParams(params);
            
            editEnabled = true;
            editButton.setVisibility(View.VISIBLE);
        } else {
            
            // On API 12+ the margin lifts the footer above the bottom bar.
            footerLayoutParams.bottomMargin = bottomBarHeight;
            fragmentFooterLayout.setLayoutParams(footerLayoutParams);
        }
        
        return rootView;
    }
    
    @Override
    public void onCreate(Bundle saveInstanceState) {
        // The model shares the playList and checkedPaths collections, so changes made here are seen
        // by the model.
        listModel = new AudioSection(deviceId, loader, playList, checkedPaths);
        // The model and this fragment are registered with the base class before super.onCreate
        // runs; results then come back through onResult.
        setDataSource(listModel);
        setListener((OnResultListener) this);

        if (saveInstanceState != null) {
            // Keys match those written in onSaveInstanceState(). music_device_flag holds the saved sort mode. A
            // missing key gives -1, which makes updateList skip the restore scroll.
            pendingScrollPosition = saveInstanceState.getInt("music_first_visible_item");
            listModel.selectedIndex = saveInstanceState.getInt("music_device_flag", -1);
        }
        
        setup(this, this);
        super.onCreate(saveInstanceState);
    }
    
    @Override
    protected int getLoaderId() {
        return 2;
    }

    @Override
    public void setDeviceId(int flag) {
        super.setDeviceId(flag);
        // listModel is null until onCreate, so an early call only updates the base class and, if
        // present, the footer.
        if (listModel != null) {
            listModel.setContainerId(flag);
            // Device -1 gives mode 1; any other device gives mode 0.
            listModel.mode = (flag == -1 ? 1 : 0);
            // Switching device while at level 1 leaves selection mode through the cancel click.
            if (listModel.getLevel() == 1) {
                cancelButton.performClick();
            }
        }
        if (fragmentFooterLayout != null) {
            // 0 is VISIBLE and 8 is GONE, so the footer shows only for device -1.
            fragmentFooterLayout.setVisibility(flag == -1 ? 0 : 8);
        }
        
    }
    
    public void handleFooterTouch(MotionEvent event,
            int footerHeight, int screenHeight) {

        int action = event.getAction(); //get action
        // Footer drags are ignored while the model is at level 1 or 2, or before onCreate has
        // built it.
        if (listModel == null || listModel.getLevel() == 1
                || listModel.getLevel() == 2) {
            return;
        }
        // footerHeight is passed on as handleFooterDrag's firstY, the baseline for the release
        // offset.
        handleFooterDrag(event, footerHeight, screenHeight);

        switch (action) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel re-enables the edit button.
                editButton.setEnabled(true);
                break;
            default:
                break;
        }

    }
    
    @Override
    public void handleTouch(View view, MotionEvent event) {
        int itemAction = event.getAction();
        // Only UP and CANCEL act, and both re-enable the edit button; DOWN and MOVE have no
        // effect.
        switch (itemAction) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_UP:
                editButton.setEnabled(true);
                if (editButton.getVisibility() == View.GONE) {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                editButton.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

            // Loads more when the last row is visible. view.getAdapter() also counts the header,
            // so with 20 items its count is 21 and footerPosition is 20. If that row shows while
            // listAdapter holds 20 of the model's 50, reloadIfReady runs.
            if (view.getAdapter() != null) {
                int footerPosition = view.getAdapter().getCount() - 1;
                // No request is made while the loader is busy, so repeated scroll events don't
                // stack loads.
                if ((loader == null || !loader.isLoading()) && footerPosition >= 0) {
                    if (view.getLastVisiblePosition() == footerPosition
                            && listAdapter.getCount() < listModel.getCount()) {
                        reloadIfReady();
                    }
                }
            }
        }

        // Runs for every scroll state, restoring the checkboxes that setEditMode hid.
        listAdapter.showCheckbox = true;
        if (toolbarLayout.getVisibility() == View.GONE
                && fragmentFooterLayout.getVisibility() == View.GONE
                && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (deviceId == -1) {
            }
        } else if ((scrollState != AbsListView.OnScrollListener.SCROLL_STATE_FLING && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
                || fragmentFooterLayout.getVisibility() != View.VISIBLE) {
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

        // Kept current for onSaveInstanceState; the index counts the header as position 0.
        firstVisiblePosition = firstVisibleItem;
    }

    @Override
    public void accept(Object devices) {
        // devices must be a String[]; anything else throws ClassCastException.
        onDevicesChanged((String[]) devices);
    }

    /* default */ void setPlayingUrl(String url, int state) {
        // Needs listAdapter, which exists only after updateList has run once. The new path and
        // state both reach the adapter before a single redraw.
        playingUrl = url;
        playState = state;
        listAdapter.setPlayingPath(playingUrl);
        listAdapter.setPlayState(playState);
        listAdapter.notifyDataSetChanged();

    }
    
    public void onPlayingItemChanged(String currentAction, Integer index) {
        LogUtil.info("MusicFragment", " onPlayingItemChanged : extraInfo " + index);
        
        // Only the local and remote audio item-change actions act.
        if ("PLAY_ITEM_CHANGE_LOCAL_AUDIO".equals(currentAction)
                || "PLAY_ITEM_CHANGE_REMOTE_AUDIO"
                        .equals(currentAction)) {
            // The player's list for the audio device is read fresh on each call; index picks the
            // new playing entry in it.
            List playInfoList =  MediaPlayerManager.getInstance()
                    .getPlayList((findDeviceId("audio")),
                    		2);

            // Bounds check: with 5 entries, indexes 0 through 4 are used and 5 or -1 are ignored,
            // as is any call before the adapter exists.
            if (playInfoList != null && playInfoList.size() > index
                    && index >= 0 && listAdapter != null) {
                playingUrl = ((PlayListItemInfo)playInfoList.get(index))
                		.getItemNode().getData();
                listAdapter.setPlayingPath(playingUrl);
                listAdapter.notifyDataSetChanged();
                LogUtil.info("MusicFragment", " onPlayingItemChanged : mPlayingUrl "
                        + playingUrl);
            }

            // Shown for both audio actions, even when the index check failed.
            NotificationHelper.getInstance(getActivity()).showPlayback(true,
                    findDeviceId("audio"));
        }

    }

    @Override
    public void onItemChanged(String action, Object index) {
        onPlayingItemChanged(action, (Integer) index);
    }

    public void postUpdateList(List updatedItems) {
        // Defers updateList to the handler's thread, so loader results are applied there rather
        // than on the caller's thread.
        handler.post(new UpdateListRunnable(this, updatedItems));
    }

    @Override
    public void onEditModeChanged(boolean enable) {
        this.editEnabled = enable;
        
        // editButton is null before onCreateView; the flag is still kept for onResume.
        if (editButton != null) {
            if (enable) {
                // Shown only at level 0, so enabling editing during selection mode leaves the
                // button hidden until cancel restores it.
                if (listModel.getLevel() == 0) {
                    editButton.setVisibility(View.VISIBLE);
                }
            } else {
                editButton.setVisibility(View.GONE);
                // Disabling editing while the toolbar is showing also leaves selection mode.
                if (toolbarLayout.getVisibility() == View.VISIBLE) {
                    cancelButton.performClick();
                }
            }
        }
    }

    public void onDevicesChanged(String[] newDevices) {
        // One change is skipped each time ignoreNextRefresh is set; the change after that reloads
        // again.
        if (!ignoreNextRefresh) {
            loadData();
        } else {
            ignoreNextRefresh = false;
        }
    }

    @Override
    public void onResult(Object results) {
        // Results must be a List; they are posted, not applied here.
        postUpdateList((List) results);
    }

    @Override
    public void onPreempted(String action) {
        // Only remote renderer preemption acts: the play state drops to 0 and the playback
        // notification is cancelled.
        if ("AUDIO_DMR_PREEMPTED".equals(action)) {
            LogUtil.info("MusicFragment", "remote dmr Stop. ");
            playState = 0;
            listAdapter.setPlayState(playState);
            listAdapter.notifyDataSetChanged();

            NotificationHelper noticeHelper = NotificationHelper
                    .getInstance(getActivity());
            noticeHelper.cancelPlayback();

        }
        
    }

    @Override
    protected void onDataReady() {
        // Leaves selection mode by the same path as a user tap on cancel.
        cancelButton.performClick();
    }
    
    public void updateSelectedCount(int count) {
        StringBuffer title = new StringBuffer().append("( ");
        title.append(count).append(" )");
        selectedCountText.setText(title.toString());
        // Equal counts mark everything selected. With an empty playList a count of 0 also counts
        // as all selected, so the button reads as cancel-select-all.
        if (count == playList.size()) {
            allSelected = true;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
        } else {
            allSelected = false;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
        }
    }

    public void onPlayingStateChanged(String currentAction, Integer state) {
        LogUtil.info("MusicFragment", " onPlayingItemStateChanged : extraInfo " + state);
        
        if ("PLAY_STATE_CHANGE_LOCAL_AUDIO".equals(currentAction)
                || "PLAY_STATE_CHANGE_REMOTE_AUDIO"
                        .equals(currentAction)) {
            // playState changes only once the adapter exists; before that, the notification check
            // below uses the old value.
            if (listAdapter != null) {
                playState = state.intValue();
                listAdapter.setPlayState(playState);
                listAdapter.notifyDataSetChanged();
            }
            
            boolean isShow = false;
            // States 2 and 3 show the playback notification only while the player has playing
            // items; any other state passes false.
            if (playState == 2 ||
                    playState == 3) {
                isShow = MediaPlayerManager.getInstance().getPlayingItems() != null 
                        && !MediaPlayerManager.getInstance().getPlayingItems().isEmpty();
            }
            
            NotificationHelper.getInstance(getActivity()).showPlayback(isShow , findDeviceId("audio"));
            
        }

    }

    @Override
    public void onStateChanged(String currentAction,
            Object state) {
        onPlayingStateChanged(currentAction, (Integer) state);
        
    }

    @Override
    protected void setLoading(boolean loading) {
        // The flag becomes the runnable's success flag. True removes the selected playList; both
        // cases then leave selection.
        handler.post(new DeleteCompleteRunnable(this,loading));
    }
    
    @Override
    public void onClick(View view) {
        if (view == editButton) {

            // Each entry into selection mode starts with nothing checked.
            setEditMode(false);
            listModel.setViewMode(1);

            cloudButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = editHandleLayout
                    .getLayoutParams();
            // Other devices hide delete and halve the action bar width, so a 1080 px screen gives
            // 540 px. Device -1 keeps delete and uses the full width.
            if (deviceId != -1) {
                deleteButton.setVisibility(View.GONE);
                params.width = AppState.screenWidth / 2;
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                params.width = AppState.screenWidth;
            }
            editHandleLayout.setLayoutParams(params);
            editHandleLayout.setVisibility(View.VISIBLE);
            // An unmeasured toolbar would give a 0 px slide, so it is measured first.
            if (toolbarLayout.getMeasuredHeight() == 0) {
                toolbarLayout.measure(0, 0);
            }
            // view is the edit button here, so the button hides itself.
            view.setVisibility(View.GONE);
            fragmentFooterLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarShadow.setVisibility(View.VISIBLE);
            Animation toolbarAnim = AnimationUtils.loadAnimation(
                    this.getActivity(), AnimRes.toolbar_slide_in);
            toolbarAnim.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(toolbarAnim);
            // Slides the list's parent from the toolbar's height above down to 1 px over 500 ms;
            // for a 120 px toolbar that is -120 px to 1 px.
            TranslateAnimation animation = new TranslateAnimation(0, 0,
                    -toolbarLayout.getMeasuredHeight(), 1);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) listView.getParent()).startAnimation(animation);
            toolbarShadow.startAnimation(toolbarAnim);
        } else if (view == selectAllButton) {

            // Flips between all and none through setEditMode.
            setEditMode(!allSelected);

        } else if (view == cancelButton) {
            // Unchecking is deferred to ToolbarHideListener, so playList clear only after the
            // slide-out ends.
            listModel.setViewMode(0);
            // The edit button comes back only if editing is still enabled.
            editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
            editHandleLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.GONE);
            toolbarShadow.setVisibility(View.GONE);

            // The footer comes back only for device -1, matching onResume.
            if (deviceId == -1) {
                fragmentFooterLayout.setVisibility(View.VISIBLE);
            }

            Animation toolbarAnim = AnimationUtils.loadAnimation(
                    this.getActivity(), AnimRes.toolbar_slide_out);
            toolbarAnim.setInterpolator(new DecelerateInterpolator());
            toolbarAnim.setAnimationListener(new ToolbarHideListener(this));
            toolbarLayout.startAnimation(toolbarAnim);
            // Reverse slide: the parent moves from the toolbar height below back to 1 px.
            TranslateAnimation animation = new TranslateAnimation(0, 0,
                    toolbarLayout.getMeasuredHeight(), 1);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) listView.getParent()).startAnimation(animation);
            toolbarShadow.startAnimation(toolbarAnim);
        } else if (view == cloudButton) {

        } else if (view == shareButton) {
            // Each selected item is shared as a file Uri built from its data path.
            if (selectedItems.size() > 0) {
                Intent shareIntent = new Intent(
                        Intent.ACTION_SEND_MULTIPLE);
                
                shareIntent.setType("audio/*");
                ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
                for (Object selected : selectedItems) {
                    PlayListItemInfo item = (PlayListItemInfo) selected;
                    uriArrayList.add(Uri.fromFile(new File(item
                            .getItemNode().getData())));
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        uriArrayList);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(
                                AppStringResourceIds.share_button));
                startActivity(Intent.createChooser(
                        shareIntent,
                        getResources().getString(
                                AppStringResourceIds.share_button)));
            } else {
                // With no selection only a toast shows; delete and push behave the same way.
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
            }

        } else if (view == deleteButton) {
            if (selectedItems.size() > 0) {
                // Deletion waits for confirmation; FolderDialogListener receives the dialog's
                // choice.
                AlertDialogHelper dlg = new AlertDialogHelper(getActivity());
                dlg.updateTexts(AppStringResourceIds.alert_title,
                        AppStringResourceIds.comfirm_delete,
                        AppStringResourceIds.cancel,
                        AppStringResourceIds.delete);
                dlg.setListener(new FolderDialogListener(this));
                dlg.show();
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
            }
        } else if (view == pushButton) {
            if (selectedItems.size() > 0) {
                // The first selected item is marked as playing before the renderer dialog opens
                // for all of them.
                playingUrl = ((PlayListItemInfo) selectedItems.get(0))
                        .getItemNode().getData();
                listAdapter.setPlayingPath(playingUrl);
                listAdapter.notifyDataSetChanged();
                showRendererDialog(selectedItems, rootView,
                        "audio");
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
            }
        } else if (view == footerLayout) {
            Intent intent = new Intent();
            intent.putExtra("playing_item_extra", playingUrl);
            intent.putExtra("play_state", playState);
            intent.setClass(getActivity(), PlayListActivity.class);
            // Started from the activity with request code 5, so the result goes to the activity's
            // onActivityResult, not this fragment's.
            getActivity().startActivityForResult(intent, 5);
        }
    }

    @Override
    public void onItemClick(AdapterView listAdapterView,
            View listItemView, int itemIndex, long itme) {
        // Level 0 plays the tapped item, level 1 toggles its selection, and other levels ignore
        // taps.
        if (listModel.getLevel() == 0) {

            // playingFlag blocks another play from a tap until onResume() clears it.
            if (!listAdapter.playingFlag) {
                playMediaItem(listAdapterView, listItemView, itemIndex, itme);
                // The adapter takes playState and playingUrl as they stand after playMediaItem.
                listAdapter.setPlayState(playState);
                listAdapter.setPlayingPath(playingUrl);
                listAdapter.playingFlag = true;

                // Restyles the visible rows at once, without waiting for an adapter redraw.
                highlightItem(listAdapterView, listItemView);
            }

        } else if (listModel.getLevel() == 1) {

            // Position 0 is the header; itemIndex - 1 maps a row to playList.
            if (itemIndex != 0) {
                PlayListItemInfo item = (PlayListItemInfo) playList.get(itemIndex-1);

                ViewHolder holder = (ViewHolder) listItemView
                        .getTag();

                // checkedPaths keys items by their data path while selectedItems holds the item
                // objects; both change together.
                if (!item.getChecked()) {
                    item.setChecked(true);
                    checkedPaths.add(item.getItemNode().getData());
                    selectedItems.add(item);
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
                } else {
                    item.setChecked(false);
                    checkedPaths.remove(item.getItemNode().getData());
                    selectedItems.remove(item);
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
                }

                // The count comes from checkedPaths, not from selectedItems.
                updateSelectedCount(checkedPaths.size());

            }

        }

    }

    private void highlightItem(AdapterView listAdapterView,
            View listItemView) {
        // Green for the playing row; dark grey title and light grey author for the others.
        int playColor = Color.parseColor("#00aa2d");
        int nameColor = Color.parseColor("#414141");
        int authorColor = Color.parseColor("#999999");
        // Starts at child 1 when the header is on screen (first visible position 0), so the header
        // view is never restyled.
        for (int index = listAdapterView.getFirstVisiblePosition() == 0 ? 1 : 0;
                index < listAdapterView.getChildCount(); index++) {

            View currentListItemView = listAdapterView.getChildAt(index);

            if (currentListItemView != null
                    && currentListItemView == listItemView) {

                // Play indicators show on the tapped row only when playState is 2; otherwise only
                // its text turns green.
                if (playState == 2) {
                    currentListItemView.findViewById(ViewIds.play_flag_layout)
                            .setVisibility(View.VISIBLE);
                    currentListItemView
                            .findViewById(ViewIds.fileplay_audio_list)
                            .setVisibility(View.VISIBLE);

                } else {
                    currentListItemView.findViewById(ViewIds.play_flag_layout)
                            .setVisibility(View.GONE);
                    currentListItemView
                            .findViewById(ViewIds.fileplay_audio_list)
                            .setVisibility(View.GONE);
                }

                ((TextView) currentListItemView
                        .findViewById(ViewIds.filelist_fileName_video_list))
                        .setTextColor(playColor);
                ((TextView) currentListItemView
                        .findViewById(ViewIds.filelist_fileName_author))
                        .setTextColor(playColor);
            } else if (currentListItemView != null) {
                // Every other visible row is reset, clearing any earlier highlight.
                currentListItemView.findViewById(ViewIds.play_flag_layout)
                        .setVisibility(View.GONE);
                currentListItemView.findViewById(ViewIds.fileplay_audio_list)
                        .setVisibility(View.GONE);
                ((TextView) currentListItemView
                        .findViewById(ViewIds.filelist_fileName_video_list))
                        .setTextColor(nameColor);
                ((TextView) currentListItemView
                        .findViewById(ViewIds.filelist_fileName_author))
                        .setTextColor(authorColor);
            }
        }
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        
        // An edit button press sets view mode 2, and release, outside or cancel sets 0. Returning
        // false lets the click still fire, which then sets mode 1.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_DOWN:
                if (view == editButton) {
                    listModel.setViewMode(2);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (view == editButton) {
                    listModel.setViewMode(0);
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                if (view == editButton) {
                    listModel.setViewMode(0);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (view == editButton) {
                    listModel.setViewMode(0);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outInstanceState) {
        // Read back in onCreate into pendingScrollPosition.
        outInstanceState.putInt("music_first_visible_item", firstVisiblePosition);
        outInstanceState.putInt("music_device_flag", listModel.getSortMode());
        super.onSaveInstanceState(outInstanceState);
    }

    @Override
    public void onResume() {
        if (fragmentFooterLayout != null) {
            // The footer shows only for device -1.
            fragmentFooterLayout.setVisibility(deviceId == -1 ? View.VISIBLE : View.GONE);
        }
        // Edit button visibility is restored only at level 0.
        if (editButton != null && listModel != null && listModel.getLevel() == 0) {
            editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        }
        // Reloads when deviceId changed since the last updateList, and only once a listener is
        // set.
        if (listModel != null && lastDeviceFlag != deviceId && listener != null) {
            loadData();
        }
        if (listAdapter != null) {
            listAdapter.playingFlag = false;
        }
        super.onResume();
    }
    
    @Override
    public void onPause() {
        // Popups from the drag handler are hidden whenever the fragment pauses.
        if (listHandler != null) {
            listHandler.hidePopups();
        }
        super.onPause();
    }
    
    @Override
    public void onDestroy() {
        // Loaders are released before the base class tears down.
        releaseLoaders();
        super.onDestroy();
    }
    
    static {
        TITLE_COMPARATOR = new TitleComparator();
    }
}
