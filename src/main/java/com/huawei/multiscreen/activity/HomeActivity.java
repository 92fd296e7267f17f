/*
 * Runs the main screen: a sliding container with a left home menu of entry rows and a content area
 * of tab pages (pager, menu dialog view, remote-client tab, settings, app market, blackboard).
 * onCreate builds the layout and tab objects, but tab root views are collected, listeners bound
 * and the current tab shown only in the first onResume, so those steps depend on that order.
 * currentTab is shared by the lifecycle, key, menu and result handlers, which forward each call to
 * the matching tab object. currentTab and the left-menu flag survive recreation through the
 * saved-instance bundle. On the left menu, back needs two presses within three seconds before
 * exitApp tears down services.
 */
package com.huawei.multiscreen.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.player.playerService.PlayerService;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.common.library.category.Categories;
import com.huawei.common.library.custom.popup.AlertDialogHelper;
import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.bean.DisplayConfig;
import com.huawei.multiscreen.bean.MediaQ;
import com.huawei.multiscreen.model.MediaQFilter;
import com.huawei.multiscreen.model.WifiConnectFilter;
import com.huawei.multiscreen.util.CameraHelper;
import com.huawei.multiscreen.util.Logger;
import com.huawei.multiscreen.util.WifiHelper;
import com.huawei.multiscreen.view.OnSlidingListener;
import com.huawei.multiscreen.view.SlidingContainer;
import com.huawei.multiscreen.view.SlidingDragListener;
import com.huawei.remote.client.activity.BoolCallback;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 活动的首页
 */
public class HomeActivity extends com.huawei.android.ttshare.ui.fragment.HomeActivity {
    private static final String TAG = "HomeActivity";

    private RelativeLayout ishareLayout;

    private RelativeLayout intervideoLayout;

    private RelativeLayout remoteClientLayout;

    private RelativeLayout mirrorLayout;

    private RelativeLayout projectionLayout;

    private ImageView logoIcon;

    /** 菜单黑板 */
    private View blackboardView;

    /** 黑板部分 */
    private LinearLayout blackboardLayout;

    /** 手机端分享的描述 */

    private TextView ishareDescText;

    /** 主页 */
    protected View homeView;

    /** 左滑菜单 */
    protected SlidingContainer slidingContainer;
    
    /** 分享标签 */
    RemoteClientTab shareTab;
    
    /** 应用市场标签 */
    AppMarketTab appMarketTab;

    /** 第一次需要初始化 */
    private boolean needsInit = true;

    /**
     * HomeMenuDialog shown at the end of initLayout; its view becomes sideView, slot 1 of
     * tabViews, in the first onResume.
     */
    private HomeMenuDialog homeInitializer;

    /** 标签页索引 */
    protected View[] tabViews;
    
    /** 选中 */
    View selectedTab;

    /** 弹窗参数 */
    private WindowManager.LayoutParams popupParams = null;

    private ImageView settingButton;
    
    private ImageView shareButton;
    
    PopupWindow tipPopup;
    
    PopupWindow wxSharePopup;

    /**
     * Whether the first onResume opens the left menu; onCreate restores it from the "isLeftShow"
     * key, and initViews sets it true when no tab was saved, so a fresh start opens the menu.
     */
    private boolean leftShown = true;

    boolean wasShown = false;
    
    int pendingTab;

    private boolean hasWindowFocus;

    /**
     * Replaced with a new WifiConnectFilter each time initDeviceManager runs.
     */
    private MediaQFilter deviceManager;

    private List deviceList;
    
    IWXAPI wxApi;

    private ProgressDialog saveDialog;

    /**
     * Null unless the mediawork package is installed; initViews2 uses this to show or hide the
     * intervideo entry.
     */
    PackageInfo mediaWorkPackage = null;
    
    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint rather than exiting.
     */
    protected long lastBackTime = 0;
    
    private Bitmap bitmap = null;
    
