/*
 * Shows the cloud media list and lets the user select and delete entries in an edit mode.
 * loadMediaList stores the fetched MediaInfo list in mediaList and posts a delayed message to
 * MediaHandler, which turns it into playList and binds the adapter. The edit button puts the
 * controller into mode 1, where item clicks toggle the three selection records. The delete button
 * hands selectedMediaInfos to a confirm dialog, and the dialog's result also reaches MediaHandler.
 * Edit mode ends through exitEditMode, which is called by the cancel button (directly or via
 * performClick) or by MediaHandler, and the selection is cleared once the toolbar slide-out
 * finishes.
 */
package com.huawei.android.ttshare.cloud.album;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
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
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.fragment.MediaBaseFragment;
import com.huawei.android.ttshare.ui.fragment.VideoListAdapter;
import com.huawei.android.ttshare.ui.fragment.VideoListLoader;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.ui.view.ListEditListener;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists cloud-synced videos and offers an edit mode for multi-select and delete. It keeps three
 * selection records in step: checkedPaths holds "pos"+index keys, selectedItems holds
 * PlayListItemInfo and selectedMediaInfos holds MediaInfo. The same index is used in playList and
 * mediaList, so both lists must stay in the same order.
 */
public class CloudSyncVideoFragment extends MediaBaseFragment implements View.OnClickListener, View.OnTouchListener,
        AdapterView.OnItemClickListener, TouchEventListener, ListEditListener {
    private final String TAG = "CloudSyncVideoFragment";

    private RelativeLayout toolbarLayout;

    private View toolbarShadow;

    private Button editButton;

    private Button selectAllButton;

    private Button cancelButton;

    private TextView mediaNumText;

    private LinearLayout editHandleLayout;

    private ImageButton deleteButton;

    private ImageButton pushButton;

    /**
     * A SyncVideoPlayer created in onCreateView over listView; onPause hides its popups.
     */
    private DragToDmrListener videoPlayer;

    /**
     * Restored in onCreate from the video_first_visible_item key of the saved state.
     */
    private int firstVisibleItem = 0;

    /**
     * Holds the first visible position reported by onScroll; onSaveInstanceState saves it under
     * video_first_visible_item.
     */
    private int lastVisibleItem = 0;

    private View rootView;

    /**
     * Package-private so MediaHandler can dismiss it after a delete result; it is created in
     * onCreateView.
     */
    CloudShareBar deleteDialog;

    /**
     * Decides whether the edit button may show. It is set true in onCreateView on SDK levels below
     * 12; otherwise only onEditModeChanged sets it.
     */
    private boolean editEnabled;

    /**
     * True while the select-all button reads as cancel-select-all; onClick passes its negation to
     * selectAll, so one button both selects and clears.
     */
    private boolean allSelected = false;

    /**
     * Scaled touch slop in pixels, read from ViewConfiguration in onCreateView; it is -1 until
     * then.
     */
    private int touchSlop = -1;

    /**
     * Must match the case 1 handled by MediaHandler.
     */
    private final int MSG_LOAD = 1;

    /**
     * Package-private, like adapter and controller, because MediaHandler and SyncVideoPlayer read
     * and assign these directly.
     */
    CustomListView listView;

    VideoListAdapter adapter;

    /**
     * Built in onCreate over playList and checkedPaths. Its mode is 0 while browsing, 1 in edit
     * mode and 2 while the edit button is pressed.
     */
    VideoListLoader controller;

    /**
     * Replaced, not merged, on each loadMediaList call, and read by index in step with playList.
     */
    ArrayList mediaList;

    /**
     * Passed to the delete confirm dialog as the entries to remove.
     */
    ArrayList selectedMediaInfos = new ArrayList();

    /**
     * Prefix of the checkedPaths keys; row 4 becomes "pos4".
     */
    private final String POS_KEY = "pos";

    /**
     * Set true by handleTouch once a vertical move exceeds touchSlop.
     */
    private boolean moved = false;

    /**
     * Raw screen Y of the last ACTION_DOWN; it is -1 before any touch.
     */
    private int downY = -1;

    /**
     * Receives MSG_LOAD from loadMediaList and the delete result from the confirm dialog.
     */
    private ToastHandler messageHandler = new MediaHandler(this, getActivity());

    /**
     * Returns to browsing: activity page 0, controller mode 0, the edit button shown again as
     * editEnabled allows, and the edit handle hidden. The toolbar is hidden at once, but its
     * slide-out listener clears the selection only when the animation ends.
     */
    final void exitEditMode() {
        ((CloudMediaActivity) getActivity()).setCurrentPage(0);
        this.controller.setMode(0);
        this.editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        this.editHandleLayout.setVisibility(View.GONE);

        this.toolbarLayout.setVisibility(View.GONE);
        this.toolbarShadow.setVisibility(View.GONE);
        Animation toolbarFadeout = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_out);
        toolbarFadeout.setInterpolator(new DecelerateInterpolator());
        toolbarFadeout.setAnimationListener(new ToolbarAnimationListener(this));
        toolbarLayout.startAnimation(toolbarFadeout);

        // Moves the list container from one toolbar height below to a 1-pixel offset over 500 ms,
        // so the list rises into the space the toolbar left.
        TranslateAnimation animation = new TranslateAnimation(0, 0, toolbarLayout.getMeasuredHeight(), 1);
        animation.setDuration(500);
        animation.setInterpolator(new DecelerateInterpolator());
        ((ViewGroup) this.listView.getParent()).startAnimation(animation);

        // The shadow reuses the same Animation instance as the toolbar.
        this.toolbarShadow.startAnimation(toolbarFadeout);
    }

    /**
     * Checks or unchecks every row and sets the three selection records to match. setItemsChecked
     * keeps checkedPaths and selectedMediaInfos in step, while selectedItems is handled here. With
     * 5 rows, selecting shows "( 5 )" and the cancel-select-all text. A null or empty playList
     * only logs and leaves allSelected unchanged.
     */
    void selectAll(boolean select) {
        if (null != playList && !playList.isEmpty()) {
            if (select) {
                setItemsChecked(playList, true);
                selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
                mediaNumText.setText("( " + playList.size() + " )");
                // Cleared before addAll so rows already picked one by one are not listed twice.
                selectedItems.clear();
                selectedItems.addAll(playList);
            } else {
                setItemsChecked(playList, false);
                selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
                mediaNumText.setText("( 0 )");
                checkedPaths.clear();
                selectedItems.clear();
            }
            allSelected = select;

            adapter.notifyDataSetChanged();
        } else {
            LogUtil.info(TAG, "mDatas is null,setSelectAllOrCancel");
        }
    }

    @Override
    public byte getFlags() {
        return 4;
    }

    /**
     * Inflates the layout and wires the controls to this fragment. The edit button also gets a
     * touch listener, which changes the controller mode while it is pressed.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_video_layout, container, false);
        listView = (CustomListView) rootView.findViewById(ViewIds.fragment_list);
        listView.setOnScrollListner(this);
        listView.setOnAdapterViewTouchListener(this);
        listView.setOnItemClickListener(this);

        toolbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.toolbar_layout);
        toolbarLayout.setBackgroundResource(DrawableResources.cloud_toolbar_header);

        toolbarShadow = rootView.findViewById(ViewIds.toobar_shadow);

        editButton = (Button) rootView.findViewById(ViewIds.toolbar_edit);
        editButton.setBackgroundResource(DrawableResources.cloud_edit_selector);
        editButton.setOnTouchListener(this);

        selectAllButton = (Button) rootView.findViewById(ViewIds.topbar_select_all);
        selectAllButton.setBackgroundResource(DrawableResources.register_btn);
        selectAllButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(ViewIds.toolbar_cancel);
        cancelButton.setBackgroundResource(DrawableResources.register_btn);
        mediaNumText = (TextView) rootView.findViewById(ViewIds.toolbar_content_media_num);
        editHandleLayout = (LinearLayout) rootView.findViewById(ViewIds.edit_handle_layout);
        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        deleteDialog = new CloudShareBar(getActivity());
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        // The push button is hidden here, and nothing in this class shows it again.
        pushButton.setVisibility(View.GONE);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop();

        // Below SDK 12 editing is available from the start; otherwise editEnabled stays false
        // until onEditModeChanged turns it on.
        if (Build.VERSION.SDK_INT < 12) {
            editEnabled = true;
            editButton.setVisibility(View.VISIBLE);
        }

        // Must come after listView is found, because the drag handler is bound to it.
        videoPlayer = new SyncVideoPlayer(this, getActivity(), listView);

        return rootView;
    }

    /**
     * Fetches the media list synchronously into mediaList, then schedules MSG_LOAD 400 ms later so
     * MediaHandler rebuilds playList. Any MSG_LOAD still pending is removed first, so several
     * calls within 400 ms give one rebuild from the latest list.
     */
    public void loadMediaList() {
        Message msg = new Message();

        messageHandler.removeMessages(MSG_LOAD);
        LogUtil.info("CloudSyncVideoFragment", "getMediaInfoList..........");
        mediaList = CloudServiceSdk.getMediaList(getActivity(), 5, null, 1, null);

        msg.what = MSG_LOAD;
        messageHandler.sendMessageDelayed(msg, 400);
    }

    /**
     * Order matters: the controller is created and set as the data source before super.onCreate,
     * and loadMediaList is called before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.controller = new VideoListLoader(this.deviceId, this.loader, playList, checkedPaths);
        setDataSource(this.controller);

        loadMediaList();

        if (savedInstanceState != null) {
            this.firstVisibleItem = savedInstanceState.getInt("video_first_visible_item");
            // The device selection defaults to -1 when the key is missing.
            this.controller.selectPosition = savedInstanceState.getInt("video_device_flag", -1);
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Measures vertical travel from ACTION_DOWN. With touchSlop 16, a move from raw Y 100 to 120
     * gives an offset of 20 and sets moved. Up and cancel re-enable the edit button.
     */
    @Override
    public void handleTouch(View view, MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            int offset = (int) (ev.getRawY() - downY);
            if (Math.abs(offset) > touchSlop) {
                moved = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            editButton.setEnabled(true);
            if (editButton.getVisibility() == View.GONE) {
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            editButton.setEnabled(true);
            break;
        default:
            break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        lastVisibleItem = firstVisibleItem;

    }

    /**
     * Sets the checked flag on each item and mirrors it into checkedPaths and selectedMediaInfos
     * by index, so item i pairs with mediaList.get(i); mediaList must be at least as long as
     * items. When checking, an entry whose MediaInfo is already selected is skipped, so its key is
     * not added twice. Unchecking removes both by index. selectedItems is left to the caller.
     */
    protected void setItemsChecked(List items, boolean checked) {
        for (int i = 0; i < items.size(); ++i) {
            PlayListItemInfo itemInfo = (PlayListItemInfo) items.get(i);
            itemInfo.setChecked(checked);
            if (checked) {
                if (!selectedMediaInfos.contains(mediaList.get(i))) {
                    checkedPaths.add(POS_KEY + i);
                    selectedMediaInfos.add(mediaList.get(i));
                }

            } else {
                checkedPaths.remove(POS_KEY + i);
                selectedMediaInfos.remove(mediaList.get(i));
            }
        }
    }

    /**
     * When editing is enabled, the edit button reappears only in mode 0, never during an edit.
     * When disabled, the button hides, and if the toolbar is up the fragment leaves edit mode
     * through the cancel button.
     */
    @Override
    public void onEditModeChanged(boolean enabled) {
        editEnabled = enabled;
        if (editButton != null) {
            if (enabled) {
                if (this.controller.getMode() == 0) {
                    editButton.setVisibility(View.VISIBLE);
                }
            } else {
                editButton.setVisibility(View.GONE);

                if (this.toolbarLayout.getVisibility() == View.VISIBLE) {
                    cancelButton.performClick();
                }
            }
        }
    }

    /**
     * Clicking cancel runs exitEditMode, so ClearSelectionRunnable ends in edit-mode exit on both
     * of its paths.
     */
    @Override
    protected void onDataReady() {
        cancelButton.performClick();

    }

    /**
     * Shows the count as "( n )" and sets allSelected when n equals the playList size. For
     * example, 3 of 3 switches the button to cancel-select-all, and 2 of 3 switches it back to
     * select-all.
     */
    public void updateSelectedCount(int currentCount) {
        StringBuffer showSizeBuffer = new StringBuffer();
        showSizeBuffer.append("( ").append(currentCount).append(" )");
        this.mediaNumText.setText(showSizeBuffer.toString());
        if (currentCount == playList.size()) {
            allSelected = true;
            this.selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
        } else {
            allSelected = false;
            this.selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
        }
    }

    @Override
    protected int getLoaderId() {
        return 2;
    }

    /**
     * Before onCreate the controller is null, so only the base id is stored. A deviceId of -1 sets
     * indicator state 2 and any other value sets 0. Changing device while in mode 1 leaves edit
     * mode.
     */
    @Override
    public void setDeviceId(int deviceId) {
        super.setDeviceId(deviceId);
        if (this.controller != null) {
            this.controller.setSelectedIndex(deviceId);
            this.controller.deviceIndicator.setState(deviceId == -1 ? 2 : 0);

            if (this.controller.getMode() == 1) {
                this.cancelButton.performClick();
            }

        }
    }

    /**
     * Pairs with onCreate, which reads video_device_flag back into controller.selectPosition.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("video_first_visible_item", lastVisibleItem);
        outState.putInt("video_device_flag", this.controller.getDeviceFlag());
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted through the inherited handler rather than run inline. When loading is true, the
     * runnable removes the selected rows from playList before onDataReady.
     */
    @Override
    protected void setLoading(boolean loading) {
        handler.post(new ClearSelectionRunnable(this, loading));

    }

    @Override
    public void onClick(View v) {
        if (v == editButton) {
            LogUtil.info(TAG, "click edit btn");
            // Clears any earlier selection before entering mode 1, so the count starts at zero.
            selectAll(false);
            ((CloudMediaActivity) getActivity()).setCurrentPage(1);
            this.controller.setMode(1);
            mediaNumText.setText("( 0 )");

            // The edit handle bar is stretched to the full screen width taken from AppState.
            ViewGroup.LayoutParams params = editHandleLayout.getLayoutParams();
            params.width = AppState.screenWidth;
            editHandleLayout.setLayoutParams(params);

            editHandleLayout.setVisibility(View.VISIBLE);

            // A toolbar that has never been laid out measures 0; measuring it here gives the slide
            // animations a real height.
            if (this.toolbarLayout.getMeasuredHeight() == 0) {
                this.toolbarLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }

            v.setVisibility(View.GONE);
            this.toolbarLayout.setVisibility(View.VISIBLE);
            this.toolbarShadow.setVisibility(View.VISIBLE);
            Animation toolbarFadeIn = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_in);
            toolbarFadeIn.setInterpolator(new DecelerateInterpolator());
            this.toolbarLayout.startAnimation(toolbarFadeIn);

            // Starts the list container one toolbar height above its place, the reverse of the
            // slide in exitEditMode.
            TranslateAnimation animation = new TranslateAnimation(0, 0, -toolbarLayout.getMeasuredHeight(), 1);
            animation.setDuration(500);
            animation.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) this.listView.getParent()).startAnimation(animation);

            this.toolbarShadow.startAnimation(toolbarFadeIn);

        } else if (v == cancelButton) {
            LogUtil.info(TAG, "click cancel edit btn");
            exitEditMode();
        } else if (v == selectAllButton) {
            LogUtil.info(TAG, "click select all btn");
            // When every row is selected this clears them all; otherwise it selects every row.
            selectAll(!allSelected);
        } else if (v == deleteButton) {
            LogUtil.info(TAG, "delete the vodeo from cloud");
            // Deletes the MediaInfo entries in selectedMediaInfos. The result comes back to messageHandler
            // as the delete message.
            CloudFileUtil.showDeleteConfirmDialog(getActivity(), selectedMediaInfos, deleteDialog, messageHandler,
                    AppStringResourceIds.sync_image_del_content);
        }

    }

    /**
     * A click toggles a row only in mode 1. It updates the item flag and the three selection
     * records at that position, and sets the row's check icon directly through its ViewHolder
     * without notifying the adapter. The shown count comes from checkedPaths.size().
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (this.controller.getMode() == 1) {
            PlayListItemInfo info = (PlayListItemInfo) playList.get(position);
            MediaInfo mediaInfo = (MediaInfo) mediaList.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (!info.getChecked()) {
                info.setChecked(true);
                // selectedItems is only added to when the key is new, which keeps it free of
                // duplicates.
                if (!checkedPaths.contains(POS_KEY + position)) {
                    selectedItems.add(info);
                }
                checkedPaths.add(POS_KEY + position);
                if (!selectedMediaInfos.contains(mediaInfo)) {
                    selectedMediaInfos.add(mediaInfo);
                }

                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_share);
            } else {
                info.setChecked(false);

                checkedPaths.remove(POS_KEY + position);
                selectedItems.remove(info);
                selectedMediaInfos.remove(mediaInfo);
                holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
            }
            updateSelectedCount(checkedPaths.size());
        }

    }

    /**
     * Holds mode 2 while the edit button is pressed and resets to 0 on release. The touch listener
     * runs before the view handles the click, so ACTION_UP sets 0 before onClick sets 1. Returning
     * false lets the click through.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (v == editButton) {
                this.controller.setMode(2);
            }

            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
        case MotionEvent.ACTION_UP:
            if (v == editButton) {
                this.controller.setMode(0);
            }

            break;
        default:
            break;
        }

        return false;
    }

    /**
     * Restores edit button visibility only while not editing, and turns off adapter.selectable
     * before the base resume.
     */
    @Override
    public void onResume() {
        if ((editButton != null) && (this.controller != null) && (this.controller.getMode() == 0)) {
            this.editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
        }

        if (adapter != null) {
            this.adapter.selectable = false;
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        if (videoPlayer != null) {
            videoPlayer.hidePopups();
        }
        super.onPause();
    }
}
