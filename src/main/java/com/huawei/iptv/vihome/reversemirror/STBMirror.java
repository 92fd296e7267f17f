/*
 * Activity that shows a remote box's screen and sends input back to it. onCreate builds the layout
 * and a stream decoder that renders into a 960 by 640 VideoStreamsView. onResume obtains the
 * LiveRoomCtrl once, registers the discovery, connection and message listeners and calls
 * refreshConnection; onPause removes those listeners and stops decoding. onDestroy sends a text
 * event to the remote and releases the decoder, the view and voice control. Helper listeners in
 * this package read and write its package-private fields, such as dragging, devices, currentDevice
 * and remoteSender.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.huawei.common.library.remote.ConnectionListener;
import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.common.library.remote.MessageListener;
import com.huawei.common.library.util.GestureCallback;
import com.huawei.common.library.util.ServiceHelper;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.common.library.log.Logger;
import com.huawei.iptv.asr.client.service.AsrService;
import com.huawei.iptv.asr.client.service.VoiceEngineFacade;
import com.huawei.remote.liveroom.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class STBMirror extends android.support.v4.app.FragmentActivity {
	private ConnectionListener   deviceListener  =  new DiscoverListener(this);
	private DeviceCallback       connectionListener = new ConnectListener(this);
	private MessageListener      statusListener   =  new MirrorMessageListener(this);
	private View.OnTouchListener            touchListener    =  new MirrorTouchListener(this);
	RawStreamDecoder     rawStreamDecoder;
	VideoStreamsView     videoView;
	private View                      videoLayout;
	MirrorMessageSender  handler;
	View                 rootLayout;
	/**
	 * Set by MirrorDragListener when a panel drag starts and cleared on release.
	 */
	boolean              dragging          =  false;
	private GestureCallback             dragStateListener = new MirrorDragListener(this);
	private View.OnClickListener        clickListener    =  new MirrorStartClickListener(this);
	LiveRoomCtrl         deviceManager;
	/**
	 * DeviceInfo entries read by refreshConnection and showDevicePopup; this class never assigns
	 * it.
	 */
	List                 devices;
	private DeviceInfo                connectedDevice;
	/**
	 * When non-null, refreshConnection reselects this device instead of connecting anew.
	 */
	DeviceInfo           currentDevice;
	EventHelper          remoteSender;
	private int                       screenWidth, screenHeight;
	View                 dragPanel;
	PopupWindow          devicePopup;
	private DirectionFragment         directionFragment;
	/**
	 * One map per device, keyed by "name". It backs the popup's adapter and is refilled in place.
	 */
	private ArrayList deviceItems;
	InteractiveHelper    touchHandler;
	AsrService           voiceControl;
	AlertFragment        alertFragment;
	android.support.v4.app.FragmentManager                  fragmentManager;
	/**
	 * Created only on API 11 and later, so it stays null on older releases.
	 */
	ServiceHelper         dragHelper;

	/**
	 * Must run before setupTouchListeners, which reads rootLayout.
	 */
	private void setupLayout(int layoutId) {
		setContentView(layoutId);
		findViewById(IdRes.mirror_btnClose).setBackgroundDrawable(
				DrawableHelper.createStateDrawable(this, DrawableRes.mirror_button_close_normal, DrawableRes.mirror_button_close_focus));
		findViewById(IdRes.mirror_layDragPanelBottom).setBackgroundDrawable(
				DrawableHelper.loadDrawable(this, DrawableRes.mirror_more_back_bg));
		findViewById(IdRes.mirror_btnTVBack).setBackgroundDrawable(
				DrawableHelper.createStateDrawable(this, -1, DrawableRes.mirror_button_back_focus));
		findViewById(IdRes.mirror_btnMore).setBackgroundDrawable(
				DrawableHelper.createStateDrawable(this, -1, DrawableRes.mirror_button_more_focus));

		rootLayout = findViewById(IdRes.layRoot);
		videoLayout = findViewById(IdRes.layVideoView);
		dragPanel = findViewById(IdRes.mirror_layDragPanel);
		alertFragment = new AlertFragment();
		// The fragment's view does not exist yet; AlertFragment keeps the listener and attaches it
		// in onCreateView.
		alertFragment.setClickListener(clickListener);
		fragmentManager = getSupportFragmentManager();
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(IdRes.layAlert, alertFragment, "alert");
		transaction.commit();
	}

	/**
	 * Both branches of the else can run: connect is requested when no devices are known or the
	 * manager is not ready, and if the manager already reports a connection, video and decoding
	 * resume right away.
	 */
	final void refreshConnection() {
		if (currentDevice != null) {
			deviceManager.selectDevice(currentDevice);
		} else {
			if (devices == null || devices.size() <= 0
					|| !deviceManager.isReady()) {
				deviceManager.connect();
			}
			if (deviceManager.isConnected()) {
				videoView.onResume();
				rawStreamDecoder.start();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.info("ReverseMirror.STBMirror", "onCreate-----");
		super.onCreate(savedInstanceState);
		// Keeps the screen on and raises brightness to at least 0.8; the negative default value,
		// for example, is below 0.8 and gets raised.
		getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if(params.screenBrightness < 0.8f){
			params.screenBrightness = 0.8f;
			getWindow().setAttributes(params);
		}

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		setupLayout(LayoutRes.activity_stbmirror);
		setupTouchListeners();

		int width = 960;
		int height = 640;
		handler = new MirrorMessageSender(new MirrorEventHandler(this,
				getMainLooper()));
		rawStreamDecoder = new RawStreamDecoder(getApplicationContext(),
				handler);
		// init returns -1 on failure. The activity then finishes and videoView stays null, which
		// is why later code checks it.
		if (rawStreamDecoder.init(width, height) == -1) {
			Log.i("ReverseMirror.STBMirror", "error: RawStreamDecode init failed");
			String error = getResources().getString(
					StringRes.mirror_init_error);
			Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT)
					.show();
			finish();
		} else {
			videoView = new VideoStreamsView(this, width, height);
			((RelativeLayout) findViewById(IdRes.layVideoView)).addView(videoView);
			// Decoded frames reach the view through this callback.
			rawStreamDecoder.setCallback(videoView);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		Logger.info("ReverseMirror.STBMirror", "onDestroy-----");
		// Content-Length is the body's length: "text: open\r\n" is 12 characters, so the header
		// reads 12.
		String msg = "POST /huawei-remote?cmd=text_event\r\n"
				+ "Input-Mode: virtual\r\n" + "Content-Type: text/parameters\r\n"
				+ "Content-Length: " + "text: open\r\n".length() + "\r\n\r\n";
		// remoteSender is only created in onResume, which is skipped when onCreate finishes early
		if (remoteSender != null) {
			remoteSender.sendRawText(msg + "text: open\r\n");
		}

		// The decoder is stopped before it is released. Fields are nulled so later null checks
		// skip them.
		if (rawStreamDecoder != null) {
			rawStreamDecoder.stop();
			rawStreamDecoder.release();
			rawStreamDecoder = null;
		}
		if (videoView != null) {
			videoView.onPause();
			videoView.release();
			videoView = null;
		}
		if (voiceControl != null) {
			voiceControl.release();
			voiceControl = null;
		}
		DrawableHelper.release(this);
		super.onDestroy();
		Logger.info("ReverseMirror.STBMirror", "onDestroy end-----");
	}

	@SuppressLint("NewApi")
	private void setupTouchListeners() {
		// Touch and drag handling is installed only on API 11 and later, where drag and drop
		// exists. Taps on these buttons flow through MirrorTouchListener to dragHelper and on to
		// MirrorDragListener.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			findViewById(IdRes.mirror_btnClose).setOnTouchListener(touchListener);
			findViewById(IdRes.mirror_layDragPanelBottom).setOnTouchListener(touchListener);
			findViewById(IdRes.mirror_btnTVBack).setOnTouchListener(touchListener);
			findViewById(IdRes.mirror_btnMore).setOnTouchListener(touchListener);
			View.OnDragListener dropListener = new DragPanelDockListener(this);
			// Drops of the panel anywhere on the root layout are handled by DragPanelDockListener.
			rootLayout.setOnDragListener(dropListener);
			dragHelper = new ServiceHelper(this,
					dragStateListener);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onPause()
	 */
	@Override
	protected void onPause() {
		Logger.info("ReverseMirror.STBMirror", "onPause-----");
		// Removes the three listeners added in onResume. The decoder is only stopped, not
		// released, so refreshConnection can restart it.
		if(deviceManager != null){
			deviceManager.removeDeviceListener(deviceListener);
			deviceManager.removeConnectionListener(connectionListener);
			deviceManager.removeMessageListener(statusListener);
		}
		if (rawStreamDecoder != null) {
			rawStreamDecoder.stop();
		}
		super.onPause();
		Logger.info("ReverseMirror.STBMirror", "onPause end-----");
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onResume()
	 */
	@Override
	protected void onResume() {
		Logger.info("ReverseMirror.STBMirror", "onResume-----");
		super.onResume();
		// Runs once per activity instance. connectedDevice and currentDevice are set only if a
		// connection already exists.
		if (deviceManager == null) {
			deviceManager = LiveRoomCtrl.getInstance(this);
			remoteSender = new EventHelper(this, deviceManager);
			touchHandler = new InteractiveHelper(this,
					deviceManager, remoteSender);
			videoLayout.setOnTouchListener(touchHandler);
			if (deviceManager.isConnected()) {
				connectedDevice = deviceManager.getConnectedDevice();
				currentDevice = connectedDevice;
			}
		}

		// Added on every resume and matched by removals in onPause.
		deviceManager.addDeviceListener(deviceListener);
		deviceManager.addConnectionListener(connectionListener);
		deviceManager.addMessageListener(statusListener);
		refreshConnection();

		Logger.info("ReverseMirror.STBMirror", "onResume end-----");
	}

	final synchronized void showDevicePopup() {
		// With no known devices, the popup is not shown or refreshed.
		if (devices == null || devices.size() <= 0) {
			return;
		}

		if (deviceItems == null)
			deviceItems = new ArrayList(2);
		deviceItems.clear();
		DeviceInfo item;
		Map map;
		int size = devices.size();
		// The list is rebuilt on every call, so the popup always reflects the latest devices.
		for (int i = 0; i < size; ++i) {
			map = new HashMap();
			item = (DeviceInfo) devices.get(i);
			map.put("name", item.getName());
			deviceItems.add(map);
		}

		if (devicePopup == null) {
			LayoutInflater inflater = getLayoutInflater();
			View popView = inflater.inflate(LayoutRes.device_selector, null);
			ListView deviceSelector = (ListView)popView.findViewById(IdRes.list);
			android.widget.ListAdapter adapter = new SimpleAdapter(this,
					deviceItems, LayoutRes.device_selector_item,
					new String[] { "name" }, new int[] { IdRes.text1 });
			deviceSelector.setAdapter(adapter);
			deviceSelector.setOnItemClickListener(new DeviceItemClickListener(this));
			deviceSelector.setItemsCanFocus(true);
			popView.findViewById(IdRes.canale).setOnClickListener(new MirrorStopClickListener(this));
			getWindow().getDecorView();
			// Built once, half the screen wide and with height -1, the platform's match-parent
			// value.
			devicePopup = new PopupWindow(screenWidth / 2, -1);
			devicePopup.setFocusable(true);
			devicePopup.setOutsideTouchable(false);
			devicePopup.setTouchable(true);
			devicePopup.setContentView(popView);
			devicePopup.setOnDismissListener(new PopupDismissListener(this));
		}
		if (!devicePopup.isShowing()) {
			View rootView = getWindow().getDecorView();
			// Offset by a quarter of the screen width to centre it: a 1080-pixel screen gives a
			// 540-wide popup at x=270. The -screenHeight offset lifts it from below the decor view
			// to the top.
			devicePopup.showAsDropDown(rootView, screenWidth / 4, -screenHeight);
			android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The alert fragment is hidden while the device list is on screen.
			transaction.hide(alertFragment);
			transaction.commit();
		} else {
			Log.v("ReverseMirror.STBMirror", "notifyDataSetChanged");
			ListView deviceSelector = (ListView)devicePopup.getContentView().findViewById(
					IdRes.list);
			SimpleAdapter adapter = (SimpleAdapter)deviceSelector.getAdapter();
			// The adapter holds the same deviceItems list that was refilled above, so notifying it
			// shows the new names.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates the direction fragment on first use under the tag "direction" and afterwards only
	 * shows the existing one.
	 */
	final void showDirectionPanel() {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment f = fragmentManager.findFragmentByTag("direction");
		if (f == null) {
			directionFragment = new DirectionFragment();
			directionFragment.setRemoteController(remoteSender);
			transaction.replace(IdRes.layDirection, directionFragment, "direction");
		} else {
			transaction.show(f);
		}
		transaction.commit();
	}

	final void hideDirectionPanel() {
		android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment f = fragmentManager.findFragmentByTag("direction");
		if (f != null) {
			// Hiding rather than removing keeps the fragment and its state for the next show.
			transaction.hide(f);
		}
		transaction.commit();
	}

	final void prepareVoiceControl() {
		Log.i("ReverseMirror.STBMirror", "prepareVoiceControl ....   start   ...");
		// Does nothing when the voice service is unavailable, and creates voice control at most
		// once.
		if (!VoiceEngineFacade.isVoiceServiceAvailable(this)){
			return;
		}
		if(voiceControl == null){
			Log.i("ReverseMirror.STBMirror", "prepareVoiceControl ....");
			voiceControl = AsrService.getInstance(this,
					new ActivityProvider(this));
			AsrCommandSender sender = new AsrCommandSender(this,
					deviceManager);
			voiceControl.setResultDisplay(sender);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("ReverseMirror.STBMirror", "onActivityResult(), requestCode: " + requestCode + ", resultCode:" +resultCode);
        Log.i("ReverseMirror.STBMirror", "data: " + data);
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only after prepareVoiceControl has created voiceControl.
        if(voiceControl != null){
			voiceControl.onActivityResult(requestCode, resultCode, data);
		}
    }
}