    /**
     * -1 means no tab chosen yet, which makes initViews fall back to tab 2; otherwise it holds the
     * tab restored by onRestoreInstanceState and picks which tab object receives lifecycle, key
     * and result calls.
     */
    protected int currentTab = -1;
    
    /** 设备信息接收 */
    private BroadcastReceiver deviceInfoReceiver = new DeviceInfoReceiver(this);
    
    //----------------------事件监听段--START---------------------//
    /** 按钮点击监听 */
    private View.OnClickListener clickListener = new HomeClickListener(this);
    /**
     * Shared by the blackboard view and the blackboard layout, attached in bindClickListeners.
     */
    private View.OnTouchListener touchListener = new HomeTouchListener(this);

    /**
     * 滑动监听
     */
    private OnSlidingListener slidingListener = new SlidingListenerImpl(this);

    /**
     * Handed to shareTab as its callback in initLayout.
     */
    private BoolCallback tabChangeListener = new TabChangeListenerImpl(this);

    private SlidingDragListener slidingDragListener = new SlidingDragListenerImpl(this);
    
    /**
     * Attached only to the logo icon.
     */
    private View.OnLongClickListener longClickListener = new HomeLongClickListener(this);

    /**
     * Serves all three buttons of the popup built in showWxSharePopup.
     */
    private View.OnClickListener wxShareListener = new ShareClickListener(this);
    //----------------------事件监听段--END---------------------//
    
    private View pagerView;
    
    /**
     * pagerView, sideView, shareView and appMarketView stay null until the first onResume fills
     * them, so measureHeader and bindClickListeners cannot run earlier.
     */
    private View sideView;
    
    private View shareView;
    
    protected SettingTab settingTab;
    
    /**
     * Filled in initLayout from settingTab, unlike the other tab roots, which wait for onResume.
     */
    private View settingView;
    
    private View appMarketView;
    
    private RelativeLayout appMarketLayout;
    
    /**
     * Shows a titleless confirmation dialog with cancel and ok texts and lets LogoutDialogListener
     * handle the choice; onCreate calls this only when Categories reports support, just before
     * Categories.start.
     */
    private void addDefaultMenuItems() {
        final AlertDialogHelper dialog = new AlertDialogHelper(this);
        dialog.updateTexts(AlertDialogHelper.NO_TITLE_RES, R.string.app_log_confirm_content,
                R.string.app_log_confirm_cancel, R.string.app_log_confirm_ok);

        dialog.setListener(new LogoutDialogListener(this));
        dialog.show();
    }

    private void sendPlayState() {
        // Only opens the left menu; the first onResume calls this when leftShown is set.
        slidingContainer.showLeftView();
    }

    /**
     * Posts EnableFlagRunnable to run 1000 ms later; since it is called from the first onResume,
     * the Handler binds to the main thread's looper.
     */
    private void delayedInit() {
        // 延迟1s
        new Handler().postDelayed(new EnableFlagRunnable(this), 1000);
    }

