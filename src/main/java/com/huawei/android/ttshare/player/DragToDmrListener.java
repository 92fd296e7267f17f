/*
 * Lets the user long-press an item in a list or grid and swipe it toward a remote renderer. A long
 * press on a draggable item captures its drawing into a full-screen popup, shows a top prompt
 * popup and an animated frame-cap popup, and starts the frame animation; onTouch then reads the
 * gesture on ACTION_UP. An upward, mostly vertical release plays the shrink-and-move push
 * animation, whose listener later hides the popups and picks a renderer; a mostly horizontal
 * release hides the popups and opens the renderer list; any other release just hides them. The
 * dragging flag, the down coordinates and the three popups are shared by the long-click and touch
 * callbacks, and initPopups must build the popups before showDragPopup uses them. Subclasses
 * decide which items may be dragged and react when the current renderer changes.
 */
package com.huawei.android.ttshare.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ColorIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.ui.PlayListActivity;
import com.huawei.android.ttshare.ui.device.DmrListPopupWindow;
import com.huawei.android.ttshare.ui.fragment.FolderMusicListActivity;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/** 可向远端设备拖动内容项的列表监听器
 *
 */
public abstract class DragToDmrListener implements OnTouchListener, OnItemLongClickListener {

    /** 动画边框橘黄色线宽度 */
    private final static int ANIMATION_BROADER_WIDTH = 14;

    /**
     * Set by a successful long click and cleared on ACTION_UP or ACTION_CANCEL; while true, DOWN
     * and MOVE events are consumed.
     */
    private boolean dragging = false;

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP position to tell
     * which way the drag went.
     */
    private float downRawY = 0f;

    private float downRawX = 0f;

    /**
     * Scale-and-translate set built by startPushAnimation and played on selectedImage only on an
     * upward release.
     */
    private AnimationSet pushAnimationSet;

    /**
     * Image in the frame-cap popup whose background is the push frame animation; its intrinsic
     * height lifts that popup above list items.
     */
    private ImageView pushAnimationImage;

    /**
     * Image inside gridPopup that shows the captured bitmap of the dragged item at the item's
     * screen position.
     */
    private ImageView selectedImage;

    private Activity activity;

    /**
     * The list or grid this listener is attached to; its type picks the placement branch in
     * showDragPopup.
     */
    protected AdapterView adapterView;

    /**
     * Root of the frame-cap popup, measured in the grid branch to centre and lift that popup.
     */
    private View animationLayout;

    /** FLAG:是不是停驻在了状态栏下面的，用于确定帧帽提示显示的位置 */
    public boolean pinnedToTop = false;

    /**
     * 顶部推送提示弹窗
     */
    PopupWindow baseListPopup;

    /**
     * 显示选中项图像的全屏弹窗
     */
    PopupWindow gridPopup;

    /**
     * 帧帽图片的弹窗
     */
    PopupWindow animationPopup;

    /**
     * Adapter position of the item being dragged, taken from the ViewHolder when it carries one.
     */
    private int position;

    /** 最后触摸到的项内容 */
    ImageView touchedImage;

    /** handler */
    protected Handler handler = new Handler();

    /** 推送动画监听器 */
    AnimationListener animationListener = new SlideAnimationListener(this);

    /** 触摸事件监听器 */
    private TouchEventListener touchListener;

    /** 帧帽图形 */
    AnimationDrawable pushAnimationDrawable;

    /**
     * 复位离屏弹窗任务
     */
    private Runnable resetTask = new ResetPopupsTask(this);

    /**
     * Registers itself as both the long-click and the touch listener of the adapter view, so both
     * callbacks share this object's drag state.
     */
    public DragToDmrListener(Activity activity, AdapterView adapterView) {
        this.activity = activity;
        adapterView.setOnItemLongClickListener(this);
        adapterView.setOnTouchListener(this);
        this.adapterView = adapterView;
    }

