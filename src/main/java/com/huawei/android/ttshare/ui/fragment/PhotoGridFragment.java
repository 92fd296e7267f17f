/*
 * Shows photos in a grid, lets the user pick several to share, delete or push to a renderer, and
 * slides the bottom footer in and out with vertical swipes. ImageListProvider (photoAdapter) loads
 * items. Its results arrive through onResult and are posted to the handler, and showItems copies a
 * list into playList, which PlayListGridAdapter draws. The edit button enters selection mode,
 * where grid taps toggle entries in checkedPaths and selectedItems; cancel or onDataReady leaves
 * it through exitEditMode. The footer is shown only when deviceId is -1, and the provider's level
 * decides whether a tap plays a photo (0) or toggles it (1).
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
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
import android.widget.AbsListView.OnScrollListener;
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
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.OtherAlbumActivity;
import com.huawei.android.ttshare.ui.view.CustomGridView;
import com.huawei.android.ttshare.ui.view.GridScrollListener;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoGridFragment extends MediaBaseFragment
    implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, TouchEventListener, OnResultListener, GridScrollListener
{

    private DragToDmrListener imagePlayer;
    private boolean editable;
    /**
     * Raw Y of the previous move during a footer drag; touchDeltaY holds the last step between two
     * moves, and its sign picks the slide direction when the drag ends.
     */
    private float touchStartY;
    private float touchCurrentY;
    private float touchDeltaY;
    /**
     * Header height from HomeActivity; it is added to the footer's bottom and, on API 12 and up,
     * used as the footer's bottom margin.
     */
    private int topOffset;
    private float scaleRatio;
    private RelativeLayout fragmentFooterLayout;
    private RelativeLayout footerLayout;
    private View toolbarShadow;
    private TextView selectedCountText;
    /**
     * The footer measurements stay -1 until measureFooter runs.
     */
    private int footerHeight;
    private int footerTop;
    private int footerBottom;
    /**
     * True until the first move of a drag is seen; that move only records the start values.
     */
    private boolean touchStarted;
    private android.widget.RelativeLayout.LayoutParams footerLayoutParams;
    /**
     * Whether every item in playList is checked; it decides which way the select-all button
     * toggles.
     */
    private boolean allSelected;
    protected View rootView;
    protected CustomGridView gridView;
    protected ImageListProvider photoAdapter;
    public PlayListGridAdapter gridAdapter;
    protected Button editButton;
    protected RelativeLayout toolbarLayout;
    protected Button cancelButton;
    LinearLayout editHandleLayout;
    protected Button selectAllButton;
    protected ImageButton cloudButton;
    protected ImageButton shareButton;
    protected ImageButton deleteButton;
    protected ImageButton pushButton;
    /**
     * The deviceId whose items were last shown; onResume reloads when it differs from the current
     * one.
     */
    int lastDeviceFlag;
    protected String cameraPath = "/DCIM";
    /**
     * Scroll position restored from saved state; showItems scrolls to it once and then resets it
     * to 0.
     */
    int firstVisiblePosition;
    /**
     * Latest first visible grid position, written by onScroll and saved in onSaveInstanceState.
     */
    int scrollFirstVisible;

    public PhotoGridFragment()
    {
        footerHeight = -1;
        footerTop = -1;
        footerBottom = -1;
        // Starts true so that the very first move of the first drag sets up the baseline.
        touchStarted = true;
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        footerLayoutParams = new android.widget.RelativeLayout.LayoutParams(-1, -2);
        allSelected = false;
        lastDeviceFlag = -1;
        firstVisiblePosition = 0;
        scrollFirstVisible = 0;
    }

    /**
     * Measures the footer with unspecified specs, so its measured height is known even before
     * layout; footerBottom is shifted by topOffset to match the bottom margin.
     */
    private void measureFooter()
    {
        if (fragmentFooterLayout != null)
        {
            fragmentFooterLayout.measure(0, 0);
            footerTop = fragmentFooterLayout.getTop();
            footerBottom = fragmentFooterLayout.getBottom() + topOffset;
            footerHeight = fragmentFooterLayout.getMeasuredHeight();
        }
    }

    // Tracks the vertical drag and, when it ends, slides the footer out or back in by its direction
    @TargetApi(14)
    private void handleSwipe(MotionEvent event, float downRawY, int headerHeight)
    {
        // The slide uses ViewPropertyAnimator, which needs API 12.
        if (Build.VERSION.SDK_INT < 12)
        {
            return;
        }
        switch (event.getAction())
        {
        default:
            return;

        // ACTION_MOVE. Later moves keep only the last step, so the end of the drag reacts to the
        // most recent direction rather than the total distance.
        case 2:
            if (touchStarted)
            {
                touchStartY = event.getRawY();
                footerTop = fragmentFooterLayout.getTop();
                footerBottom = fragmentFooterLayout.getBottom() + topOffset;
                // Example: topOffset 100 px and footerHeight 148 px with 124 dp equal to 248 px at
                // density 2 give a ratio of 1.0.
                scaleRatio = (float)(topOffset + footerHeight) * 1.0F / (float)DensityUtil.dipToPx(getActivity(), 124F);
                touchStarted = false;
                return;
            } else
            {
                touchCurrentY = event.getRawY();
                touchDeltaY = touchCurrentY - touchStartY;
                touchStartY = touchCurrentY;
                return;
            }

        // ACTION_UP or ACTION_CANCEL ends the drag.
        case 1:
        case 3:
            // Example: touchDeltaY 0, downRawY 500 and a final raw Y of 450 give dragDistance -50,
            // so the footer slides out.
            int dragDistance = (int)(event.getRawY() - downRawY);
            // A negative last step slides the footer down by headerHeight + footerHeight, out of view. A
            // positive one brings it back to 0. A zero step falls back to the sign of the whole
            // drag measured from downRawY.
            if (touchDeltaY < 0.0F || touchDeltaY == 0.0F && dragDistance < 0)
            {
                ViewPropertyAnimator animator = fragmentFooterLayout.animate();
                animator.translationY(headerHeight + footerHeight);
                animator.setStartDelay(10L);
            } else
            if (touchDeltaY > 0.0F || touchDeltaY == 0.0F && dragDistance > 0)
            {
                ViewPropertyAnimator animator = fragmentFooterLayout.animate();
                animator.translationY(0.0F);
                animator.setStartDelay(10L);
            }
            // Reset so the next drag starts with a fresh baseline and no leftover step.
            touchStarted = true;
            touchDeltaY = 0.0F;
            return;
        }
    }

    /**
     * Static entry point that lets other classes in the package run showItems on a fragment.
     */
    static void callShowItems(PhotoGridFragment fragment, List list)
    {
        fragment.showItems(list);
    }

    /**
     * Replaces playList with the given list and refreshes the grid. Items are shown only when the
     * sort mode is 0 with a non-null list, or when it is 1; for any other sort mode playList is
     * left empty. An empty list hides the grid with INVISIBLE, so it keeps its space.
     */
    void showItems(List list)
    {
        // Records the device whose items are now shown, so onResume sees no need to reload.
        if (lastDeviceFlag != deviceId)
        {
            lastDeviceFlag = deviceId;
        }
        playList.clear();
        if (photoAdapter.getSortMode() == 0 && list != null && playList.isEmpty())
        {
            if (list.size() == 0)
            {
                gridView.setVisibility(View.INVISIBLE);
            } else
            {
                gridView.setVisibility(View.VISIBLE);
            }
            playList.addAll(list);
            if (gridAdapter == null)
            {
                // The adapter is built once, on the first list; after that only
                // notifyDataSetChanged is called.
                gridAdapter = new PlayListGridAdapter(getActivity(), photoAdapter, pathCache, playList);
                gridView.setAdapter(gridAdapter);
            }
            gridAdapter.notifyDataSetChanged();
            // A saved position is restored only when the provider has a selected index, and it is
            // then cleared so later lists do not scroll again.
            if (firstVisiblePosition != 0 && photoAdapter.selectedIndex != -1)
            {
                gridView.smoothScrollToPosition(firstVisiblePosition);
                firstVisiblePosition = 0;
            }
        } else
        if (photoAdapter.getSortMode() == 1)
        {
            if (list.size() == 0)
            {
                gridView.setVisibility(View.INVISIBLE);
            } else
            {
                gridView.setVisibility(View.VISIBLE);
            }
            playList.addAll(list);
            if (gridAdapter == null)
            {
                gridAdapter = new PlayListGridAdapter(getActivity(), photoAdapter, pathCache, playList);
                gridView.setAdapter(gridAdapter);
            }
            gridAdapter.notifyDataSetChanged();
            if (firstVisiblePosition != 0 && photoAdapter.selectedIndex != -1)
            {
                gridView.smoothScrollToPosition(firstVisiblePosition);
                firstVisiblePosition = 0;
                return;
            }
        }
    }

    @Override
    public byte getFlags()
    {
        return 2;
    }

    /**
     * Leaves selection mode. It sets view mode 0, shows the edit button only if editing is
     * allowed, hides the action bar and toolbar, and brings the footer back when deviceId is -1.
     * The toolbar and its shadow run the slide-out animation, and HideAnimationListener receives
     * its end; the grid's parent slides back over 500 ms.
     */
    public void exitEditMode()
    {
        photoAdapter.setViewMode(0);
        Button button = editButton;
        int visibility;
        if (editable)
        {
            visibility = 0;
        } else
        {
            visibility = 8;
        }
        button.setVisibility(visibility);
        editHandleLayout.setVisibility(View.GONE);
        toolbarLayout.setVisibility(View.GONE);
        toolbarShadow.setVisibility(View.GONE);
        if (deviceId == -1)
        {
            fragmentFooterLayout.setVisibility(View.VISIBLE);
        }
        android.view.animation.Animation animation = android.view.animation.AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_out);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new HideAnimationListener(this));
        toolbarLayout.startAnimation(animation);
        // The grid's parent starts offset down by the toolbar's height and ends about 1 px from
        // its place, so the grid moves up as the toolbar leaves.
        TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, toolbarLayout.getMeasuredHeight(), 1.0F);
        slideAnimation.setDuration(500L);
        slideAnimation.setInterpolator(new DecelerateInterpolator());
        ((ViewGroup)gridView.getParent()).startAnimation(slideAnimation);
        toolbarShadow.startAnimation(animation);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
    {
        // Finds the views, registers this fragment as the grid's scroll, touch and item-click
        // listener and as the buttons' click listener, and places the footer.
        rootView = inflater.inflate(LayoutIds.fragment_photo_layout, container, false);
        gridView = (CustomGridView)rootView.findViewById(ViewIds.fragment_grid);
        gridView.setOnScrollListner(this);
        gridView.setOnAdapterViewTouchListener(this);
        gridView.setOnItemClickListener(this);
        fragmentFooterLayout = (RelativeLayout)rootView.findViewById(ViewIds.fragment_footer_layout);
        footerLayout = (RelativeLayout)rootView.findViewById(ViewIds.footer_layout);
        toolbarLayout = (RelativeLayout)rootView.findViewById(ViewIds.toolbar_layout);
        toolbarShadow = rootView.findViewById(ViewIds.toobar_shadow);
        editButton = (Button)rootView.findViewById(ViewIds.toolbar_edit);
        // editButton gets a touch listener, which sets view mode 2 while it is pressed, as well as
        // the click listener below.
        editButton.setOnTouchListener(this);
        selectAllButton = (Button)rootView.findViewById(ViewIds.topbar_select_all);
        selectAllButton.setOnClickListener(this);
        cancelButton = (Button)rootView.findViewById(ViewIds.toolbar_cancel);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectedCountText = (TextView)rootView.findViewById(ViewIds.toolbar_content_media_num);
        editHandleLayout = (LinearLayout)rootView.findViewById(ViewIds.edit_handle_layout);
        cloudButton = (ImageButton)rootView.findViewById(ViewIds.edit_cloud);
        shareButton = (ImageButton)rootView.findViewById(ViewIds.edit_share);
        deleteButton = (ImageButton)rootView.findViewById(ViewIds.edit_delete);
        pushButton = (ImageButton)rootView.findViewById(ViewIds.edit_push);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        footerLayout.setOnClickListener(this);
        imagePlayer = new PhotoPlayerListener(this, getActivity(), gridView);
        // The hosting activity must be a HomeActivity; its header height becomes topOffset.
        topOffset = ((HomeActivity)getActivity()).getHeaderHeight();
        measureFooter();
        // Rule 12 is ALIGN_PARENT_BOTTOM.
        footerLayoutParams.addRule(12);
        // Below API 12 handleSwipe does nothing, so the footer sits at the bottom with no margin
        // and the edit button is enabled and shown at once; otherwise the footer is raised by the
        // header height.
        if (android.os.Build.VERSION.SDK_INT < 12)
        {
            fragmentFooterLayout.setLayoutParams(footerLayoutParams);
            editable = true;
            editButton.setVisibility(View.VISIBLE);
        } else
        {
            footerLayoutParams.bottomMargin = topOffset;
            fragmentFooterLayout.setLayoutParams(footerLayoutParams);
        }
        return rootView;
    }

    protected void registerListeners()
    {
        setListener(this);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The provider receives the same playList and checkedPaths objects this fragment uses, and
        // it is created before it is set as data source and before super.onCreate.
        photoAdapter = new ImageListProvider(deviceId, loader, playList, checkedPaths);
        setDataSource(photoAdapter);
        registerListeners();
        if (bundle != null)
        {
            // photo_device_flag holds the sort mode written in onSaveInstanceState; it is restored
            // into selectedIndex, defaulting to -1, and showItems checks selectedIndex before
            // scrolling.
            firstVisiblePosition = bundle.getInt("photo_first_visible_item");
            photoAdapter.selectedIndex = bundle.getInt("photo_device_flag", -1);
        }
        photoAdapter.setTitle(cameraPath);
        super.onCreate(bundle);
    }

    /**
     * Forwards footer swipes to handleSwipe only while the provider level is neither 1 nor 2, and
     * re-enables the edit button when that touch ends with up or cancel.
     */
    public void onSwipe(MotionEvent event, int downRawY, int headerHeight)
    {
        int action = event.getAction();
        if (photoAdapter != null && photoAdapter.getLevel() != 1 && photoAdapter.getLevel() != 2)
        {
            handleSwipe(event, downRawY, headerHeight);
            if (action == 1 || action == 3)
            {
                editButton.setEnabled(true);
                return;
            }
        }
    }

    /**
     * Re-enables the edit button when a grid touch is released or cancelled; moves and other
     * actions are ignored.
     */
    @Override
    public void handleTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
        case 2:
        default:
            return;

        case 1:
            editButton.setEnabled(true);
            if (editButton.getVisibility() == View.GONE);
            return;

        case 3:
            editButton.setEnabled(true);
            return;
        }
    }

    /**
     * On idle or touch-scroll, more items are requested when the last cell is visible, nothing is
     * loading and the grid holds fewer items than the provider. Example: 60 cells with last
     * visible position 59 and a provider count of 120 call reloadIfReady.
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        switch (scrollState)
        {
        default:
            break;

        case OnScrollListener.SCROLL_STATE_IDLE:
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            if (listView.getAdapter() != null)
            {
                int itemCount = listView.getAdapter().getCount();
                boolean notLoading;
                // Loading continues only while no load is running.
                if (loader == null || !loader.isLoading())
                {
                    notLoading = true;
                } else
                {
                    notLoading = false;
                }
                // Load more items once the last cell is visible and not everything is shown yet
                if (itemCount > 0 && listView.getLastVisiblePosition() == itemCount - 1 && notLoading && gridAdapter.getCount() < photoAdapter.getCount())
                {
                    reloadIfReady();
                }
            }
            break;
        }
        // Thumbnails are turned back on for every scroll state, including fling.
        gridAdapter.showThumbs = true;
        if (toolbarLayout.getVisibility() == View.GONE && fragmentFooterLayout.getVisibility() == View.GONE && scrollState == OnScrollListener.SCROLL_STATE_IDLE || scrollState != OnScrollListener.SCROLL_STATE_FLING && scrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || fragmentFooterLayout.getVisibility() != View.VISIBLE)
        {
        }
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        scrollFirstVisible = firstVisibleItem;
    }

    /**
     * Hands the list to the handler, wrapped in UpdateListTask, instead of touching views in the
     * caller.
     */
    public void postItems(List list)
    {
        handler.post(new UpdateListTask(this, list));
    }

    /**
     * Stores whether editing is allowed. Turning it on shows the edit button only at level 0.
     * Turning it off hides the button and, if the selection toolbar is open, leaves selection mode
     * by clicking cancel.
     */
    @Override
    public void onEditModeChanged(boolean editMode)
    {
        editable = editMode;
        if (editButton != null && photoAdapter != null)
        {
            if (editMode)
            {
                if (photoAdapter.getLevel() == 0)
                {
                    editButton.setVisibility(View.VISIBLE);
                    return;
                }
            } else
            {
                editButton.setVisibility(View.GONE);
                if (toolbarLayout.getVisibility() == View.VISIBLE)
                {
                    cancelButton.performClick();
                    return;
                }
            }
        }
    }

    /**
     * Assumes the provider's result is a List.
     */
    @Override
    public void onResult(Object result)
    {
        postItems((List)result);
    }

    /**
     * Leaves selection mode by simulating the cancel button, which runs exitEditMode.
     */
    @Override
    protected void onDataReady()
    {
        cancelButton.performClick();
    }

    /**
     * Shows the count as "( n )" and updates the select-all button. When n equals the playList
     * size, for example 12 of 12, allSelected becomes true and the button offers to cancel the
     * selection.
     */
    public void updateSelectionCount(int count)
    {
        StringBuffer countBuffer = (new StringBuffer()).append("( ").append(count).append(" )");
        selectedCountText.setText(countBuffer.toString());
        if (count == playList.size())
        {
            allSelected = true;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
            return;
        } else
        {
            allSelected = false;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
            return;
        }
    }

    @Override
    protected int getLoaderId()
    {
        return 0;
    }

    /**
     * Passes the device to the provider, leaves selection mode if the provider is at level 1, and
     * shows the footer only for deviceId -1. The null checks let this run before onCreate or
     * onCreateView have created those objects.
     */
    @Override
    public void setDeviceId(int deviceId)
    {
        super.setDeviceId(deviceId);
        if (photoAdapter != null)
        {
            photoAdapter.setCurrentIndex(deviceId);
            if (photoAdapter.getLevel() == 1)
            {
                cancelButton.performClick();
            }
        }
        if (fragmentFooterLayout != null)
        {
            RelativeLayout footer = fragmentFooterLayout;
            int visibility;
            if (deviceId == -1)
            {
                visibility = 0;
            } else
            {
                visibility = 8;
            }
            footer.setVisibility(visibility);
        }
    }

    /**
     * The saved first visible position is read back in onCreate into firstVisiblePosition.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        bundle.putInt("photo_first_visible_item", scrollFirstVisible);
        if (photoAdapter != null)
        {
            bundle.putInt("photo_device_flag", photoAdapter.getSortMode());
        }
        super.onSaveInstanceState(bundle);
    }

    /**
     * Runs DeselectRunnable on the handler's thread; a true flag also removes the selected items
     * from playList.
     */
    @Override
    protected void setLoading(boolean flag)
    {
        handler.post(new DeselectRunnable(this, flag));
    }

    protected void showEditButtons()
    {
        shareButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Checks or unchecks every item in playList and updates the button text and count. Selecting
     * refills selectedItems with all of playList, while checkedPaths is cleared only on deselect.
     * Thumbnails are switched off before the grid redraws.
     */
    protected void setAllSelected(boolean selected)
    {
        if (selected)
        {
            setAllChecked(playList, true);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
            selectedCountText.setText((new StringBuilder()).append("( ").append(playList.size()).append(" )").toString());
            selectedItems.clear();
            selectedItems.addAll(playList);
        } else
        {
            setAllChecked(playList, false);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
            selectedCountText.setText("( 0 )");
            checkedPaths.clear();
            selectedItems.clear();
        }
        allSelected = selected;
        gridAdapter.showThumbs = false;
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Opens OtherAlbumActivity; it is reached by tapping the footer.
     */
    protected void openAlbumPicker()
    {
        startActivity(new Intent(getActivity(), OtherAlbumActivity.class));
    }

    /**
     * Dispatches on which view was clicked; each branch returns, so only one action runs.
     */
    @Override
    public void onClick(View view)
    {
        boolean selectAll = true;
        // Enters selection mode. It clears any selection, sets view mode 1, sizes the action bar,
        // hides the edit button and footer, and slides in the toolbar.
        if (view == editButton)
        {
            setAllSelected(false);
            photoAdapter.setViewMode(1);
            selectedCountText.setText("( 0 )");
            android.view.ViewGroup.LayoutParams params = editHandleLayout.getLayoutParams();
            // With a remote device (deviceId not -1) only push stays, on a bar half the screen
            // wide; locally, share and delete show across the full width. The cloud button is
            // hidden in both cases.
            if (deviceId != -1)
            {
                cloudButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
                params.width = AppState.screenWidth / 2;
            } else
            {
                cloudButton.setVisibility(View.GONE);
                params.width = AppState.screenWidth;
                showEditButtons();
            }
            editHandleLayout.setLayoutParams(params);
            editHandleLayout.setVisibility(View.VISIBLE);
            // Measuring gives the toolbar a height before its first layout, so the slide offset
            // below is not zero.
            if (toolbarLayout.getMeasuredHeight() == 0)
            {
                toolbarLayout.measure(0, 0);
            }
            view.setVisibility(View.GONE);
            fragmentFooterLayout.setVisibility(View.GONE);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarShadow.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimRes.toolbar_slide_in);
            animation.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(animation);
            // The grid's parent starts one toolbar height above its place, the reverse of the move
            // in exitEditMode.
            TranslateAnimation slideAnimation = new TranslateAnimation(0.0F, 0.0F, -toolbarLayout.getMeasuredHeight(), 1.0F);
            slideAnimation.setDuration(500L);
            slideAnimation.setInterpolator(new DecelerateInterpolator());
            ((ViewGroup)gridView.getParent()).startAnimation(slideAnimation);
            toolbarShadow.startAnimation(animation);
            return;
        }
        // Toggles: selectAll starts true and becomes false only when everything is already
        // selected.
        if (view == selectAllButton)
        {
            if (allSelected)
            {
                selectAll = false;
            }
            setAllSelected(selectAll);
            return;
        }
        if (view == cancelButton)
        {
            exitEditMode();
            return;
        }
        if (view == footerLayout)
        {
            openAlbumPicker();
            return;
        }
        if (view == shareButton)
        {
            // Each selected item's data path becomes a file URI in one ACTION_SEND_MULTIPLE
            // intent, and the chooser is started through the activity with request code 6. With
            // nothing selected, share, delete and push show the same short toast instead.
            if (selectedItems.size() > 0)
            {
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("image/*");
                ArrayList uris = new ArrayList();
                for (PlayListItemInfo item : (List<PlayListItemInfo>)selectedItems)
                {
                    uris.add(Uri.fromFile(new File(item.getItemNode().getData())));
                }

                intent.putExtra(Intent.EXTRA_STREAM, uris);
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(AppStringResourceIds.share_button));
                getActivity().startActivityForResult(Intent.createChooser(intent, getResources().getString(AppStringResourceIds.share_button)), 6);
                return;
            } else
            {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
                return;
            }
        }
        if (view == deleteButton)
        {
            if (selectedItems.size() > 0)
            {
                // Deleting asks for confirmation first, and PhotoGridDeleteConfirmListener handles the
                // answer.
                AlertDialogHelper dialoghelper = new AlertDialogHelper(getActivity());
                dialoghelper.updateTexts(AppStringResourceIds.alert_title, AppStringResourceIds.comfirm_delete, AppStringResourceIds.cancel, AppStringResourceIds.delete);
                dialoghelper.setListener(new PhotoGridDeleteConfirmListener(this));
                dialoghelper.show();
                return;
            } else
            {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
                return;
            }
        }
        if (view == pushButton)
        {
            // Lets the user pick a renderer for the selected items as the image media type.
            if (selectedItems.size() > 0)
            {
                showRendererDialog(selectedItems, rootView, "image");
                return;
            } else
            {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, 0);
                return;
            }
        }
    }

    /**
     * At level 0 a tap plays the photo unless selectionMode is already set by an earlier launch;
     * onResume clears that flag again. At level 1 it toggles the check, and other levels ignore
     * taps.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (photoAdapter.getLevel() == 0)
        {
            if (gridAdapter.selectionMode)
            {
                return;
            } else
            {
                playMediaItem(parent, view, position, id);
                gridAdapter.selectionMode = true;
                return;
            }
        }
        if (photoAdapter.getLevel() == 1)
        {
            PlayListItemInfo item = (PlayListItemInfo)playList.get(position);
            ViewHolder holder = (ViewHolder)view.getTag();
            if (!item.getChecked())
            {
                item.setChecked(true);
                // checkedPaths guards selectedItems against duplicates: an item is added only when
                // its path is not yet recorded.
                if (!checkedPaths.contains(item.getItemNode().getData()))
                {
                    selectedItems.add(item);
                }
                checkedPaths.add(item.getItemNode().getData());
                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_share);
            } else
            {
                item.setChecked(false);
                checkedPaths.remove(item.getItemNode().getData());
                selectedItems.remove(item);
                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_unshare);
            }
            updateSelectionCount(checkedPaths.size());
            return;
        } else
        {
            return;
        }
    }

    /**
     * While the edit button is pressed the provider's view mode is 2; release, cancel or an
     * outside touch set it back to 0. Returning false lets the click still fire.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getAction())
        {
        default:
            return false;

        case MotionEvent.ACTION_DOWN:
            if (view == editButton)
            {
                photoAdapter.setViewMode(2);
            }
            return false;

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            if (view == editButton)
            {
                photoAdapter.setViewMode(0);
            }
            return false;

        case MotionEvent.ACTION_UP:
            if (view == editButton)
            {
                photoAdapter.setViewMode(0);
            }
            return false;
        }
    }

    /**
     * Refreshes footer and edit-button visibility, reloads when the device changed since the last
     * list was shown and a listener is set, and clears selectionMode so taps can play photos
     * again.
     */
    @Override
    public void onResume()
    {
        Button button;
        if (fragmentFooterLayout != null)
        {
            RelativeLayout footer = fragmentFooterLayout;
            int footerVisibility;
            if (deviceId == -1)
            {
                footerVisibility = 0;
            } else
            {
                footerVisibility = 8;
            }
            footer.setVisibility(footerVisibility);
        }
        if (editButton != null && photoAdapter != null && photoAdapter.getLevel() == 0)
        {
            button = editButton;
            int buttonVisibility;
            if (editable)
            {
                buttonVisibility = 0;
            } else
            {
                buttonVisibility = 8;
            }
            button.setVisibility(buttonVisibility);
        }
        if (photoAdapter != null && lastDeviceFlag != deviceId && listener != null)
        {
            loadData();
        }
        if (gridAdapter != null)
        {
            gridAdapter.selectionMode = false;
        }
        super.onResume();
    }

    /**
     * Hides the drag listener's popups so none stay on screen while paused.
     */
    @Override
    public void onPause()
    {
        if (imagePlayer != null)
        {
            imagePlayer.hidePopups();
        }
        super.onPause();
    }
}
