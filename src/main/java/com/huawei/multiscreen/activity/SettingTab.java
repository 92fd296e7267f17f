package com.huawei.multiscreen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.ProgressListener;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.common.library.category.Categories;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.logic.mediaq.ConnectListener;
import com.huawei.multiscreen.logic.mediaq.MediaQLogic;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.view.OnSwitchChangedListener;
import com.huawei.multiscreen.view.PhotoPickerPopup;
import com.huawei.multiscreen.view.SlidingSwitch;
import com.huawei.remote.client.config.VibrateSettings;

import java.io.File;

/**
 * Builds and drives the home screen's settings tab. The constructor inflates home_setting, binds
 * every switch and row to shared switch, click and touch listeners, posts message 0 a second later
 * and registers for progress events. Switch states come from several stores: default shared
 * preferences for sharing, the floating view and the display picture, PreferenceStore for camera
 * push, and VibrateSettings and Categories for vibration and user behavior. Progress onStart and
 * onStop turn the open share switch on and off, refreshAllSettings re-reads every switch, and the
 * display picture is loaded on its own thread.
 */
public class SettingTab implements ProgressListener
{
    private View rootView;

    private RelativeLayout mediaqSettingLayout;

    private RelativeLayout userBehaviorLayout;

    private RelativeLayout wifiDownloadLayout;

    private RelativeLayout cameraUploadLayout;

    private RelativeLayout defaultLayout;

    private RelativeLayout addPhotoLayout;

    private RelativeLayout helpLayout;

    private RelativeLayout aboutLayout;

    private RelativeLayout feedbackLayout;

    private ImageView tipsMoreImage;

    /**
     * Package-private, like several fields below, so the listener and handler classes of this
     * package can reach it.
     */
    SlidingSwitch download3gSwitch;

    private SlidingSwitch autoBackupSwitch;

    private SlidingSwitch backupPhotoSwitch;

    private SlidingSwitch remoteControlSwitch;

    private SlidingSwitch vibrativeSwitch;

    private SlidingSwitch userBehaviorSwitch;

    private SlidingSwitch openShareSwitch;

    private SlidingSwitch cameraUploadSwitch;

    private TextView cameraUploadTip;

    SlidingSwitch cameraPushSwitch;

    ImageButton addPhotoButton;

    private ImageView defaultPhotoImage;

    ImageButton addPhotoSmallButton;

    private ImageView addPhotoImage;

    LinearLayout blackboardLayout;

    HomeActivity homeActivity;

    private SettingClickListener clickListener;

    private final String tag = "SettingTab";

    private final boolean debugMode = false;

    /**
     * In-memory sharing state: onStart and onStop set it, applyOpenShare and saveOpenShare push it
     * to DLNA, and only saveOpenShare stores it.
     */
    boolean openShareOn = false;

    private boolean userBehaviorOn = false;

    Bitmap photoBitmap;

    boolean pending = false;

    PhotoPickerPopup choosePhotoPopup;

    /**
     * One instance is shared by all nine switches bound in bindViews.
     */
    private OnSwitchChangedListener switchListener = new SettingSwitchListener(
            this);

    /**
     * Receives message 0, which the constructor posts one second after construction.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new SettingHandler(this);

    /**
     * Attached only to blackboardLayout.
     */
    private View.OnTouchListener touchListener = new BlackboardTouchListener(this);

    /**
     * Receives the result of connections started through sendRequest.
     */
    ConnectListener callback = new MediaQCheckListener(this);

    /**
     * deviceManager is not assigned anywhere in this class, so it must be set before this runs or
     * the call throws.
     */
    void sendRequest(String param)
    {
        deviceManager.connectTo(param, callback);
    }

    MediaQLogic deviceManager;

    /**
     * homeActivity must be set before inflation, which uses it as the context, and the root view
     * must exist before initView looks views up in it.
     */
    public SettingTab(HomeActivity activity)
    {
        homeActivity = activity;
        inflateRootView();
        initView();
        handler.sendEmptyMessageDelayed(0, 1000);
        // After this registration, progress onStart and onStop toggle the open share switch.
        EventDispatcher.getInstance().addProgressListener(this);
    }

