/*
 * Runs the main media screen: three swipeable tabs (photo, video, music) under a header that
 * slides away, a title drop-down for choosing a source device, a shortcut to the current player,
 * and a camera launch that watches camera folders for new pictures. onCreate builds the views,
 * tabs and device menu, starts the play-state polling thread and registers with EventDispatcher;
 * onDestroy undoes each of these. Touches caught by the pager go to onDispatchTouchEvent, which
 * detects vertical drags and hands them to handleHeaderSlide, which animates header and pager and
 * tells every tab. Device events are posted to mHandler and change menuItems. Camera capture spans
 * startPhotoCapture, onFileChanged and onActivityResult, which share cameraPaths under the
 * activity's lock.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.device.DeviceType;
import com.huawei.android.ttshare.event.DeviceListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.StateListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.ui.NativePlayerActivity;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.HandlerEventViewPager;
import com.huawei.android.ttshare.ui.view.PagerSlidingTabStrip;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.ui.view.TouchEventListener;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LanguageUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.SdCardUtil;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.ConnectivityUtil;
import com.huawei.android.ttshare.util.cache.ImageLoader;
import com.huawei.android.ttshare.util.observer.CameraObserver;
import com.huawei.android.ttshare.util.observer.FileChangeListener;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * <>功能描述 视频、图片、音频列表</>
 * 
 */
