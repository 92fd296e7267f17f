/*
 * Full-screen image viewer that pages through a play list of images, shows a thumbnail strip, and
 * can push the current image to a renderer device or run a timed slide show. onCreate binds views
 * and listeners, then runs setupPlayer at once if the player service is connected; otherwise it
 * shows a progress panel with a timeout and waits. setupPlayer runs three steps in order:
 * resolveIntentSource picks deviceId, currentIndex and currentItem from the launch intent,
 * setupViews builds the pager and gallery from the manager's play list, and startPendingPlayback
 * pushes or starts slides. Shared state is deviceId ("-1" when nothing is pushed), currentIndex,
 * isPushed and imageView, which refreshUi points at the pager child for the current page. Page
 * changes, slide ticks and timeouts are queued on messageHandler, and static call* methods let
 * helper classes run the private setup, error and pull-back steps.
 */
package com.huawei.android.ttshare.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.ColorIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.adapter.GalleryAdapter;
import com.huawei.android.ttshare.ui.adapter.ImagePagerAdapter;
import com.huawei.android.ttshare.ui.animation.ZoomDropAnimation;
import com.huawei.android.ttshare.ui.animation.ZoomLiftAnimation;
import com.huawei.android.ttshare.ui.gallery.EcoGallery;
import com.huawei.android.ttshare.ui.gallery.GalleryItemListener;
import com.huawei.android.ttshare.ui.view.CustomViewPager;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.common.library.category.Categories;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ImagePlayerActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "IShare.ImagePlayersActivity";

    /**
     * One-shot delay in ms for LastPageTask, scheduled by startPreparedTimeout.
     */
    private static final int LOAD_PAGE_TIMEOUT_DELAY = 3000;

    /**
     * Slide period in ms, used as both the first delay and the repeat interval, so the first slide
     * advances after 5000 ms and then every 5000 ms.
     */
    private static final int LOAD_PAGE_TIMEOUT_INTERVAL = 5000;

    /**
     * Lift distance handed to zoomLiftAnimation on each window focus change.
     */
    private static final int ZOOM_THRESHOLD_SIZE = 520;

    /**
     * Request code for the share chooser; onActivityResult compares against the literal 257, which
     * is the same value.
     */
    private static final int SHARE_IMAGE_OTHER = 257;

    /**
     * Delay in ms before PAGE_CHANGED is delivered while pushed. Pending copies are removed before
     * each send, so quick swipes across several pages send only the last one.
     */
    private static final int GALLERY_ZOOM_START = 250;

    /**
     * messageHandler code for a page change in pushed mode; arg1 carries the new position.
     */
    static final int PAGE_CHANGED = 1990;

    /**
     * messageHandler code for the load timeout; startPreparedTimeout drops any pending copy before
     * it schedules a new timer.
     */
    static final int LAST_PAGE_LOADING_TIMEOUT = 1996;

    /**
     * messageHandler code for slide ticks; stopSlideShow and onDestroy remove pending copies so no
     * tick is delivered after a stop.
     */
    static final int TIMER_SLIDE_SHOW = 1999;

    private ImageView backView;

    private ImageView chooseIcon;

    LinearLayout footerToolbar;

    RelativeLayout footerContent;

    private ImageView galleryButton;

    private EcoGallery footerGallery;

    private GalleryAdapter galleryAdapter;

    /**
     * Set to 1 by both branches of setupViews.
     */
    private int offscreenPageLimit;

    private FragmentManager fragmentManager;

    private ImagePagerAdapter imagePagerAdapter;

    private GestureDetector gestureDetector;

    private ZoomGestureListener doubleTapListener;

    CustomViewPager viewPager;

    /**
     * ImageView of the current page, or null until updateCurrentImageView finds the pager child
     * tagged with currentIndex. Most zoom and load helpers fall back to defaults while it is null.
     */
    ImageView imageView;

    /**
     * Overlay that gets a copy of the current bitmap and plays the lift (push) or drop (pull)
     * animation over the pager.
     */
    ImageView coverView;

    /**
     * Assigned only by loadImageFromIntent, where it holds exactly one item.
     */
    private List itemList;

    ZoomLiftAnimation zoomLiftAnimation;

    ZoomDropAnimation zoomDropAnimation;

    private Animation headerShowAnim;

    private Animation footerShowAnim;

    private Animation headerHideAnim;

    private Animation footerHideAnim;

    private TimerTask slideShowTask;

    private Timer slideShowTimer;

    private LinearLayout progressLayout;

    private Timer timeoutTimer;

    private TimerTask timeoutTask;

    /**
     * The pager and gallery list. Pager positions index into it. It is a new list filled from the
     * manager's list in setupViews and is set to null in onDestroy.
     */
    List<PlayListItemInfo> playItems;

    RelativeLayout headerLayout;

    protected ImageView slideButton;

    protected ImageView pushButton;

    protected ImageView shareButton;

    public PlayListItemInfo currentItem;

    private TextView fileIndexText;

    /**
     * Starts as 100 dp and is replaced by its pixel value in setupViews.
     */
    int dpMargin = 100;

    protected int currentIndex = 0;

    /**
     * Set when the pager settles and cleared at idle. The first and last page toasts therefore
     * appear only when idle is reached with no settling state since the last idle.
     */
    boolean isGalleryLoading = false;

    /**
     * Guards the push/pull button while coverView animates. It is cleared on the way in and set
     * again by onDismiss, resetPlaybackState, restorePlayback and the error branches of onClick.
     */
    boolean isAnimationEnabled = true;

    /**
     * True while the current list is played on a renderer; it drives the push/pull icon and the
     * header text.
     */
    boolean isPushed = false;

    /**
     * Cleared by enableSwipe.
     */
    boolean isPageBusy = false;

    /**
     * Set by readIntent, or in resolveIntentSource for source type 1 with a device;
     * startPendingPlayback pushes when it is set.
     */
    private Boolean isNeedPush = false;

    /**
     * Set only from the IS_SLIDING_ENABLED extra in readIntent; it makes startPendingPlayback
     * start slides.
     */
    private Boolean isEnableSlideMode = false;

    private Boolean isSkiped2Photo = false;

    Boolean isSlideRequested = false;

    boolean isSlideShowRunning = false;

    /**
     * Total shown as the denominator of the header index. It starts at 1 and becomes the play list
     * size in setupViews.
     */
    private int imageCount = 1;

    /**
     * "-1" means no renderer. Every other value is passed to Integer.parseInt in updateFileIndex,
     * pushToDevice and onDestroy, so it must be a numeric string.
     */
    String deviceId = "-1";

    boolean needFinish = false;

    /**
     * Created with this activity, like the three listeners below, so they can call back into its
     * package-private members.
     */
    Handler messageHandler = new ImagePlayerHandler(this);

    GalleryItemListener galleryItemListener = new PageSelectedListener(this);

    View.OnTouchListener galleryTouchListener = new TouchStateListener(this);

    private BroadcastReceiver playerReceiver = new ImagePlayerReceiver(this);

    /**
     * Must run after setContentView; later methods assume every field set here is non-null.
     */
    private void bindViews() {
        viewPager = (CustomViewPager) this
                .findViewById(ViewIds.imagePlayer_viewPager);
        coverView = (ImageView) findViewById(ViewIds.imageplayer_coverView);
        headerLayout = (RelativeLayout) this
                .findViewById(ViewIds.imagePlayer_header_rl);
        fileIndexText = (TextView) this.findViewById(ViewIds.imagePlayer_fileIndex);
        backView = (ImageView) this.findViewById(ViewIds.imagePlayer_back);
        chooseIcon = (ImageView) this
                .findViewById(ViewIds.imagePlayer_choose_icon);

        footerToolbar = (LinearLayout) findViewById(ViewIds.imageplayer_footer_toolbar_ll);
        footerContent = (RelativeLayout) findViewById(ViewIds.imageplayer_footer_content_rl);
        galleryButton = (ImageView) findViewById(ViewIds.imageplayer_footer_toolbar_gallery);
        pushButton = (ImageView) findViewById(ViewIds.imageplayer_footer_toolbar_push);
        shareButton = (ImageView) findViewById(ViewIds.imageplayer_footer_toolbar_shareOther);
        slideButton = (ImageView) findViewById(ViewIds.imageplayer_footer_toolbar_slide);
        footerGallery = (EcoGallery) findViewById(ViewIds.imageplayer_footer_gallery);

        progressLayout = (LinearLayout) this
                .findViewById(ViewIds.common_LinearLayout_progress_dialog);
        // Field declared further down, next to showTopError, which uses it.
        mAlertView = (TopAlertMessageRL) findViewById(ViewIds.top_alert_rl);
    }

    /**
     * Reads the Boolean load flag stored as a tag on the current page's ImageView. Returns false
     * if imageView is null or the tag has not been set yet.
     */
    private boolean isCurrentLoaded() {
        boolean isCurrentLoaded = false;
        if (imageView != null) {
            if (imageView.getTag(AppStringResourceIds.imageplayer_isLoaded_tag_key) != null) {
                isCurrentLoaded = (Boolean) imageView
                        .getTag(AppStringResourceIds.imageplayer_isLoaded_tag_key);
            }
        } else {
            LogUtil.warn(TAG, "Can not find imageView controls");
        }
        return isCurrentLoaded;
    }

    /**
     * Same tag lookup as isCurrentLoaded but for the timeout flag; false if no view or no tag.
     */
    private boolean isTimedOut() {
        boolean isTimedOut = false;
        if (imageView != null) {
            if (imageView.getTag(AppStringResourceIds.imageplayer_isTimeout_tag_key) != null) {
                isTimedOut = (Boolean) imageView.getTag(
                        AppStringResourceIds.imageplayer_isTimeout_tag_key);
            }
        } else {
            LogUtil.warn(TAG, "Can not find imageView controls");
        }
        return isTimedOut;
    }

    /**
     * Starts the show animations only for the parts that are currently GONE; this method does not
     * change their visibility itself. The push icon is refreshed first so the toolbar shows the
     * state that matches isPushed. The footer toolbar and footer content share footerShowAnim.
     */
    final void showControls() {
        if (headerLayout.getVisibility() == View.GONE) {
            headerLayout.startAnimation(headerShowAnim);
        }
        if (footerToolbar.getVisibility() == View.GONE) {
            if (isPushed) {
                pushButton.setImageResource(DrawableResources.common_pull);
            } else {
                pushButton.setImageResource(DrawableResources.common_push);
            }
            footerToolbar.startAnimation(footerShowAnim);
            footerContent.startAnimation(footerShowAnim);
        }
    }

    /**
     * Mirror of showControls: hide animations are started only on parts that are VISIBLE, and both
     * footer views share footerHideAnim.
     */
    final void hideControls() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerLayout.startAnimation(headerHideAnim);
        }
        if (footerToolbar.getVisibility() == View.VISIBLE) {
            footerToolbar.startAnimation(footerHideAnim);
            footerContent.startAnimation(footerHideAnim);
        }
    }

    /**
     * Static bridge that lets other classes run the private setupPlayer. When onCreate finds the
     * service disconnected it does not call setupPlayer, and nothing else in this class does.
     */
    static void callSetupPlayer(ImagePlayerActivity activity) {
        activity.setupPlayer();
    }

    /**
     * Screen bounds of the drawable under the current image matrix. left and top are the matrix
     * translation and right is left plus intrinsic width times scale; for example, an 800 px wide
     * drawable at scale 0.5 translated by 40 gives left 40 and right 440. The bottom edge also
     * uses the X scale. With no view or drawable it returns an all-zero rect.
     */
    final RectF getDisplayRect() {
        RectF rect = new RectF();
        if (imageView != null && imageView.getDrawable() != null) {
            Matrix imageMatrix = imageView.getImageMatrix();
            rect.left = ShareUtils.getMatrixTranslateX(imageMatrix);
            rect.top = ShareUtils.getMatrixTranslateY(imageMatrix);
            rect.right = imageView.getDrawable().getIntrinsicWidth()
                    * ShareUtils.getMatrixScaleX(imageMatrix) + rect.left;
            float height = imageView.getDrawable().getIntrinsicHeight();
            rect.bottom = ShareUtils.getMatrixScaleX(imageMatrix) * height + rect.top;
        }
        return rect;
    }

    /**
     * X scale of the current image matrix, or 1.0 when there is no view.
     */
    final float getCurrentScale() {
        return imageView != null ? ShareUtils.getMatrixScaleX(imageView.getImageMatrix()) : 1.0f;
    }

    /**
     * Fit-centre scale, the smaller of the width and height ratios. Example: a 1080x1920 view and
     * a 2000x1000 image give min(0.54, 1.92) = 0.54. It uses measured sizes, so before layout the
     * result is 0.
     */
    final float getBaseScale() {
        float baseScale = 1.0f;
        if (imageView != null && imageView.getDrawable() != null) {
            float viewWidth = imageView.getMeasuredWidth();
            float viewHeight = imageView.getMeasuredHeight();
            baseScale = Math.min(viewWidth / imageView.getDrawable().getIntrinsicWidth(),
                    viewHeight / imageView.getDrawable().getIntrinsicHeight());
        }
        return baseScale;
    }

    /**
     * Scales by the base scale, then centres. Continuing the example: x = (1080 - 2000*0.54)/2 = 0
     * and y = (1920 - 1000*0.54)/2 = 690. Returns an identity matrix when there is no image.
     */
    final Matrix getBaseMatrix() {
        Matrix matrix = new Matrix();
        if (imageView != null && imageView.getDrawable() != null) {
            float baseScale = getBaseScale();
            matrix.reset();
            matrix.postScale(baseScale, baseScale);
            // center the scaled drawable inside the view
            matrix.postTranslate(
                    (imageView.getMeasuredWidth() - imageView.getDrawable().getIntrinsicWidth() * baseScale) / 2.0f,
                    (imageView.getMeasuredHeight() - baseScale * imageView.getDrawable().getIntrinsicHeight()) / 2.0f);
        }
        LogUtil.info(TAG, "getBaseMatrix:" + matrix.toString());
        return matrix;
    }

    /**
     * Closes the share dialog from the base class only if it is showing.
     */
    final void dismissShareDialog() {
        if (getShareDialog().isShowing()) {
            getShareDialog().dismiss();
        }
    }

    /**
     * Does nothing unless a slide show runs. Both the task and the timer are cancelled and purged,
     * and queued TIMER_SLIDE_SHOW messages are removed so a tick already posted cannot advance the
     * page after the stop. Every effective stop shows a toast.
     */
    final void stopSlideShow() {
        if (isSlideShowRunning) {
            isSlideShowRunning = false;
            slideButton
                    .setImageResource(DrawableResources.imageplayer_footer_play_slide);
            showToastRes(AppStringResourceIds.imageplayer_stopslideShow, Toast.LENGTH_SHORT);
            if ((slideShowTask != null) && (slideShowTimer != null)) {
                slideShowTask.cancel();
                slideShowTimer.cancel();
                slideShowTimer.purge();
            }
            messageHandler.removeMessages(TIMER_SLIDE_SHOW);
        }
    }

    /**
     * Turns pager zoom mode on only when the image is scaled past fit-centre: with a base of 0.54,
     * a current scale of 0.8 enables it and 0.54 disables it. With no view or drawable the setting
     * is left as it was.
     */
    final void updateZoomEnable() {
        if (imageView != null && imageView.getDrawable() != null) {
            float baseScale = getBaseScale();
            if (!(ShareUtils.getMatrixScaleX(imageView.getImageMatrix()) <= baseScale)
                    && imageView.getDrawable() != null) {
                viewPager.setZoomEnabled(true);
            } else {
                viewPager.setZoomEnabled(false);
            }
        }
    }

    /**
     * Pushed: the header shows the renderer's name, or the error-device string if the lookup by
     * numeric deviceId returns null, and the choose icon appears. Not pushed: it shows
     * "index/count" and hides the icon. With imageCount 0 nothing changes.
     */
    final void updateFileIndex() {
        if (isPushed) {
            DeviceInfo device = (DeviceInfo) DeviceManager.getInstance().getDmrDevices()
                    .get(Integer.parseInt(deviceId));
            String unknow = getResources().getString(
                    AppStringResourceIds.get_error_device_name);
            String deviceName = unknow;
            if (device != null) {
                deviceName = device.getName();
            }
            fileIndexText.setText(getResources().getString(
                    AppStringResourceIds.audioplayer_filename, deviceName));
            if (chooseIcon.getVisibility() != View.VISIBLE) {
                chooseIcon.setVisibility(View.VISIBLE);
            }
        } else if (imageCount != 0) {
            int index = currentIndex + 1;
            // Only happens if currentIndex is -1; the display never shows 0.
            if (index == 0) {
                index = 1;
            }
            String fileIndex = index + "/" + imageCount;
            fileIndexText.setText(fileIndex);
            if (chooseIcon.getVisibility() == View.VISIBLE) {
                chooseIcon.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Converts the code to a tip resource through DeviceSelector and reacts by code. -1 stops
     * slides, shows a toast, sets the sending flag and closes the activity. 0 marks the image as
     * pushed. -2 is only logged. -50 shows the error and pulls back with needSwitch false. -55
     * only shows the error. Any other code pulls back with needSwitch true and then shows the
     * error.
     */
    void handleErrorCode(int errorCode, String message) {
        LogUtil.info(TAG, "接收到错误码:" + errorCode);
        int tipRes = DeviceSelector.errorMessageRes(errorCode, 1, false);
        if (errorCode == -1) {
            LogUtil.debug(TAG, "DMS设备下线~");
            stopSlideShow();
            showToastRes(tipRes, Toast.LENGTH_SHORT);
            AppState.setSendingFlag(true);
            finish();
        } else if (errorCode == 0) {
            LogUtil.info(TAG, "推送成功");
            isPushed = true;
            pushButton.setImageResource(DrawableResources.common_pull);
        } else if (errorCode == -2) {
            LogUtil.debug(TAG, "DMR设备下线~");
        } else if (errorCode == -50) {
            LogUtil.debug(TAG, "推送失败~");
            showTopError(tipRes);
            restorePlayback(false);
        } else if (errorCode == -55) {
            showTopError(tipRes);
        } else if (errorCode != -1) {
            LogUtil.debug(TAG, tipRes + "/" + errorCode);
            restorePlayback(true);
            showTopError(tipRes);
        }
    }

    /**
     * No-op while already running. A new Timer is built on each start because a cancelled
     * java.util.Timer cannot schedule again. delay is both the first delay and the period.
     */
    void startSlideShow(int delay, boolean showToast) {
        if (!isSlideShowRunning) {
            isSlideShowRunning = true;
            slideButton
                    .setImageResource(DrawableResources.imageplayer_footer_pause_slide);
            if (showToast) {
                showToastRes(AppStringResourceIds.imageplayer_startslideShow,
                        Toast.LENGTH_LONG);
            }

            slideShowTimer = new Timer();
            slideShowTask = new SlideTask(this);
            slideShowTimer.schedule(slideShowTask, delay, delay);
        }
    }

    /**
     * Replaces any earlier timeout pair and drops a stale LAST_PAGE_LOADING_TIMEOUT message. It
     * then arms a one-shot 3000 ms LastPageTask and puts the progress panel on top of the pager.
     */
    private void startPreparedTimeout() {
        if (timeoutTimer != null && timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTimer.cancel();
        }

        timeoutTimer = new Timer("preparedTimeOut");
        timeoutTask = new LastPageTask(this);
        messageHandler.removeMessages(LAST_PAGE_LOADING_TIMEOUT);
        timeoutTimer.schedule(timeoutTask, LOAD_PAGE_TIMEOUT_DELAY);
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            progressLayout.bringToFront();
        }
    }

    /**
     * Cancels the timeout pair, hides the progress panel and re-enables swiping; a
     * RuntimeException from these calls is swallowed. Swiping is re-enabled only when the progress
     * panel exists.
     */
    final void cancelPreparedTimeout() {
        try {
            if (timeoutTimer != null && timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTimer.cancel();
            }
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
                enableSwipe();
            }
        } catch (RuntimeException e) {
            // ignored
        }
    }

    /**
     * Clears the busy flag and lets the pager swipe again.
     */
    final void enableSwipe() {
        isPageBusy = false;
        if (viewPager != null) {
            viewPager.setSwipeEnabled(true);
        }
    }

    /**
     * Repeating timer with SlideRepeatTask. Unlike startSlideShow, it does not check or set
     * isSlideShowRunning and does not touch the slide icon.
     */
    final void startSlideTimer(int delayMilliseconds) {
        slideShowTimer = new Timer();
        slideShowTask = new SlideRepeatTask(this);
        slideShowTimer.schedule(slideShowTask, delayMilliseconds,
                delayMilliseconds);
    }

    /**
     * Reads the device id and start index from the intent and fetches the item from the manager.
     * It always sets isNeedPush, so setup ends with a push to that device.
     */
    private void readIntent(Intent intent) {
        deviceId = intent.getStringExtra("CHOICED_DEVICE_ID");
        currentIndex = intent.getIntExtra("PLAY_INDEX", 0);
        LogUtil.error(TAG, "长按推送跳转图片播放器,初始化playitem:deviceID==" + deviceId);
        currentItem = MediaPlayerManager.getInstance().getPlayListItem(
                1, deviceId, currentIndex);
        isNeedPush = true;
        if (intent.getBooleanExtra("IS_SLIDING_ENABLED", false)) {
            isEnableSlideMode = true;
        }
    }

    /**
     * Static bridge to handleErrorCode for helper classes.
     */
    static void callHandleErrorCode(ImagePlayerActivity activity, int errorCode, String message) {
        activity.handleErrorCode(errorCode, message);
    }

    private void loadImageFromIntent(Intent intent) {
        String imageUrl = intent.getDataString();
        String imageFilePath = Uri.decode(imageUrl);
        if (imageFilePath.startsWith("file://")) {
            imageFilePath = imageFilePath.substring(7);
        } else if (imageFilePath.startsWith("content://")) {
            String[] projection = new String[] { MediaColumns._ID,
                    MediaColumns.DATA };

            Cursor cursor = getContentResolver().query(Uri.parse(imageUrl),
                    projection, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 1 is DATA because of the projection order above.
                    imageFilePath = cursor.getString(1);
                }
                cursor.close();
            }
        }
        LogUtil.debug(TAG, "filePath : " + imageFilePath);
        List<PlayListItemInfo> infoItem = new ArrayList<PlayListItemInfo>();
        List<DLNAMediaInfo> mediaInfos = MediaStoreHelper.getImagesByFilePath(
                this, imageFilePath);
        // No media-store match: toast, freeze swiping and close.
        if (mediaInfos.size() == 0) {
            Toast.makeText(this,
                    AppStringResourceIds.pic_error_toast, Toast.LENGTH_SHORT).show();
            if (viewPager != null) {
                viewPager.setSwipeEnabled(false);
            }
            finish();
        } else {
            // Builds a single-item list and hands it to the manager under "-1" at index 0.
            // Resetting deviceId to "-1" keeps the viewer local.
            currentItem = MediaInfoUtils.toPlayListItem(mediaInfos.get(0));
            infoItem.add(currentItem);
            itemList = infoItem;
            MediaPlayerManager.getInstance().pushMediaList(1, "-1",
                    0, itemList);
            deviceId = "-1";
        }
    }

    /**
     * Static bridge to restorePlayback.
     */
    static void callRestorePlayback(ImagePlayerActivity activity, boolean needSwitch) {
        activity.restorePlayback(needSwitch);
    }

    /**
     * Order matters. setupViews reads the deviceId, currentIndex and currentItem that
     * resolveIntentSource sets, and startPendingPlayback pushes the playItems that setupViews
     * builds.
     */
    private void setupPlayer() {
        resolveIntentSource();
        setupViews();
        startPendingPlayback();
    }

    /**
     * deviceId starts as whatever renderer DeviceSelector reports for images. Each source type
     * then sets the item and index its own way; a source type outside 1 to 5 keeps the defaults.
     */
    private void resolveIntentSource() {
        int from = DeviceSelector.getSourceType(getIntent());
        deviceId = DeviceSelector.findDeviceIdForMediaType("image");
        if (from == 2) {
            loadFromPlayingList();
        } else if (from == 3) {
            readIntent(getIntent());
        } else if (from == 4) {
            loadImageFromIntent(getIntent());
        } else if (from == 1 || from == 5) {
            // A camera launch uses the device id carried by the intent instead.
            if (getIntent().getBooleanExtra("IS_FROM_CAMERA", false)) {
                deviceId = getIntent().getStringExtra("CHOICED_DEVICE_ID");
            }
            if (!deviceId.equals("-1")) {
            }
            currentIndex = getIntent().getIntExtra("PLAY_INDEX", 0);
            currentItem = MediaPlayerManager.getInstance().getPlayListItem(
                    1, deviceId, currentIndex);
        }

        // The push icon follows deviceId. Source type 1 with a device also marks the list for
        // pushing.
        if (deviceId.equals("-1")) {
            isPushed = false;
            pushButton.setImageResource(DrawableResources.common_push);
        } else {
            isPushed = true;
            pushButton.setImageResource(DrawableResources.common_pull);
            if (from == 1) {
                isNeedPush = true;
            }
        }
        // The current item must have a node with data; otherwise a toast is shown and the activity
        // finishes.
        if (currentItem == null || currentItem.getItemNode() == null
                || currentItem.getItemNode().getData() == null) {
            showToastRes(AppStringResourceIds.audioPlayer_ErrorFile, Toast.LENGTH_SHORT);
            LogUtil.warn(TAG, "current AudioItemInfo is null,finish-----");
            finish();
        }
    }

    /**
     * Copies the manager's list into playItems, shows share only for local items and wires the
     * pager, gesture, double-tap and drag listeners. It selects currentIndex in both the pager and
     * the gallery so they start in step.
     */
    private void setupViews() {
        playItems = new ArrayList<PlayListItemInfo>();
        List<PlayListItemInfo> tempList = MediaPlayerManager.getInstance()
                .getPlayList(deviceId, 1);
        // An empty or null manager list leaves playItems empty, so imageCount becomes 0 and the
        // header index is not written.
        if (tempList != null && tempList.size() > 0) {
            playItems.addAll(tempList);
        }
        if (ShareUtils.isLocalItem(currentItem)) {
            offscreenPageLimit = 1;
            shareButton.setVisibility(View.VISIBLE);
        } else {
            offscreenPageLimit = 1;
            shareButton.setVisibility(View.GONE);
        }

        dpMargin = DensityUtil.dpToPx(getApplicationContext(), dpMargin);
        fragmentManager = getSupportFragmentManager();
        imagePagerAdapter = new ImagePagerAdapter(fragmentManager,
                ImagePlayerActivity.this);

        gestureDetector = new GestureDetector(getApplicationContext(),
                new ImageGestureListener(this));
        doubleTapListener = new ZoomGestureListener(this);
        viewPager.setAdapter(imagePagerAdapter);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        // 10 px gap between pages.
        viewPager.setPageMargin(10);
        viewPager.setWillNotDraw(true);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);
        viewPager.setGestureDetector(gestureDetector);
        viewPager.setDoubleTapListener(doubleTapListener);
        viewPager.setDrawingCacheBackgroundColor(
                getResources().getColor(ColorIds.bgblack));
        viewPager.setTouchListener(new ImageDragListener(this));
        // gallery footer bar
        galleryAdapter = new GalleryAdapter(playItems,
                getApplicationContext());
        footerGallery.setAdapter(galleryAdapter);
        galleryAdapter.setSelectedPosition(currentIndex);
        footerGallery.setSelection(currentIndex);
        // 3 dp gap between thumbnails.
        int spacing = DensityUtil.dpToPx(getApplicationContext(), 3.0f);
        footerGallery.setSpacing(spacing);
        footerGallery.setGravity(Gravity.CENTER);
        footerGallery.setUnselectedAlpha(1.0f);

        // Plays a hint animation on the push button when it is visible at setup.
        if (pushButton.getVisibility() == View.VISIBLE) {
            pushButton.startAnimation(AnimationUtils.loadAnimation(
                    getApplicationContext(), AnimRes.imageplayer_first_push_anim));
        }
        if (playItems != null) {
            imageCount = playItems.size();
        } else {
            imageCount = 1;
        }
        // Sets the header index and resolves imageView for the starting page.
        refreshUi();
    }

    /**
     * Pushes first, then starts slides at the 5000 ms period with the start toast.
     */
    void startPendingPlayback() {
        if (isNeedPush) {
            pushToDevice(deviceId, currentIndex);
        }
        if (isEnableSlideMode) {
            startSlideShow(LOAD_PAGE_TIMEOUT_INTERVAL, true);
        }
    }

    /**
     * Pairs each show/hide animation with its listener. The lift and drop animations run 400 ms on
     * coverView; their pivots are set later in onWindowFocusChanged once the pager has a size.
     * Called in onCreate after setupPlayer.
     */
    private void initAnimations() {
        headerShowAnim = AnimationUtils.loadAnimation(this,
                AnimRes.slide_down_in);
        headerShowAnim
                .setAnimationListener(new ViewShowAnimListener(this));

        footerShowAnim = AnimationUtils.loadAnimation(this,
                AnimRes.slide_up_in);
        footerShowAnim
                .setAnimationListener(new ControlsShowAnimListener(this));

        headerHideAnim = AnimationUtils.loadAnimation(this,
                AnimRes.slide_up_out);
        headerHideAnim
                .setAnimationListener(new HideControlsEndListener(this));

        footerHideAnim = AnimationUtils.loadAnimation(this,
                AnimRes.slide_down_out);
        footerHideAnim
                .setAnimationListener(new DisableControlsEndListener(this));

        zoomLiftAnimation = new ZoomLiftAnimation();
        zoomLiftAnimation.setDuration(400L);
        zoomLiftAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomLiftAnimation
                .setAnimationListener(new PushOverlayAnimationListener(this));

        zoomDropAnimation = new ZoomDropAnimation();
        zoomDropAnimation.setDuration(400L);
        zoomDropAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        zoomDropAnimation
                .setAnimationListener(new PushAnimationEndListener(this));
    }

    /**
     * Binds every button to onClick and the gallery to its touch and item listeners. The receiver
     * is registered in onCreate before the service-connected check, so renderer broadcasts can
     * reach the activity while it waits. onDestroy unregisters it.
     */
    private void registerListeners() {
        backView.setOnClickListener(this);
        chooseIcon.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        slideButton.setOnClickListener(this);
        pushButton.setOnClickListener(this);
        footerGallery.setOnTouchListener(galleryTouchListener);
        footerGallery.setOnItemClickListener(galleryItemListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("IMAGE_DMR_PREEMPTED");
        filter.addAction("PLAY_COMPLETE_REMOTE_IMAGE");
        filter.addAction("PLAY_ERROR_REMOTE_IMAGE");
        filter.addAction("PLAY_ITEM_CHANGE_REMOTE_IMAGE");
        filter.addAction("PLAY_STATE_CHANGE_REMOTE_IMAGE");
        filter.addAction("PLAYER_SERVICE_START");
        registerReceiver(playerReceiver, filter);
    }

    /**
     * Walks the playing items and keeps the last one whose media type is "image"; its name becomes
     * deviceId. currentIndex is then read for deviceId even if no image entry was found.
     */
    private void loadFromPlayingList() {
        LogUtil.debug(TAG, "由正在播放按钮进入图片播放器~");
        List<PlayItem> tempList = MediaPlayerManager.getInstance()
                .getPlayingItems();
        PlayItem playItem = null;
        if (tempList != null) {
            // the last image entry of the playing list wins
            Iterator<PlayItem> iterator = tempList.iterator();
            PlayItem next;
            while (iterator.hasNext()) {
                next = iterator.next();
                if (next.getInfo() != null
                        && "image".equals(next
                                .getInfo().getItemMediaType())) {
                    playItem = next;
                    deviceId = next.getName();
                }
            }
        }
        if (playItem != null) {
            currentItem = playItem.getInfo();
        }
        currentIndex = MediaPlayerManager.getInstance().getCurrentIndex(
                1, deviceId);
    }

    /**
     * No per-frame work; only selection and scroll-state changes matter.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    /**
     * Ignores positions past the list end and re-selection of the current page.
     */
    @Override
    public void onPageSelected(int position) {
        if (position <= (playItems.size() - 1)
                && position != currentIndex) {
            LogUtil.info(TAG, "the lastpage/page selected is : "
                    + currentIndex + "/" + position);
            currentItem = playItems.get(position);
            // While pushed, the renderer learns of the page change only after the 250 ms delay,
            // and each new swipe replaces the pending message.
            if (isPushed) {
                messageHandler.removeMessages(PAGE_CHANGED);
                Message msg = new Message();
                msg.what = PAGE_CHANGED;
                msg.arg1 = position;
                messageHandler.sendMessageDelayed(msg, GALLERY_ZOOM_START);
            }
            currentIndex = position;
            footerGallery.setSelection(currentIndex);
            galleryAdapter.setSelectedPosition(currentIndex);
            // Runs before the load checks so that imageView, and with it the load and timeout
            // tags, belong to the new page.
            refreshUi();
            // Remote items only. If the page is loaded, the swipe lock and timeout are cleared. If
            // it is not loaded and has timed out, everything stops and a timeout toast is shown.
            // If it is not loaded and has not timed out, nothing happens here.
            if (!ShareUtils.isLocalItem(
                    currentItem)) {
                if (!isCurrentLoaded()) {
                    if (isTimedOut()) {
                        enableSwipe();
                        cancelPreparedTimeout();
                        stopSlideShow();
                        showToastRes(AppStringResourceIds.common_loading_timeout,
                                Toast.LENGTH_SHORT);
                    }
                } else {
                    enableSwipe();
                    cancelPreparedTimeout();
                }
            }
        } else {
            LogUtil.error(TAG,
                    "onPageSelected get a unknown page index!!!"
                            + (position == currentIndex));
        }

    }

    /**
     * Zoom is reset on every scroll-state change, so any zoom is dropped as soon as a swipe
     * begins.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.info(TAG, " the pageScrollState : " + state);
        resetZoom();
        switch (state) {
        case ViewPager.SCROLL_STATE_IDLE: {
            int lastPage;
            // lastPage is size - 1, for example 4 for five images. A single-image list gives 0 and
            // shows neither toast.
            if (playItems != null) {
                lastPage = playItems.size() - 1;
            } else {
                lastPage = 0;
            }
            if (lastPage != 0) {
                if (currentIndex == 0 && !isGalleryLoading) {
                    showToastRes(AppStringResourceIds.photo_the_first,
                            Toast.LENGTH_SHORT);
                }

                if (currentIndex == lastPage && !isGalleryLoading) {
                    showToastRes(AppStringResourceIds.photo_the_last,
                            Toast.LENGTH_SHORT);
                }
            }
            isGalleryLoading = false;
            break;
        }

        case ViewPager.SCROLL_STATE_SETTLING:
            isGalleryLoading = true;
            break;

        default:
            break;
        }

    }

    /**
     * Pan, scale and matrix shared with the zoom and drag helpers; resetZoom puts it back to pan
     * 0, scale 1 and the base matrix.
     */
    ImageMatrixState imageZoomer = new ImageMatrixState(
            ImagePlayerActivity.this);

    /**
     * Each getBaseMatrix call builds a new Matrix, so imageZoomer and the view do not share one
     * object. FIT_CENTER then makes ImageView fit the drawable itself.
     */
    public void resetZoom() {
        imageZoomer.setPanX(0.0f);
        imageZoomer.setPanY(0.0f);
        imageZoomer.setScale(1.0f);
        imageZoomer.setMatrix(getBaseMatrix());
        if (imageView != null) {
            imageView.setImageMatrix(getBaseMatrix());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.invalidate();
        }
    }

    /**
     * deviceId is overwritten before the device check. If the device is missing and the list was
     * pushed, the list is pulled back. Otherwise the whole playItems list is handed to the manager
     * from index and played at once, with a 5 interval, autoplay off and the header switched to
     * the device name.
     */
    public void pushToDevice(String udn, int index) {
        deviceId = udn;
        if (DeviceManager
                .getInstance().getDmrDevices()
                .get(Integer.parseInt(deviceId)) == null) {
            if (isPushed) {
                restorePlayback(false);
                pushButton.setImageResource(DrawableResources.common_push);
            }
        } else {
            isPushed = true;
            pushButton.setImageResource(DrawableResources.common_pull);
            LogUtil.debug(TAG, "开始推送" + index + "到设备==" + deviceId);
            MediaPlayerManager.getInstance().pushMediaList(
                    1, deviceId, index, playItems);
            MediaPlayerManager.getInstance().playCurrent(index);
            MediaPlayerManager.getInstance().setSlideInterval(5);
            MediaPlayerManager.getInstance().setAutoPlay(false);
            updateFileIndex();
        }
    }

    private TopAlertMessageRL mAlertView;

    /**
     * When the alert has no height yet, measure(0, 0) uses UNSPECIFIED specs so it has a size
     * before showing. A tipsRes of -1 shows nothing.
     */
    public void showTopError(int tipsRes) {
        if (mAlertView.getHeight() == 0) {
            mAlertView.measure(0, 0);
        }
        if (tipsRes != -1) {
            LogUtil.info(TAG, "显示顶部错误信息==>" + getResources()
                    .getString(tipsRes));
            mAlertView.setAlertText(tipsRes);
            mAlertView.showAlert();
        }
    }

    /**
     * Closing the popup unlocks the push/pull button again.
     */
    @Override
    public void onDismiss() {
        LogUtil.warn(TAG, "isAnimationEnabled true");
        isAnimationEnabled = true;
    }

    @Override
    protected
            void
            onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the return from the share chooser is handled here.
        if (requestCode == 257) {
            this.getWindow().setFlags(1024, 2048);
        }
    }

    /**
     * Every button acts only when enabled and while the footer toolbar is visible, so taps on
     * hidden controls do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == backView) {
            if (backView.isEnabled() && footerToolbar.getVisibility() == View.VISIBLE) {
                stopSlideShow();
                onBackPressed();
            }
        } else if (v == chooseIcon) {
            if (chooseIcon.isEnabled() && footerToolbar.getVisibility() == View.VISIBLE) {
                DeviceSelector.showDevicePickerWithCallback(ImagePlayerActivity.this,
                        false, true, new ImageRendererListener(this));
            }
        } else if (v == shareButton) {
            if (shareButton.isEnabled() && footerToolbar.getVisibility() == View.VISIBLE) {
                stopSlideShow();
                // Local items are shared as a file URI built from their data path, and remote
                // items as their parsed data string.
                Uri uri = null;
                if (ShareUtils.isLocalItem(currentItem)) {
                    uri = Uri.fromFile(new File(
                            currentItem.getItemNode().getData()));
                } else {
                    uri = Uri
                            .parse(currentItem.getItemNode().getData());
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        getResources().getString(
                                AppStringResourceIds.share_button));
                startActivityForResult(Intent.createChooser(intent, getTitle()),
                        SHARE_IMAGE_OTHER);
            }
        } else if (v == pushButton) {
            if (pushButton.isEnabled() && footerToolbar.getVisibility() == View.VISIBLE) {
                // Pull: the cover view gets the current bitmap, starts 400 px above the top and
                // plays the drop animation. Without a bitmap an error is shown and the button is
                // unlocked.
                if (isPushed) {
                    LogUtil.info(TAG, "start pull ---");
                    if (isAnimationEnabled && imageView != null) {
                        isAnimationEnabled = false;
                        BitmapDrawable bitmap = (BitmapDrawable) imageView
                                .getDrawable();
                        if (bitmap == null) {
                            showTopError(AppStringResourceIds.common_media_can_not_push);
                            isAnimationEnabled = true;
                        } else {
                            coverView.setImageBitmap(bitmap.getBitmap());
                            coverView.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams params = coverView
                                    .getLayoutParams();
                            // The cover view is positioned only when its params are AbsoluteLayout
                            // params.
                            if (params instanceof AbsoluteLayout.LayoutParams) {
                                AbsoluteLayout.LayoutParams lp2 =
                                        (AbsoluteLayout.LayoutParams) params;
                                lp2.height = imageView.getHeight();
                                lp2.x = imageView.getLeft();
                                lp2.y = -400;
                                coverView.setLayoutParams(lp2);
                            }
                            coverView.startAnimation(zoomDropAnimation);
                        }
                    }
                } else {
                    LogUtil.info(TAG, "start push ---");
                    // Push: the cover view starts exactly over the current image and plays the
                    // lift animation.
                    if (isAnimationEnabled && imageView != null) {
                        isAnimationEnabled = false;
                        LogUtil.warn(TAG, "isAnimationEnabled disabled");
                        if (isPushed) {
                            showTopError(AppStringResourceIds.common_alreadyplaytootherdevice);
                            isAnimationEnabled = true;
                        } else {
                            BitmapDrawable bitmap = (BitmapDrawable) imageView.getDrawable();
                            if (bitmap == null) {
                                showTopError(AppStringResourceIds.common_media_can_not_push);
                                isAnimationEnabled = true;
                            } else {
                                coverView.setImageBitmap(bitmap.getBitmap());
                                coverView.setVisibility(View.VISIBLE);
                                ViewGroup.LayoutParams params = coverView.getLayoutParams();
                                if (params instanceof AbsoluteLayout.LayoutParams) {
                                    AbsoluteLayout.LayoutParams p = (AbsoluteLayout.LayoutParams) params;
                                    p.x = imageView.getLeft();
                                    p.y = imageView.getTop();
                                    p.height = imageView.getHeight();
                                    coverView.setLayoutParams(p);
                                }
                                coverView.startAnimation(zoomLiftAnimation);
                            }
                        }
                    }
                }
            }

        } else {
            if (v == slideButton) {
                if (slideButton.isEnabled() && footerToolbar.getVisibility() == View.VISIBLE) {
                    LogUtil.debug("slideImageView.setOnClickListener()", "短按幻灯片播放按钮");
                    // Toggles slides: a running show stops; a local or already loaded image starts
                    // one; otherwise a toast says the image is still loading.
                    if (isSlideShowRunning) {
                        stopSlideShow();
                    } else if (ShareUtils.isLocalItem(
                                    currentItem)
                            || isCurrentLoaded()) {
                        isSlideRequested = false;
                        startSlideShow(LOAD_PAGE_TIMEOUT_INTERVAL, true);
                    } else {
                        showToastRes(AppStringResourceIds.imageplayer_loadingcannotbeam,
                                Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView; 1024 is the fullscreen window
        // flag.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(1024, 1024);
        setContentView(LayoutIds.imageplayers_layout_main);
        Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory,
                "进入图片播放器界面");
        // Views and listeners must exist before setup, because setupPlayer and the receiver both
        // touch them.
        bindViews();
        registerListeners();
        if (MediaPlayerManager.getInstance().isPlayerConnected()) {
            LogUtil.info(TAG, "onCreate---服务已启动,直接执行后续操作~");
            setupPlayer();
        } else {
            LogUtil.info(TAG, "onCreate---服务未启动,等待服务启动后续操作~");
            // Without a connected service, the progress panel and 3000 ms timeout cover the wait
            // while the manager starts up.
            startPreparedTimeout();
            MediaPlayerManager.getInstance().init(getApplicationContext());
        }
        initAnimations();
        LogUtil.info(TAG, "onCreate end----");
    }

    @Override
    protected void onDestroy() {

        // Stores the renderer index before teardown; deviceId must parse as an int here.
        AppState.setDmrIndex(Integer.parseInt(deviceId));
        unregisterReceiver(playerReceiver);
        if (imagePagerAdapter != null) {
            imagePagerAdapter.release();
        }
        playItems = null;
        currentItem = null;
        itemList = null;
        if (galleryAdapter != null) {
            galleryAdapter.recycle();
        }
        // Cancels any timeout and slide timers that are still live.
        if (timeoutTimer != null && timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTimer.cancel();
        }
        if (slideShowTimer != null && slideShowTask != null) {
            slideShowTask.cancel();
            slideShowTimer.cancel();
        }
        messageHandler.removeMessages(TIMER_SLIDE_SHOW);
        LogUtil.debug(TAG, "releaseResource-remove listener");
        super.onDestroy();
    }

    /**
     * Finds the pager child whose position tag equals currentIndex. If none matches, imageView
     * keeps its previous value. Every child must carry an Integer position tag, or the cast and
     * unboxing throw.
     */
    private void updateCurrentImageView() {
        int currentPosition = currentIndex;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View view = viewPager.getChildAt(i).findViewById(ViewIds.imageView);
            int position = ((Integer) view.getTag(
                    AppStringResourceIds.imageplayer_position_tag_key)).intValue();
            if (position == currentPosition) {
                imageView = (ImageView) view;
                break;
            }
        }
    }

    /**
     * Passes key releases straight to the base class.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /** Shows (and times out) or hides the waiting panel of a push to a renderer. */
    void setLoading(boolean loading) {
        // Each true call restarts the 3000 ms timeout from zero, because startPreparedTimeout
        // cancels the previous pair.
        if (loading) {
            startPreparedTimeout();
        } else {
            cancelPreparedTimeout();
        }
    }

    /** After a renderer error: back to the unpushed state without telling the renderer again. */
    void resetPlaybackState() {
        // Unlike restorePlayback, it does not call the manager's stop, does not remove
        // PAGE_CHANGED and leaves the header text alone.
        isPushed = false;
        pushButton.setImageResource(DrawableResources.common_push);
        isAnimationEnabled = true;
        stopSlideShow();
    }

    /**
     * isPushed is cleared before updateFileIndex so the header switches back to "index/count".
     * stop receives the inverse of needSwitch, and pending PAGE_CHANGED messages are removed so no
     * delayed page change reaches the renderer after the pull.
     */
    void restorePlayback(boolean needSwitch) {
        LogUtil.info(TAG, "图片:从" + deviceId + "拉回");
        isPushed = false;
        pushButton.setImageResource(DrawableResources.common_push);
        isAnimationEnabled = true;
        updateFileIndex();
        stopSlideShow();
        MediaPlayerManager.getInstance().stop(
                1, !needSwitch, deviceId);
        messageHandler.removeMessages(PAGE_CHANGED);
    }

    /**
     * Runs on focus gain and loss alike. The pager is laid out by then, so its width and height
     * are valid pivots for both push animations.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        LogUtil.info(TAG, "onWindowFocusChanged begin");
        int width = viewPager.getWidth();
        int height = viewPager.getHeight();
        zoomLiftAnimation.setLiftDistance(ZOOM_THRESHOLD_SIZE);
        zoomLiftAnimation.setPivot(width, height);
        zoomDropAnimation.setPivot(width, height);
        refreshUi();
        LogUtil.info(TAG, "onWindowFocusChanged end");
    }

    /**
     * Header index first, then the current ImageView lookup; both read currentIndex.
     */
    protected void refreshUi() {
        updateFileIndex();
        updateCurrentImageView();

    }

    /**
     * Exposes the handler so helper classes can post PAGE_CHANGED, timeout and slide messages.
     */
    public Handler getMessageHandler() {
        return messageHandler;
    }

    /**
     * Current renderer id, "-1" when not pushed.
     */
    public String getPlayDeviceId() {
        return deviceId;
    }
}
