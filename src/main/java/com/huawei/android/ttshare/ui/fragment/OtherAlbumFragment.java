/*
 * Shows the photo albums found under the DCIM path and lets the user open one, pick photos and
 * share, delete or push them to a renderer. viewMode switches between the album list and the photo
 * grid of one album. selectionManager's view mode is 0 while browsing and 1 in edit mode.
 * selectedItems2 holds the open album's photos and is the one list shared by the provider, the
 * grid adapter and the drag helpers. onCreateView must run initViews, initData and bindListeners
 * in that order, because each step uses the views or objects the step before it made. A vertical
 * drag on either list slides the top bar out of view or back in.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.info.DLNAImageInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.TouchEventListener;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.view.CustomGridView;
import com.huawei.android.ttshare.ui.view.CustomListView;
import com.huawei.android.ttshare.ui.view.GridScrollListener;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.cache.ImageLoader;
import com.huawei.common.library.category.Categories;
import com.huawei.common.library.custom.popup.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 其它相册
 */
@SuppressLint("NewApi")
public class OtherAlbumFragment extends LocalBaseFragment implements View.OnClickListener {
    /**
     * Path handed to MediaStoreHelper.getOtherAlbums when the albums are listed.
     */
    private static String DCIM_PATH = "/DCIM/"; // DCIM相册
    private static int MODE_ALBUMS = 0x100;
    /**
     * Package-visible so the helper listeners can check or set the grid mode.
     */
    static int MODE_PHOTOS = 0x101;
    private static int ICON_WIDTH = 72;
    private static int ICON_HEIGHT = 72;
    protected Button editButton; // 编辑按钮
    protected Button cancelButton; // 取消按钮
    protected Button selectAllButton; // 全选按钮
    protected View rootView;
    protected RelativeLayout topbarLayout;
    protected RelativeLayout toolbarLayout;
    protected ImageButton cloudButton; // 上传按钮
    protected ImageButton shareButton; // 分享按钮
    protected ImageButton deleteButton;
    protected ImageButton pushButton; // 推送按钮
    protected PlayListGridAdapter photoGridAdapter;
    TextView titleView; // 标题
    CustomListView albumListView;
    /**
     * Album key to album info. The list adapter and the list player turn a row position into the
     * key at that index of keySet().toArray(), so rows follow the map's iteration order.
     */
    Map albumMap;
    LayoutInflater inflater;
    ImageLoader imageLoader;
    ImageListProvider selectionManager;
    Resources resources;
    /**
     * Photos of the open album. setSelectAll copies all of them into selectedItems, and handleBack
     * empties it when going back to the album list.
     */
    List selectedItems2;
    CustomGridView photoGridView; // 照片gridview
    int viewMode;
    private ImageView backButton; // 顶部返回按钮
    private LinearLayout footerLayout;
    private RelativeLayout contentLayout;
    private TextView mediaNumView; // 选中的数量
    /**
     * Raw y of the last drag event. It is moved forward on every move event, so touchDeltaY holds
     * only the last step, not the whole drag.
     */
    float touchStartY;
    /** Raw x where a horizontal swipe over the album pages started. */
    int touchStartX;
    /** True while a horizontal swipe over the album pages is under way. */
    boolean swiping;
    private float touchCurrentY;
    private float touchDeltaY;
    private int lastPosition = -1;
    /**
     * True until the first down or move event of a gesture records the start point. Reset on up or
     * cancel.
     */
    private boolean isTouchStart = true;
    boolean initialized = false;
    private boolean allSelected = false;
    int downPosition = -1;
    // 判断滑动的最小距离
    int touchSlop = -1;
    // 停止滑动状态
    int scrollState = GridView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * The listeners are built with the fragment, but they are attached to views only in
     * bindListeners.
     */
    BaseAdapter albumAdapter = new OtherAlbumListAdapter(this);
    TouchEventListener touchListener = new SwipeTouchListener(this);
    AdapterView.OnItemClickListener photoItemClickListener = new AlbumItemClickListener(this);
    AdapterView.OnItemClickListener albumItemClickListener = new AlbumPickListener(this);
    GridScrollListener photoScrollListener = new ScrollListener(this);
    private DragToDmrListener photoPlayer;
    private DragToDmrListener albumListPlayer;

