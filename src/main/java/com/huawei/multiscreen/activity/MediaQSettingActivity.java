/*
 * Drives the setup screen for a MediaQ device. It reads the device id from the launching intent
 * and fetches the device's area, language and Wi-Fi lists through MediaQLogic on one background
 * thread. Results go to the UI thread through a Handler as message codes: 0 for areas, 16 for
 * languages, 32 or 33 for Wi-Fi. The user then picks a locale, a language and a network, and
 * selectedSecurityType stays -1 until a network is chosen, which makes validation fail. Connect
 * and check steps show a progress dialog and queue more work on the same single-thread executor,
 * so all background tasks run one at a time in submission order.
 */
package com.huawei.multiscreen.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.adapter.WifiListAdapter;
import com.huawei.multiscreen.bean.MediaQ;
import com.huawei.multiscreen.logic.mediaq.MediaQLogic;
import com.huawei.multiscreen.logic.mediaq.WifiNotifyListener;
import com.huawei.multiscreen.view.OnSettingChangedListener;
import com.huawei.multiscreen.view.OnSettingStartListener;
import com.huawei.multiscreen.view.SettingView;
import com.huawei.multiscreen.vo.AreaVO;
import com.huawei.multiscreen.vo.LanguageVO;
import com.huawei.multiscreen.vo.ScoredItem;
import com.huawei.multiscreen.vo.WiFiListVO;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MediaQSettingActivity extends BaseTitleActivity {
	String mediaId;
	String deviceName;
	/**
	 * Created in loadDefaultSettings during onCreate. Every send, connect and check method queues
	 * work on it, so they depend on onCreate having run, and onDestroy shuts it down.
	 */
	ExecutorService executor;
	ScoredItem settingsManager;
	MediaQLogic settingService;

	SettingView localeSetting;
	SettingView languageSetting;
	RelativeLayout networkSetting;
	TextView networkTypeText;
	ImageView networkIndicator;
	private Button connectHomeButton;
	
	AreaVO localeInfo;
	LanguageVO languageInfo;
	boolean connecting;
	
	ProgressDialog scanProgressDialog;
	Dialog progressDialog;
	Dialog wifiListDialog;
	WifiListAdapter wifiListAdapter;
	boolean wifiScanStarted;
	/**
	 * -1 means no Wi-Fi network has been chosen for the device; 0, 1 and 2 match the values
	 * parseSecurityType returns. validateSettings and shouldShowNetworkList both test it against
	 * -1.
	 */
	int selectedSecurityType = -1;
	
	private WifiScanReceiver wifiScanReceiver;
	private View.OnClickListener clickListener = new MediaQSettingClickListener(this);
	
	/**
	 * Built on the thread that constructs the activity, which is the main thread, so messages sent
	 * from executor tasks are handled where views may be touched.
	 */
	Handler handler = new Handler(new MediaQConnectHandler(this));
	WifiNotifyListener serviceCallback = new MediaQWifiCallback(this);
	private OnSettingChangedListener settingChangedListener = new MediaQSettingItemListener(this);
	private OnSettingStartListener settingStartListener = new MediaQSettingSelectListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutId(R.layout.activity_mediaq_setting);
		setTitleResId(R.string.setup_mediaq);
		super.onCreate(savedInstanceState);

		findViews();
		// 获取MediaQ设备
		MediaQ media = (MediaQ) getIntent().getParcelableExtra("com.huawei.multiscreen.MEDIA");
		// A missing extra leaves mediaId null, and the query methods then pass null to
		// MediaQLogic.
		if (media != null) {
			mediaId = media.getDeviceId();
		}

		// Runs after findViews and before bindListeners; it creates the executor that every later
		// request uses and shows a progress dialog that it hands to the init task.
		loadDefaultSettings();
		bindListeners();
		// Created here but registered only in onResume.
		wifiScanReceiver = new WifiScanReceiver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		settingService.release();
		// shutdown lets already queued tasks finish but rejects new ones, so any later execute
		// call throws RejectedExecutionException.
		executor.shutdown();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; unregistering a receiver that isn't registered
		// throws, so the two calls must stay symmetric.
		unregisterReceiver(wifiScanReceiver);
		// Drops a message 81 that onResume queued but the handler hasn't handled yet, so it isn't
		// processed while paused.
		handler.removeMessages(81);
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter intent = new IntentFilter();
		intent.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		registerReceiver(wifiScanReceiver, intent);
		// Message 81 is sent on every resume and is handled by the MediaQConnectHandler callback.
		handler.sendEmptyMessage(81);
	}

	/** 返回mediaQ设备在wifi 列表中的加密方式 */
	final int parseSecurityType(String encryption) {
		/* 0-NONE 1-WEP 2-WPA，其他返回-1 */
		if ("NONE".equals(encryption)) {
			return 0;
		} else if ("WEP".equals(encryption)) {
			return 1;
		} else if ("WPA".equals(encryption)) {
			return 2;
		}
		// Reached for null, lower-case or any other text, because equals is case-sensitive and
		// "NONE".equals(null) is false; -1 is also the value selectedSecurityType uses for no
		// chosen network.
		return -1;
	}

	/**
	 * The same two listener instances are shared by the locale and language views.
	 */
	private void bindListeners() {
		// setting选择触发事件
		localeSetting.setOnSettingStartListener(settingStartListener);
		// setting选择之后的触发事件（重新赋值）
		localeSetting.setOnSettingChangedListener(settingChangedListener);
		// setting选择触发事件
		languageSetting.setOnSettingStartListener(settingStartListener);
		// setting选择之后的触发事件（重新赋值）
		languageSetting.setOnSettingChangedListener(settingChangedListener);
		// network点击事件
		networkSetting.setOnClickListener(clickListener);
		// 连接家庭网络按钮点击事件
		connectHomeButton.setOnClickListener(clickListener);
	}

	/** 发起语言设置请求 */
	final void sendLanguageRequest(CharSequence languageDesp) {
		// A null description throws here on the UI thread; the request itself runs on the executor
		// after any task queued before it.
		String language = languageDesp.toString();
		executor.execute(new MediaQLanguageApplyTask(this, language));
	}

	/** 发起地区设置请求 */
	final void sendLocaleRequest(CharSequence localeDesp) {
		String locale = localeDesp.toString();
		executor.execute(new MediaQLocaleApplyTask(this, locale));
	}

	/** 初始化时，加载默认设置 */
	private void loadDefaultSettings() {
		// The dialog is shown on the UI thread before the init task is queued and is handed to
		// that task; because the executor is single-threaded, the init task runs ahead of any
		// request queued later.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.getting_mediaq_default_setting));
		executor = Executors.newSingleThreadExecutor();
		executor.execute(new MediaQConnectInitTask(this, dialog));
	}

	/** 加载MediaQ地区列表 */
	final void queryLocaleSetting() {
		// A null list sends no message, so nothing on screen changes; on success the list is kept
		// in localeInfo and message 0 tells the handler to read it.
		localeInfo = settingService.getAreaList(mediaId);
		if (localeInfo != null) {
			handler.sendEmptyMessage(0);
		}
	}

	/** 加载MediaQ语言列表 */
	final void queryLanguageSetting() {
		// Same pattern as the locale query, using message 16 and languageInfo.
		languageInfo = settingService.getLanguageList(mediaId);
		if (languageInfo != null) {
			handler.sendEmptyMessage(16);
		}
	}

	/** 加载MediaQ的Wifi列表 */
	final void queryNetworkSetting() {
		WiFiListVO wifiList = settingService.getWifiApList(mediaId);
		// Only a non-null list whose netStatus is 1 counts as success and travels in message 32 as
		// its obj; a null list or any other status sends 33 with no payload.
		if (wifiList != null && wifiList.getNetStatus() == 1) {
			Message.obtain(handler, 32, wifiList).sendToTarget();
		} else {
			handler.sendEmptyMessage(33);
		}
	}

	/** 创建Wifi列表对话框 */
	private void createWifiListDialog(List wifiList) {
		// Built once: showWifiList calls this only while wifiListDialog is null, and later lists
		// go through wifiListAdapter.setItems, so the adapter and the dialog are always set
		// together.
		View view = getLayoutInflater().inflate(R.layout.custom_setting_view_dialog, null);
		TextView dialogTitle = (TextView) view.findViewById(R.id.setting_view_dialog_title);
		ListView wifiListView = (ListView) view.findViewById(R.id.setting_view_dialog_list);

		dialogTitle.setText(R.string.wifi_connect);
		wifiListAdapter = new WifiListAdapter(this, wifiList);
		wifiListView.setAdapter(wifiListAdapter);
		wifiListView.setOnItemClickListener(new WifiItemClickListener(this));

		wifiListDialog = new Dialog(this, R.style.process_dialog);
		wifiListDialog.setContentView(view);
	}

	/** 显示Wifi列表对话框 */
	final void showWifiList(List wifiList) {
		// Null and empty lists both end in a toast and no dialog; otherwise the dialog is created
		// on first use or refreshed with the new items, then shown.
		if (wifiList == null || wifiList.size() == 0) {
			Toast.makeText(this, R.string.no_wifi, Toast.LENGTH_SHORT).show();
		} else {
			if (wifiListDialog == null) {
				createWifiListDialog(wifiList);
			} else {
				wifiListAdapter.setItems(wifiList);
			}
			wifiListDialog.show();
		}
	}

	/** 查找控件 */
	private void findViews() {
		localeSetting = (SettingView) findViewById(R.id.mediaq_locale_setting);
		languageSetting = (SettingView) findViewById(R.id.mediaq_language_setting);
		networkSetting = (RelativeLayout) findViewById(R.id.mediaq_network_setting);
		networkTypeText = (TextView) findViewById(R.id.mediaq_network_type);
		networkIndicator = (ImageView) findViewById(R.id.mediaq_network_indicator);

		// The stub is inflated here and its inflated root is the Button itself; a ViewStub can't
		// be inflated twice, so findViews must run only once.
		connectHomeButton = (Button) ((ViewStub) findViewById(R.id.connect_home_network_view)).inflate();
	}

	/** 检查设置是否完整，有错误时提示 */
	final boolean validateSettings() {
		// Checks run in a fixed order (locale, language, network), and only the first missing one
		// is reported; the result is true only when all three are set.
		boolean result = false;
		if (TextUtils.isEmpty(localeSetting.getCheckedItem())) {
			Toast.makeText(this, R.string.mediaq_locale_setting_error, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(languageSetting.getCheckedItem())) {
			Toast.makeText(this, R.string.mediaq_language_setting_error, Toast.LENGTH_SHORT).show();
		} else if (selectedSecurityType == -1) {
			Toast.makeText(this, R.string.mediaq_network_setting_error, Toast.LENGTH_SHORT).show();
		} else {
			result = true;
		}
		return result;
	}

	/** 盒子还没有选定网络时，需要先选网络 */
	final boolean shouldShowNetworkList() {
		return selectedSecurityType == -1;
	}

	/** 显示可选的WiFi网络列表 */
	final void showNetworkList() {
		scanWifiIfEnabled();
	}

	/** 检查WiFi是否打开，如果打开则启动WiFi扫描，否则弹出打开WiFi的对话框 */
	final void scanWifiIfEnabled() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// With Wi-Fi disabled no scan starts; the user is asked to turn Wi-Fi on instead.
		if (wifiManager.isWifiEnabled()) {
			startWifiScan();
		} else {
			showWifiOpenDialog();
		}
	}

	/** 开始WiFi的扫描 */
	final void startWifiScan() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// startScan only requests a scan; results arrive later as SCAN_RESULTS_AVAILABLE_ACTION to
		// the receiver registered in onResume. On false, wifiScanStarted keeps its old value and
		// no progress is shown.
		boolean result = wifiManager.startScan();
		if (result) {
			showScanProgress();
			wifiScanStarted = true;
		} else {
			Toast.makeText(this, R.string.wifi_scan_failed, Toast.LENGTH_SHORT).show();
		}
	}

	/** 弹出打开WiFi的对话框 */
	private void showWifiOpenDialog() {
		// Cancel has no listener, so it only closes the dialog; OK goes to
		// WifiEnableClickListener.
		new AlertDialog.Builder(this)
				.setTitle(R.string.wifi_open_dialog_title)
				.setMessage(R.string.wifi_open_dialog_message)
				.setPositiveButton(R.string.ok, new WifiEnableClickListener(this))
				.setNegativeButton(R.string.cancel, null).show();
	}

	/** 显示WiFi扫描的进度框 */
	private void showScanProgress() {
		// One scan dialog is reused across scans.
		if (scanProgressDialog == null) {
			scanProgressDialog = new ProgressDialog(this);
			scanProgressDialog.setMessage(getString(R.string.wifi_is_scanning));
		}
		scanProgressDialog.show();
	}

	private void showProgress(int resId) {
		// Built once and shared by the device-connect and phone-connect steps; only the message
		// text changes between calls. Because it isn't cancelable, back can't close it, and
		// goToHome dismisses it.
		if (progressDialog == null) {
			View view = getLayoutInflater().inflate(R.layout.mediaq_progress_dialog, null);

			progressDialog = new Dialog(this, R.style.process_dialog);
			progressDialog.setContentView(view);
			// Full width, with the dialog_padding dimension on the left and right.
			progressDialog.getWindow().getAttributes().width = LayoutParams.FILL_PARENT;
			int padding = getResources().getDimensionPixelSize(R.dimen.dialog_padding);
			progressDialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);
			progressDialog.setCancelable(false);
		}
		TextView textView = (TextView) progressDialog.findViewById(R.id.mediaq_connect_progress_text);
		textView.setText(resId);
		progressDialog.show();
	}

	/** 弹出密码输入框 */
	final void showPasswordDialog() {
		// Unlike the progress dialog, a new password dialog is built on every call.
		View view = getLayoutInflater().inflate(R.layout.mediaq_wifi_password_dialog, null);

		final Dialog dialog = new Dialog(this, R.style.interactive_dialog);
		dialog.setContentView(view);
		dialog.getWindow().getAttributes().width = LayoutParams.FILL_PARENT;
		int padding = getResources().getDimensionPixelSize(R.dimen.dialog_padding);
		dialog.getWindow().getDecorView().setPadding(padding, 0, padding, 0);

		EditText passwordEdit = (EditText) view.findViewById(R.id.mediaq_wifi_password_edit);
		Button cancelButton = (Button) view.findViewById(R.id.mediaq_password_dialog_cancel_button);
		Button connectButton = (Button) view.findViewById(R.id.mediaq_password_dialog_connect_button);

		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this, connectButton));

		// One listener handles both buttons and holds the dialog and the password field.
		PasswordDialogClickListener passwordListener = new PasswordDialogClickListener(this, dialog, passwordEdit);
		
		cancelButton.setOnClickListener(passwordListener);
		connectButton.setOnClickListener(passwordListener);

		dialog.show();
	}

	/** 让MediaQ连接家庭WiFi */
	final void connectMediaQNetwork() {
		// Reuses the shared progress dialog with the device-connecting text and queues the work
		// after any pending executor task.
		showProgress(R.string.mediaq_is_connecting_network);
		executor.execute(new MediaQDeviceLoader(this));
	}

	/** 手机连接到家庭WiFi */
	final void connectPhoneNetwork() {
		// Same pattern, for the phone joining the home network.
		showProgress(R.string.phone_is_connecting_network);
		executor.execute(new MediaQRefreshTask(this));
	}
	
	final void goToHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		// If a HomeActivity is already in the task, CLEAR_TOP finishes everything above it, this
		// screen included, instead of stacking a new copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// connecting is set back to false once navigation to home has started.
		connecting = false;
	}

	/** 显示检查进度，并在后台执行检查 */
	final void checkNetwork() {
		// The dialog is created on the UI thread and handed to the task that does the check.
		ProgressDialog dialog = ProgressDialog.show(this, null, getString(R.string.mediaq_setting_check_progress));
		executor.execute(new MediaQConnectDismissTask(this, dialog));
	}
}