    /**
     * Only the flag and switch change; saveOpenShare is not called, so neither DLNA nor the stored
     * preference is touched.
     */
    @Override
    public void onStart()
    {
        openShareOn = true;
        openShareSwitch.setIsOn(true);
    }

    @Override
    public void onStop()
    {
        openShareOn = false;
        openShareSwitch.setIsOn(false);
    }

    final void onSettingChanged(boolean isOn)
    {}

    /**
     * Re-reads each switch from its own store, except the two backup switches, which are always
     * forced off.
     */
    public void refreshAllSettings()
    {
        refreshOpenShare();
        refreshCameraPush();
        refreshVibrative();
        loadUserBehavior();
        autoBackupSwitch.setIsOn(false);
        backupPhotoSwitch.setIsOn(false);
        // 检测浮层显示开关是否打开
        refreshRemoteControl();

    }

    private void initView()
    {
        bindViews();
    }

    /**
     * Every lookup runs against rootView, so inflateRootView must have run first; the casts throw
     * if the layout's view types change.
     */
    private void bindViews()
    {
        mediaqSettingLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_mediaq_setting);
        userBehaviorLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_userbehavior);
        userBehaviorSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_userbehavior);
        openShareSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_open_share);
        download3gSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_3g_download);
        wifiDownloadLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_wifi_download);
        cameraUploadLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_camera_upload);
        cameraUploadTip = (TextView) rootView
                .findViewById(R.id.tv_camera_upload_tip);
        cameraUploadSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_camera_upload);
        cameraPushSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_camera_push);
        autoBackupSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_auto_backup);
        backupPhotoSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_backup_pho);
        remoteControlSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_re_control);
        vibrativeSwitch = (SlidingSwitch) rootView
                .findViewById(R.id.sb_vibrative);
        defaultLayout = (RelativeLayout) rootView.findViewById(R.id.rl_default);
        addPhotoLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_add_pho);
        addPhotoButton = (ImageButton) rootView.findViewById(R.id.ib_add_pho);
        helpLayout = (RelativeLayout) rootView.findViewById(R.id.rl_help);
        aboutLayout = (RelativeLayout) rootView.findViewById(R.id.rl_about);
        feedbackLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_feedback);
        defaultPhotoImage = (ImageView) rootView
                .findViewById(R.id.iv_default_pho);
        addPhotoImage = (ImageView) rootView.findViewById(R.id.iv_add_pho);
        addPhotoSmallButton = (ImageButton) rootView
                .findViewById(R.id.iv_add_pho_small);
        blackboardLayout = (LinearLayout) rootView
                .findViewById(R.id.ll_blackboard);
        tipsMoreImage = (ImageView) rootView.findViewById(R.id.tips_more);

        // All nine switches report to the same listener.
        userBehaviorSwitch.setOnChangedListener(switchListener);
        openShareSwitch.setOnChangedListener(switchListener);
        download3gSwitch.setOnChangedListener(switchListener);
        cameraUploadSwitch.setOnChangedListener(switchListener);
        cameraPushSwitch.setOnChangedListener(switchListener);
        autoBackupSwitch.setOnChangedListener(switchListener);
        backupPhotoSwitch.setOnChangedListener(switchListener);
        remoteControlSwitch.setOnChangedListener(switchListener);
        vibrativeSwitch.setOnChangedListener(switchListener);

        // One click listener serves the rows, images, buttons and header below.
        clickListener = new SettingClickListener(this);
        mediaqSettingLayout.setOnClickListener(clickListener);
        defaultPhotoImage.setOnClickListener(clickListener);
        addPhotoButton.setOnClickListener(clickListener);
        helpLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);
        feedbackLayout.setOnClickListener(clickListener);
        tipsMoreImage.setOnClickListener(clickListener);
        addPhotoSmallButton.setOnClickListener(clickListener);

        rootView.findViewById(R.id.header_view).setOnClickListener(
                clickListener);

        blackboardLayout.setOnTouchListener(touchListener);
        // The user behavior and feedback rows stay bound but hidden.
        userBehaviorLayout.setVisibility(View.GONE);
        feedbackLayout.setVisibility(View.GONE);

        // topMargin is in pixels, so the 75 dp value goes through DensityUtil.dip2px with the
        // activity as context.
        RelativeLayout parentLayout = (RelativeLayout) remoteControlSwitch
                .getParent();
        RelativeLayout.LayoutParams li = (RelativeLayout.LayoutParams) parentLayout
                .getLayoutParams();
        li.topMargin = DensityUtil
                .dip2px(homeActivity, 75.0F);
        // The auto backup row is reached through the switch's parent, which must be a
        // RelativeLayout for the cast to hold.
        RelativeLayout backupLayout = (RelativeLayout) autoBackupSwitch
                .getParent();
        backupLayout.setVisibility(View.GONE);

        TextView backupPromp = (TextView) rootView
                .findViewById(R.id.tv_backup_tip);
        backupPromp.setVisibility(View.GONE);

        // The WiFi download, camera upload and backup rows are hidden as well.
        wifiDownloadLayout.setVisibility(View.GONE);
        cameraUploadLayout.setVisibility(View.GONE);
        cameraUploadTip.setVisibility(View.GONE);
        RelativeLayout rlBackupLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_backup);
        rlBackupLayout.setVisibility(View.GONE);
        backupPromp = (TextView) rootView.findViewById(R.id.tv_backup_tip);
        backupPromp.setVisibility(View.GONE);
        // The rl_remote_control row gets the same 75 dp top margin.
        RelativeLayout rlRemoteControlLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_remote_control);
        RelativeLayout.LayoutParams removeControlParams = (RelativeLayout.LayoutParams) rlRemoteControlLayout
                .getLayoutParams();
        removeControlParams.topMargin = DensityUtil
                .dip2px(homeActivity, 75.0F);
    }

    /**
     * Reads the enabled flag through Categories with the application context, keeps it in
     * userBehaviorOn and mirrors it on the switch, even though the row is hidden.
     */
    final void loadUserBehavior()
    {
        userBehaviorOn = Categories
                .isEnabled(MultiScreenApplication.getAppContext());
        userBehaviorSwitch.setIsOn(userBehaviorOn);
    }

    /**
     * Pushes the in-memory openShareOn to DLNA first, then shows it on the switch; the saved
     * share_on_off value is not read here.
     */
    private void refreshOpenShare()
    {
        applyOpenShare();
        if (openShareOn)
        {
            openShareSwitch.setIsOn(true);
        }
        else
        {
            openShareSwitch.setIsOn(false);
        }
    }

    /**
     * The switch mirrors the camera_push_off preference, which defaults to false when the key is
     * missing.
     */
    private void refreshCameraPush()
    {
        boolean enableCameraPush = PreferenceStore.getInstance().getBoolean(
                "camera_push_off", false);

        if (enableCameraPush)
        {
            cameraPushSwitch.setIsOn(true);
        }
        else
        {
            cameraPushSwitch.setIsOn(false);
        }
    }

    /**
     * The switch follows VibrateSettings.isVibrateEnabled for the home activity.
     */
    private void refreshVibrative()
    {
        if (VibrateSettings.isVibrateEnabled(homeActivity))
        {
            vibrativeSwitch.setIsOn(true);
        }
        else
        {
            vibrativeSwitch.setIsOn(false);
        }
    }

    /**
     * The switch follows isFloatingViewEnabled.
     */
    private void refreshRemoteControl()
    {
        if (isFloatingViewEnabled())
        {
            remoteControlSwitch.setIsOn(true);
        }
        else
        {
            remoteControlSwitch.setIsOn(false);
        }
    }

    /**
     * Static, so it can be called without a tab; it reads floating_view_status from the
     * application's default preferences and gives false when the key is missing.
     */
    public static boolean isFloatingViewEnabled()
    {
        Context context = MultiScreenApplication.getAppContext();
        SharedPreferences sp = PreferenceManager
                .getDefaultSharedPreferences(context);

        return sp.getBoolean("floating_view_status", false);
    }

    /**
     * The small add-photo button is shown only when a display_pic path is stored; a missing key
     * yields the empty default and hides it.
     */
    final void refreshSmallPhoto()
    {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(homeActivity);
        String path = sharedPrefs.getString("display_pic", "");
        if (null == path || path.equals(""))
        {
            addPhotoSmallButton.setVisibility(View.GONE);
        }
        else
        {
            addPhotoSmallButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes openShareOn effective everywhere: it refreshes the shared file list, passes the flag
     * to dlnaApiDmsEnableShare, then commits share_on_off synchronously.
     */
    final void saveOpenShare()
    {
        Logger.debug("setOpenshareStatus --- ", "  isopenshared"
                + openShareOn);

        DlnaServiceManager.refreshSharedFiles();

        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(openShareOn);

        PreferenceManager.getDefaultSharedPreferences(
                MultiScreenApplication.getAppContext()).edit()
                .putBoolean("share_on_off", openShareOn).commit();
    }

    /**
     * Logs the flag and applies it to DLNA only; nothing is saved.
     */
    private void applyOpenShare()
    {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(MultiScreenApplication
                        .getAppContext());
        Logger.info(tag, "isOpenShare---" + openShareOn);
        DlnaUniswitch.getInstance().dlnaApiDmsEnableShare(openShareOn);
    }

    /**
     * Swaps the two frame drawables: true gives the default layout the def frame and the add
     * layout the add frame, and false reverses them.
     */
    public void setDefaultPhotoFrame(boolean isDefault)
    {
        if (isDefault)
        {
            defaultLayout.setBackgroundResource(R.drawable.ic_change_bg_frame_def);
            addPhotoLayout
                    .setBackgroundResource(R.drawable.ic_change_bg_frame_add);
        }
        else
        {
            defaultLayout.setBackgroundResource(R.drawable.ic_change_bg_frame_add);
            addPhotoLayout
                    .setBackgroundResource(R.drawable.ic_change_bg_frame_def);
        }
    }

    /**
     * There are three outcomes. A stored path to an existing file starts BackgroundImageLoader. No
     * stored path with default_pic true (its default) marks the default frame. A stored path to a
     * missing file, or no path with default_pic false, changes nothing beyond refreshSmallPhoto.
     */
    public void loadDisplayPic()
    {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(homeActivity);
        String picPath = sharedPrefs.getString("display_pic", "");
        boolean defaultPic = sharedPrefs.getBoolean("default_pic", true);
        refreshSmallPhoto();

        if (!picPath.equals(""))
        {
            File picFile = new File(picPath);
            if (picFile.exists())
            {
                // The load runs on its own thread; the loader receives this tab, the path and the
                // default flag.
                new Thread(new BackgroundImageLoader(this, picPath, defaultPic))
                        .start();
            }
        }
        else if (defaultPic)
        {
            setDefaultPhotoFrame(true);
        }
    }

    /**
     * Inflates with no parent, so the caller is the one that attaches the view.
     */
    public void inflateRootView()
    {
        rootView = View.inflate(homeActivity, R.layout.home_setting, null);
    }

    /**
     * Inflates lazily if the view is still missing; otherwise the same view is returned every
     * time.
     */
    public View getRootView()
    {
        if (rootView == null)
        {
            inflateRootView();
        }

        return rootView;
    }

    /**
     * The popup is built on first request and then reused.
     */
    public PhotoPickerPopup getChoosePhotoPopup()
    {
        if (choosePhotoPopup == null)
        {
            View chooseLayout = View.inflate(homeActivity,
                    R.layout.pho_choose_pop_lay, null);
            choosePhotoPopup = new PhotoPickerPopup(chooseLayout, homeActivity);
        }
        return choosePhotoPopup;
    }

}