    /**
     * 找到(x,y)处的内容项绑定的视图（根据内容项的类型最终确定为一个ImageView)
     *
     * @param listView
     * @param x
     * @param y
     * @return
     */
    @SuppressWarnings({
            "rawtypes", "unused"
    })
    private ImageView findImageViewAt(final View listView, final int x, final int y) {

        // Only grids are searched; pointToPosition gives an adapter position and subtracting the
        // first visible position turns it into a child index, e.g. position 12 with first visible
        // 8 is child 4. A miss returns INVALID_POSITION, which is below the first visible
        // position, so null comes back.
        if (listView instanceof GridView) {
            final GridView gv = (GridView) listView;
            final int pos = gv.pointToPosition(x, y);
            final int top = gv.getFirstVisiblePosition();
            if (pos < top) {
                return null;
            }
            final View item = gv.getChildAt(pos - top);
            if (item == null) {
                return null;
            }
            // The cast assumes the grid cell's imgdetail_board view is an ImageView.
            final ImageView v = (ImageView) item
                    .findViewById(ViewIds.imgdetail_board);
            return v;
        }
        return null;
    }

    /** 清除(x,y)处内容项图像的背景 */
    private void clearItemBackground(final View listView,
            final MotionEvent event) {
        // Event coordinates are relative to the touched view, which here is the adapter view
        // itself, matching what pointToPosition expects.
        if (listView instanceof AbsListView) {
            final ImageView view = findImageViewAt(listView,
                    (int) event.getX(), (int) event.getY());
            if (view != null) {
                view.setBackgroundResource(ColorIds.transparent);
            }
        }
    }