    /**
     * 初始化View
     */
    private void initViews2() {

        // Nearly every lookup goes through homeView, so initLayout must inflate homeView before
        // calling this; alertView is found in the activity's own content view instead.
        ishareLayout = (RelativeLayout) homeView.findViewById(R.id.rl_ishare);
        intervideoLayout = (RelativeLayout) homeView.findViewById(R.id.rl_intervideo);
        remoteClientLayout = (RelativeLayout) homeView.findViewById(R.id.rl_remoteclient);
        mirrorLayout = (RelativeLayout) homeView.findViewById(R.id.rl_mirror);
        projectionLayout = (RelativeLayout) homeView.findViewById(R.id.rl_projection);
        appMarketLayout = (RelativeLayout) homeView.findViewById(R.id.rl_app_market);
        appMarketLayout.setVisibility(View.VISIBLE);

        // Runs after projectionLayout is found, so the null guard in updateTabPages passes and the
        // projection entry follows the system multiscreen property.
        this.updateTabPages(true);

        logoIcon = (ImageView) homeView.findViewById(R.id.iv_logo_icon);

        /** 菜单黑板 */
        blackboardView = View.inflate(this, R.layout.black_board, null);
        // blackboardView is inflated with no parent, while blackboardLayout comes from the home
        // page; both get the touch listener in bindClickListeners.
        blackboardLayout = (LinearLayout) homeView.findViewById(R.id.home_blackboard);

        /** 手机端分享的描述 */

        ishareDescText = (TextView) homeView.findViewById(R.id.tv_desc_ishare);

        settingButton = (ImageView) homeView.findViewById(R.id.iv_setting);
        settingButton.setOnClickListener(clickListener);
        shareButton = (ImageView) homeView.findViewById(R.id.iv_share);
        shareButton.setOnClickListener(clickListener);
        alertView = (TopAlertMessageRL) findViewById(R.id.top_alert_rl);
        
        ishareDescText.setText(R.string.title_sub_share_no_cloud);

        // A NameNotFoundException is logged and treated as the package being absent, which hides
        // the intervideo entry.
        try {
             mediaWorkPackage = getPackageManager().getPackageInfo("com.huawei.android.mediawork",0);
        } catch (PackageManager.NameNotFoundException e) {	
        	mediaWorkPackage = null;
			Logger.warn(TAG,e);
		}
        if(mediaWorkPackage == null){
        	intervideoLayout.setVisibility(View.GONE);
        }else{
        	intervideoLayout.setVisibility(View.VISIBLE);
        }
        
		String language = Locale.getDefault().getLanguage();
		// Outside Chinese locales, four entry rows get a fixed 80 dp height converted to pixels
		// with rounding: at density 2.0, 80 * 2.0 + 0.5 = 160.5, truncated to 160 px; at 1.5 it
		// gives 120 px. The mirror and projection rows keep their layout height.
		if (!language.equalsIgnoreCase("zh")) {
			int height = (int) ((80 * getResources().getDisplayMetrics().density) + 0.5f);
			ishareLayout.getLayoutParams().height = height;
			intervideoLayout.getLayoutParams().height = height;
			remoteClientLayout.getLayoutParams().height = height;
			appMarketLayout.getLayoutParams().height = height;
			
			ishareLayout.invalidate();
			intervideoLayout.invalidate();
			remoteClientLayout.invalidate();
			appMarketLayout.invalidate();
		}

    }

    /**
     * Reads the tab root views that only the first onResume assigns, so calling it earlier throws
     * on a null pagerView, shareView or appMarketView.
     */
    private void bindClickListeners() {
        //注册监听事件
        ishareLayout.setOnClickListener(clickListener);
        intervideoLayout.setOnClickListener(clickListener);
        remoteClientLayout.setOnClickListener(clickListener);
        mirrorLayout.setOnClickListener(clickListener);
        projectionLayout.setOnClickListener(clickListener);
        appMarketLayout.setOnClickListener(clickListener);
        logoIcon.setOnLongClickListener(longClickListener);
        logoIcon.setOnClickListener(clickListener);
        blackboardView.setOnClickListener(clickListener);
        pagerView.setOnClickListener(clickListener);
        shareView.setOnClickListener(clickListener);
        appMarketView.setOnClickListener(clickListener);
        
        blackboardView.setOnTouchListener(touchListener);
        blackboardLayout.setOnTouchListener(touchListener);
    }

    
    private void showSaveDialog() {
    	
        // Non-cancelable indeterminate dialog raised at the start of exitApp and closed by
        // dismissSaveDialog.
        saveDialog =ProgressDialog.show(this, this.getResources().getString(R.string.common_dialog_title_text_tip),
                this.getResources().getString(R.string.localfileshare_saveingXML),
                true);
        saveDialog.setCancelable(false);
        saveDialog.show();
    }
    