    /**
     * initViews
     */
    private void initViews() {
        // Needs rootView already inflated. All later setup reads the views looked up here.
        topbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.other_album_topbar_layout);
        contentLayout = (RelativeLayout) rootView.findViewById(ViewIds.content_RL);
        toolbarLayout = (RelativeLayout) rootView.findViewById(ViewIds.other_album_toolbar_layout);
        footerLayout = (LinearLayout) rootView.findViewById(ViewIds.other_album_footer_layout);
        backButton = (ImageView) rootView.findViewById(ViewIds.other_album_topbar_back);
        titleView = (TextView) rootView.findViewById(ViewIds.other_album_topbar_title);
        mediaNumView = (TextView) rootView.findViewById(ViewIds.other_album_toolbar_content_media_num);
        editButton = (Button) rootView.findViewById(ViewIds.other_album_toolbar_edit);
        cancelButton = (Button) rootView.findViewById(ViewIds.other_album_topbar_cancel);
        selectAllButton = (Button) rootView.findViewById(ViewIds.other_album_topbar_select_all);
        albumListView = (CustomListView) rootView.findViewById(ViewIds.listview_other_album);
        photoGridView = (CustomGridView) rootView.findViewById(ViewIds.gridview_other_photo);
        cloudButton = (ImageButton) rootView.findViewById(ViewIds.edit_cloud);
        shareButton = (ImageButton) rootView.findViewById(ViewIds.edit_share);
        deleteButton = (ImageButton) rootView.findViewById(ViewIds.edit_delete);
        pushButton = (ImageButton) rootView.findViewById(ViewIds.edit_push);
        // Must come after the top bar and both lists are looked up, since it moves the lists below
        // the bar.
        checkToolbarHeight();

        touchSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop(); // 超出这个距离才能算有效滚动

    }

    /**
     * When the top bar has not been laid out yet (height 0), measures it without limits and pushes
     * both the album list and the photo grid down by its height. Below API 12 this is done with a
     * top margin, and from API 12 with setY.
     */
    private void checkToolbarHeight() {
        if (topbarLayout.getMeasuredHeight() == 0) {
            topbarLayout.measure(0, 0);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = topbarLayout.getMeasuredHeight();
                albumListView.setLayoutParams(params);
                photoGridView.setLayoutParams(params);
            } else {
                albumListView.setY(topbarLayout.getMeasuredHeight());
                photoGridView.setY(topbarLayout.getMeasuredHeight());
            }
        }
    }

    /**
     * initData
     */
    private void initData() {
        // Starts in album mode. albumMap is replaced by the result of loadAlbums, so the HashMap
        // created just before it is never used.
        viewMode = MODE_ALBUMS;
        titleView.setText(getResources().getString(AppStringResourceIds.other_album_default_title));
        resources = getResources();
        imageLoader = ImageLoader.getInstance();
        albumMap = new HashMap();
        selectedItems2 = new ArrayList();
        albumMap = loadAlbums();

        // The provider gets the same selectedItems2 and checkedPaths instances the grid adapter
        // and selection code use, so changes made through one are seen by all.
        selectionManager = new ImageListProvider(lastPosition, loader, selectedItems2, checkedPaths);
        setDataSource(selectionManager);
        // Mode 0 is browsing. The edit button switches it to 1.
        selectionManager.setViewMode(0);
        photoGridAdapter = new PlayListGridAdapter(getActivity(), selectionManager, pathCache, selectedItems2);


    }

    /**
     * 将listener和控件绑定
     */
    private void bindListeners() {
        // All buttons route to onClick, which tells them apart by comparing the view reference.
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);

        albumListView.setAdapter(albumAdapter);
        albumListView.setOnItemClickListener(albumItemClickListener);
        // One touch listener serves both the list and the grid, so swipe handling works in either
        // mode.
        albumListView.setOnAdapterViewTouchListener(touchListener);
        photoGridView.setAdapter(photoGridAdapter);
        photoGridView.setOnScrollListner(photoScrollListener);
        photoGridView.setOnItemClickListener(photoItemClickListener);
        photoGridView.setOnAdapterViewTouchListener(touchListener);
        // Drag-to-renderer helpers. onPause hides their popups.
        photoPlayer = new OtherAlbumPhotoPlayer(this, getActivity(), photoGridView);
        albumListPlayer = new OtherAlbumListPlayer(this, getActivity(), albumListView);
    }

    /**
     * 加载相册
     */
    private Map loadAlbums() {
        return MediaStoreHelper.getOtherAlbums(AppContextHolder.getContext(), DCIM_PATH);
    }

    /**
     * showToast
     * 
     * @param content
     * @param duration
     */
    void showToast(String content, int duration) {
        Toast.makeText(getActivity(), content, duration).show();
    }

    /**
     * 设置/取消全选
     * 
     * @param flag
     */
    void setSelectAll(boolean flag) {
        // true checks every photo, shows the total (for example "( 12 )" for a 12-photo album) and
        // copies all photos into selectedItems. false unchecks them, shows "( 0 )" and empties
        // checkedPaths and selectedItems. allSelected records the state for the select-all toggle.
        if (flag) {
            setAllChecked(selectedItems2, true);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
            mediaNumView.setText("( " + selectedItems2.size() + " )");
            selectedItems.clear();
            selectedItems.addAll(selectedItems2);
        } else {
            setAllChecked(selectedItems2, false);
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
            mediaNumView.setText("( 0 )");
            checkedPaths.clear();
            selectedItems.clear();
        }
        allSelected = flag;
        photoGridAdapter.showThumbs = false;// 加载图片
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * loadImages
     * 
     * @param albumKey
     * @param type
     * @return 播放列表项
     */
    private List loadImages(String albumKey, int type) {
        // Turns each DLNAImageInfo that MediaStoreHelper returns for the album and type into a
        // play list item, keeping the query's order.
        List images = new ArrayList();
        List dlnaImages = null;
        dlnaImages = MediaStoreHelper.getImagesByDate(getActivity(), type, albumKey);
        for (DLNAImageInfo dlnaImage : (List<DLNAImageInfo>) dlnaImages) {
            images.add(MediaInfoUtils.toPlayListItem(dlnaImage));
        }
        return images;
    }

    /**
     * 根据当前模式更新编辑按钮的显示
     * 
     * @param listMode
     */
    void updateEditButton(boolean listMode) {
        // With listMode true, the edit button shows only in photo mode. With listMode false, it
        // shows only below API 12 in photo mode, so from API 12 it is hidden.
        if (listMode) {
            if (viewMode == MODE_ALBUMS) {
                editButton.setVisibility(View.GONE);
            } else if (viewMode == MODE_PHOTOS) {
                editButton.setVisibility(View.VISIBLE);
            }
        } else {
            if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) && (viewMode == MODE_PHOTOS)) {
                editButton.setVisibility(View.VISIBLE);
            } else {
                editButton.setVisibility(View.GONE);
            }
        }
    }

    // 合并相册内三类图片
    List collectPhotos(String key) {
        // Joins types 1, 2 and 3 in that order. The list player uses this to push a whole album.
        // An album with 5, 2 and 0 photos gives 7 items.
        List photos = new ArrayList();
        List images = loadImages(key, 1);
        List favouriteImages = loadImages(key, 2);
        List localCloudImages = loadImages(key, 3);

        photos.addAll(images);
        photos.addAll(favouriteImages);
        photos.addAll(localCloudImages);
        LogUtil.info("OtherAlbumActivity", "相册内共有图片" + photos.size() + "张.");
        return photos;
    }

    /**
     * Leaves edit mode. It restores the lists' top margin below API 12, sets the provider back to
     * mode 0, hides the toolbar and footer, and plays the slide-out animation, whose end unchecks
     * all photos. The check "greater than HONEYCOMB" matches API 12 and up, the opposite of the
     * margin branch.
     */
    public void hideToolbar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.topMargin = topbarLayout.getMeasuredHeight();
            albumListView.setLayoutParams(params);
            photoGridView.setLayoutParams(params);
        }
        selectionManager.setViewMode(0);

        toolbarLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        updateEditButton(true);
        Animation animation = AnimationUtils.loadAnimation(getActivity(),
                AnimRes.toolbar_slide_out);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new OtherAlbumAnimationListener(this));
        toolbarLayout.startAnimation(animation);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Slides the grid's parent from the toolbar's height up to 1 pixel, following the
            // toolbar as it leaves.
            TranslateAnimation transAnim = new TranslateAnimation(0, 0, toolbarLayout.getMeasuredHeight(), 1);
            transAnim.setDuration(500);
            transAnim.setInterpolator(new DecelerateInterpolator());
            ViewGroup gridviewLayout = (ViewGroup) photoGridView.getParent();
            gridviewLayout.startAnimation(transAnim);
        }
    }

    /**
     * onCreateView
     * 
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.info("OtherAlbumActivity", "onCreateView-----");
        rootView = inflater.inflate(LayoutIds.fragment_other_album, container, false);

        this.inflater = inflater;
        // Order matters: initData needs titleView, and bindListeners needs the adapters from
        // initData.
        initViews();
        initData();
        bindListeners();

        return rootView;
    }


    /**
     * handleBack
     */
    public void handleBack() {
        // In edit mode, back acts as cancel. In album mode, it goes to the activity's back
        // handling. In photo mode, it returns to the album list, empties the shown photos and
        // reloads albums into the same map instance the adapter reads, so album counts are
        // current.
        if (selectionManager.getViewMode() == 1) {
            onClick(cancelButton);
        } else {
            if (viewMode == MODE_ALBUMS) {
                getActivity().onBackPressed();
            } else if (viewMode == MODE_PHOTOS) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    params.topMargin = topbarLayout.getMeasuredHeight();
                    albumListView.setLayoutParams(params);
                } else {
                    topbarLayout.setY(0);
                    albumListView.setY(topbarLayout.getMeasuredHeight());
                }
                viewMode = MODE_ALBUMS;
                updateEditButton(false);

                albumListView.setVisibility(View.VISIBLE);
                photoGridView.setVisibility(View.GONE);
                photoGridView.smoothScrollToPosition(0);
                selectedItems2.clear();
                photoGridAdapter.notifyDataSetChanged();
                titleView.setText(getResources().getString(AppStringResourceIds.other_album_default_title));
                albumMap.clear();
                albumMap.putAll(loadAlbums());
                albumAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 开启图片播放界面
     * 
     * @param position 播放位置
     * @param lastDmrIndex 媒体渲染设备
     * @param fromPlaying 是否正在播放
     */
    protected void startImagePlayer(int position, String lastDmrIndex, boolean fromPlaying) {
        // Extras read by ImagePlayerActivity: whether playback is already running, the start index
        // and the renderer id.
        Intent intent = new Intent(getActivity(), ImagePlayerActivity.class);
        intent.putExtra("IS_FROM_PLAYING", fromPlaying);
        intent.putExtra("PLAY_INDEX", position);
        intent.putExtra("CHOICED_DEVICE_ID", lastDmrIndex);
        startPlayerActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        LogUtil.info("OtherAlbumActivity", "onCreate-----");

        // Records an analytics event for entering this screen.
        Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory, "进入其他相册界面");
    }

    /**
     * touch alert content to perform show/hide animation handleTouch
     * 
     * @param event
     * @param startY
     * @return
     */
    @TargetApi(12)
    public boolean handleTouch(MotionEvent event, float startY) {
        // Needs getY and ViewPropertyAnimator, which exist from API 12, so older systems skip
        // swipe handling. It always returns false, so the list still gets the event.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return false;
        }
        int action = event.getAction();

        float topbarY = topbarLayout.getY();

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // If no down event was seen, the first move only records the start point and
                // consumes the event.
                if (isTouchStart) {
                    touchStartY = event.getRawY();
                    isTouchStart = false;
                    return true;
                }
                touchCurrentY = event.getRawY();
                touchDeltaY = touchCurrentY - touchStartY;
                touchStartY = touchCurrentY;
                break;

            case MotionEvent.ACTION_DOWN:
                if (isTouchStart) {
                    touchStartY = event.getRawY();
                    isTouchStart = false;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Fallback used when the last move step was zero: the whole-gesture offset from
                // the caller's startY. For example, startY 500 and a lift at 420 gives -80, which
                // hides the bar.
                int preScrollY = (int) (event.getRawY() - startY);
                // An upward last step slides the top bar up by its height and moves the shown list
                // to y 0. A downward step brings the bar back and moves the list below it.
                if ((touchDeltaY < 0) || ((touchDeltaY == 0) && (preScrollY < 0))) {
                    ViewPropertyAnimator animator = topbarLayout.animate();
                    animator.translationY(-topbarLayout.getMeasuredHeight());

                    if (viewMode == MODE_ALBUMS) {
                        animator = albumListView.animate();
                    } else if (viewMode == MODE_PHOTOS) {
                        animator = photoGridView.animate();
                    }
                    animator.translationY(0);
                    updateEditButton(true);
                } else if ((touchDeltaY > 0) || ((touchDeltaY == 0) && (preScrollY > 0))) {
                    ViewPropertyAnimator animator = topbarLayout.animate();
                    animator.translationY(0);
                    if (viewMode == MODE_ALBUMS) {
                        animator = albumListView.animate();
                    } else if (viewMode == MODE_PHOTOS) {
                        animator = photoGridView.animate();
                    }
                    animator.translationY(topbarLayout.getMeasuredHeight());
                    updateEditButton(false);
                }
                // Resets state so the next gesture starts fresh.
                isTouchStart = true;
                touchDeltaY = 0;
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * 退出编辑模式
     */
    @Override
    public void onDataReady() {
        // Goes through onClick, so leaving edit mode always runs hideToolbar.
        cancelButton.performClick();
    }



    /**
     * Shows the count and keeps the select-all toggle in step. When count equals the album size,
     * for example 12 of 12, the button offers to cancel select-all. For an empty album, a count of
     * 0 also counts as all selected.
     */
    public void updateSelectedCount(int count) {
        StringBuffer sb = new StringBuffer().append("( ").append(count).append(" )");
        mediaNumView.setText(sb.toString());

        if (count == selectedItems2.size()) {
            allSelected = true;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.cancle_select_all));
        } else {
            allSelected = false;
            selectAllButton.setText(getResources().getString(AppStringResourceIds.select_all));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setLoading(boolean isLoading) {
        // Posted instead of run directly, so the selection and grid changes run on the handler's
        // thread after the current work.
        handler.post(new ClearSelectionRunnable(this, isLoading));

    }

    /**
     * onClick
     * 
     * @param view
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            handleBack();
        } else if (view == titleView) {
            // A tap on the title scrolls the visible list to the top, but only once it has child
            // views.
            if (viewMode == MODE_ALBUMS) {
                if (albumListView.getChildCount() > 0) {
                    albumListView.smoothScrollToPosition(0);
                }
            } else if (viewMode == MODE_PHOTOS) {
                if (photoGridView.getChildCount() > 0) {
                    photoGridView.smoothScrollToPosition(0);
                }
            }
        } else if (view == editButton) {
            // Entering edit mode starts with nothing selected. The lists lose their top margin
            // below API 12, and the provider switches to mode 1.
            setSelectAll(false);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.topMargin = 0;
                albumListView.setLayoutParams(params);
                photoGridView.setLayoutParams(params);
            }

            selectionManager.setViewMode(1);
            if (toolbarLayout.getMeasuredHeight() == 0) {
                // Gives the toolbar a height before it is first shown, so the grid animation below
                // has a real offset.
                toolbarLayout.measure(0, 0);
            }
            view.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(),
                    AnimRes.toolbar_slide_in);
            animation.setInterpolator(new DecelerateInterpolator());
            toolbarLayout.startAnimation(animation);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                // Slides the grid's parent down from minus the toolbar height to 1 pixel as the
                // toolbar comes in.
                TranslateAnimation transAnim = new TranslateAnimation(0, 0, -toolbarLayout.getMeasuredHeight(), 1);
                transAnim.setDuration(500);
                transAnim.setInterpolator(new DecelerateInterpolator());
                ViewGroup gridviewLayout = (ViewGroup) photoGridView.getParent();
                gridviewLayout.startAnimation(transAnim);
            }
        } else if (view == cancelButton) {
            hideToolbar();
        } else if (view == selectAllButton) {
            setSelectAll(allSelected ? false : true);
        } else if (view == shareButton) {
            if (selectedItems.size() > 0) {
                // Sends one file URI for each selected photo's data path. The chooser is started
                // from the activity with request code 3, so the activity gets the result.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("image/*");

                List imageUris = new ArrayList();
                for (PlayListItemInfo selectItem : (List<PlayListItemInfo>) selectedItems) {
                    imageUris.add(Uri.fromFile(new File(selectItem.getItemNode().getData())));
                }

                shareIntent.putExtra(Intent.EXTRA_STREAM, (ArrayList) imageUris);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(AppStringResourceIds.share_button));

                getActivity().startActivityForResult(
                        Intent.createChooser(shareIntent, getActivity().getTitle()),
                        3);
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
            }
        } else if (view == deleteButton) {
            if (selectedItems.size() > 0) {
                AlertDialogHelper confirmDialog = new AlertDialogHelper(getActivity());
                confirmDialog.updateTexts(AppStringResourceIds.alert_title,
                        AppStringResourceIds.comfirm_delete, AppStringResourceIds.cancel,
                        AppStringResourceIds.delete);
                // Deleting waits for the user to confirm. ConfirmDialogListener handles the
                // answer.
                confirmDialog.setListener(new ConfirmDialogListener(this));
                confirmDialog.show();
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
            }
        } else if (view == pushButton) {
            if (selectedItems.size() > 0) {
                showRendererDialog(selectedItems, rootView, "image");
            } else {
                AppContextHolder.showToast(AppStringResourceIds.no_selected_file, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onResume() {
        LogUtil.info("OtherAlbumActivity", "onResume-----");
        // Reloads only once onCreateView has made the provider and a listener is set. On the first
        // resume before the view exists, nothing loads.
        if ((selectionManager != null) && (listener != null)) {
            loadData();
        }
        if (photoGridAdapter != null) {
            photoGridAdapter.selectionMode = false;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        LogUtil.info("OtherAlbumActivity", "onPause-----");
        // The helpers are null until bindListeners runs, so the checks cover a pause before the
        // view is made.
        if (photoPlayer != null) {
            photoPlayer.hidePopups();
        }
        if (albumListPlayer != null) {
            albumListPlayer.hidePopups();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LogUtil.info("OtherAlbumActivity", "onDestroy-----");

        super.onDestroy();

        // Drops the reference to the shared ImageLoader instance after the base class teardown.
        imageLoader = null;
    }

}