@SuppressLint("HandlerLeak")
public class HomeActivity extends BaseActivity implements android.support.v4.view.ViewPager.OnPageChangeListener, View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener, DeviceListener, StateListener, TouchEventListener,
        FileChangeListener
{
    private static final String TAG = "IShare.HomeActivity";

    /**
     * Message codes for mHandler. MSG_RECOVER_FINISH, MSG_SHOW_PLAY and MSG_DROP_DOWN_UPDATE_NAV
     * also serve as startActivityForResult request codes, and onActivityResult branches on them.
     */
    static final int MSG_FADE_OUT_HEADER = 2;

    /**
     * arg1 of this message carries the 0 or 1 play state computed by sendPlayState.
     */
    static final int MSG_SHOW_PLAY = 5;

    static final int MSG_RECOVER_FINISH = 3;

    static final int MSG_DROP_DOWN_UPDATE_NAV = 6;

    private TabPagerAdapter mPagerAdapter;

    protected PagerSlidingTabStrip mTabs;

    // --------------------------------------------------------------------------
    /** 标题栏布局容器 */
    private RelativeLayout headerLayout;

    /** 横向ViewPager */
    protected ViewPager mPager;

    /** 标题栏的底部位置 */
    private int mHeaderBottom;

    /** 标题栏的高度 */
    private int mHeaderHeight;

    /** 全屏界面容器 */
    protected View rootView;

    /** 左边菜单按钮 */
    protected ImageView menuButton;

    /** 中间居中对齐的标题栏 */
    protected TextView titleText;

    /** 右边投放播放按钮 */
    protected ImageButton playButton;

    /** 右边相机按钮 */
    protected ImageButton cameraButton;

    /** 进度条 */
    protected ProgressBar progressBar;

    /** 点击菜单以外的区域，隐藏已展开的菜单 */
    private View boardView;

    /** 菜单按钮是否隐藏 */
    private boolean isMenuHidden = true;

    /** 下拉菜单容器 */
    private RelativeLayout dropMenuLayout;

    /** 下拉菜单多列表 */
    private ListView dropMenuList;

    /** 下拉菜单多列表的Adapter */
    DeviceDropMenuAdapter dropMenuAdapter;

    /** 标题菜单选项列表 */
    List<ItemSelection> menuItems = new ArrayList<ItemSelection>();

    /** 正在展示的设备ID（默认已选 我的设备） */
    int selectedDeviceId = -1;

    /** 标志首次移动的位置，用于辅助判断onTouch手势是否被处理 */
    private boolean firstMove = true;

    /** 上一次移动的位置 */
    private float previousRawY;

    /** 当前移动后的位置 */
    private float currentRawY;

    /** 当前和上一次移动位置的偏移量:上拉-负值，下拉-正值 */
    private float deltaY;

    /** 垂直方向的拖动的标志 */
    private boolean verticalDragging = false;

    /** 触摸事件：开始Y点 */
    private int touchStartY = -1;

    /** 触摸事件：开始X点 */
    private int touchStartX = 0;

    /** 触摸事件：滑动最小幅度 */
    private int touchSlop = -1;
    
    /** 是否拍摄的标志 */
    protected boolean cameraPending;

    /** 监听的相机目录 */
    public List<String> photoPaths = new ArrayList<String>();

    /**
     * One observer per watched camera directory. startPhotoCapture fills the list, and it is
     * emptied after the camera result or in onDestroy, with each observer stopped and detached
     * first.
     */
    public List<CameraObserver> watchers = new ArrayList<CameraObserver>();

    /** 相机拍摄的图片路径 */
    public List<String> cameraPaths = new ArrayList<String>();

    /** 轮询线程 */
    private PollingTask pollRunnable = new PollingTask(this);

    /**
     * Created with the activity and started once in onCreate. A Java Thread cannot be started
     * twice, so this one thread serves the whole activity and is interrupted in onDestroy.
     */
    private Thread pollThread = new Thread(pollRunnable, "pollPlayState");

    /** 播放状态 */
    private int lastPlayState = 0;

    /**
     * Set by onTouch on the menu button and title. While it is true, onDispatchTouchEvent keeps
     * drags out of the empty-page pull-down path.
     */
    private boolean touchDown;

    /**
     * Mirrors the paused flag given to pollRunnable: set in onPause, cleared in onResume.
     */
    private boolean paused = false;

    /**
     * Help overlay about pushing to a TV. showPushTip shows it, and dismissing it stores a
     * preference so it does not come back.
     */
    private View pushTipLayout;

    /**
     * 界面消息处理Handler
     */
    protected Handler mHandler = new HomeHandler(this);

    /**
     * Top banner driven by showAlert.
     */
    public TopAlertMessageRL alertView;

    /**
     * Registered with CloudUtil as the upload listener when loginCloud starts an automatic login.
     */
    ToastHandler loginCallback = new LoginHandler(this, this);

    /**
     * super.onCreate runs only after the views, tabs, device menu, poll thread and listeners are
     * set up. Message 7977 is queued last, so it runs after onCreate returns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 加载界面布局
        rootView = View.inflate(this, LayoutIds.home_activity, null);
        // Set it as the content of our activity
        if (isMenuHidden)
        {
            setContentView(rootView);
        }
        // 初始化组件，完成面板布局
        initViews();

        mPagerAdapter = new TabPagerAdapter(this);

        // Tab order is fixed: index 0 photo, 1 video, 2 music. onDispatchTouchEvent and onActivityResult cast
        // pages by these indexes.
        mPagerAdapter.addTab(DrawableResources.indicato_picture, "photo", getPhotoTabClass(), null);
        mPagerAdapter.addTab(DrawableResources.indicato_video, "video", getVideoTabClass(), null);
        addMusicTab();

        // 为mPager绑定适配器
        mPager.setAdapter(mPagerAdapter);

        // 为页面绑定监听
        mTabs.setOnPageChangeListener(this);

        // 将页码Indicator绑定到横向ViewPager
        mTabs.setViewPager(mPager);

        // 设置左右预留的页面数量，缓存近靠的页面
        mPager.setOffscreenPageLimit(2);

        mPager.setCurrentItem(0);

        // Replaces the -1 placeholder. onDispatchTouchEvent compares vertical movement against
        // this platform slop before treating a gesture as a vertical drag.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        addDefaultMenuItems();
        // addDefaultMenuItems starts from an empty list and adds exactly two entries, so on first
        // creation this check passes and the known media servers are appended to the menu.
        if (menuItems.size() < 3)
        {
            addStbDevices();
        }
        // The adapter starts with selectedDeviceId -1, which matches the "my device" entry that
        // addDefaultMenuItems marks as selected.
        dropMenuAdapter = new DeviceDropMenuAdapter(this, menuItems, selectedDeviceId);
        dropMenuList.setAdapter(dropMenuAdapter);
        // 启动播放状态轮询线程
        pollThread.start();
        // Both registrations are removed in onDestroy, so device and state callbacks stop reaching
        // a destroyed activity.
        EventDispatcher.getInstance().addStateListener(this);
        EventDispatcher.getInstance().addDeviceListener(this);
        super.onCreate(savedInstanceState);
        // The stored cloud account signs in by itself (message 7977 -> loginCloud(1)).
        mHandler.sendEmptyMessage(7977);
        LogUtil.info(TAG, " on create ");
    }

    /**
     * 初始化组件
     */
    @SuppressLint("NewApi")
    private void initViews()
    {
        // The display metrics convert dp sizes to pixels. For example, at density 2.0 the 4 dp
        // indicator becomes 8 px and each 100 dp tab becomes 200 px wide.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        headerLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_header);

        // 获取控件
        mPager = (ViewPager) rootView.findViewById(ViewIds.pager);
        mTabs = (PagerSlidingTabStrip) rootView.findViewById(ViewIds.tabs);

        // 分割线颜色
        mTabs.setDividerColor(Color.TRANSPARENT);

        // 底部游标颜色
        mTabs.setIndicatorColor(Color.parseColor("#ff00aa2d"));

        // 底部游标高度
        mTabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm));

        // 标签的背景色
        mTabs.setTabBackground(android.R.color.transparent);

        // 底部分隔线颜色
        mTabs.setUnderlineColor(Color.TRANSPARENT);

        // 水平分散的间距
        mTabs.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, dm));

        // 设置标签宽度
        LinearLayout.LayoutParams tabLayoutParams =
                new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, dm),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        mTabs.setTabLayout(tabLayoutParams);

        menuButton = (ImageView) rootView.findViewById(ViewIds.toolbar_menu);
        // initViews reads isMenuHidden only here, so the button is visible only if showMenuButton
        // ran before onCreate.
        menuButton.setVisibility(isMenuHidden ? View.GONE : View.VISIBLE);
        titleText = (TextView) rootView.findViewById(ViewIds.toolbar_title);

        playButton = (ImageButton) rootView.findViewById(ViewIds.toolbar_play);
        cameraButton = (ImageButton) rootView.findViewById(ViewIds.toolbar_camera);
        progressBar = (ProgressBar) rootView.findViewById(ViewIds.cloud_upload_progressBar);
        dropMenuLayout = (RelativeLayout) rootView.findViewById(ViewIds.toolbar_drop_menu);
        dropMenuList = (ListView) rootView.findViewById(ViewIds.toolbar_drop_menu_list);
        boardView = rootView.findViewById(ViewIds.board_view);
        pushTipLayout = rootView.findViewById(ViewIds.push_tv_tip_layout);
        // 提示内容：根据手机的语言环境设置
        // 如果是中文环境显示图片，否则显示文字。
        if (LanguageUtils.isChineseLocale())
        {
            // 中文环境：显示图片
            ((TextView)pushTipLayout.findViewById(ViewIds.push_tv_tips_text)).setVisibility(View.GONE);
            ((ImageView)pushTipLayout.findViewById(ViewIds.push_tv_tips_img)).setVisibility(View.VISIBLE);
        }
        else
        {
            ((TextView)pushTipLayout.findViewById(ViewIds.push_tv_tips_text)).setVisibility(View.VISIBLE);
            ((ImageView)pushTipLayout.findViewById(ViewIds.push_tv_tips_img)).setVisibility(View.GONE);
        }
        alertView = (TopAlertMessageRL) rootView.findViewById(ViewIds.top_alert_rl);
        // The menu button and title get touch listeners as well as click listeners. onTouch tracks
        // touchDown for them and returns false, so their clicks still fire.
        menuButton.setOnClickListener(this);
        menuButton.setOnTouchListener(this);
        titleText.setOnClickListener(this);
        titleText.setOnTouchListener(this);
        playButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        dropMenuList.setOnItemClickListener(this);
        boardView.setOnClickListener(this);
        pushTipLayout.setOnClickListener(this);
        /** 接收ViewPager拦截到的触摸事件 */
        ((HandlerEventViewPager)mPager).setTouchEventListener(this);
        // 测量标题栏的高度
        measureHeader();
        LogUtil.debug(TAG, "mHeaderViewHeight-->>" + mHeaderHeight);
        // 初始化ViewPager的位置，位于标题栏下方
        if (Build.VERSION.SDK_INT < 12)
        {
            // Below API 12 the pager is pushed below the header with a top margin. Otherwise it is
            // offset with setY, which is the position handleHeaderSlide later animates. For
            // example, a 56 px header plus 48 px of tabs puts the pager at y 104.
            RelativeLayout.LayoutParams vpllp =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            vpllp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            vpllp.topMargin = mHeaderHeight;
            mPager.setLayoutParams(vpllp);
        }
        else
        {
            mPager.setY(mHeaderHeight);
        }
    }

    /**
     * Measures the header and the tab strip with spec 0 (unspecified mode), so each gets its
     * natural content height whether or not layout has happened. mHeaderHeight becomes their sum,
     * for example 56 + 48 = 104. The block runs only while mHeaderBottom is still 0.
     */
    private void measureHeader()
    {
        if (mHeaderBottom == 0)
        {
            headerLayout.measure(0, 0);

            mHeaderBottom = headerLayout.getBottom();
            mHeaderHeight = headerLayout.getMeasuredHeight();

            mTabs.measure(0, 0);
            int tabsHeight = mTabs.getMeasuredHeight();

            mHeaderHeight = mHeaderHeight + tabsHeight;
        }
    }

    /**
     * 添加默认的设备列表（我的设备、DLNA设备）
     */
    void addDefaultMenuItems()
    {
        // Id -1 is the local device and starts selected. Id -2 is a DLNA placeholder: addDevice
        // removes it when the first real device arrives, and onItemClick ignores taps on it.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(getString(AppStringResourceIds.main_mydevice));
        deviceInfo.setDeviceId(-1);
        menuItems.add(0, new ItemSelection(deviceInfo, true));

        deviceInfo = new DeviceInfo();
        deviceInfo.setName(getString(AppStringResourceIds.dlna_device));
        deviceInfo.setDeviceId(-2);
        menuItems.add(1, new ItemSelection(deviceInfo, false));
    }

    /**
     * 发送播放状态
     */
    void sendPlayState()
    {
        // Reduces player state to 1 (an active player) or 0 (none) and posts MSG_SHOW_PLAY only
        // when the value changes. For example, the readings 0, 1, 1, 0 send two messages, with
        // arg1 1 and then 0. Handler.sendMessage can be called from any thread.
        int currentPlayState = 0;
        if (MediaPlayerManager.getInstance().hasActivePlayer())
        {
            currentPlayState = 1;
        }
        else
        {
            currentPlayState = 0;
        }
        if (lastPlayState != currentPlayState)
        {
            Message msg = Message.obtain();
            msg.what = MSG_SHOW_PLAY;
            msg.arg1 = currentPlayState;
            mHandler.sendMessage(msg);
            lastPlayState = currentPlayState;
        }

    }

    /**
     * Only the last entry of the playing list matters. Its name is used as the device id, its
     * index as the position and its media type to pick the player activity. For example, last item
     * name "5", index 3, type "image" resumes remote sync and opens ImagePlayerActivity with
     * CHOICED_DEVICE_ID "5". An empty or null list leaves mediaType null, so nothing happens.
     */
    private void openPlayer()
    {
        // 使用到设备选择，视频播放器的操作和设备
        Intent intent = null;
        List<PlayItem> playingList = MediaPlayerManager.getInstance().getPlayingItems();
        String choicedDeviceId = "-1";
        String mediaType = null;
        int playPosition = -1;
        if (null != playingList)
        {
            for (int i = 0; i < playingList.size(); i++)
            {
                if (i == playingList.size() - 1)
                {
                    PlayItem playItem = playingList.get(i);
                    choicedDeviceId = playItem.getName();
                    playPosition = playItem.getIndex();
                    mediaType = playItem.getInfo().getItemMediaType();
                }
            }
        }
        // This returns early when the last item's index is 0 or it has no media type.
        if (0 == playPosition || null == mediaType)
        {
            return;
        }
        if ("audio".equals(mediaType))
        {
            intent = new Intent(HomeActivity.this, MusicPlayerActivity.class);
            intent.putExtra("IS_FROM_PLAYING", true);
        }
        else if ("video".equals(mediaType))
        {
            intent = new Intent(HomeActivity.this, NativePlayerActivity.class);
            intent.putExtra("IS_FROM_PLAYING", true);
        }
        else if ("image".equals(mediaType))
        {
            // Audio and video open a player for any device. An image player opens only when the
            // device id is not "-1".
            if (!"-1".equals(choicedDeviceId))
            {
                intent = new Intent(HomeActivity.this, ImagePlayerActivity.class);
                intent.putExtra("IS_FROM_PLAYING", true);
            }
        }

        // Remote sync resumes for every device other than "-1", even when the media type opened no
        // activity.
        if (!"-1".equals(choicedDeviceId))
        {
            MediaPlayerManager.getInstance().resumeRemoteSync();
        }

        if (null != intent)
        {
            intent.putExtra("CHOICED_DEVICE_ID", choicedDeviceId);
            startActivity(intent);
        }
    }

    /**
     * 点击当前选中的设备变色
     */
    private void highlightMenuItem(final AdapterView<?> adapterView, final View v, final int position)
    {
        // Only rows currently laid out in the list get their check mark changed. The selected flag
        // is then set on every menuItems entry, with position taken as the index into menuItems.
        final int childCount = adapterView.getChildCount();

        for (int i = 0; i < childCount; i++)
        {
            final View itemView = adapterView.getChildAt(i);
            if (itemView != null && itemView == v)
            {
                final View ic = itemView.findViewById(ViewIds.item_check);
                ic.setVisibility(View.VISIBLE);
            }
            else if (itemView != null)
            {
                final View ic = itemView.findViewById(ViewIds.item_check);
                ic.setVisibility(View.INVISIBLE);
            }
        }

        for (int i = 0; i < menuItems.size(); i++)
        {
            if (i == position)
            {
                menuItems.get(i).selected = true;
            }
            else
            {
                menuItems.get(i).selected = false;
            }
        }
    }

    /**
     * Each tab page is cast to DeviceTabFragment, so every tab class added in onCreate or by a
     * subclass must extend it. Each tab receives the current device id and whether the header is
     * folded (true after an upward slide).
     */
    private void updateTabPages(final boolean closing)
    {
        // 通知各页面当前设备和标题栏状态
        int totalTabs = mPager.getAdapter().getCount();

        for (int i = 0; i < totalTabs; i++)
        {
            DeviceTabFragment fg = (DeviceTabFragment) mPager.getAdapter().instantiateItem(mPager, i);
            fg.setDeviceId(selectedDeviceId);
            fg.setHeaderFolded(closing);
        }
    }

    /**
     * Back is handled in two steps. If the push tip is visible and its preference is still true,
     * the tip is dismissed and false is saved so it stays hidden. Otherwise an open drop menu is
     * closed through the title's click toggle. Returning false lets onKeyDown apply the default
     * back action.
     */
    protected boolean handleBackPress()
    {
        if (pushTipLayout.getVisibility() == View.VISIBLE)
        {
            if (PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).getBoolean("push_tv_help_tip_visible",
                    true))
            {
                PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit()
                        .putBoolean("push_tv_help_tip_visible", false).commit();
                pushTipLayout.setVisibility(View.GONE);
                AnimationDrawable frameAnim = (AnimationDrawable) ((ImageView) pushTipLayout
                        .findViewById(ViewIds.push_tv_anim)).getDrawable();
                // Stops the frame animation that showPushTip started before the layout fades out.
                frameAnim.stop();
                Animation alphaOutAnima;
                alphaOutAnima = AnimationUtils.loadAnimation(this, AnimRes.videoplayer_alpha_out);
                pushTipLayout.startAnimation(alphaOutAnima);

                return true;
            }
        }
        if (dropMenuLayout.getVisibility() == View.VISIBLE)
        {
            titleText.performClick();
            return true;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
    }

    /**
     * Receives touch events intercepted by HandlerEventViewPager. After a vertical drag is
     * detected, with no toolbar touch held and the current tab's data source empty, events go to
     * the photo tab's swipe, the music tab's footer and the header slide, so an empty page can
     * still be pulled. Otherwise the method records the gesture start and watches for a vertical
     * drag.
     */
    @TargetApi(11)
    @Override
    public void onDispatchTouchEvent(MotionEvent event)
    {
        // The current page is cast to BaseListFragment and its dataSource count is read, so every
        // tab must extend that class.
        if (verticalDragging && !isTouchDown()
                && ((BaseListFragment) mPager.getAdapter().instantiateItem(mPager, mPager.getCurrentItem())).dataSource
                        .getCount() == 0)
        {
            // 使空白也支持下拉列表
            ((PhotoGridFragment) mPager.getAdapter().instantiateItem(mPager, 0)).onSwipe(event, touchStartY,
                    mHeaderHeight);
            // 音乐界面下拉
            updatePhotoFragment(event);
            handleHeaderSlide(event, touchStartY);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            {
                verticalDragging = false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP)
            {
                mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT_HEADER, 500);
            }
        }
        else
        {// 使标题支持下拉
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                mHandler.removeMessages(MSG_FADE_OUT_HEADER);
                titleText.setEnabled(false);
                // Raw screen coordinates are used so the start point stays valid while the header
                // and pager move.
                touchStartY = (int) event.getRawY();
                touchStartX = (int) event.getRawX();
                // 标题栏已完全收起时隐藏
                if (Build.VERSION.SDK_INT >= 11 && headerLayout.getTranslationY() <= -mHeaderHeight)
                {
                    headerLayout.setVisibility(View.INVISIBLE);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int dy = (int) (event.getRawY() - touchStartY);
                float dx = event.getRawX() - touchStartX;
                // Example with a slop of 16 px: a start at (100,200) and a move to (108,236) give
                // dx 8 and dy 36, which counts as vertical. A move of dx 40, dy 30 does not. The
                // flag is cleared only on up or cancel in the other branch.
                if (Math.abs(dx) < Math.abs(dy) && Math.abs(dy) > touchSlop)
                {
                    verticalDragging = true;
                }
                if (headerLayout.getVisibility() == View.INVISIBLE)
                {
                    headerLayout.setVisibility(View.VISIBLE);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Every release schedules MSG_FADE_OUT_HEADER 500 ms later. A new touch-down
                // removes any pending one first.
                mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT_HEADER, 500);
                break;

            case MotionEvent.ACTION_CANCEL:
                mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT_HEADER, 500);
                break;

            case MotionEvent.ACTION_OUTSIDE:
                mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT_HEADER, 500);
                break;

            default:
                break;
            }
        }
    }

    /** Fragment class of the photo tab; subclasses return their own extension of it. */
    protected Class getPhotoTabClass()
    {
        return PhotoGridFragment.class;
    }

    /** Fragment class of the video tab; subclasses return their own extension of it. */
    protected Class getVideoTabClass()
    {
        return VideoListFragment.class;
    }

    /** 添加音频Fragment */
    protected void addMusicTab()
    {
        mPagerAdapter.addTab(DrawableResources.indicator_music, "music", MusicFragment.class, null);
    }

    /**
     * 将触摸事件传给MusicFragment
     * 
     * @param event
     */
    protected void updatePhotoFragment(final MotionEvent event)
    {
        ((MusicFragment) mPager.getAdapter().instantiateItem(mPager, 2)).handleFooterTouch(event, touchStartY, mHeaderHeight);
    }

    @Override
    public void onDeviceAdded(final DeviceInfo device)
    {
        // 添加设备
        LogUtil.debug(TAG, "deviceAdded-----" + device.getDeviceId() + device.getDlnaType() + device.getName());
        // Device callbacks are posted to mHandler, so menu changes run in order with the other
        // work that handler performs.
        mHandler.post(new DeviceAddRunnable(this, device));
    }

    /**
     * A null device is ignored. The first real device removes the DLNA placeholder at index 1.
     * Index -1 appends, and any other index inserts there. For example, [my device, placeholder]
     * plus an STB at 1 gives [my device, STB], and a later device at -1 gives [my device, STB,
     * other]. Entries are not checked for duplicates.
     */
    public void addDevice(DeviceInfo addDevice, int index)
    {
        if (null == addDevice)
        {
            LogUtil.info(TAG, "The device is null .");
            return;
        }
        /** 移除DLNA设备占位项 */
        if ((menuItems.size() > 1) && (menuItems.get(1).item.getDeviceId() == -2))
        {
            menuItems.remove(1);
        }
        if (index != -1)
        {
            menuItems.add(index, new ItemSelection(addDevice, false));
        }
        else
        {
            menuItems.add(new ItemSelection(addDevice, false));
        }
    }

    /**
     * 标题栏滑上滑下的控制机制
     * 
     * @param event
     * @param mTouchStartY
     *            触摸开始的Y点
     * @return 是否处理了首次移动
     */
    @TargetApi(12)
    public boolean handleHeaderSlide(final MotionEvent event, final float mTouchStartY)
    {
        // Does anything only on API 12 and later. Moves update deltaY, the change since the
        // previous move. On release, the direction of that last change decides whether the header
        // folds or unfolds; when it is 0, the total displacement from mTouchStartY decides. The
        // return value is true only for the move that seeds previousRawY.
        boolean consumed = false;
        // 用户滑动到底部的时候可以向上滑动收起标题
        if (Build.VERSION.SDK_INT >= 12)
        {
            final int action = event.getAction();
            final float headerY = headerLayout.getY();
            switch (action)
            {
            case MotionEvent.ACTION_DOWN:
                if (firstMove)
                {
                    previousRawY = event.getRawY();
                    firstMove = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (firstMove)
                {
                    // The first move only records a position, so the first delta is measured from
                    // a real point and not from a stale value.
                    previousRawY = event.getRawY();
                    firstMove = false;
                    consumed = true;
                }
                else
                {
                    currentRawY = event.getRawY();
                    deltaY = currentRawY - previousRawY;
                    previousRawY = currentRawY;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                final int dy = (int) (event.getRawY() - mTouchStartY);
                mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT_HEADER, 500);
                // Example: start at 500, moves to 480 and then 470. The last deltaY is -10, so the
                // header slides up by its height, the pager returns to 0 and the tabs are told the
                // header is folded. With a last delta of 0 and release at 530, dy is +30 and the
                // header unfolds.
                if (deltaY < 0.0f || (deltaY == 0.0f && dy < 0))
                {
                    // 上滑action_up or action_cancel
                    headerLayout.animate().translationY(-mHeaderHeight);
                    mPager.animate().translationY(0);
                    updateTabPages(true);
                }
                else if (deltaY > 0.0f || (deltaY == 0.0f && dy > 0))
                {
                    // 只有下滑时，dy才大于0
                    headerLayout.animate().translationY(0);
                    mPager.animate().translationY(mHeaderHeight);
                    updateTabPages(false);
                }
                // Resets the tracking so the next gesture seeds previousRawY again.
                firstMove = true;
                deltaY = 0;
                break;
            default:
                break;
            }
        }
        return consumed;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public synchronized void onDeviceRemoved(final DeviceInfo device)
    {
        // 移除设备
        mHandler.post(new DeviceRemoveRunnable(this, device));
    }

    /**
     * Called by the CameraObserver instances that startPhotoCapture registers. It is synchronized
     * with the other code that copies or clears cameraPaths, and each path is handled at most
     * once. When "camera_push_off" is true, each new path is recorded and given its own
     * CameraPushThread. Otherwise only paths whose FileUtils type is 3 are recorded, for
     * onActivityResult to use.
     */
    @Override
    public synchronized void onFileChanged(String filePath) 
    {
        LogUtil.info(TAG, "filePath-----$" + filePath);
        if (!cameraPaths.contains(filePath))
        {
            LogUtil.debug(TAG, "filePath-----$" + filePath);
            boolean cloudPhotoDisable = PreferenceStore.getInstance().getBoolean("camera_push_off", false);
            if (cloudPhotoDisable)
            {
                cameraPaths.add(filePath);
                CameraPushThread cameraPushThread = new CameraPushThread(this,filePath);
                cameraPushThread.start();
            }
            else
            {
                if (FileUtils.getFileType(new File(filePath)) == 3) 
                {
                    cameraPaths.add(filePath);
                }
            }
        }
    }
    
    /**
     * <>功能描述 云相册登录</>
     */
    public void loginCloud(int loginType)
    {
        // Does nothing when already logged in or when no account name is stored. With stored
        // account info and a mobile or other network, automatic login starts only when loginType
        // is 1 and the stored login type is AUTO; loginCallback is then set as the upload
        // listener. With no network a toast is shown. Other loginType values do nothing.
        LogUtil.info(TAG, "mRlCloudNetwork.............");

        if (!CloudLoginState.isLoggedIn(this))
        {
            String lastAccount = CloudLoginState.getAccountName(this);
            LogUtil.info(TAG, "last login user is " + lastAccount);
            if (null == lastAccount)
            {
                return;
            }
            CloudAccountInfo info = CloudServiceSdk.getAccountInfo(this, 1001, lastAccount);

            LogUtil.info(TAG, "accountInfo is:" + info);

            if (info != null)
            {
                if (ShareUtils.isMobileNetworkConnected() || ConnectivityUtil.isNetworkAvailable(this))
                {
                    LogUtil.info(TAG, "type is:" + loginType);
                    if (loginType == 1)
                    {
                        LoginType loginType1 = info.getLoginType();
                        LogUtil.info(TAG, "loginType:" + loginType1);
                        if (LoginType.LOGINTYPE_AUTO.equals(loginType1))
                        {
                            LogUtil.info(TAG, "begin to login");
                            CloudServiceSdk.autoLogin(this, 1001, info);
                            CloudServiceSdk.setDir(this, "");
                            CloudUtil.setAppContext(getApplicationContext());
                            CloudUtil.setUploadListener(loginCallback);
                        }
                    }
                }
                else
                {
                    Toast.makeText(this, getResources().getString(AppStringResourceIds.no_network), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }
    
    public boolean isTouchDown()
    {
        return touchDown;
    }

    public void setTouchDown(boolean touchDown)
    {
        this.touchDown = touchDown;
    }
    
    /**
     * The banner is measured once while its height is 0, so show has a size to work with. A resId
     * of -1 only measures.
     */
    public void showAlert(int resId)
    {
        if (alertView.getHeight() == 0)
        {
            LogUtil.info(TAG, "顶部错误信息measure");
            alertView.measure(0, 0);
        }
        if (resId != -1)
        {
            LogUtil.info(TAG, "显示顶部错误信息==>" + getResources().getString(resId));
            alertView.setAlertText(resId);
            alertView.show();
        }
    }

    @Override
    public void onPrepare()
    {
    }

    @Override
    public void onReady()
    {
        // Both state callbacks post a runnable to mHandler and do no work on the calling thread.
        mHandler.post(new ShowFirstItemRunnable(this));
    }

    @Override
    public void onFinish()
    {
        mHandler.post(new SelectFirstItemRunnable(this));//队列
    }

    /**
     * Request codes reuse the message constants. On return from the camera, cameraPending is
     * cleared and cameraPaths is copied under the lock, because observers can still add to it.
     * Unless "camera_push_off" is set, type-3 files become an image play list opened after 500 ms.
     * A refresh message follows at 1 s, and all observers are stopped. A RESULT_OK from the music
     * player passes the playing item and its state (default -1) to the music tab at index 2.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtil.info(TAG, "onActivityResult-----");
        if (MSG_RECOVER_FINISH == requestCode)
        {
            // 相机拍摄返回
            if (cameraPending)
            {
                cameraPending = false;
                List<String> capturedPaths;
                synchronized (this)
                {
                    capturedPaths = new ArrayList<String>(cameraPaths);
                }
                LogUtil.info(TAG, "mCurrentPhotoList-----" + capturedPaths);
                if (capturedPaths.size() > 0
                        && !PreferenceStore.getInstance().getBoolean("camera_push_off", false))
                {
                    // 投屏图片
                    List<PlayListItemInfo> urlList = new ArrayList<PlayListItemInfo>();
                    for (String photoFile : capturedPaths)//遍历
                    {
                        LogUtil.debug(TAG, "photoFile-----" + photoFile);
                        if (FileUtils.getFileType(new File(photoFile)) == 3)
                        {
                            DLNAMediaInfo dlnaInfo = DLNAMediaInfo.getInstance("image");
                            dlnaInfo.setName(photoFile);
                            dlnaInfo.setData(photoFile);
                            PlayListItemInfo info = new PlayListItemInfo();
                            info.setItemMediaType("image");
                            info.setItemNode(dlnaInfo);
                            // The item name is the text after the last '/', for example "a.jpg"
                            // from ".../Camera/a.jpg". With no slash, lastIndexOf returns -1 and
                            // the whole string is used.
                            info.setItemName(photoFile.substring(photoFile.lastIndexOf("/") + 1, photoFile.length()));
                            urlList.add(info);
                        }
                    }
                    // 播放
                    if (urlList.size() > 0)
                    {
                        // 延迟播放
                        mHandler.postDelayed(new OpenCameraImageRunnable(this,urlList), 500);
                    }
                }
                // 延迟刷新
                mHandler.sendEmptyMessageDelayed(MSG_RECOVER_FINISH, 1000);
                // Observers are stopped and detached, so no further onFileChanged calls reach this
                // activity for this capture.
                for (CameraObserver observer : watchers)
                {
                    observer.stopWatching();
                    observer.setListener(null);
                }
                watchers.clear();
            }
        }
        else if (MSG_SHOW_PLAY == requestCode && Activity.RESULT_OK == resultCode)
        {
            // TV播放音频
            if (null != data)
            {
                String serial = data.getStringExtra("playing_item_extra");
                int state = data.getIntExtra("play_state", -1);
                ((MusicFragment) mPager.getAdapter().instantiateItem(mPager, 2)).setPlayingUrl(serial, state);
            }
        }
        else if (MSG_DROP_DOWN_UPDATE_NAV == requestCode)
        {
            ((PhotoGridFragment) mPager.getAdapter().instantiateItem(mPager, 0)).onDataReady();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each toolbar action first closes an open drop menu. The title toggles the menu and reloads
     * the adapter from menuItems when opening it. boardView covers the area outside the menu, so
     * tapping it closes the menu.
     */
    @Override
    public void onClick(View v)
    {
        if (v == menuButton)
        {
            // 收起已展开的下拉菜单
            if (dropMenuLayout.getVisibility() == View.VISIBLE)
            {
                boardView.setVisibility(View.GONE);
                dropMenuLayout.setVisibility(View.GONE);
            }
            openMenu();
        }
        else if (v == titleText)
        {
            if (dropMenuLayout.getVisibility() == View.GONE)
            {
                // 打开寄存的菜单板
                boardView.setVisibility(View.VISIBLE);
                dropMenuLayout.setVisibility(View.VISIBLE);
                dropMenuAdapter.setItems(menuItems);
                dropMenuAdapter.notifyDataSetChanged();
            }
            else if (dropMenuLayout.getVisibility() == View.VISIBLE)
            {
                // 收起寄存的菜单板
                boardView.setVisibility(View.GONE);
                dropMenuLayout.setVisibility(View.GONE);
            }
        }
        else if (v == boardView)
        {
            boardView.setVisibility(View.GONE);
            dropMenuLayout.setVisibility(View.GONE);
        }
        else if (v == playButton)
        {
            // 收起已展开的下拉菜单
            if (dropMenuLayout.getVisibility() == View.VISIBLE)
            {
                boardView.setVisibility(View.GONE);
                dropMenuLayout.setVisibility(View.GONE);
            }
            openPlayer();
        }
        else if (v == cameraButton)
        {
            // 收起已展开的下拉菜单
            if (dropMenuLayout.getVisibility() == View.VISIBLE)
            {
                boardView.setVisibility(View.GONE);
                dropMenuLayout.setVisibility(View.GONE);
            }
            startPhotoCapture();
        }
        else if (v == pushTipLayout)
        {
            // Uses the same preference check as handleBackPress: dismissing the tip once stores
            // false, and later taps do nothing.
            if (PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).getBoolean("push_tv_help_tip_visible",
                    true))
            {
                PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit()
                        .putBoolean("push_tv_help_tip_visible", false).commit();
                v.setVisibility(View.GONE);
                AnimationDrawable frameAnim = (AnimationDrawable) ((ImageView) pushTipLayout
                        .findViewById(ViewIds.push_tv_anim)).getDrawable();
                frameAnim.stop();
                v.startAnimation(AnimationUtils.loadAnimation(this, AnimRes.videoplayer_alpha_out));
            }
        }
    }

    public void openMenu()
    {

    }
    
    /**
     * Teardown undoes onCreate and startPhotoCapture: observers stopped, pending messages removed,
     * the poll thread interrupted and the listeners unregistered. Cache trimming and clearing the
     * playback notification are skipped when AppState reports a language change.
     */
    @Override
    protected void onDestroy()
    {
        releaseResources();
        for (CameraObserver observer : watchers)
        {
            observer.stopWatching();
            observer.setListener(null);
        }
        watchers.clear();
        mHandler.removeMessages(MSG_SHOW_PLAY);
        // Interrupting the thread wakes it from any sleep or wait so it can end.
        pollThread.interrupt();
        mHandler.removeMessages(MSG_RECOVER_FINISH);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!AppState.isLanguageChanged())
        {
            if (null != imageLoader)
            {
                imageLoader.trimCache();
                imageLoader.clearMemory();
            }
        }
        MediaPlayerManager mediaPlayerManager = MediaPlayerManager.getInstance();
        if (!AppState.isLanguageChanged())
        {
            if (null != mediaPlayerManager)
            {
            }
        }
        // 退出时清除栏中的播放通知
        NotificationHelper notificationHelper = NotificationHelper.getInstance(this);
        if (!AppState.isLanguageChanged())
        {
            if (null != notificationHelper)
            {
                notificationHelper.cancelPlayback();
            }
        }
        EventDispatcher.getInstance().removeStateListener(this);
        EventDispatcher.getInstance().removeDeviceListener(this);
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        if (!AppState.isLanguageChanged())
        {
            if (null != dispatcher)
            {
            }
        }
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy....");
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
    {
        // Taps on the DLNA placeholder (id -2) are ignored.
        if (menuItems.get(position).item.getDeviceId() != -2)
        {
            titleText.setText(menuItems.get(position).item.getName());
            // The menu is open when an item is tapped, so this click on the title closes it.
            titleText.performClick();

            highlightMenuItem(adapterView, v, position);
            ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            // Fragments are notified only when the chosen device differs from the current one.
            if (menuItems.get(position).item.getDeviceId() != selectedDeviceId)
            {
                selectedDeviceId = menuItems.get(position).item.getDeviceId();

                notifyDeviceSelected();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            handled = handleBackPress();
        }
        // Back is consumed when handleBackPress dealt with it; every other key, and back when it
        // did not, goes to the superclass.
        return (handled) ? handled : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause()
    {
        paused = true;
        // Pauses the poll runnable. onResume undoes this and wakes the thread.
        pollRunnable.setPaused(true);
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (null != savedInstanceState)
        {
            // Restores the saved tab index and queues MSG_DROP_DOWN_UPDATE_NAV for mHandler.
            mPager.setCurrentItem(savedInstanceState.getInt("tab"));
            mHandler.sendEmptyMessage(MSG_DROP_DOWN_UPDATE_NAV);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        paused = false;
        // notify requires holding pollRunnable's monitor, otherwise it throws
        // IllegalMonitorStateException. It wakes a poll thread waiting on that object.
        synchronized (pollRunnable)
        {
            pollRunnable.setPaused(false);
            pollRunnable.notify();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("tab", mPager.getCurrentItem());
        // The selected device is always saved as -1, the local device, whatever selectedDeviceId
        // holds.
        outState.putInt("selected_device_id", -1);
        // An IllegalStateException from the superclass save is logged and swallowed, so saving the
        // tab index cannot crash the activity.
        try
        {
            super.onSaveInstanceState(outState);
        }
        catch (IllegalStateException e)
        {
            LogUtil.debug(TAG, " save Instance State has a exception . ", e);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false leaves the event to the view, so clicks on the menu button and title
        // still reach onClick.
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            setTouchDown(true);
            break;
        case MotionEvent.ACTION_MOVE:
            setTouchDown(true);
            break;
        // Any action other than down or move, including up and cancel, clears the flag that
        // onDispatchTouchEvent checks.
        default:
            setTouchDown(false);
            break;
        }
        return false;
    }
    
    /** 释放资源，删除不必要数据 */
    protected void releaseResources()
    {
        if (!AppState.isLanguageChanged())
        {
        }
    }

    public int getHeaderHeight()
    {
        return mHeaderHeight;
    }

    public void addStbDevices()
    {
        Map<String, DeviceInfo> devices = DeviceManager.getInstance().getDmsDevices();
        // Devices are added only when the map holds more than the menu's entries beyond the two
        // defaults. For example, with 2 entries and 3 devices, 3 > 0, so all three are added. STB
        // devices go in at index 1, right after the local device, and the rest are appended.
        if (devices.size() > menuItems.size() - 2)
        {
            for (DeviceInfo device : devices.values())
            {
                if (device.getType() == DeviceType.STB)
                {
                    addDevice(device, 1);
                }
                else
                {
                    addDevice(device, -1);
                }
            }
        }
    }

    /** 通知设备被选择 */
    public void notifyDeviceSelected()
    {
        // Tabs learn of the new selection through EventDispatcher, not through direct calls.
        EventDispatcher.getInstance().notifyFragments(selectedDeviceId);
    }
    
    /** 显示菜单按钮 */
    public void showMenuButton()
    {
        // initViews reads this flag once, so a later call does not change the visibility of a
        // button that is already built.
        this.isMenuHidden = false;
    }

    public View getRootView()
    {
        return rootView;
    }
    
    /** 启动本地拍摄 */
    void startPhotoCapture()
    {
        // A second tap while the camera is open is ignored until onActivityResult clears
        // cameraPending.
        if (!cameraPending)//没有在处理
        {
            cameraPending = true;
            photoPaths.clear();
            watchers.clear();
            synchronized (this)
            {
                cameraPaths.clear();
            }
            List<String> allSDcards = SdCardUtil.getSdCardPaths(getContext());
            LogUtil.info(TAG, "allSDcards-----$" + allSDcards);
            // For each storage root, "DCIM" and its subdirectories are watched. Lowercase "dcim"
            // is tried only when "DCIM" does not exist. For example, a root with DCIM and
            // DCIM/Camera adds those directories, plus whatever else FileUtils lists.
            for (int i = 0, l = allSDcards.size(); i < l; ++i)
            {
                String sdDir = allSDcards.get(i);
                String photoDir = sdDir + "/DCIM";
                File photoDirFile = new File(photoDir);
                if (photoDirFile.exists())
                {
                    LogUtil.info(TAG, "photoDir-----$" + photoDir);
                    photoPaths.add(photoDir);
                    photoPaths.addAll(FileUtils.listSubDirectories(photoDir, true, false));
                }
                else
                {
                    photoDir = sdDir + "/dcim";
                    photoDirFile = new File(photoDir);
                    if (photoDirFile.exists())
                    {
                        LogUtil.info(TAG, "photoDir-----$" + photoDir);
                        photoPaths.add(photoDir);
                        photoPaths.addAll(FileUtils.listSubDirectories(photoDir, true, false));
                    }
                }
            }
            LogUtil.info(TAG, "FileObserver-----$" + photoPaths);
            // 为每个目录创建FileObserver
            for (int i = 0, l = photoPaths.size(); i < l; ++i)
            {
                // Every observer reports to this activity's onFileChanged and is kept in watchers
                // so it can be stopped later.
                CameraObserver observer = new CameraObserver(photoPaths.get(i));
                observer.setListener(this);
                observer.startWatching();
                watchers.add(observer);
            }
            // 启动相机
            startActivityForResult(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA), MSG_RECOVER_FINISH);
        }
    }

    public void showPushTip()
    {
        // The tip appears only while its preference is unset or true. The frame animation started
        // here is stopped when the tip is dismissed.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("push_tv_help_tip_visible", true))
       {
            pushTipLayout.setVisibility(View.VISIBLE);
            AnimationDrawable frameAnim = (AnimationDrawable) ((ImageView) pushTipLayout
                    .findViewById(ViewIds.push_tv_anim)).getDrawable();
            frameAnim.start();
        }
    }
}