    final void dismissSaveDialog() {
        // The checks make this a no-op when exitApp never created the dialog or the dialog is
        // already closed.
        if(saveDialog != null && saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }
    
    private void refreshShareTab() {
    	// Resumes the share tab only when its page is on screen, meaning the left menu is closed
    	// and the current tab is 2.
    	if (!slidingContainer.getIsLeftShow() && currentTab == 2) {
			shareTab.onResume();
		}
    }
    
    final void showWxSharePopup() {
        // Builds a new focusable, full-width popup on each call, stores it in wxSharePopup and
        // anchors it at the bottom of the root view; all three buttons share wxShareListener.
        View contentView = getLayoutInflater().inflate(R.layout.wx_share_popup, null);
        Button cancelBtn = (Button) contentView.findViewById(R.id.cancel_button); 
        Button shareFriendBtn = (Button) contentView.findViewById(R.id.wx_share_friends_btn);
        Button shareTimeBtn = (Button) contentView.findViewById(R.id.wx_share_timeline_btn);
        shareFriendBtn.setOnClickListener(wxShareListener);
        shareTimeBtn.setOnClickListener(wxShareListener);
        cancelBtn.setOnClickListener(wxShareListener);
        wxSharePopup = new PopupWindow(contentView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        wxSharePopup.setAnimationStyle(R.style.PopupAnimation);
        wxSharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.mediaq_popup_bg));
        wxSharePopup.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
    }
    
    private void initLayout(Bundle savedInstanceState) {
        // Order matters: homeView must exist before initViews2 looks up views in it, and the tab
        // objects created here supply the root views that the first onResume collects.
        slidingContainer = (SlidingContainer) this.findViewById(R.id.rl_main);
        slidingContainer.setOnSlidingListener(slidingListener);
        slidingContainer.setSlidingDragListener(slidingDragListener);

        //主页
        homeView = View.inflate(this, R.layout.home, null);
        initViews2();

        //遥控标签
        shareTab = new RemoteClientTab(this);
        shareTab.setCallback(tabChangeListener);
        shareTab.initView();
        
        appMarketTab = new AppMarketTab(this);
		// The app market tab starts here; afterwards its pause and resume follow currentTab == 4
		// in onPause and onResume.
		appMarketTab.start();
		
		//设置标签
        settingTab = new SettingTab(this);
        settingView=settingTab.getRootView();
        
        homeInitializer = new HomeMenuDialog(this);
        homeInitializer.show();
    }

