/*
 * Holds the remote-control screen's state and logic for a host FragmentActivity, which forwards
 * lifecycle and key events through onResume, onPause, onKeyDown, onDestroy and the tab methods. It
 * inflates the action bar and, while resumed, registers the discover, connect and message
 * callbacks with the shared LiveRoomCtrl; those callbacks write back into its package-private
 * fields. switchMode swaps the game fragment and the controller fragment in layFragment and tracks
 * currentMode and previousMode. initView must run before onResume, because setDefaultMode and the
 * callbacks use the views it binds.
 */
package com.huawei.remote.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.common.library.remote.AppInfoHelper;
import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.remote.MessageListener;
import com.huawei.common.library.util.FloatMath;
import com.huawei.common.library.util.LightAlertAnimator;
import com.huawei.common.library.util.ToastUtil;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.iptv.asr.client.service.AsrService;
import com.huawei.iptv.asr.client.service.VoiceEngineFacade;
import com.huawei.remote.client.activity.controller.ControllerFragment;
import com.huawei.remote.client.activity.game.GameFragment;
import com.huawei.remote.client.command.CommandSender;
import com.huawei.remote.client.config.ScreenUtil;
import com.huawei.remote.client.config.VibrateSettings;
import com.huawei.remote.client.view.AutoAdapterTextView;
import com.huawei.remote.client.view.DeviceSelectPopup;
import com.huawei.remote.client.view.Switcher;
import com.huawei.remote.client.view.SwitcherListener;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemoteControllerActivity
{
	android.support.v4.app.FragmentActivity activity;
	/**
	 * The three callbacks are built with the instance and are added to deviceController in
	 * onResume and removed in onPause.
	 */
	private DeviceCallback connectListener = new ConnectCallback(this);

	DeviceSelectPopup deviceListPopup;
	/**
	 * Set by ConnectCallback and onResume and cleared on disconnect or failure; DiscoverCallback
	 * uses it to reselect a device by IP.
	 */
	DeviceInfo connectedDevice;
	/**
	 * Refilled in place by updateDeviceList, so the popup and the callbacks keep sharing this one
	 * list object.
	 */
	List deviceList = new ArrayList();

	LiveRoomCtrl deviceController;
	AppInfoHelper deviceCache;

	private ConnectionListener discoverListener = new DiscoverCallback(this);
	private MessageListener messageListener = new InputCallback(this);

	private EventHelper eventHandler;

	InputFragment inputFragment;

	GameFragment gameFragment;

	private LightAlertAnimator lightAlertHelper;

	boolean resumed;
	/**
	 * False from the start of discovery until the first device list arrives.
	 */
	boolean discoverSucceeded = false;
	boolean wifiEnabled = true;
	/**
	 * Written from CapacityCheckThread rather than the main thread.
	 */
	boolean capacityReady = false;
	boolean touchLocked = false;

	/**
	 * A null currentMode means no fragment has been placed yet, so switchMode then builds the
	 * controller fragment from scratch.
	 */
	ControlMode currentMode = null;
	private ControlMode previousMode = null;
	private boolean defaultModeSet = false;
	ImageButton modeButton;
	ImageView alertArrow;
	private ImageButton backButton;
	private ImageView deviceIcon;
	private View lightAlertView;
	private View deviceLayout;
	private AutoAdapterTextView titleText;
	private Switcher modeSwitcher;
	private View switcherLayout;
	private LinearLayout actionBarRoot;
	private DeviceInfo deviceInfo;
	private View rootView;
	private Vibrator vibrator;
	private boolean vibrateEnabled;
	private AsrService voiceControl;
	private boolean standalone;

	private View.OnClickListener clickListener = new ActionBarClickListener(this);

	private SwitcherListener switcherListener = new SwitcherCheckedListener(this);
	private BoolCallback callback;
	/**
	 * Set when a confirmed power key has sent the box to standby, so the next power press wakes
	 * it without asking. Within STANDBY_SWITCH_MS of that key the box counts as still switching.
	 */
	private boolean powerOn;
	/**
	 * Time of the last setPowerOn call in milliseconds; isInStandby measures from it.
	 */
	private long powerTime;
	private long lastActiveTime;
	/** Time of the back press that showed the twice_action_exit toast. */
	private long lastBackTime;
	/**
	 * Example: setPowerOn(true) at time T keeps isInStandby true until T+2999 ms and false from
	 * T+3000.
	 */
	private static final long STANDBY_SWITCH_MS = 3000L;

	public RemoteControllerActivity()
	{
		this.standalone = false;
	}

	/**
	 * True standalone marks standalone use. Back then finishes the activity instead of showing the
	 * twice_action_exit toast, onDestroy does not end the process, and the device list opens only
	 * while resumed.
	 */
	public RemoteControllerActivity(android.support.v4.app.FragmentActivity activity, boolean standalone)
	{
		this.activity = activity;
		this.standalone = standalone;
	}

	/**
	 * Inflates the given layout into rootView, binds the action bar views, and gives them
	 * drawables plus the game switcher's texts, thumb and sizes. It attaches the shared click
	 * listener to the back, mode and device views. The mode icon is a level list built from four
	 * resource ids, and updateModeIcon picks one by passing the same id to setLevel.
	 */
	private void initActionBar(int resId)
	{
		this.rootView = View.inflate(this.activity, resId, null);
		this.actionBarRoot = ((LinearLayout)this.rootView.findViewById(ViewIds.actionbar_layRoot));
		this.backButton = ((ImageButton)this.rootView.findViewById(ViewIds.actionbar_btnBack));
		this.modeButton = ((ImageButton)this.rootView.findViewById(ViewIds.actionbar_btnMode));
		this.deviceLayout = this.rootView.findViewById(ViewIds.actionbar_layDevice);
		this.titleText = ((AutoAdapterTextView)this.rootView.findViewById(ViewIds.actionbar_txvTitle));
		this.lightAlertView = this.rootView.findViewById(ViewIds.imgLightAlert);
		this.deviceIcon = ((ImageView)this.rootView.findViewById(ViewIds.actionbar_imgDevice));
		this.switcherLayout = this.rootView.findViewById(ViewIds.actionbar_laySwitcher);
		this.modeSwitcher = ((Switcher)this.rootView.findViewById(ViewIds.actionbar_btnSwitcher));
		this.alertArrow = ((ImageView)this.rootView.findViewById(ViewIds.actionbar_imgSelectAlert));

		this.backButton.setBackgroundDrawable(DrawableHelper.createSelector(this.activity, -1, DrawableRes.topbar_button_pressed));
		this.backButton.setImageDrawable(DrawableHelper.getDrawable(this.activity, DrawableRes.controller_back_normal));
		this.modeButton.setBackgroundDrawable(DrawableHelper.createSelector(this.activity, -1, DrawableRes.topbar_button_pressed));
		this.modeButton.setImageDrawable(DrawableHelper.createLevelList(this.activity, DrawableRes.remote_control_mode_keyboard, DrawableRes.remote_control_mode_mouse, DrawableRes.remote_control_mode_joypad, DrawableRes.remote_control_mode_slide));

		this.alertArrow.setImageDrawable(DrawableHelper.getDrawable(this.activity, DrawableRes.controller_tv_header_arrow));
		this.lightAlertView.setBackgroundDrawable(DrawableHelper.getDrawable(this.activity, DrawableRes.remote_light));
		this.deviceIcon.setImageResource(DrawableRes.btn_device_off);
		Resources resources = this.activity.getResources();

		this.modeSwitcher.setOnCheckedChangeListener(this.switcherListener);
		this.modeSwitcher.setThumbResources(DrawableRes.game_switch_mode_thumb);
		this.modeSwitcher.setTextOn(resources.getString(StringIds.game_mode_sensory));
		this.modeSwitcher.setTextOff(resources.getString(StringIds.game_mode_joypad));
		this.modeSwitcher.setThumbSize(resources.getDimensionPixelSize(DimenRes.game_switch_thumb_width), resources.getDimensionPixelSize(DimenRes.game_switch_height));
		this.modeSwitcher.setTextSize(resources.getDimensionPixelSize(DimenRes.game_switch_text_size));
		this.modeSwitcher.setBackgroundResource(DrawableRes.game_switch_mode_bg);

		this.backButton.setOnClickListener(this.clickListener);
		this.modeButton.setOnClickListener(this.clickListener);
		this.deviceLayout.setOnClickListener(this.clickListener);

		// lightAlertHelper must exist before any setConnectionState call, which every connection
		// callback makes.
		this.lightAlertHelper = new LightAlertAnimator(this.lightAlertView);
	}

	/**
	 * The list is cleared and refilled rather than replaced, so other holders of deviceList see
	 * the new contents; an empty argument leaves it empty.
	 */
	private void updateDeviceList(List devices)
	{
		this.deviceList.clear();
		this.deviceList.addAll(devices);
	}

	/**
	 * resId is a string resource id, resolved against the activity's resources.
	 */
	void showConnectionStateRes(boolean connected, int resId)
	{
		Resources resources = this.activity.getResources();
		setConnectionState(connected, resources.getString(resId));
	}

	/**
	 * When disconnected, starts the light alert unless in GAME mode; when connected, stops it. The
	 * title shows name in both cases.
	 */
	void setConnectionState(boolean connected, String name)
	{
		Log.v("RemoteClient.RemoteClientActivityEvent", "connected > " + connected + " , name > " + name);
		if (connected)
		{
			if (this.lightAlertHelper.isRunning())
			{
				this.lightAlertHelper.stop();
			}
		}
		else
		{
			// In GAME mode the action bar is hidden, so a new alert is not started there; an alert
			// already running keeps running.
			if (this.currentMode != ControlMode.GAME && !this.lightAlertHelper.isRunning())
			{
				this.lightAlertHelper.start();
			}
		}
		this.titleText.setText(name);
		if (connected)
		{
			this.deviceIcon.setImageResource(DrawableRes.btn_device_on);
		}
		else
		{
			this.deviceIcon.setImageResource(DrawableRes.btn_device_off);
		}
	}

	/**
	 * setPackage limits the broadcast to receivers inside this app's own package.
	 */
	void broadcastDeviceInfo(boolean pushAppEnabled, boolean reverseMirrorEnabled, boolean mirrorEnabled)
	{
		Intent intent = new Intent();
		intent.setPackage(this.activity.getPackageName());
		intent.setAction("com.huawei.remote.device_info");
		intent.putExtra("push_app_enable", pushAppEnabled);
		intent.putExtra("reverse_mirror_enable", reverseMirrorEnabled);
		intent.putExtra("mirror_enable", mirrorEnabled);
		this.activity.sendBroadcast(intent);
	}

	private void dispatchVisibility(boolean visible)
	{
		if (this.callback != null)
		{
			this.callback.onToggle(visible);
		}
	}

	/**
	 * Runs on every connect. When no voice service is available, voiceControl keeps its earlier
	 * value, which may be null for getVoiceControl, onActivityResult2 and releaseVoiceControl. The
	 * command sender gets the controller both in its constructor and through setLiveRoom.
	 */
	final void prepareVoiceControl()
	{
		Log.i("RemoteClient.RemoteClientActivityEvent", "prepareVoiceControl ....   start   ...");
		if (VoiceEngineFacade.isVoiceServiceAvailable(this.activity))
		{
			Log.i("RemoteClient.RemoteClientActivityEvent", "prepareVoiceControl ....");
			this.voiceControl = AsrService.getInstance(this.activity, new ActivityProvider(this));
			CommandSender commandSender = new CommandSender(this.activity, this.deviceController);
			commandSender.setLiveRoom(this.deviceController);
			this.voiceControl.setResultDisplay(commandSender);
		}

	}

	/**
	 * In standalone use this only acts while resumed. It reloads deviceList, creates the popup and
	 * its DeviceSelectListener once, and shows it centred under the action bar. Example: with a
	 * 1080-pixel-wide screen and a 600-pixel popup, the x offset is (1080 - 600) / 2 = 240.
	 */
	final void showDeviceList()
	{
		if (!standalone || resumed)
		{
			updateDeviceList(this.deviceController.getDeviceList());
			if (this.deviceListPopup == null)
			{
				this.deviceListPopup = new DeviceSelectPopup(this.activity);
				this.deviceListPopup.setOnDeviceSelectListener(new DeviceSelectListener(this));
			}
			android.util.DisplayMetrics displayMetrics = this.activity.getResources().getDisplayMetrics();
			this.deviceListPopup.updateDevices(this.deviceList, this.deviceController.getConnectedDevice());
			View anchor = this.rootView.findViewById(ViewIds.actionbar_layRoot);
			this.deviceListPopup.showAsDropDown(anchor, (displayMetrics.widthPixels - this.deviceListPopup.getWidth()) / 2, 0);
		}
	}

	/**
	 * Keeps an open popup in step with the controller, and an empty list closes the popup instead
	 * of leaving it blank. A closed popup is never opened from here.
	 */
	final void refreshDeviceList()
	{
		updateDeviceList(this.deviceController.getDeviceList());
		if (this.deviceListPopup != null && this.deviceListPopup.isShowing())
			if (this.deviceList != null && this.deviceList.size() > 0)
			{
				this.deviceListPopup.updateDevices(this.deviceList, this.deviceController.getConnectedDevice());
			}
			else
			{
				this.deviceListPopup.dismiss();
			}
	}

	final boolean isDeviceListShowing()
	{
		boolean showing = false;
		if (this.deviceListPopup != null)
		{
			showing = this.deviceListPopup.isShowing();
		}
		return showing;
	}

	private void releaseVoiceControl()
	{
		if (this.voiceControl != null)
		{
			this.voiceControl.release();
		}
	}

	protected void exitActivity()
	{
		this.activity.finish();
	}

    public void onActivityResult2(int requestCode, int resultCode, Intent data)
    {
    	Log.i("RemoteClient.RemoteClientActivityEvent", "onActivityResult(), requestCode: " + requestCode + ", resultCode:" + resultCode);
		Log.i("RemoteClient.RemoteClientActivityEvent", "data: " + data);
		// voiceControl exists only when a voice service is installed; hosts forward every result.
		if (this.voiceControl != null && !this.voiceControl.onActivityResult(requestCode, resultCode, data))
		{
		}
    }

    /**
     * Event 1 switches to GAME mode; every other event is ignored.
     */
    public void onCustomEvent(int event, int arg, Map extras)
	{
		switch (event)
		{
			case 1:
			switchMode(ControlMode.GAME);
		default:
		}
	}

	/**
	 * Shows the dialog through a fresh transaction with transition 0, so it appears without a
	 * transition animation.
	 */
	public void showDialogFragment(android.support.v4.app.DialogFragment dialog, String tag)
	{
		android.support.v4.app.FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
		transaction.setTransition(0);
		dialog.show(transaction, tag);
	}

	public void setCallback(BoolCallback callback)
	{
		this.callback = callback;
	}

	/**
	 * KEYBOARD's level is the starting value, which also covers any mode the switch does not list.
	 */
	public void updateModeIcon(ControlMode mode)
	{
		int iconLevel = DrawableRes.remote_control_mode_keyboard;
		switch (mode)
		{
		case GAME:
			iconLevel = DrawableRes.remote_control_mode_joypad;
			break;
		case MOUSE:
			iconLevel = DrawableRes.remote_control_mode_mouse;
			break;
		case KEYBOARD:
			iconLevel = DrawableRes.remote_control_mode_keyboard;
			break;
		case SLIDE:
			iconLevel = DrawableRes.remote_control_mode_slide;
		default:
		}
		this.modeButton.getDrawable().setLevel(iconLevel);
	}

	/**
	 * In GAME mode, back returns to previousMode instead of leaving. Otherwise, standalone use
	 * finishes the activity. Non-standalone use finishes when confirmExit is false; when it is
	 * true the first press shows a toast and a second one within 3 s finishes, as the home does.
	 */
	protected void handleBack(boolean confirmExit)
	{
		if (this.currentMode == ControlMode.GAME)
		{
			// switchMode turns a null previousMode into KEYBOARD.
			updateModeIcon(this.previousMode);
			switchMode(this.previousMode);
		}
		else if (this.standalone)
		{
			exitActivity();
		}
		else if (!confirmExit || System.currentTimeMillis() - this.lastBackTime <= 3000) {
			this.activity.finish();
		}
		else
		{
			this.lastBackTime = System.currentTimeMillis();
			ToastUtil.show(this.activity, StringIds.twice_action_exit);
		}
	}

	/**
	 * Only KEYCODE_BACK is consumed. Other keys return false and fall to default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		switch (keyCode)
		{
		default:
			break;
		case KeyEvent.KEYCODE_BACK:
			handled = true;
			handleBack(true);
		}

		return handled;
	}

	/**
	 * Creates the controller, event helper and app-info helper on the first resume only, restores
	 * the connected state and registers the three callbacks. It also reads the vibrate setting,
	 * calls connect while the local list is empty, and ends with setDefaultMode, so every resume
	 * leaves the screen in KEYBOARD mode.
	 */
	public void onResume()
	{
		this.resumed = true;
		Log.v("RemoteClient.RemoteClientActivityEvent", "onResume");

		if (this.deviceController == null)
		{

			this.deviceController = LiveRoomCtrl.getInstance(this.activity);
			this.eventHandler = new EventHelper(this.activity, this.deviceController);
			this.deviceCache = new AppInfoHelper(this.activity, this.deviceController);
		}
		if (this.deviceController.isConnected())
		{
			this.deviceInfo = this.deviceController.getConnectedDevice();

			this.connectedDevice = this.deviceInfo;
			// Copying the controller's device here lets DiscoverCallback reselect it by IP later.
			setConnectionState(true, this.connectedDevice.getName());
		}

		// onTabShown and onTabHidden check resumed, so these adds and the removes in onPause stay
		// paired.
		this.deviceController.addDeviceListener(this.discoverListener);
		this.deviceController.addConnectionListener(this.connectListener);
		this.deviceController.addMessageListener(this.messageListener);
		this.vibrateEnabled = VibrateSettings.isVibrateEnabled(this.activity);

		if ((this.deviceList == null) || (this.deviceList.size() <= 0))
		{
			this.deviceController.connect();
		}

		dispatchVisibility(false);
		setDefaultMode();
	}

	/**
	 * Null is mapped to KEYBOARD, and nothing happens when the target equals currentMode. GAME
	 * puts the cached game fragment into layFragment in full-screen landscape and shows the sensor
	 * switcher in place of the device area. Any other mode shows the action bar and then, by the
	 * mode it leaves, restores the controller fragment after GAME, creates it on first use, or
	 * just changes its input mode.
	 */
	public void switchMode(ControlMode targetMode)
	{
		com.huawei.common.library.log.Logger.verbose("RemoteClient.RemoteClientActivityEvent", "");

		if (targetMode == null) {
			targetMode = ControlMode.KEYBOARD;
		}
		if (targetMode != this.currentMode)
		{
			android.support.v4.app.FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

			if (targetMode == ControlMode.GAME)
			{
				this.modeSwitcher.setOnCheckedChangeListener(this.switcherListener);
				ScreenUtil.setFullScreen(this.activity);
				ScreenUtil.setLandscape(this.activity);
				this.actionBarRoot.setVisibility(View.GONE);
				if (this.gameFragment == null)
				{
					this.gameFragment = new GameFragment();
					this.gameFragment.setCallback(this);
				}
				transaction.setCustomAnimations(0, 0, 0, 0);
				transaction.replace(ViewIds.layFragment, this.gameFragment, "game");
				transaction.commit();
				this.deviceLayout.setVisibility(View.GONE);
				this.switcherLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				this.actionBarRoot.setVisibility(View.VISIBLE);
				if (this.currentMode == ControlMode.GAME)
				{
					ControllerFragment controllerFragment = (ControllerFragment)fragmentManager.findFragmentByTag("controller");
					if (controllerFragment == null) {
						controllerFragment = new ControllerFragment();
						controllerFragment.setSession(this);
					}
					ScreenUtil.clearFullScreen(this.activity);
					ScreenUtil.setPortrait(this.activity);
					transaction.setCustomAnimations(0, 0, 0, 0);
					transaction.replace(ViewIds.layFragment, controllerFragment, "controller");
					transaction.commit();
					controllerFragment.setInputMode(targetMode);
					this.deviceLayout.setVisibility(View.VISIBLE);
					this.switcherLayout.setVisibility(View.GONE);
				}
				else if (this.currentMode == null)
				{
					ControllerFragment controllerFragment = new ControllerFragment();
					controllerFragment.setSession(this);
					transaction.setCustomAnimations(0, 0, 0, 0);
					transaction.replace(ViewIds.layFragment, controllerFragment, "controller");
					transaction.commit();
					this.deviceLayout.setVisibility(View.VISIBLE);
					this.switcherLayout.setVisibility(View.GONE);
					ControllerFragment existingFragment = (ControllerFragment)fragmentManager.findFragmentByTag("controller");
					if (existingFragment != null) {
						existingFragment.setInputMode(targetMode);
					}
				}
				else
				{
					ControllerFragment existingFragment = (ControllerFragment)fragmentManager.findFragmentByTag("controller");
					if (existingFragment != null) {
						existingFragment.setInputMode(targetMode);
					}
				}

				// Every non-GAME switch resets the switcher to unchecked, so the next GAME entry
				// starts from the unchecked side.
				this.modeSwitcher.setChecked(false);
			}

			// previousMode keeps the mode being left, which handleBack returns to from GAME.
			this.previousMode = this.currentMode;
			this.currentMode = targetMode;
		}
	}

	public void setTouchLocked(boolean lock)
	{
		this.touchLocked = lock;
	}

	/**
	 * Both kinds of use release voice control and clear cached drawables; non-standalone use then
	 * ends the whole process.
	 */
	public void onDestroy()
	{
		Log.v("RemoteClient.RemoteClientActivityEvent", "onDestroy");
		onReleased();
		releaseVoiceControl();

		DrawableHelper.clearCache(this.activity);
		if (!this.standalone)
		{
			System.exit(0);
		}
	}

	/**
	 * Removes the three callbacks only if the controller was ever created, and clears resumed so
	 * that InputCallback and standalone showDeviceList stop acting.
	 */
	public void onPause()
	{
		Log.v("RemoteClient.RemoteClientActivityEvent", "onPause");
		if (this.deviceController != null)
		{
			this.deviceController.removeDeviceListener(this.discoverListener);
			this.deviceController.removeConnectionListener(this.connectListener);
			this.deviceController.removeMessageListener(this.messageListener);
		}
		this.resumed = false;
	}

	/**
	 * Must run before onResume, which needs the bound views.
	 */
	public void initView()
	{
		FloatMath.init(this.activity);
		initActionBar(LayoutIds.remote_activity_main);
	}

	/**
	 * switchMode maps null to KEYBOARD, so this always ends in KEYBOARD with the matching icon.
	 */
	public void setDefaultMode()
	{
		updateModeIcon(ControlMode.KEYBOARD);
		switchMode(null);
		this.defaultModeSet = true;
	}

	public View getRootView() {
		return this.rootView;
	}

	public void onStart() {
	}

	/**
	 * The host stopped: an open device list is closed.
	 */
	public void onStop() {
		if (isDeviceListShowing()) {
			this.deviceListPopup.dismiss();
		}
	}

	/**
	 * Reloads the device list once the controller exists.
	 */
	public void refresh() {
		if (this.deviceController != null) {
			refreshDeviceList();
		}
	}

	/**
	 * The tab came into view inside a host: listening starts as on resume.
	 */
	public void onTabShown() {
		if (!this.resumed) {
			onResume();
		}
	}

	/**
	 * The tab left the view: listening stops as on pause.
	 */
	public void onTabHidden() {
		if (this.resumed) {
			onPause();
		}
	}

	/**
	 * The mirror screen takes over the shared connection, so this tab stops listening until it is
	 * resumed again.
	 */
	public void prepareForMirror() {
		if (this.resumed) {
			onPause();
		}
	}

	/**
	 * The vibrator service is fetched once, on first use. A 100 ms vibration runs only while
	 * connected; in standalone use it also needs the vibrate setting read in onResume, which
	 * non-standalone use ignores.
	 */
	public void vibrate() {
		if (this.vibrator == null) {
			this.vibrator = ((Vibrator)this.activity.getSystemService(Context.VIBRATOR_SERVICE));
		}
		if (((this.vibrateEnabled) || (!this.standalone)) && (this.deviceController.isConnected()))
			this.vibrator.vibrate(100L);
	}

	public void onReleased()
	{
	}

	/**
	 * Stores the flag together with the current time, and isInStandby reads both.
	 */
	public void setPowerOn(boolean on)
	{
		this.powerOn = on;
		this.powerTime = System.currentTimeMillis();
	}

	public boolean isPowerOn()
	{
		return this.powerOn;
	}

	public boolean isInStandby()
	{
		return this.powerOn && System.currentTimeMillis() - this.powerTime < STANDBY_SWITCH_MS;
	}

	/**
	 * Marks user activity on the remote now.
	 */
	public void resetIdle()
	{
		this.lastActiveTime = System.currentTimeMillis();
	}

	public LiveRoomCtrl getDeviceController()
	{
		return this.deviceController;
	}

	public EventHelper getEventHandler() {
		return this.eventHandler;
	}

	public AsrService getVoiceControl() {
		return this.voiceControl;
	}

	public boolean isOverlayShown() {
		return this.capacityReady;
	}

	public boolean isTouchLocked() {
		return this.touchLocked;
	}

	public void onBackRequested() {
		// Same path as the back key: a confirmed exit, or a return to previousMode from GAME.
		handleBack(true);
	}

	public Context getContext() {
		return this.activity;
	}
}
