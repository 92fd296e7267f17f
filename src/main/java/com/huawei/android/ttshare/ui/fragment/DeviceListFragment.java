/*
 * Drives the home screen: it inflates a header, a tab strip and photo, video and music pages, and
 * keeps a drop-down list of devices whose first entry is the local device, so the user can pick
 * which device the pages browse. Device events, touch results and play-state changes reach the
 * views through the HomeUiHandler, as posted runnables or message codes. A vertical drag on the
 * pager slides the header off or back and switches the pages' edit mode. The camera button watches
 * DCIM folders while the camera app runs and, on its result, opens or pushes the new photos. The
 * host must call attach before onCreate, and onDestroy stops the poll thread, the file observers
 * and the dispatcher listeners.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.device.DeviceType;
import com.huawei.android.ttshare.event.DeviceListener;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.event.StateListener;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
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
import com.huawei.android.ttshare.util.ConnectivityUtil;
import com.huawei.android.ttshare.util.FileUtils;
import com.huawei.android.ttshare.util.LanguageUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.SdCardUtil;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.observer.CameraObserver;
import com.huawei.android.ttshare.util.observer.FileChangeListener;
import com.huawei.common.library.lifecycle.Lifecycle;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class DeviceListFragment implements android.support.v4.view.ViewPager.OnPageChangeListener, View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener, DeviceListener,
		StateListener, TouchEventListener, FileChangeListener,
		Lifecycle {

	
	/**
	 * Set by attach. onCreate casts it to FragmentActivity and startMonitoring casts it to
	 * Activity, so it must be such an activity.
	 */
	Context context;
	DeviceTabPagerAdapter pagerAdapter;
	private PagerSlidingTabStrip tabStrip;
	ViewPager pager;

	private View rootView;

	private RelativeLayout headerLayout;

	private ImageView menuButton;
	TextView titleView;
	ImageButton playButton;
	ImageButton cameraButton;
	private RelativeLayout dropMenu;
	private ListView dropMenuList;

	private TopAlertMessageRL alertView;

	private View boardView;

	private View pushTipLayout;

	DeviceListAdapter deviceAdapter;

	/**
	 * Private and set nowhere in this class, so initViews always hides the menu button.
	 */
	private boolean menuHidden = true;

	/**
	 * True while a finger is down or moving on the menu button or title (see onTouch); while it is
	 * set, onDispatchTouchEvent does not forward drags to the pages or the header.
	 */
	private boolean touchActive;

	public boolean isTouchActive() {
		return touchActive;
	}

	public void setTouchActive(boolean touchActive) {
		this.touchActive = touchActive;
	}

	final static String TAG = "IShare.HomeActivity";
	/**
	 * Raw list of DeviceItem: index 0 is the local device (id -1), and index 1 holds the DLNA
	 * placeholder (id -2) until the first real device is added. HomeUiHandler reads it and it is
	 * handed to DeviceListAdapter.
	 */
	List devices = new ArrayList();

	/**
	 * Starts at -1, the local device's id, so the pages first browse the local device.
	 */
	int selectedDeviceId = -1;

	/**
	 * Header height plus tab strip height; the pager sits this far down while the header shows,
	 * and the header slides up by this much to hide.
	 */
	private int headerHeight;

	private int headerBottom;
	/**
	 * Per-gesture state of handleHeaderDrag: gestureIdle holds until the first move records lastY,
	 * and dragDelta keeps only the last move step, which decides the direction on release.
	 */
	private boolean gestureIdle = true;
	private float lastY;
	private float currentY;
	private float dragDelta;

	/**
	 * Set once a move passes touchSlop mostly vertically; from then on onDispatchTouchEvent
	 * forwards events to the pages and header until up or cancel.
	 */
	private boolean dragging = false;

	private int downRawY = -1;

	private int downRawX = 0;

	/**
	 * -1 until onCreate reads the platform's scaled touch slop.
	 */
	private int touchSlop = -1;

	/**
	 * Guards startMonitoring so a second camera press does nothing until onActivityResult clears
	 * it.
	 */
	private boolean scanned;

	private List photoDirs = new ArrayList();

	private List observers = new ArrayList();

	/**
	 * Paths already handled in the current camera session; onFileChanged checks and adds under
	 * this object's monitor, and onActivityResult copies it under the same monitor.
	 */
	private List pushedFiles = new ArrayList();

	/**
	 * pollThread is started in onCreate. onDestroy sets polling to false, wakes this task under
	 * its own monitor and interrupts the thread.
	 */
	private PeriodicRefreshRunnable pollTask = new PeriodicRefreshRunnable(this);
	private Thread pollThread = new Thread(pollTask, "pollPlayState");

	/**
	 * Last value sent with message 5 (1 while a player is active); starting at 0 means the button
	 * changes only once playback is first seen.
	 */
	private int playState = 0;

	private boolean polling = false;

	/**
	 * Only rows currently on screen get their check mark set or cleared; the selected flag is then
	 * set on exactly the DeviceItem at position and cleared on all others.
	 */
	private void updateSelection(AdapterView parent, View view, int position) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child != null && child == view) {
				child.findViewById(ViewIds.item_check).setVisibility(
						View.VISIBLE);
			} else if (child != null) {
				child.findViewById(ViewIds.item_check)
						.setVisibility(View.INVISIBLE);
			}
		}
		for (int i = 0; i < devices.size(); i++) {
			if (i == position) {
				((DeviceItem) devices.get(i)).selected = true;
			} else {
				((DeviceItem) devices.get(i)).selected = false;
			}
		}
	}

	/**
	 * Pushes the current device id and edit mode to every page; handleHeaderDrag passes true when
	 * the header slides away and false when it comes back.
	 */
	private void notifyFragments(boolean editMode) {
		int count = this.pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			MediaBaseFragment fragment = (MediaBaseFragment) this.pager
					.getAdapter().instantiateItem(this.pager, i);
			fragment.setDeviceId(selectedDeviceId);
			fragment.onEditModeChanged(editMode);
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		headerLayout = (RelativeLayout) rootView.findViewById(ViewIds.layout_header);
		pager = (ViewPager) rootView.findViewById(ViewIds.pager);
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(ViewIds.tabs);

		tabStrip.setDividerColor(0);
		tabStrip.setIndicatorColor(Color.parseColor("#ff00aa2d"));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, dm));
		tabStrip.setTabBackground(android.R.color.transparent);
		tabStrip.setUnderlineColor(0);
		tabStrip.setTabPaddingLeftRight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 14, dm));
		tabStrip.setTabLayout(new LinearLayout.LayoutParams((int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, dm), -2));

		menuButton = (ImageView) rootView.findViewById(ViewIds.toolbar_menu);
		menuButton.setVisibility(menuHidden ? View.GONE : View.VISIBLE);
		titleView = (TextView) rootView.findViewById(ViewIds.toolbar_title);
		playButton = (ImageButton) rootView.findViewById(ViewIds.toolbar_play);
		cameraButton = (ImageButton) rootView
				.findViewById(ViewIds.toolbar_camera);
		dropMenu = (RelativeLayout) rootView
				.findViewById(ViewIds.toolbar_drop_menu);
		dropMenuList = (ListView) rootView
				.findViewById(ViewIds.toolbar_drop_menu_list);
		boardView = rootView.findViewById(ViewIds.board_view);

		pushTipLayout = rootView.findViewById(ViewIds.push_tv_tip_layout);

		// Chinese locales show the tip image and hide the text; all others do the reverse.
		if (LanguageUtils.isChineseLocale()) {
			((TextView) pushTipLayout
					.findViewById(ViewIds.push_tv_tips_text)).setVisibility(View.GONE);
			((ImageView) pushTipLayout
					.findViewById(ViewIds.push_tv_tips_img)).setVisibility(View.VISIBLE);
		} else {
			((TextView) pushTipLayout
					.findViewById(ViewIds.push_tv_tips_text)).setVisibility(View.VISIBLE);
			((ImageView) pushTipLayout
					.findViewById(ViewIds.push_tv_tips_img)).setVisibility(View.GONE);
		}

		alertView = (TopAlertMessageRL) rootView.findViewById(ViewIds.top_alert_rl);

		menuButton.setOnClickListener(this);
		menuButton.setOnTouchListener(this);

		titleView.setOnClickListener(this);
		titleView.setOnTouchListener(this);

		playButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		dropMenuList.setOnItemClickListener(this);
		boardView.setOnClickListener(this);
		pushTipLayout.setOnClickListener(this);
		((HandlerEventViewPager) pager).setTouchEventListener(this);

		// Must run before the pager is offset, because the offset is headerHeight.
		measureHeader();
		LogUtil.debug(TAG, "mHeaderViewHeight-->>" + headerHeight);
		// Below API 12 the pager is placed with a top margin instead of setY.
		if (Build.VERSION.SDK_INT < 12) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			params.topMargin = headerHeight;
			pager.setLayoutParams(params);
		} else {
			pager.setY(headerHeight);
		}
	}

	/**
	 * Measures with unspecified specs (0, 0) to get natural heights, and only while headerBottom
	 * is 0; for example, a 56 px header and 48 px tabs give headerHeight 104.
	 */
	private void measureHeader() {
		if (headerBottom == 0) {
			headerLayout.measure(0, 0);
			headerBottom = headerLayout.getBottom();
			int headerMeasuredHeight = headerLayout.getMeasuredHeight();
			tabStrip.measure(0, 0);
			int tabMeasuredHeight = tabStrip.getMeasuredHeight();
			headerHeight = headerMeasuredHeight + tabMeasuredHeight;
		}
	}

	/**
	 * Must run before addStbDevices, which counts real devices as the list size minus these two
	 * entries.
	 */
	final void addDefaultDevices() {
		DeviceInfo devInfo = new DeviceInfo();
		devInfo.setName(context.getString(AppStringResourceIds.main_mydevice));
		devInfo.setDeviceId(-1);
		this.devices.add(0, new DeviceItem(devInfo, true));

		DeviceInfo dlnaDeviceInfo = new DeviceInfo();
		dlnaDeviceInfo.setName(context.getString(AppStringResourceIds.dlna_device));
		dlnaDeviceInfo.setDeviceId(-2);
		this.devices.add(1, new DeviceItem(dlnaDeviceInfo, false));
	}

	/**
	 * After the placeholder is removed, index -1 appends and any other index inserts there; for
	 * example, [local, placeholder] plus an STB at index 1 gives [local, STB].
	 */
	public void addDevice(DeviceInfo device, int index) {
		if (device == null) {
			LogUtil.info(TAG, "The device is null .");
			return;
		}
		// the DLNA placeholder entry gives way to the first real device
		if (this.devices.size() > 1
				&& ((DeviceItem) this.devices.get(1)).device.getDeviceId() == -2) {
			this.devices.remove(1);
		}
		if (index != -1)
			this.devices.add(index, new DeviceItem(device, false));
		else
			this.devices.add(new DeviceItem(device, false));
	}

	public void closeMenu() {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Called for every touch on the pager (registered in initViews). Until a drag starts, it
	 * records the down point and decides whether the gesture is a vertical drag. Once dragging,
	 * and only with no header touch active and the current page at level 0, it forwards each event
	 * to the photo page, the music footer and the header.
	 */
	@Override
	@TargetApi(11)
	public void onDispatchTouchEvent(MotionEvent ev) {
		if ((dragging)
				&& (!isTouchActive())
				&& (((BaseListFragment) this.pager.getAdapter().instantiateItem(this.pager,
						this.pager.getCurrentItem())).dataSource.getLevel() == 0)) {
			((PhotoGridFragment) this.pager.getAdapter().instantiateItem(this.pager,
					0)).onSwipe(ev, this.downRawY, this.headerHeight);

			dispatchToPage(ev);
			handleHeaderDrag(ev, this.downRawY);
			// Up and cancel both end the drag, so the next gesture starts again in the else
			// branch.
			if ((ev.getAction() == MotionEvent.ACTION_UP) || (ev.getAction() == MotionEvent.ACTION_CANCEL)) {
				dragging = false;
			}
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				// message 2 re-enables the title view
				handler.sendEmptyMessageDelayed(2, 500L);
			}
		} else {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pending re-enable from the previous gesture is cancelled so the title stays
				// disabled for this one.
				handler.removeMessages(2);
				titleView.setEnabled(false);
				this.downRawY = ((int) ev.getRawY());
				this.downRawX = ((int) ev.getRawX());

				// A header slid fully off (translation at or beyond -headerHeight) is made
				// invisible until the finger moves.
				if (Build.VERSION.SDK_INT >= 11) {
					if (headerLayout.getTranslationY() <= -headerHeight)
						headerLayout.setVisibility(View.INVISIBLE);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY = (int) (ev.getRawY() - this.downRawY);
				int deltaX = (int) (ev.getRawX() - this.downRawX);
				// Example: with touchSlop 16, a move of dx 5 and dy -30 starts a drag; dx 40 and
				// dy 30 does not.
				if ((Math.abs(deltaX) < Math.abs(deltaY))
						&& (Math.abs(deltaY) > this.touchSlop))
					this.dragging = true;
				if (headerLayout.getVisibility() == View.INVISIBLE) {
					headerLayout.setVisibility(View.VISIBLE);
				}
				break;
			case MotionEvent.ACTION_UP:
				handler.sendEmptyMessageDelayed(2, 500L);
				break;
			case MotionEvent.ACTION_CANCEL:
				handler.sendEmptyMessageDelayed(2, 500L);
				break;
			case MotionEvent.ACTION_OUTSIDE:
				handler.sendEmptyMessageDelayed(2, 500L);
			}
		}
	}

	/**
	 * Relies on page 2 being the MusicFragment that addMusicTab adds.
	 */
	protected void dispatchToPage(MotionEvent ev) {
		((MusicFragment) this.pager.getAdapter().instantiateItem(this.pager, 2))
				.handleFooterTouch(ev, this.downRawY, this.headerHeight);
	}

	/**
	 * Does nothing below API 12, where view animate() is not available. Returns true only for the
	 * first move of a gesture, which just records the starting point.
	 */
	@TargetApi(12)
	public boolean handleHeaderDrag(MotionEvent ev, float mDownRawY) {
		if (Build.VERSION.SDK_INT < 12) {
			return false;
		}
		int action = ev.getAction();
		headerLayout.getY();
		boolean result = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (gestureIdle) {
				this.lastY = ev.getRawY();
				this.gestureIdle = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (gestureIdle) {
				this.lastY = ev.getRawY();
				this.gestureIdle = false;
				result = true;
			} else {
				this.currentY = ev.getRawY();
				this.dragDelta = (this.currentY - this.lastY);
				this.lastY = this.currentY;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handler.sendEmptyMessageDelayed(2, 500L);
			// Example with headerHeight 104: a last step from y 400 to 392 gives dragDelta -8, so
			// the header animates to -104, the pager to 0 and the pages enter edit mode. With
			// dragDelta 0, the total movement since down decides instead, and zero movement leaves
			// both where they are.
			int deltaY = (int) (ev.getRawY() - mDownRawY);
			// hide the header when dragged up, show it when dragged down
			if ((this.dragDelta < 0.0F)
					|| ((this.dragDelta == 0.0F) && (deltaY < 0))) {
				headerLayout.animate().translationY(-headerHeight);
				pager.animate().translationY(0.0F);
				notifyFragments(true);
			} else if ((this.dragDelta > 0.0F)
					|| ((this.dragDelta == 0.0F) && (deltaY > 0))) {
				headerLayout.animate().translationY(0.0F);
				pager.animate().translationY(headerHeight);
				notifyFragments(false);
			}
			// Reset so the next gesture's first move restarts tracking.
			this.gestureIdle = true;
			this.dragDelta = 0.0F;
			break;
		default:
			break;
		}
		return result;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onDeviceAdded(DeviceInfo devInfo) {
		LogUtil.debug(TAG, "deviceAdded-----" + devInfo.getDeviceId()
				+ devInfo.getDlnaType() + devInfo.getName());
		this.handler.post(new DeviceAddRunner(this, devInfo));

	}

	@Override
	public synchronized void onDeviceRemoved(DeviceInfo devInfo) {
		this.handler.post(new DeviceRemoveRunner(this, devInfo));
	}

	/**
	 * Built during field initialisation, so it uses the looper of the thread that constructs this
	 * fragment.
	 */
	final Handler handler = new HomeUiHandler(this);

	@Override
	public synchronized void onFileChanged(String filePath) {
		LogUtil.info(TAG, "filePath-----$" + filePath);
		if (!(this.pushedFiles.contains(filePath))) {
			LogUtil.debug(TAG, "filePath-----$" + filePath);
			if(PreferenceStore.getInstance().getBoolean("camera_push_off", false)){
				this.pushedFiles.add(filePath);

				PlayOnDeviceThread playOnDeviceThread = new PlayOnDeviceThread(
						this, filePath);
				playOnDeviceThread.start();
			}else{
				File file = new File(filePath);
				if (FileUtils.getFileType(file) == 3){
					this.pushedFiles.add(filePath);
				}
			}
		}
	}

	/**
	 * Created in attach and null before it; onCloudClick hands it to CloudUtil.
	 */
	ToastHandler cloudListener;

	/**
	 * Signs in with the stored account only when not already logged in, when a last account name
	 * and its account info both exist, and when some network is connected. Only a missing network
	 * shows a toast; the other misses return silently. Login starts only for autoLogin 1 with an
	 * auto login type.
	 */
	public void onCloudClick(int autoLogin) {
		LogUtil.info(TAG, "mRlCloudNetwork.............");
		if (!CloudLoginState.isLoggedIn(context)) {
			String userName = CloudLoginState.getAccountName(context);
			LogUtil.info(TAG, "last login user is " + userName);
			if (userName == null) {
				return;
			}
			CloudAccountInfo accountInfo = CloudServiceSdk.getAccountInfo(context,
					1001, userName);
			LogUtil.info(TAG, "accountInfo is:" + accountInfo);
			if ((accountInfo == null)) {
				return;
			} else if (!ShareUtils.isMobileNetworkConnected() && !ConnectivityUtil.isConnected(context)) {
				Toast.makeText(context, context.getResources().getString(AppStringResourceIds.no_network),
						Toast.LENGTH_LONG).show();
				return;
			}

			LogUtil.info(TAG, "type is:" + autoLogin);
			if (autoLogin == 1) {
				LoginType type = accountInfo.getLoginType();
				LogUtil.info(TAG, "loginType:" + type);
				if (LoginType.LOGINTYPE_AUTO.equals(type)) {
					LogUtil.info(TAG, "begin to login");

					CloudServiceSdk.autoLogin(context,
							1001, accountInfo);
					CloudServiceSdk.setDir(context,
							"");
					CloudUtil.setAppContext(context.getApplicationContext());
					CloudUtil.setUploadListener(cloudListener);
				}

			}
		}

	}

	protected void addMusicTab() {
		this.pagerAdapter.addTab(DrawableResources.indicator_music,
				"music", MusicFragment.class, null);
	}

	/**
	 * Skips when the DMS map holds no more devices than the list already has beyond its two
	 * defaults. STB devices are inserted at index 1, right after the local device, and others are
	 * appended; for example, [local, placeholder] plus one STB gives 1 > 0, so the STB replaces
	 * the placeholder.
	 */
	public void addStbDevices() {
		Map dmsDevices = DeviceManager.getInstance().getDmsDevices();
		if (dmsDevices.size() > devices.size() - 2) {
			for (Iterator iterator = dmsDevices.values().iterator(); iterator.hasNext();) {
				DeviceInfo deviceInfo = (DeviceInfo) iterator.next();
				if (deviceInfo.getType() == DeviceType.STB) {
					this.addDevice(deviceInfo, 1);
				} else {
					this.addDevice(deviceInfo, -1);
				}
			}
		}
	}

	/**
	 * Sends message 5 only on a change, such as 0 to 1 when playback starts, not on every call.
	 */
	final void sendPlayStateMessage() {
		int newState = (MediaPlayerManager.getInstance().hasActivePlayer()) ? 1 : 0;
		if (playState != newState) {
			Message message = Message.obtain();
			message.what = 5;
			message.arg1 = newState;
			this.handler.sendMessage(message);
			playState = newState;
		}
	}

	public void notifySelectedDevice() {
		EventDispatcher.getInstance().notifyFragments(selectedDeviceId);
	}

	/**
	 * Reads only the last item of the playing list. Nothing opens when the list is null or empty
	 * (the type stays null) or when that item's index is 0. Audio and video always get a player,
	 * but images only when the device id is not "-1". Remote sync resumes for any id other than
	 * "-1", even if no intent is built.
	 */
	private void openPlayer() {
		int lastPlayIndex = -1;
		String lastPlayDeviceId = "-1";
		String lastPlayMediaType = null;
		Intent playIntent = null;
		List localPlayingList = MediaPlayerManager.getInstance()
				.getPlayingItems();
		if (null != localPlayingList) {
			for (int i = 0; i < localPlayingList.size(); i++) {
				if (i == localPlayingList.size() - 1) {
					PlayItem item = (PlayItem) localPlayingList.get(i);
					lastPlayDeviceId = item.getName();
					lastPlayIndex = item.getIndex();
					lastPlayMediaType = item.getInfo().getItemMediaType();
				}
			}
		}

		if ((lastPlayIndex != 0) && (lastPlayMediaType != null)) {
			if ("audio".equals(lastPlayMediaType)) {
				playIntent = new Intent(context, MusicPlayerActivity.class);
				playIntent.putExtra("IS_FROM_PLAYING", true);
			} else if ("video".equals(lastPlayMediaType)) {
				playIntent = new Intent(context, NativePlayerActivity.class);
				playIntent.putExtra("IS_FROM_PLAYING", true);
			} else if ("image".equals(lastPlayMediaType)
					&& (!"-1".equals(lastPlayDeviceId))) {
				playIntent = new Intent(context, ImagePlayerActivity.class);
				playIntent.putExtra("IS_FROM_PLAYING", true);
			}
			if (!"-1".equals(lastPlayDeviceId)) {
				MediaPlayerManager.getInstance().resumeRemoteSync();
			}
			if (null != playIntent) {
				playIntent.putExtra("CHOICED_DEVICE_ID",
						lastPlayDeviceId);
				context.startActivity(playIntent);
			}
		}
	}

	/**
	 * Runs again only after onActivityResult has taken the camera's result and cleared scanned. On
	 * every card it watches DCIM, or lowercase dcim when DCIM is absent, plus their subdirectories,
	 * and then launches the camera with request code 3.
	 */
	void startMonitoring() {
		if (!this.scanned) {
			this.scanned = true;
			this.photoDirs.clear();
			this.observers.clear();
			this.pushedFiles.clear();

			List sdcards = SdCardUtil.getSdCardPaths(context);
			LogUtil.info(TAG, "allSDcards-----$" + sdcards);

			for (int i = 0; i < sdcards.size(); i++) {
				String root = (String) sdcards.get(i);
				String path = root + "/DCIM";
				if (new File(path).exists()) {
					LogUtil.info(TAG, "photoDir-----$" + path);

					this.photoDirs.add(path);
					List subDirs = FileUtils.listSubDirectories(path, true,
							false);
					this.photoDirs.addAll(subDirs);
				}else{
					path = root + "/dcim";
					if (new File(path).exists()) {
						LogUtil.info(TAG, "photoDir-----$" + path);

						this.photoDirs.add(path);
						List subDirs = FileUtils.listSubDirectories(path,
								true, false);
						this.photoDirs.addAll(subDirs);
					}
				}
			}
			LogUtil.info(TAG, "FileObserver-----$" + this.photoDirs);

			for (int i = 0; i < photoDirs.size(); i++) {
				CameraObserver mFileObserver = new CameraObserver(
						(String) photoDirs.get(i));
				mFileObserver.setListener(this);
				mFileObserver.startWatching();
				observers.add(mFileObserver);
			}

			// The observers start before the camera launches, so files written during capture are
			// seen.
			Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
			((Activity) context).startActivityForResult(intent,
					3);
		}
	}

	/**
	 * The host hands on the camera's result (request 3): unless they were pushed as they came,
	 * the photos taken open in the viewer, the tabs reload, and the folders are no longer watched.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The scanned check ignores a result that arrives when no session is running.
		if (requestCode == 3 && this.scanned) {
			this.scanned = false;
			if (!PreferenceStore.getInstance().getBoolean("camera_push_off", false)) {
				List urlList = new ArrayList();
				List taken;
				synchronized (this) {
					// Copied under the monitor onFileChanged holds, so a late callback cannot
					// change the list during the loop.
					taken = new ArrayList(this.pushedFiles);
				}
				for (Object photoFile : taken) {
					String path = (String) photoFile;
					DLNAMediaInfo dlnaInfo = DLNAMediaInfo.getInstance("image");
					dlnaInfo.setName(path);
					dlnaInfo.setData(path);
					PlayListItemInfo info = new PlayListItemInfo();
					info.setItemMediaType("image");
					info.setItemNode(dlnaInfo);
					info.setItemName(path.substring(path.lastIndexOf("/") + 1));
					urlList.add(info);
				}
				if (urlList.size() > 0) {
					handler.postDelayed(new OpenCameraImageRunnable(context, urlList), 500);
				}
			}
			// message 3 reloads the photo and video tabs with what was taken
			handler.sendEmptyMessageDelayed(3, 1000);
			// Stopping and detaching every observer ends the session; the next camera press builds
			// new ones.
			for (int i = 0; i < observers.size(); i++) {
				((CameraObserver) observers.get(i)).stopWatching();
				((CameraObserver) observers.get(i)).setListener(null);
			}
			observers.clear();
		}
	}

	@Override
	public void attach(Context context) {
		// onCreate and every other method use this context, so attach must come first.
		this.context = context;
		// Login error toasts need a context, so the handler is built once the fragment has one.
		this.cloudListener = new CloudLoginHandler(this, context);

	}

	@Override
	public void onPrepare() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		rootView = View.inflate(context, LayoutIds.home_activity, null);
		initViews();
		pagerAdapter = new DeviceTabPagerAdapter(
				(android.support.v4.app.FragmentActivity) context);
		pagerAdapter.addTab(DrawableResources.indicato_picture,
				"photo", PhotoGridFragment.class, null);
		pagerAdapter.addTab(DrawableResources.indicato_video,
				"video", VideoListFragment.class, null);
		this.addMusicTab();
		pager.setAdapter(pagerAdapter);
		tabStrip.setOnPageChangeListener(this);
		tabStrip.setViewPager(pager);
		// A limit of 2 on each side keeps all three pages alive at once.
		pager.setOffscreenPageLimit(2);
		pager.setCurrentItem(0);
		this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.addDefaultDevices();
		// Fewer than three entries means only the two defaults are present.
		if (this.devices.size() < 3) {
			this.addStbDevices();
		}
		this.deviceAdapter = new DeviceListAdapter(context,
				this.devices, selectedDeviceId);
		this.dropMenuList.setAdapter(deviceAdapter);

		// Thread.start throws if called twice, so this fragment's onCreate can run only once.
		pollThread.start();

		EventDispatcher.getInstance().addStateListener(this);
		EventDispatcher.getInstance().addDeviceListener(this);
		// The stored cloud account signs in by itself (message 7977 -> onCloudClick(1)).
		handler.sendEmptyMessage(7977);
		LogUtil.info(TAG, " on create ");

	}

	@Override
	public void onDestroy() {
		polling = false;
		synchronized (pollTask) {
			pollTask.setPaused(false);
			pollTask.notify();
		}	
		// The poll loop runs until its thread is interrupted.
		pollThread.interrupt();
		// Same teardown as in onActivityResult, for a camera session still running at destroy.
		for (int i = 0; i < observers.size(); i++) {
			((CameraObserver) observers.get(i)).stopWatching();
			((CameraObserver) observers.get(i)).setListener(null);
		}
		observers.clear();
		EventDispatcher.getInstance().removeStateListener(this);
		EventDispatcher.getInstance().removeDeviceListener(this);
	}

	@Override
	public void onReady() {
		// Runs SelectFirstRunner on the handler's thread.
		handler.post(new SelectFirstRunner(this));
		
	}

	@Override
	public View getContentView() {
		return rootView;
	}

	@Override
	public void onFinish() {
		handler.post(new ResetSelectionRunner(this));
		
	}

	@Override
	public void onClick(View view) {
		if (view == menuButton) {
			if (dropMenu.getVisibility() == View.VISIBLE) {
				boardView.setVisibility(View.GONE);
				dropMenu.setVisibility(View.GONE);
			}
			closeMenu();
		} else if (view == titleView) {
			if (dropMenu.getVisibility() == View.GONE) {
				boardView.setVisibility(View.VISIBLE);
				dropMenu.setVisibility(View.VISIBLE);
				this.deviceAdapter.setItems(this.devices);
				this.deviceAdapter.notifyDataSetChanged();
			} else if (dropMenu.getVisibility() == View.VISIBLE) {
				boardView.setVisibility(View.GONE);
				dropMenu.setVisibility(View.GONE);
			}
		} else if (view == boardView) {
			boardView.setVisibility(View.GONE);
			dropMenu.setVisibility(View.GONE);
		} else if (view == playButton) {
			if (dropMenu.getVisibility() == View.VISIBLE) {
				boardView.setVisibility(View.GONE);
				dropMenu.setVisibility(View.GONE);
			}
			openPlayer();
		} else if (view == cameraButton) {
			if (dropMenu.getVisibility() == View.VISIBLE) {
				boardView.setVisibility(View.GONE);
				dropMenu.setVisibility(View.GONE);
			}
			startMonitoring();
		} else if (view == pushTipLayout) {
			// The tip is dismissed once: the stored flag turns false, the tip hides, its frame
			// animation stops, and a fade-out runs.
			if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
					"push_tv_help_tip_visible", true)) {
				PreferenceManager.getDefaultSharedPreferences(context).edit()
						.putBoolean("push_tv_help_tip_visible", false)
						.commit();
				view.setVisibility(View.GONE);
				AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) pushTipLayout
						.findViewById(ViewIds.push_tv_anim)).getDrawable();
				animationDrawable.stop();
				view.startAnimation(AnimationUtils.loadAnimation(context,
						AnimRes.videoplayer_alpha_out));
			}

		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		DeviceInfo tmpDevInfo = ((DeviceItem) this.devices.get(position)).device;
		if (tmpDevInfo.getDeviceId() == -2)
			return;
		titleView.setText(((DeviceItem) this.devices.get(position)).device
				.getName());
		titleView.performClick();
		updateSelection(parent, view, position);
		((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		if (((DeviceItem) this.devices.get(position)).device.getDeviceId() != selectedDeviceId) {
			selectedDeviceId = ((DeviceItem) this.devices.get(position)).device
					.getDeviceId();
			notifySelectedDevice();
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setTouchActive(true);
			break;
		case MotionEvent.ACTION_MOVE:
			setTouchActive(true);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
		default:
			setTouchActive(false);
			break;
		}
		return false;
	}
}