    /**
     * Shows the projection entry only when both the argument and the system multiscreen property
     * are true; the null check lets setMirrorVisible call this before initViews2 has found the
     * layout.
     */
    private void updateTabPages(final boolean useSystemCfg) {
        if (this.projectionLayout != null) {
            this.projectionLayout.setVisibility(useSystemCfg && this.isMultiScreenEnabled() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * A scene of 0 sends to a chat session; any other value sends to the timeline.
     */
    void shareToWx(int scene) {
        String url = "http://appstore.example/app/APP_ID";
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        String atcTitle = getResources().getString(R.string.title_multiscreen_app);
        msg.title = atcTitle;
        String description = getResources().getString(R.string.wxshare_share_desc);

        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_multiscreen_pro);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = (0 == scene) ? SendMessageToWX.Req.WXSceneSession
                : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }
    
    void setAppMarketVisible(boolean visible) {
		if (appMarketLayout != null) {
			appMarketLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

    /**
     * The box's mirror flag is its projection capability, so it drives the projection entry.
     */
    final void setMirrorVisible(boolean visible) {
        this.updateTabPages(visible);
    }

    final void setReverseMirrorVisible(boolean visible) {
        if (mirrorLayout != null) {
            mirrorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    /**
     * 初始化view 页面显示处理
     */
    protected void initViews() {
    	// A tab restored by onRestoreInstanceState is shown again and its entry's indicator is
    	// passed to selectTab, whose findViewById on that view matches the view itself. Tab 3 gets
    	// no highlight. With no saved tab (-1), tab 2 and item position 0 become the default and
    	// the left menu is marked open.
    	if(currentTab != -1){
    		slidingContainer.showContentItem(currentTab);
    		if(currentTab == 0){
    			View indicator = ishareLayout.findViewById(R.id.indicator);
    			selectTab(indicator);
    		}else if(currentTab == 1){
    			View indicator = intervideoLayout.findViewById(R.id.indicator);
    			selectTab(indicator);
    		}else if(currentTab == 2){
    			View indicator = remoteClientLayout.findViewById(R.id.indicator);
    			selectTab(indicator);
    		}else if(currentTab == 3){
    			
    		}
    	}else{
	    	currentTab = 2;
	    	slidingContainer.setCurrentTabItemPosition(0);
	    	slidingContainer.setCurrentTab(currentTab);
	    	slidingContainer.showContentItem(currentTab);
	    	selectTab(remoteClientLayout);
	        leftShown = true;
    	}
    }
    
    /**
     * 标签管理
     */
    protected void measureHeader() {
    	
    	// The array order is the index order given to setLeftAndContent, which fits the handlers
    	// that treat 2 as shareTab and 4 as appMarketTab.
    	tabViews = new View[6];
    	tabViews[5] = blackboardView;
    	tabViews[0] = pagerView;
    	tabViews[1] = sideView;
    	tabViews[2] = shareView;
    	tabViews[3] = settingView;
    	tabViews[4] = appMarketView;
    }

	public Bitmap openPlayer() {
		return bitmap;
	}

    public SlidingContainer getSlidingContainer() {
        return slidingContainer;
    }

    public int getCurrentTab() {
        return currentTab;
    }

	public void exitApp() {
        // Teardown order: the save dialog appears first, then cloud logoff, share-tab teardown and
        // stopping the back-end and player services. ExitThread then runs in the background, and
        // ShutdownRunnable is posted 100 ms later on this thread's looper.
        showSaveDialog();
        
        Logger.info(TAG, "closeing, 1 do cloud-----");
        CloudLoginState.logoff(getApplicationContext());

        Logger.info(TAG, "closeing, 2 FloatingView-----");

        Logger.debug(TAG, "closeing, 3 other-----");
        shareTab.onDestroy();
        
        stopService(new Intent(getContext(), AppBackEndService.class));
        stopService(new Intent(getContext(), PlayerService.class));
        
        new ExitThread(this, "ExitThread").start();

        new Handler().postDelayed(new ShutdownRunnable(this),100);
	}

    /**
     * 判断多屏是否开启
     */
    public boolean isMultiScreenEnabled() {
        // Reads a boolean system property, which is false when unset.
        return SystemProperties.getBoolean("ro.config.hw_multiscreen", false);
    }

    /**
     * Makes a new WifiConnectFilter the device manager and lists the boxes seen as Wi-Fi networks
     * ("MediaQ" SSIDs) in the tip popup; a picked box is joined in MediaQConnectActivity.
     */
    public void initDeviceManager() {
        deviceManager = new WifiConnectFilter(this);
        deviceList = new ArrayList();
        // getScanResults returns the last completed scan without starting a new one, so the list
        // may be stale; with no matching SSID, the popup still opens with an empty list.
        for (ScanResult scanResult : ((WifiManager) getSystemService(WIFI_SERVICE)).getScanResults()) {
            if (scanResult.SSID.startsWith("MediaQ")) {
                deviceList.add(new MediaQ(scanResult.SSID, WifiHelper.getSecurityType(scanResult.capabilities)));
            }
        }
        View contentView = getLayoutInflater().inflate(R.layout.mediaq_tip_popup, null);
        ListView listView = (ListView) contentView.findViewById(R.id.mediaq_list);
        // ArrayAdapter displays each MediaQ through its toString.
        listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, deviceList));
        listView.setOnItemClickListener(new MediaQItemClickListener(this));
        contentView.findViewById(R.id.mediaq_cancel_button).setOnClickListener(clickListener);
        tipPopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.mediaq_popup_bg));
        tipPopup.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
    }

	public void selectTabIndex(int index) {
		// Updates the container's item position.
		slidingContainer.setCurrentTabItemPosition(index);
	}

	/**
     * 标签选中项处理
     */

	protected void selectTab(View view) {

		// Every entry's indicator is hidden and most entries are unselected before the new one is
		// marked, so the previous highlight is cleared.
		ishareLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		intervideoLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		remoteClientLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		mirrorLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		projectionLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		appMarketLayout.findViewById(R.id.indicator).setVisibility(View.GONE);
		ishareLayout.setSelected(false);
		intervideoLayout.setSelected(false);
		remoteClientLayout.setSelected(false);
		projectionLayout.setSelected(false);
		appMarketLayout.setSelected(false);
		// currentTab must be set before this runs: with tab 3 every indicator stays hidden, and
		// the selection state and selectedTab change only for the listed tab values.
		if (currentTab != 3) {
			view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
		}

		if (currentTab == 0 || currentTab == 1 || currentTab == 2
				|| currentTab == 5 || currentTab == 6 || currentTab == 4) {
			view.setSelected(true);
			selectedTab = view;
		}
	}

	protected void onTabClicked(View view) {
		selectTab(view);
		// Tabs other than 0 and 8 restart at item position 0; tab 0 keeps the page that the
		// ViewPager inside pagerView is showing, so pager page 2 gives item position 2.
		if (currentTab != 0 && currentTab != 8) {
			slidingContainer.setCurrentTab(currentTab);
			slidingContainer.setCurrentTabItemPosition(0);
		} else {
			slidingContainer.setCurrentTab(currentTab);
			ViewPager viewPager = (ViewPager) pagerView.findViewById(R.id.pager);
			slidingContainer.setCurrentTabItemPosition(viewPager.getCurrentItem());
		}
	}

    @Override
    protected void onReleaseResources() {
    }
    
    @Override
    protected void initDisplayMetrics() {
        // Copies the default display's width, height, densityDpi and density into static
        // DisplayConfig fields, where other readers see them; onCreate calls this right after
        // setContentView.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DisplayConfig.currentMode = metrics.widthPixels;
        DisplayConfig.currentSource = metrics.heightPixels;
        DisplayConfig.currentVolume = metrics.densityDpi;
        DisplayConfig.scaleFactor = metrics.density;
    }

    /**
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.v(TAG, "onActivityResult");
        // Only the remote-client tab, and only while it is current, receives the result before the
        // picture handling below.
        switch (currentTab) {
            case 2:
                shareTab.onActivityResult2(requestCode, resultCode, data);
                break;
            default: break;
        }
        // A picture from the album (request 1) or the camera becomes the stored display picture.
        if (resultCode == RESULT_OK && (requestCode == 1 || requestCode == CameraHelper.REQUEST_TAKE_PICTURE)) {
            // Album results carry the path in the "file_data" extra, while camera results are
            // saved through CameraHelper.savePicture; a null path leaves preferences untouched.
            String path = requestCode == 1 ? data.getStringExtra("file_data") : CameraHelper.savePicture(this, data);
            if (path != null) {
                // commit writes synchronously, so the path and the cleared default flag are stored
                // before loadDisplayPic runs.
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("display_pic", path)
                        .putBoolean("default_pic", false).commit();
                settingTab.loadDisplayPic();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
    	 showMenuButton();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main);
        this.initDisplayMetrics();
        // The flag saved by onSaveInstanceState decides whether the first onResume reopens the
        // left menu; on a fresh start leftShown keeps its default of true.
        if (savedInstanceState != null) {
            leftShown = savedInstanceState.getBoolean("isLeftShow");
        }
        initLayout(savedInstanceState);
        // 需要时弹出日志确认对话框
        if (Categories.isSupported(getApplicationContext())) {
            this.addDefaultMenuItems();
            Categories.start(getApplicationContext());
        }
        
        // DeviceInfoReceiver receives device-info broadcasts for the whole created lifetime;
        // onDestroy unregisters it.
        IntentFilter devInfoFilter = new IntentFilter();
        devInfoFilter.addAction("com.huawei.remote.device_info");
        registerReceiver(deviceInfoReceiver, devInfoFilter);
        
        
    }

    @Override
    protected void onDestroy() {
        // Both tab objects are torn down before the base class, and the receiver registered in
        // onCreate is removed last.
        shareTab.onDestroy();
        appMarketTab.destroy();
        super.onDestroy();
        unregisterReceiver(this.deviceInfoReceiver);
    }
    
    /**
     * 重写退出应用改为多退一次时退出程序，否则toast提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
          // The base class's handleBackPress gets the first chance; next, an open photo chooser
          // popup is dismissed while the left menu shows.
          if (handleBackPress()) {
        	  return true;
          } else {
        	if (slidingContainer.getIsLeftShow()&&settingTab.getChoosePhotoPopup().isShowing()) {
 				settingTab.getChoosePhotoPopup().dismiss();
 				return true;
 			
          }
        	  
        	  // Each tab follows one pattern: with the content page showing, back opens the left
        	  // menu; with the left menu showing, the first press stores the time and shows the
        	  // exit hint, and a second press within 3000 ms calls exitApp. For example, presses
        	  // at 0 and 2500 ms exit, while presses at 0 and 3500 ms show the hint twice.
        	  switch (currentTab) {
				case 0:
					if (slidingContainer.getIsLeftShow()&&settingTab.getChoosePhotoPopup().isShowing()) {
        				settingTab.getChoosePhotoPopup().dismiss();
        				return true;
        			}else  if (!slidingContainer.getIsLeftShow()) { 
						slidingContainer.showLeftView();
						return true;
					} else if(slidingContainer.getIsLeftShow()){
        				if(System.currentTimeMillis()-lastBackTime>3000){
        					lastBackTime = System.currentTimeMillis();
        					MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
        					return true;
        				}else{
        					exitApp();
        				}
        			}
        			return true;
        		case 1:
  					if (!slidingContainer.getIsLeftShow()) {
  						slidingContainer.showLeftView();
  						return true;
  					} else {
  						if (System.currentTimeMillis() - lastBackTime > 3000) {
  							lastBackTime = System.currentTimeMillis();
  							MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
  							return true;
  						} else {
  							exitApp();
  						}
  					}
        			break;
        		// On tab 2 with the content page showing, back goes to shareTab.onKeyDown and is
        		// always consumed, so this tab never opens the left menu on back.
        		case 2:
					switch (keyCode) {
        			case KeyEvent.KEYCODE_BACK:
        			    if (slidingContainer.getIsLeftShow()) {
                        if (System.currentTimeMillis() - lastBackTime > 3000) {
                            lastBackTime = System.currentTimeMillis();

                            MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
                            return true;
                        } else {
							exitApp();
                        }
                        return true;
        			    }
        			break;
        		}
					shareTab.onKeyDown(keyCode, event);
					return true;
        		case 3:
        			switch (keyCode) {
     				case KeyEvent.KEYCODE_BACK:
     					if (!slidingContainer.getIsLeftShow()&&settingTab.getChoosePhotoPopup().isShowing()) {
    	    				settingTab.getChoosePhotoPopup().dismiss();
    	    				return true;
    					}else{	
    						if (!slidingContainer.getIsLeftShow()) {
    							slidingContainer.showLeftView();
    							 return true;
    						} else {
    							 if (System.currentTimeMillis() - lastBackTime > 3000) {
    					                lastBackTime = System.currentTimeMillis();
    					                MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
    					                return true;
    					            } else {
    			                    	exitApp();
    					            }
    						}
   					   }
     					return true;
     				default:
     					break;
					}
        			break;
        		case 4:
        			
					switch (keyCode) {
        			case KeyEvent.KEYCODE_BACK:
        			if (!slidingContainer.getIsLeftShow()&&settingTab.getChoosePhotoPopup().isShowing()) {
        				settingTab.getChoosePhotoPopup().dismiss();
        				return true;
					}else{
        			if (!slidingContainer.getIsLeftShow()) {
						slidingContainer.showLeftView();
						 return true;
					} else {
						 if (System.currentTimeMillis() - lastBackTime > 3000) {
				                lastBackTime = System.currentTimeMillis();
				                MultiScreenApplication.showToast(R.string.exit_hint, Toast.LENGTH_SHORT);
				                return true;
				            } else {
		                    	exitApp();
				            }
					}
        			}
        			return true;
        			default:
        			appMarketTab.handleKey(keyCode, event);
        				break;
        			}
        		default:
        			break;
        		}
				}
              break;
          default:
              break;
      }

     // Other keys, and back cases that only break out of the switch, reach the base class.
     return super. onKeyDown(keyCode, event);
    }

    /**
     * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // While tab 2 is current, every options item is consumed with no action; other tabs defer
        // to the base class.
        switch (currentTab) {
            case 2:
                return true;
            default: return super. onOptionsItemSelected(item);
        }
    }

    /**
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
    	// Mirrors the resume side: tab 2 pauses shareTab and tab 4 pauses appMarketTab.
    	switch (currentTab) {
    		case 2:
	            shareTab.onPause();
	            break;
    		case 4:
            	appMarketTab.pause();
    	}
        super.onPause();
    }

    /**
     * @see android.app.Activity#onRestoreInstanceState(android.os.Bundle)
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
    	// Runs after onCreate and before onResume, so the first onResume's initViews sees this
    	// restored tab; getInt yields 0 if the key is missing. Every restore also clears the
    	// language-changed flag.
    	currentTab=savedInstanceState.getInt("currentTab");
    	slidingContainer.setCurrentTab(currentTab);
        AppState.languageChanged = false;
        
        System.out.println(" -------  >>  GlobalVariables.IS_CHANGE_LANGUAGE "   + AppState.languageChanged);
        super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
        // First resume only: the tab root views are collected here, then listeners are bound and
        // the current tab is shown; needsInit keeps later resumes from repeating this.
        if (needsInit) {
            pagerView = this.getRootView();
            shareView  = shareTab.getRootView();
            appMarketView = appMarketTab.getRootView();
            sideView = homeInitializer.getView();
            this.measureHeader();
            this.bindClickListeners();
            
            slidingContainer.setLeftAndContent(homeView, tabViews);
            shareTab.refresh();
            initViews();
            
            needsInit = false;
            
            if (leftShown) {
				this.sendPlayState();
            }
            this.delayedInit();
        }
        super.onResume();

		// Runs on every resume: the share tab resumes only when tab 2's page is on screen, and the
		// app market only when tab 4's page is.
		this.refreshShareTab();
		if (!slidingContainer.getIsLeftShow()&&currentTab==4) {
			appMarketTab.resume();
		}
    }

    /**
     * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        // Read back by onCreate for isLeftShow and by onRestoreInstanceState for currentTab.
        outState.putBoolean("isLeftShow", slidingContainer.getIsLeftShow());
        outState.putInt("currentTab", currentTab);
        super.onSaveInstanceState(outState);
    }

    /**
     * @see android.app.Activity#onStop()
     */
    @Override
    protected void onStop() {
    	// Only tab 2 forwards onStop.
    	switch (currentTab) {
    		case 2:
    			shareTab.onStop();
	    		break;
    		default:
    			break;
    	}
        super.onStop();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hasWindowFocus = hasFocus;
    }

    /**
     *@see com.huawei.android.ttshare.ui.fragment.HomeActivity#openMenu()
     */
    @Override
    public void openMenu() {
        slidingContainer.showLeftView();
    }

}