    private void showImage(final ImageView image) {
        if (image != null) {
            image.setFocusable(false);
            image.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示拖动框
     *
     * @param item
     * @param index
     */
    private void showDragPopup(View item, final int index) {
        /*
         * 如果存在列表项布局（R.id.tv_list_item_layout），则使用它
         */
        View temp = item.findViewById(ViewIds.tv_list_item_layout);
        // When the inner item layout exists, it becomes the view measured and positioned against.
        if (temp != null) {
            item = temp;
        }
        // 若基础弹窗仍在显示，先隐藏所有弹窗
        if (baseListPopup != null && baseListPopup.isShowing()) {
            hidePopups();
        }

        // Dims the full-screen layer with the push background colour; hidePopups sets it back to
        // transparent.
        gridPopup.getContentView().setBackgroundColor(
                activity.getResources().getColor(ColorIds.push_anim_bg));
        gridPopup.showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP, 0, 0);
        // Before the prompt popup has ever been laid out its height reads 0, so 84 dp stands in
        // for it.
        int baseListPopupHeight = baseListPopup.getContentView().getHeight();
        if (baseListPopupHeight == 0) {
            baseListPopupHeight = DensityUtil.dipToPx(activity, 84);
        }
        // Horizontal offset of 14 dp used for right- and left-gravity placements, the width of the
        // frame's orange border.
        int right = DensityUtil.dipToPx(activity, ANIMATION_BROADER_WIDTH);
        // Labelled block: each placement branch breaks out of it so control always reaches the
        // animation start below.
        capture: {
            if (adapterView instanceof ListView) {
                captureItemDrawing(item, index);
                int[] location = new int[2];
                item.getLocationOnScreen(location);
                // Item at or above the prompt's bottom edge: the prompt is not shown and the
                // frame-cap sits just under the status bar, whose height is the top of the visible
                // display frame.
                if (location[1] <= baseListPopupHeight) {
                    Rect currFrame = new Rect();
                    Window window = activity.getWindow();
                    View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
                    contentView.getWindowVisibleDisplayFrame(currFrame);
                    int statusBarHeight = currFrame.top;
                    animationPopup.showAtLocation(item, Gravity.TOP | Gravity.RIGHT, right, statusBarHeight);
                    break capture;
                }
                // Otherwise the window goes fullscreen, a placeholder keeps the status bar's
                // space, and the prompt popup is shown across the top.
                enterImmersiveMode();
                showSystemBarPlaceholder();
                baseListPopup.showAtLocation(adapterView.getRootView(),
                        Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // For the first row when not pinned, the frame-cap is right-aligned; otherwise it
                // uses top gravity with no horizontal offset; both are raised by the animation
                // image's intrinsic height so the cap sits above the item.
                if (index == 0 && !pinnedToTop) {
                    animationPopup.showAtLocation(item, Gravity.TOP | Gravity.RIGHT, 0,
                            location[1] - pushAnimationImage.getBackground().getIntrinsicHeight());
                } else {
                    animationPopup.showAtLocation(item, Gravity.TOP, 0, location[1] - pushAnimationImage.getBackground().getIntrinsicHeight());
                }
                break capture;
            }
            if (adapterView instanceof GridView) {
                // Grid cells capture only their image layout, not the whole cell.
                RelativeLayout imgLayout = (RelativeLayout)item.findViewById(ViewIds.imglayout);
                captureItemDrawing(imgLayout, index);
                int[] location = new int[2];
                item.getLocationOnScreen(location);
                // Measured with unspecified specs so its measured width and height are usable
                // before the popup is shown.
                animationLayout.measure(0, 0);
                if (location[1] <= baseListPopupHeight) {
                    Rect currFrame = new Rect();
                    Window window = activity.getWindow();
                    View contentView = window.findViewById(Window.ID_ANDROID_CONTENT);
                    contentView.getWindowVisibleDisplayFrame(currFrame);
                    int statusBarHeight = currFrame.top;
                    // Items in the left two fifths of the screen get the frame-cap on the right,
                    // others on the left; e.g. on a 1080 px wide screen the split falls at x =
                    // 432.
                    if (location[0] < AppState.screenWidth * 2 / 5) {
                        animationPopup.showAtLocation(item, Gravity.TOP | Gravity.RIGHT, right, statusBarHeight);
                    } else {
                        animationPopup.showAtLocation(item, Gravity.TOP | Gravity.LEFT, right, statusBarHeight);
                    }
                    break capture;
                }
                enterImmersiveMode();
                showSystemBarPlaceholder();
                baseListPopup.showAtLocation(adapterView.getRootView(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                // The first four grid positions right-align the frame-cap and later ones centre it
                // over the item; both lift it by 10/9 of its height in integer maths, e.g. 90 px
                // high gives 100 px above the item top.
                if (index < 4) {
                	animationPopup.showAtLocation(item, Gravity.TOP | Gravity.RIGHT, right,
                			location[1] - animationLayout.getMeasuredHeight() * 10/9);
                }else {
                    animationPopup.showAtLocation(item, Gravity.TOP | Gravity.LEFT,
                            location[0] + item.getMeasuredWidth() / 2 - animationLayout.getMeasuredWidth() / 2,
                            location[1] - animationLayout.getMeasuredHeight() * 10/9);
				}
            }
        }
        // The frame animation starts through runOnUiThread only after the popups are placed.
        activity.runOnUiThread(new StartAnimationTask(this));
    }

    /**
     * Package-visible so the slide animation listener can reset the touched image; a null image is
     * ignored.
     */
    final void clearBackground(final android.widget.ImageView image) {
        if (image != null) {
            image.setBackgroundResource(ColorIds.transparent);
        }
    }

    /**
     * 获取选取的Item的绘图
     *
     * @param item
     * @param index
     */
    private void captureItemDrawing(View item, final int index) {
        /*
         * 如果存在列表项布局（R.id.tv_list_item_layout），则使用它
         */
        View tempLayout = item
                .findViewById(ViewIds.tv_list_item_layout);
        if (tempLayout != null) {
            item = tempLayout;
        }
        // Reuses an existing drawing cache if there is one; otherwise enables and builds it just
        // for this capture.
        Bitmap imageBit = item.getDrawingCache();
        if (imageBit == null) {
            item.setDrawingCacheEnabled(true);
            item.buildDrawingCache();
            imageBit = item.getDrawingCache();
        }
        if (imageBit != null) {
            // 复制位图，避免绘图缓存关闭后内容失效
            Bitmap newCreateBitmap = null;
            try {
                newCreateBitmap = Bitmap.createBitmap(imageBit);
            } catch (OutOfMemoryError e) {
                LogUtil.warn("IShare.DragToDMRListener", e);
            }

            int[] location = new int[2];
            item.getLocationOnScreen(location);
            ViewGroup.LayoutParams params = item.getLayoutParams();
            // Places the copy in the absolute-layout popup at the item's screen coordinates with
            // the item's own layout size, so it lies over the original.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
                    params.width, params.height, location[0], location[1]);
            selectedImage.setLayoutParams(lp);
            selectedImage.setImageBitmap(newCreateBitmap);
        }
        // Runs whether or not a bitmap was captured.
        item.setDrawingCacheEnabled(false);
    }

    /** 进入沉浸模式 */
    private void enterImmersiveMode() {
        // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen edges; exitImmersiveMode clears these same two flags.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /** 退出沉浸模式 */
    private void exitImmersiveMode() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 初始化Popups
     */
    final void initPopups() {
        // Builds all three popups together on the first call only; once baseListPopup exists,
        // later calls do nothing.
        if (baseListPopup == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View baseList = inflater.inflate(
                    LayoutIds.baselist_to_push_popupwindow, null);
            baseListPopup = new PopupWindow(baseList, LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            baseListPopup.setOutsideTouchable(true);

            View gridView = inflater.inflate(
                    LayoutIds.grid_to_push_popupwindow, null);
            // Full-screen popup that dims the screen and holds the captured item image.
            gridPopup = new PopupWindow(gridView, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);

            gridPopup.setOutsideTouchable(true);
            selectedImage = (ImageView) gridView
                    .findViewById(ViewIds.grid_to_push_selectedImage);

            animationLayout = inflater.inflate(
                    LayoutIds.list_to_push_popupwindow_animation, null);
            animationPopup = new PopupWindow(animationLayout,
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            animationPopup.setOutsideTouchable(true);
            pushAnimationImage = (ImageView) animationLayout
                    .findViewById(ViewIds.push_tv_image_animation);
            // The frame-cap background is the push animation list, kept as pushAnimationDrawable
            // so it can be started and stopped.
            pushAnimationImage.setBackgroundResource(AnimRes.push_tv_anim);
            pushAnimationDrawable = (AnimationDrawable) pushAnimationImage
                    .getBackground();
        }
    }

    /**
     * Called after AppState's renderer index is set, by pickDefaultRenderer or by a choice from
     * the renderer list.
     */
    public abstract void onRendererChanged();

    public void showToast(final int resid) {
        Toast.makeText(activity, resid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 推送动画
     *
     * @param listView
     */
	public void startPushAnimation(final View listView) {
        // Only builds the set; onTouch plays it on selectedImage when it sees an upward release.
        int[] location = new int[2];
        listView.getLocationOnScreen(location);

        // Shrinks to 30% in both axes around the top-left corner over 500 ms and keeps the end
        // state.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);

        // Moves right by 30% of the view's own width, and vertically from the item's screen top to
        // 66 dp minus that top; e.g. an item at 600 px with 66 dp = 198 px runs from +600 to -402.
        Animation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.3f,
                TranslateAnimation.ABSOLUTE, location[1],
                TranslateAnimation.ABSOLUTE,
                DensityUtil.dipToPx(activity, 66) - location[1]);

        translateAnimation.setDuration(500);

        // The set's 500 ms duration is pushed down to both children.
        pushAnimationSet = new AnimationSet(true);
        pushAnimationSet.addAnimation(scaleAnimation);
        pushAnimationSet.addAnimation(translateAnimation);

        pushAnimationSet.setDuration(500);

        // Follow-up work hangs on this listener's onAnimationStart, not on the end of the
        // animation.
        pushAnimationSet.setAnimationListener(animationListener);
    }

    /**
     * 判断表项可否拖动
     *
     * @param view
     * @param position
     * @return
     */
    public abstract boolean canDragItem(View view, int position);

    /** gets the position. */
    public int getPosition() {
        return position;
    }

    /**
     * 获取用户期望的缺省渲染器映射表Map<ID,Device>，然后将选中的渲染器放置到首位
     */
    public void pickDefaultRenderer() {
        // 拿到站的整体映射关系
        Map<String, DeviceInfo> rendererMap = DeviceManager
                .getInstance().getDmrDevices();
        // 拿到记录上次的选择数据
        DeviceInfo lastSelect = rendererMap.get(AppState
                .getLastDmrIndex());
        // 保存以后用户期望的顺序，顺序为：上次选择的、其他
        if (rendererMap == null) {
            return;
            // 如果当前还没有找到设备，渲染器列表上没设备的状态是很奇怪的，所以需要注意一下。
        } else if (rendererMap.size() == 0) {
            showToast(AppStringResourceIds.common_no_renderer_exist);
            return;
            // 如果只有一个设备或有上次的选择，我们不需要啰嗦什么。
        } else if (rendererMap.size() == 1 || lastSelect != null) {
            List<DeviceInfo> desireList = new ArrayList<DeviceInfo>();
            desireList.addAll(rendererMap.values());
            if (lastSelect != null) {
                desireList.remove(lastSelect);
                // Moving the remembered renderer to the front makes it the one stored below.
                desireList.add(0, lastSelect);
            } else {
                for (Entry<String, DeviceInfo> entry : rendererMap
                        .entrySet()) {
                    desireList.add(entry.getValue());
                }
            }
            // set the first one as the current device.
            AppState.setDmrIndex(desireList.get(0).getDeviceId());
            onRendererChanged();
        } else if (rendererMap.size() > 1) {
            // Several renderers and no remembered choice: the user picks from the list.
            this.showRendererDialog();
        }
    }

    /**
     * 显示选择渲染器对话框
     */
    public void showRendererDialog() {
        // 拿到站的整体映射关系
        Map<String, DeviceInfo> rendererMap = DeviceManager
                .getInstance().getDmrDevices();
        if (rendererMap == null)
            return;
        // 如果当前还没有找到设备，渲染器列表上没设备的状态是很奇怪的，所以需要注意一下。
        if (rendererMap.size() == 0) {
            showToast(AppStringResourceIds.common_no_renderer_exist);
        } else {
            // Every known renderer goes into the popup in the map's iteration order; a choice
            // comes back through DeviceSelectListener.
            List<DeviceInfo> desireList = new ArrayList<DeviceInfo>();
            desireList.addAll(rendererMap.values());
            DmrListPopupWindow dmrList = new DmrListPopupWindow(activity,
                    desireList);
            dmrList.setListener(new DeviceSelectListener(this));
            dmrList.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM, 0, 0);
        }
    }

    /** 隐藏弹窗 */
    public void hidePopups() {
        // Stops and dismisses the frame-cap and restores the window now; the prompt and
        // full-screen popups are dismissed 350 ms later by ResetPopupsTask.
        pinnedToTop = false;
        if (animationPopup != null && animationPopup.isShowing()) {
            pushAnimationDrawable.stop();
            animationPopup.dismiss();
        }
        if (gridPopup != null) {
            gridPopup.getContentView().setBackgroundColor(Color.TRANSPARENT);
        }
        hideSystemBarPlaceholder();
        exitImmersiveMode();
        handler.postDelayed(resetTask, 350L);
    }

    /** 显示占位条 */
    public void showSystemBarPlaceholder() {
        // The placeholder is looked up by id in the activity; when it is absent nothing happens.
        View v = activity
                .findViewById(ViewIds.common_dragtodmr_systembar);
        if (v != null) {
            Window window = activity.getWindow();
            View view = window.findViewById(Window.ID_ANDROID_CONTENT);
            Rect currFrame = new Rect();
            view.getWindowVisibleDisplayFrame(currFrame);
            int statusBarHeight = currFrame.top;
            // Sized to the status bar height, the top of the visible frame; when that height is 0
            // the placeholder is left as it was.
            if (statusBarHeight > 0) {
                // The LayoutParams class follows the activity: RelativeLayout params for these
                // three activities, LinearLayout params for all others.
                if (activity instanceof HomeActivity
                        || activity instanceof PlayListActivity
                        || activity instanceof FolderMusicListActivity) {
                    LayoutParams lp = new RelativeLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, statusBarHeight);
                    v.setLayoutParams(lp);
                } else {
                    LayoutParams lp = new LinearLayout.LayoutParams(
                            LayoutParams.MATCH_PARENT, statusBarHeight);
                    v.setLayoutParams(lp);
                }
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /** 隐藏占位条 */
    public void hideSystemBarPlaceholder() {
        View v = activity
                .findViewById(ViewIds.common_dragtodmr_systembar);
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onItemLongClick(
            AdapterView<?> parent, View view,
            int position, long id) {
        // Clears the pressed highlight on the item's board image and on the last touched image
        // before deciding anything.
        clearBackground((ImageView) view
                .findViewById(ViewIds.imgdetail_board));
        clearBackground(touchedImage);
        if (canDragItem(view, position)) {
            // Tells the hosting activity that a drag may start, each activity through its own
            // setter; onTouch clears these flags on ACTION_UP.
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTouchDown(true);
            } else if (activity instanceof CloudMediaActivity) {
                ((CloudMediaActivity) activity).setViewFloat(true);
            } else if (activity instanceof PlayListActivity) {
                ((PlayListActivity) activity).setTouchLocked(true);
            } else if (activity instanceof FolderMusicListActivity) {
                ((FolderMusicListActivity) activity).setExpanded(true);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            // Items without a ViewHolder tag cannot be dragged.
            if (holder == null) {
                return false;
            }
            // A holder position of -1 means none was set, and the adapter position is kept.
            if (holder.position != -1) {
                position = holder.position;
            }
            // Order matters: dragging is set first so the following touch events are consumed,
            // popups are built before showDragPopup uses them, and the push set is ready before
            // ACTION_UP can play it.
            dragging = true;
            this.position = position;
            initPopups();
            showDragPopup(view, position);
            startPushAnimation(view);
            // Returning true marks the long click as consumed.
            return true;
        }
        return false;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public boolean onTouch(View v, MotionEvent event) {
        // 转发触摸事件
        if (touchListener != null) {
            touchListener.handleTouch(v, event);
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            LogUtil.info("IShare.DragToDMRListener", "ACTION_DOWN");
            // Recorded before the dragging check so the start of every gesture is known when
            // ACTION_UP measures it.
            downRawY = event.getRawY();
            downRawX = event.getRawX();
            if (dragging) {
                return true;
            }
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTouchDown(true);
            } else if (activity instanceof CloudMediaActivity) {
                ((CloudMediaActivity) activity).setViewFloat(true);
            } else if (activity instanceof PlayListActivity) {
                ((PlayListActivity) activity).setTouchLocked(true);
            } else if (activity instanceof FolderMusicListActivity) {
                ((FolderMusicListActivity) activity).setExpanded(true);
            }
            touchedImage = null;
            showImage(touchedImage);
            break;
        case MotionEvent.ACTION_MOVE:
            // During a drag, moves are consumed so the adapter view does not act on them.
            if (dragging) {
                return true;
            }
            if (!dragging) {
                // Movement without a drag clears the activity flag that ACTION_DOWN set.
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).setTouchDown(false);
                } else if (activity instanceof CloudMediaActivity) {
                    ((CloudMediaActivity) activity).setViewFloat(false);
                } else if (activity instanceof PlayListActivity) {
                    ((PlayListActivity) activity).setTouchLocked(false);
                } else if (activity instanceof FolderMusicListActivity) {
                    ((FolderMusicListActivity) activity).setExpanded(false);
                }
            }
            if (touchedImage != null) {
            }
            // Removes the press highlight from the grid item under the finger.
            clearItemBackground(v, event);
            break;
        case MotionEvent.ACTION_UP:
            LogUtil.info("IShare.DragToDMRListener", "ACTION_UP");
            if (activity instanceof HomeActivity) {
                ((HomeActivity) activity).setTouchDown(false);
            } else if (activity instanceof CloudMediaActivity) {
                ((CloudMediaActivity) activity).setViewFloat(false);
            } else if (activity instanceof PlayListActivity) {
                ((PlayListActivity) activity).setTouchLocked(false);
            } else if (activity instanceof FolderMusicListActivity) {
                ((FolderMusicListActivity) activity).setExpanded(false);
            }
            float upRawY = event.getRawY();
            float upRawX = event.getRawX();
            clearBackground(null);
            clearBackground(touchedImage);
            clearItemBackground(v, event);
            // A push needs a drag, an upward release and a vertical distance at least the
            // horizontal one; e.g. down at (100, 800) and up at (130, 500) gives dy -300 against
            // |dx| 30, so it pushes.
            if (dragging
                    && Math.abs(upRawY - downRawY) >= Math.abs(upRawX
                            - downRawX) && upRawY - downRawY < 0.00f) {
                // 向上滑动且垂直距离不小于水平距离
                LogUtil.info("IShare.DragToDMRListener", "推送");
                // Starting the animation fires SlideAnimationListener, which hides the popups and
                // picks a renderer 500 ms later.
                selectedImage.startAnimation(pushAnimationSet);
            } else {
                // A mostly horizontal drag, e.g. dx 250 against dy 40, closes the popups and lets
                // the user choose a renderer; downward or still releases only close them.
                if (dragging
                        && Math.abs(upRawY - downRawY) < Math.abs(upRawX
                                - downRawX)) {
                    LogUtil.info("IShare.DragToDMRListener", "显示设备列表");
                    hidePopups();
                    // 横向滑动弹出推送对话框
                    showRendererDialog();
                } else {
                    LogUtil.info("IShare.DragToDMRListener", "关闭窗体动画");
                    hidePopups();

                    // 结束拖动
                }
            }
            // Cleared after the release is handled so the next gesture starts without a drag.
            dragging = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            LogUtil.info("IShare.DragToDMRListener", "ACTION_CANCEL");
            // Cancel abandons the drag without pushing and removes every highlight.
            dragging = false;
            hidePopups();
            clearBackground(null);
            clearBackground(touchedImage);
            clearItemBackground(v, event);
            break;
        default:
            break;
        }
        // Returning false for events not consumed above lets the adapter view handle them as well.
        return false;
    }
}
