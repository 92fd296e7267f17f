/*
 * Shows the user's synced cloud photos in a grid, with a slide-in edit toolbar for selecting and
 * deleting them. loadMediaList fetches the cloud list in the calling thread and posts a delayed
 * message to CloudSyncHandler, which turns it into playList and binds imageAdapter. Selection
 * lives in three collections that the click, select-all, loading and delete paths must update
 * together: checkedPaths holds "pos"+index keys, selectedItems holds play items and
 * selectedMediaInfos holds cloud items. The provider's view mode drives behaviour: 0 while
 * browsing, 1 while editing, 2 while the edit button is held. On API 12 and above, a bottom footer
 * follows the grid's touch stream.
 */
package com.huawei.android.ttshare.cloud.album;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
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
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.fragment.ImageListProvider;
import com.huawei.android.ttshare.ui.fragment.MediaBaseFragment;
import com.huawei.android.ttshare.ui.fragment.PlayListGridAdapter;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.android.ttshare.ui.view.CustomGridView;
import com.huawei.android.ttshare.ui.view.GridScrollListener;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class CloudSyncImageFragment extends MediaBaseFragment implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        TouchEventListener ,GridScrollListener{

    private final String tag = "CloudSyncImageFragment";
    /**
     * Grid data provider shared with CloudPhotoPlayer and CloudSyncHandler; its view mode gates
     * drags, item clicks and footer dragging.
     */
    public ImageListProvider photoController;
   
    private View rootView;
    /**
     * Package-private so CloudSyncHandler can attach the adapter to it.
     */
    CustomGridView gridView;
    /**
     * Created by CloudSyncHandler on the first load message and null until then; later loads only
     * notify it.
     */
    PlayListGridAdapter imageAdapter;
    /**
     * Passed to the delete dialog and dismissed by CloudSyncHandler once the delete outcome
     * arrives.
     */
    CloudShareBar loadingDialog;

    private RelativeLayout footerLayout;
    private RelativeLayout toolbarLayout;
    private LinearLayout editHandleLayout;
    private View toolbarShadow;
    private TextView mediaCountText;

    private Button editButton, cancelButton, selectAllButton;
    private ImageButton cloudButton, shareButton, pushButton, deleteButton;
    /**
     * -1 means not yet measured; measureFooter and the first move of each drag fill these in.
     */
    private int contentTop = -1, contentBottom = -1, footerHeight = -1;
    /**
     * Taken from the host activity's header height; it extends the footer's lower drag limit and
     * becomes its bottom margin on API 12 and above.
     */
    private int bottomBarMargin;
    /**
     * touchDeltaY holds the last move step, and its sign picks the snap direction on release;
     * scrollScale converts finger travel into footer travel.
     */
    private float touchStartY, touchCurrentY, touchDeltaY, scrollScale;
    /**
     * Restored from the saved bundle in onCreate.
     */
    int savedFirstVisibleItem = 0;
    /**
     * Updated on every scroll so onSaveInstanceState can store it.
     */
    int firstVisibleItem = 0;
    private boolean editEnabled;
    /**
     * True until the first move of a gesture, which only records a baseline; set back to true on
     * release.
     */
    private boolean touchStarted = true;
    private boolean allSelected = false;  
    /**
     * Selection keys are this prefix plus the play list index, e.g. "pos3" for the fourth photo.
     */
    private final String positionKeyPrefix = "pos";
    /**
     * Indexed by the same positions as playList in onItemClick and setItemsChecked, so the two
     * lists must stay in step.
     */
    ArrayList mediaInfoList;
    /**
     * The cloud items handed to the delete dialog.
     */
    private ArrayList selectedMediaInfos = new ArrayList();
    private DragToDmrListener photoPlayer;
    private RelativeLayout.LayoutParams footerLayoutParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    /**
     * The code that CloudSyncHandler handles as load-finished.
     */
    private final int loadMessageWhat = 1;
	private ToastHandler messageHandler;

    private void measureFooter() {
        if (footerLayout != null) {
            // Measuring with 0,0 (unspecified) specs gives the footer's natural height; top and
            // bottom come from the last layout pass.
            footerLayout.measure(0, 0);
            contentTop = footerLayout.getTop();
            contentBottom = footerLayout.getBottom() + bottomBarMargin;
            footerHeight = footerLayout.getMeasuredHeight();
        }
    }

    public CloudSyncImageFragment() {
        super();
        // Built in the constructor, before onCreate, so the loadMediaList call in onCreate has a
        // handler to post to.
        messageHandler = new CloudSyncHandler(this, getActivity());
    }

    // Drags the footer with the finger and lets it snap open or closed on release.
    @TargetApi(14)
    public void handleFooterDrag(MotionEvent event, float yCoord,
            int scrollChange) {
        // View.getY/setY and ViewPropertyAnimator need API 11 and 12, so older devices skip
        // dragging; there the edit button is shown up front instead.
        if (Build.VERSION.SDK_INT < 12) {
            return;
        }
        int action = event.getAction();
        float offset = footerLayout.getY();
        switch (action) {
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            int releaseDeltaY = (int) (event.getRawY() - yCoord);
            // The last move step decides the direction, or the whole gesture when there was none.
            // Finger up (negative) slides the footer down by its height plus scrollChange; finger
            // down brings it back to 0. E.g. touchDeltaY -3 hides it; touchDeltaY 0 with release
            // 20px below the down point shows it.
            if (touchDeltaY < 0 || (touchDeltaY == 0 && releaseDeltaY < 0)) {
                ViewPropertyAnimator animator = footerLayout.animate();
                animator.translationY(footerHeight + scrollChange);
                animator.setStartDelay(10);
            } else if (touchDeltaY > 0
                    || (touchDeltaY == 0 && releaseDeltaY > 0)) {
                ViewPropertyAnimator animator = footerLayout.animate();
                animator.translationY(0.0f);
                animator.setStartDelay(10);
            }
            // Resets so the next gesture's first move takes a fresh baseline.
            touchStarted = true;
            touchDeltaY = 0.0f;
            break;
        case MotionEvent.ACTION_MOVE:
            // The first move only records the start point and recomputes the limits and scale, so
            // the footer does not jump by the distance already travelled since the down event.
            if (touchStarted) {
                touchStartY = event.getRawY();
                contentTop = footerLayout.getTop();
                contentBottom = footerLayout.getBottom() + bottomBarMargin;
                // Maps finger travel onto the footer's range: with bottomBarMargin 48px,
                // footerHeight 76px and 124dp = 248px, scrollScale is (48+76)/248 = 0.5.
                scrollScale = ((float) (bottomBarMargin + footerHeight))
                        / ((float) DensityUtil.dpToPx(getActivity(), 124.0F));
                touchStarted = false;
            } else {
                touchCurrentY = event.getRawY();
                touchDeltaY = touchCurrentY - touchStartY;
                touchStartY = touchCurrentY;
                // A finger moving down (positive delta) lifts the footer. The result is clamped
                // into [contentTop, contentBottom], with anything below contentTop-1 snapping to
                // contentTop.
                float newOffset = offset - scrollScale * touchDeltaY;
                if (newOffset < ((float) (contentTop - 1))) {
                    footerLayout.setY((float) contentTop);
                } else if (newOffset >= ((float) contentBottom)) {
                    footerLayout.setY((float) contentBottom);
                } else {
                    footerLayout.setY(newOffset);
                }
            }
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_photo_layout,
                container, false);
        gridView = (CustomGridView) rootView.findViewById(ViewIds.fragment_grid);
        gridView.setOnScrollListner(this);
        gridView.setOnAdapterViewTouchListener(this);
        gridView.setOnItemClickListener(this);
        footerLayout = (RelativeLayout) rootView
                .findViewById(ViewIds.fragment_footer_layout);
        footerLayout.setVisibility(View.GONE);
        mediaCountText = (TextView) rootView
                .findViewById(ViewIds.toolbar_content_media_num);

        editButton = (Button) rootView.findViewById(ViewIds.toolbar_edit);
        editButton.setBackgroundResource(DrawableResources.cloud_edit_selector);
        // The touch listener puts the provider into view mode 2 while the button is pressed; the
        // click that follows enters edit mode.
        editButton.setOnTouchListener(this);
        editButton.setOnClickListener(this);

        toolbarLayout = (RelativeLayout) rootView
                .findViewById(ViewIds.toolbar_layout);
        toolbarLayout.setBackgroundResource(DrawableResources.cloud_toolbar_header);
        toolbarShadow = rootView.findViewById(ViewIds.toobar_shadow);
        editHandleLayout = (LinearLayout) rootView
                .findViewById(ViewIds.edit_handle_layout);

        cancelButton = (Button) rootView.findViewById(ViewIds.toolbar_cancel);
        cancelButton.setBackgroundResource(DrawableResources.register_btn);
        cancelButton.setOnClickListener(this);
        selectAllButton = (Button) rootView
                .findViewById(ViewIds.topbar_select_all);
        selectAllButton.setBackgroundResource(DrawableResources.register_btn);
        selectAllButton.setOnClickListener(this);

        cloudButton = (ImageButton) rootView.findViewById(ViewIds.edit_cloud);
        shareButton = (ImageButton) rootView.findViewById(ViewIds.edit_share);
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        deleteButton.setOnClickListener(this);
        // Only delete is offered for cloud photos; the other edit actions stay hidden.
        cloudButton.setVisibility(View.GONE);
        pushButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        loadingDialog = new CloudShareBar(getActivity());

        // Requires the host to be a CloudMediaActivity; any other host fails this cast.
        bottomBarMargin = ((CloudMediaActivity) getActivity())
                .getHeaderHeight();

        measureFooter();

        footerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        // Below API 12 the footer cannot be dragged, so it sits flush at the bottom and edit is
        // enabled at once; otherwise it is lifted by bottomBarMargin.
        if (Build.VERSION.SDK_INT < 12) {
            footerLayout.setLayoutParams(this.footerLayoutParams);
            editEnabled = true;
            editButton.setVisibility(View.VISIBLE);
        } else {
            footerLayoutParams.bottomMargin = bottomBarMargin;
            footerLayout.setLayoutParams(this.footerLayoutParams);
        }

        // Registered on the grid so photos can be dragged to a renderer.
        photoPlayer = new CloudPhotoPlayer(this, getActivity(), gridView);
        return rootView;
    }
 
    /**
     * Fetches the cloud list in the calling thread, then posts code 1 after 400 ms. Pending posts
     * are removed first, so loads repeated within 400 ms rebuild the grid only once.
     */
    public void loadMediaList() {
        Message msg = new Message();
        messageHandler.removeMessages(loadMessageWhat);
        LogUtil.info(tag, "getMediaInfoList..........");
        mediaInfoList = CloudServiceSdk.getMediaList(getActivity(),
                1, null, 1,
                null);
        msg.what = loadMessageWhat;
        messageHandler.sendMessageDelayed(msg, 400);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate from the base class's deviceId, loader, playList and
        // checkedPaths.
        photoController = new ImageListProvider(deviceId, loader, playList,
                checkedPaths);
        setDataSource(photoController);
        // Loads before the view exists; the message is handled only after the delay, by which time
        // CloudSyncHandler expects gridView to be set.
        loadMediaList();
        if (savedInstanceState != null) {
            savedFirstVisibleItem = savedInstanceState.getInt("photo_first_visible_item");
            // Reads back the value that onSaveInstanceState stores under this key (the provider's
            // sort mode), defaulting to -1.
            photoController.selectedIndex = savedInstanceState.getInt(
                    "photo_device_flag", -1);
        }
        super.onCreate(savedInstanceState);
    }
    
    /**
     * Grid touch callback. The footer follows the finger only in view modes other than 1 (editing)
     * and 2 (edit held), and a release or cancel re-enables the edit button.
     */
    public void onViewTouch(MotionEvent event, int downY, int scrollChange) {
        LogUtil.info("MediaActivityBlack", "onViewTouch");
        int action = event.getAction();
        if (photoController != null
                && photoController.getViewMode() != 1
                && photoController.getViewMode() != 2) {
            handleFooterDrag(event, downY, scrollChange);
            switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                editButton.setEnabled(true);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void handleTouch(View view,MotionEvent event) {
        // Only release and cancel have an effect: both re-enable the edit button.
        switch (event.getAction()){
        case MotionEvent.ACTION_DOWN:
            break;
        case MotionEvent.ACTION_MOVE:
        	break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
       	    editButton.setEnabled(true);
        	if(editButton.getVisibility() == View.GONE){
          	      break;
          	    }
          	    break;
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem,
            int visiblwItemCount, int totalItemCount) {
        // Stored so onSaveInstanceState can save the scroll position.
        this.firstVisibleItem = firstVisibleItem;
    }
 
    /**
     * Checks or unchecks every item of list and mirrors each one in checkedPaths and
     * selectedMediaInfos through index i of mediaInfoList, so list must be playList in grid order.
     * When checking, entries already selected are skipped, so repeated select-all adds no
     * duplicate keys.
     */
    protected void setItemsChecked(List list, boolean isChecked) {
        for (int i = 0; i < list.size(); ++i) {
            ((PlayListItemInfo) list.get(i)).setChecked(isChecked);
            if (isChecked) {
                if (!selectedMediaInfos.contains(mediaInfoList.get(i))) {
                    checkedPaths.add(positionKeyPrefix + i);
                    selectedMediaInfos.add(mediaInfoList.get(i));
                }
            } else {
                checkedPaths.remove(positionKeyPrefix + i);
                selectedMediaInfos.remove(mediaInfoList.get(i));
            }
        }
    }

    @Override
    public void onEditModeChanged(boolean isEditEnabled) {
        editEnabled = isEditEnabled;
        if ((editButton != null) && (photoController != null)) {
            // Turning edit on shows the button only in browse mode; turning it off hides the
            // button and closes an open toolbar through the cancel click path.
            if (isEditEnabled) {
                if (photoController.getViewMode() == 0) {
                    editButton.setVisibility(View.VISIBLE);
                }
            } else {
                editButton.setVisibility(View.GONE);
                if (toolbarLayout.getVisibility() == View.VISIBLE) {
                    cancelButton.performClick();
                }
            }
        }
    }

    @Override
    protected void onDataReady() {
        // Leaves edit mode by running the same path as tapping cancel.
        cancelButton.performClick();
    }

    /**
     * Shows the count as "( n )" and switches the select-all label once every play item is
     * checked. E.g. 5 of 5 shows the cancel-select-all text and sets allSelected, so the next tap
     * clears.
     */
    public void updateSelectedCount(int selectedCount) {
        StringBuffer sb = new StringBuffer();
        sb.append("(").append(" ").append(selectedCount).append(" )");
        mediaCountText.setText(sb.toString());

        if (selectedCount == playList.size()) {
            allSelected = true;
            selectAllButton.setText(getResources().getString(
                    AppStringResourceIds.cancle_select_all));
        } else {
            allSelected = false;
            selectAllButton.setText(getResources().getString(
                    AppStringResourceIds.select_all));
        }
    }

    /**
     * Checks or clears every play item and keeps the three selection collections, the count text,
     * the button label and allSelected consistent. A null or empty play list only logs. It also
     * refreshes imageAdapter, so it needs a completed first load.
     */
    protected void selectAll(boolean flag) {

        if ((playList != null) && !(playList.isEmpty())) {
            if (flag) {
                setItemsChecked(playList, true);
                selectAllButton.setText(getResources().getString(
                        AppStringResourceIds.cancle_select_all));
                mediaCountText.setText("( " + playList.size() + " )");
                selectedItems.clear();
                selectedItems.addAll(playList);
            } else {
                setItemsChecked(playList, false);
                selectAllButton.setText(getResources().getString(
                        AppStringResourceIds.select_all));
                mediaCountText.setText("( 0 )");
                // Clearing empties checkedPaths outright, which also drops keys that do not match
                // a current index.
                checkedPaths.clear();
                selectedItems.clear();
            }
            allSelected = flag;
            imageAdapter.notifyDataSetChanged();
        } else {

            LogUtil.info(tag, "mDatas is null,setSelectAllOrCancel");
        }

    }

    @Override
    public void setDeviceId(int deviceId) {
        super.setDeviceId(deviceId);
        if (photoController != null) {
            photoController.setCurrentIndex(deviceId);
            if (photoController.getViewMode() == 1) {
                cancelButton.performClick();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("photo_first_visible_item", firstVisibleItem);
        if (photoController != null) {
            outState.putInt("photo_device_flag",
                    photoController.getSortMode());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setLoading(boolean loading) {
        // Posts to the base class's handler. With true, the task leaves edit mode and then removes
        // the selected items from the grid; with false, it only leaves edit mode.
        handler.post(new SelectionUpdateTask(this, loading));
    }

    /**
     * Returns to browse mode: page 0, view mode 0, and the edit button shown only if edit is
     * enabled. The toolbar and shadow slide out, and the listener clears the selection when the
     * slide ends.
     */
    final void hideEditBar() {
        ((CloudMediaActivity) getActivity()).setCurrentPage(0);
        photoController.setViewMode(0);
        editButton.setVisibility(editEnabled  ?  View.VISIBLE : View.GONE);
        editHandleLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(
                    getActivity(),  AnimRes.toolbar_slide_out);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new HideToolbarAnimationListener(this));
        toolbarLayout.startAnimation(animation);
        // The grid's parent starts shifted down by the toolbar height and slides to 1px, undoing
        // the shift made on entering edit mode.
        TranslateAnimation ta = new TranslateAnimation(0, 0,
                toolbarLayout.getMeasuredHeight(), 1.0f);
        ta.setDuration(500);
        ta.setInterpolator(new DecelerateInterpolator());
        ((ViewGroup) gridView.getParent()).startAnimation(ta);
        toolbarShadow.startAnimation(animation);
       
    }
   
    @Override
    public void onClick(View v) {
        // Enters edit mode: clears any selection, moves to page 1 and view mode 1, and resets the
        // count. The action bar spans the screen width while the toolbar slides in.
        if (v == editButton) {
            LogUtil.info(tag, "click edit btn");
            selectAll(false);
            ((CloudMediaActivity) getActivity()).setCurrentPage(1);
            photoController.setViewMode(1);
            mediaCountText.setText("( 0 )");

            ViewGroup.LayoutParams layoutParam = editHandleLayout
                    .getLayoutParams();
            layoutParam.width = AppState.screenWidth;
            editHandleLayout.setLayoutParams(layoutParam);

            editHandleLayout.setVisibility(View.VISIBLE);
            // Measures the toolbar if it was never laid out, because the slide distance below uses
            // its measured height.
            if (toolbarLayout.getMeasuredHeight() == 0) {
                toolbarLayout.measure(0, 0);
            }

            v.setVisibility(View.GONE);
            footerLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarShadow.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(
                   getActivity(), AnimRes.toolbar_slide_in);
            animation.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(animation);
            // The grid's parent slides from minus the toolbar height down to 1px as the toolbar
            // appears above it.
            TranslateAnimation ta = new TranslateAnimation(0, 0,
                    -toolbarLayout.getMeasuredHeight(), 1.0f);
            ta.setDuration(500);
            ta.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup) gridView.getParent()).startAnimation(ta);
            toolbarShadow.startAnimation(animation);
            
        } else if (v == cancelButton) {
            LogUtil.info(tag, "click cancel edit btn");
            hideEditBar();
        } else if (v == selectAllButton) {
            LogUtil.info(tag, "click select all btn");
            selectAll(!allSelected);
        } else if (v == deleteButton) {
            LogUtil.info(tag, "delete the pic from cloud");
            // Hands over the selected cloud items; CloudSyncHandler handles the delete outcome in
            // its 65554 case.
            CloudFileUtil.showDeleteConfirmDialog(getActivity(), selectedMediaInfos,
                    loadingDialog, messageHandler,
                    AppStringResourceIds.sync_image_del_content);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Acts only in edit mode. It toggles one item, keeps the three selection collections and
        // its check icon in step, then recounts from checkedPaths. E.g. tapping position 2 adds
        // "pos2", and tapping it again removes it.
        if (photoController.getViewMode() == 1) {
            PlayListItemInfo item = (PlayListItemInfo) playList.get(position);
            MediaInfo mediaInfoItem = (MediaInfo) mediaInfoList.get(position);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (item.getChecked() == false) {
                item.setChecked(true);
                // The key is checked before it is added, so selectedItems gets the item only if
                // its key was absent.
                if (!checkedPaths.contains(positionKeyPrefix + position)) {
                    selectedItems.add(item);
                }
                checkedPaths.add(positionKeyPrefix + position);
                if (!selectedMediaInfos.contains(mediaInfoItem)) {
                    selectedMediaInfos.add(mediaInfoItem);
                }
                holder.checkIcon
                        .setImageResource(DrawableResources.icon_checkbox_share);
            } else {
                item.setChecked(false);
                checkedPaths.remove(positionKeyPrefix + position);
                selectedItems.remove(item);
                selectedMediaInfos.remove(mediaInfoItem);
                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_unshare);
            }
            updateSelectedCount(checkedPaths.size());
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Holds the provider in view mode 2 while the edit button is down, which makes canDragItem
        // refuse drags. Returning false lets the click still fire.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (view == editButton) {
                photoController.setViewMode(2);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (view == editButton) {
                photoController.setViewMode(0);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (view == editButton) {
                photoController.setViewMode(0);
            }
            break;
        case MotionEvent.ACTION_OUTSIDE:
            if (view == editButton) {
                photoController.setViewMode(0);
            }
            break;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Shows or hides the edit button for browse mode and takes the adapter out of selection
        // mode before resuming.
        if ((editButton != null) && (photoController != null)) {
            if (photoController.getViewMode() == 0) {
                editButton.setVisibility(editEnabled ? View.VISIBLE : View.GONE);
            }
        }
        if (imageAdapter != null) {
            imageAdapter.selectionMode = false;
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Hides any drag popups before the fragment pauses.
        if (photoPlayer != null) {
            photoPlayer.hidePopups();
        }
        super.onPause();
    }

}
