/*
 * Builds the remote-control screen. onCreateView inflates the layout and creates a keyboard
 * handler and a mouse handler that bind their own parts of it, then wires the shared buttons and
 * the volume controls. The touchable buttons share one touch listener, and the more, speech and
 * game buttons share one click listener. The session supplies the device controller and event
 * helper used for mute state, standby and key sending. setSession registers a connection listener
 * on that controller and onDestroy removes it.
 */
package com.huawei.remote.client.activity.controller;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.huawei.common.library.remote.DeviceCallback;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.common.library.log.Logger;
import com.huawei.iptv.asr.client.service.VoiceEngineFacade;
import com.huawei.remote.client.activity.ControlMode;
import com.huawei.remote.client.activity.DrawableRes;
import com.huawei.remote.client.activity.LayoutIds;
import com.huawei.remote.client.activity.RemoteControllerActivity;
import com.huawei.remote.client.activity.StringIds;
import com.huawei.remote.client.activity.ViewIds;
import com.huawei.remote.client.view.VerticalSeekBar;

/**
 * The main view of RC, which is composed by keyboard/mouse, power/volume etc.
 * There are several different cases need to be considered.
 * 
 * 1. default keyboard mode
 * 2. default mouse mode
 * 3. remote power control.
 * 4. volume control.
 *
 */
public class ControllerFragment extends Fragment {

	/**
	 * Host activity that owns the device connection; it is null until setSession runs.
	 */
	RemoteControllerActivity session;
	ImageView volumeUpButton;
	ImageView backButton;
	ImageView powerButton;
	ImageView volumeDownButton;
	Button 	  speechButton;
	ImageView homeButton;
	ImageView menuButton;
	ImageView moreButton;
	ImageView gameButton;
	com.huawei.common.library.custom.popup.AlertDialogHelper confirmDialog;
	private KeyboardHandler keyboardHandler;
	private MouseHandler mouseHandler;
	PopupWindow volumePopup;
	VerticalSeekBar volumeSeekBar;
	/**
	 * Stored by setInputMode and reapplied by bindViews, so a mode chosen before the view exists
	 * still takes effect.
	 */
	private ControlMode inputMode = ControlMode.KEYBOARD;	//default mode is keyboard
	private View.OnTouchListener touchListener = new ControllerTouchListener(this);
	private View.OnClickListener clickListener = new ControllerClickListener(this);
	/**
	 * Chooses the volume controls in refreshControls. 0 gives press-style volume up and down
	 * buttons, and 1 gives a mute toggle plus a button that opens the popup. Other values set up
	 * neither.
	 */
	int mode = 0;
	private DeviceCallback sessionListener = new AsrDeviceListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceStare) {
		// Both handlers bind before this fragment's bindViews, because bindViews ends with
		// setInputMode, which only switches visibility once both handlers are set.
		final View view = inflater.inflate(LayoutIds.remote_fragment_controller, null);
		//bindViews here
		keyboardHandler = new KeyboardHandler(this);	//attach other handler obj to 'this' view
		keyboardHandler.bindViews(view);
		mouseHandler = new MouseHandler(this);
		mouseHandler.bindViews(view);
		bindViews(view);
		refreshControls();
		return view;
	}
	
	/**
	 * Registers the connection listener only when both the session and its device controller are
	 * present; a null session just clears the field.
	 */
	public void setSession(RemoteControllerActivity session) {
		this.session = session;
		if (this.session != null) {
			com.huawei.common.library.remote.LiveRoomCtrl controller = this.session.getDeviceController();
			if (controller != null) {
				controller.addConnectionListener(sessionListener);
			}
		}
	}
	
	private void refreshControls() {
		FragmentActivity activity = getActivity();
		if (mode == 0) {
			setupVolumeButtons(activity);
		} else if (mode == 1) {
			setupMuteButtons(activity);
		}
	}
	
	/**
	 * Builds the popup once, so later calls change nothing and the width, height and context from
	 * the first call stay in effect. The popup is configured here but not shown.
	 */
	void showVolumePopup(Context context, int popWidth, int popHeight) {
		if (volumePopup == null) {
			volumePopup = new PopupWindow(context);
			View rootView = LayoutInflater.from(context)
							.inflate(LayoutIds.remote_volume_pop_win, null);
			volumePopup.setContentView(rootView);
			volumePopup.setWidth(popWidth);
			volumePopup.setHeight(popHeight);
			volumePopup.setFocusable(true);
			volumePopup.setOutsideTouchable(true);
			// PopupWindow needs a non-null background on older platform versions for outside
			// touches and the back key to dismiss it.
			volumePopup.setBackgroundDrawable(new BitmapDrawable());
			
			volumeSeekBar = (VerticalSeekBar)rootView.findViewById(ViewIds.vsb);
			volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
			View btnDismiss = rootView.findViewById(ViewIds.btnDismiss);
			btnDismiss.setOnClickListener(new DismissClickListener(this));
		}
	}
	
	private void setupVolumeButtons(FragmentActivity activity) {
		volumeDownButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.controller_tv_volume_down_normal,
				DrawableRes.controller_tv_volume_down_pressed
				));
		volumeUpButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.controller_tv_volume_up_normal,
				DrawableRes.controller_tv_volume_up_pressed
				));
		// In this mode both volume buttons report raw touches through the shared touch listener
		// rather than clicks.
		volumeDownButton.setOnTouchListener(touchListener);
		volumeUpButton.setOnTouchListener(touchListener);
	}
	
	private void bindViews(View view) {
		powerButton = (ImageView)view.findViewById(ViewIds.btnTvPower);
		homeButton = (ImageView)view.findViewById(ViewIds.btnTvHome);
		menuButton = (ImageView)view.findViewById(ViewIds.btnTvMenu);
		backButton = (ImageView)view.findViewById(ViewIds.btnTvBack);
		volumeDownButton = (ImageView)view.findViewById(ViewIds.btnTvVolume1);
		volumeUpButton = (ImageView)view.findViewById(ViewIds.btnTvVolume2);
		moreButton = (ImageView)view.findViewById(ViewIds.btnMore);
		speechButton = (Button)view.findViewById(ViewIds.btnSpeech);
		gameButton = (ImageView)view.findViewById(ViewIds.btnGame);
		
		FragmentActivity activity = getActivity();
		homeButton.setBackgroundDrawable(DrawableHelper.createSelector(
				activity,
				DrawableRes.controller_tv_home_normal,
				DrawableRes.controller_tv_home_pressed
				));
		powerButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.controller_tv_power_normal,
				DrawableRes.controller_tv_power_pressed
				));
		menuButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.controller_tv_menu_normal,
				DrawableRes.controller_tv_menu_pressed
				));
		speechButton.setBackgroundDrawable(DrawableHelper.createSelector(activity, 
				DrawableRes.controller_tv_speech_normal,
				DrawableRes.controller_tv_speech_pressed
				));
		
		moreButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.btn_tv_number_normal, DrawableRes.btn_tv_number_pressed));
		gameButton.setBackgroundDrawable(DrawableHelper.createSelector(activity,
				DrawableRes.btn_header_game_normal, DrawableRes.btn_header_game_pressed));
		
		backButton.setOnTouchListener(touchListener);
		powerButton.setOnTouchListener(touchListener);
		homeButton.setOnTouchListener(touchListener);
		menuButton.setOnTouchListener(touchListener);
		moreButton.setOnClickListener(clickListener);
		speechButton.setOnClickListener(clickListener);
		gameButton.setOnClickListener(clickListener);
		
		//not support this function
		if (!VoiceEngineFacade.isVoiceServiceAvailable(activity)) {
			speechButton.setVisibility(View.GONE);
		}
		
		// Applies whatever mode was stored before the view existed; the handlers were bound just
		// before this method ran.
		setInputMode(inputMode);
	}

	/**
	 * The dialog listener is bound to the device controller and event helper current at the first
	 * call. Later calls only change the message, which is the standby alert text when showMessage
	 * is true and empty otherwise.
	 */
	void showStandbyDialog(boolean showMessage) {
		com.huawei.common.library.remote.LiveRoomCtrl session = this.session.getDeviceController();
		com.huawei.common.library.remote.EventHelper helper = this.session.getEventHandler();
		FragmentActivity activity = getActivity();
		if (confirmDialog == null) {
			confirmDialog = new com.huawei.common.library.custom.popup.AlertDialogHelper(activity);
			confirmDialog.setListener(new ConfirmDialogListener(this, session, helper));
			confirmDialog.updateTexts(StringIds.confirm_close_stb,
				StringIds.real_standby_alert,
				android.R.string.cancel,
				android.R.string.ok);
		}
		if (showMessage) {
			confirmDialog.setMessage(activity.getString(StringIds.real_standby_alert));
		} else {
			confirmDialog.setMessage("");
		}
		confirmDialog.show();
	}
	
	/**
	 * Muted means the event helper reports a volume of exactly 0. With no connection or no event
	 * helper the result is false, and each call logs the result.
	 */
	final boolean isMuted() {
		boolean isMute = false;
		if (this.session.getDeviceController().isConnected()) {
			com.huawei.common.library.remote.EventHelper eventHandler = this.session.getEventHandler();
			if (eventHandler != null) {
				isMute = eventHandler.getVolume() == 0;
			}
		}
		Logger.info("RemoteClient.ControllerFragment", "GET_MUTE_STATUS > isMute : " + isMute);
		return isMute;
	}
	
	private void setupMuteButtons(FragmentActivity activity) {
		volumeDownButton.setBackgroundDrawable(DrawableHelper.createSelector(
				activity,
				DrawableRes.controller_tv_mute_normal,
				DrawableRes.controller_tv_mute_pressed,
				DrawableRes.controller_tv_mute_selected
				));
		volumeUpButton.setBackgroundDrawable(DrawableHelper.createSelector(
				activity,
				DrawableRes.controller_tv_sound_normal,
				DrawableRes.controller_tv_sound_pressed
				));
		// In this mode the down button toggles mute on click and the up button opens the volume
		// popup. The mute button's selected state, which picks its selected drawable, is synced
		// only when a connected controller exists.
		volumeDownButton.setOnClickListener(new MuteClickListener(this));
		volumeUpButton.setOnClickListener(new PopupClickListener(this, activity));
		if (session != null) {
			com.huawei.common.library.remote.LiveRoomCtrl controller = session.getDeviceController();
			if (controller != null && controller.isConnected()) {
				volumeDownButton.setSelected(isMuted());
			}
		}
	}
	
	/**
	 * Before onCreateView the handlers are null, so only the mode is stored; afterwards one input
	 * area is shown and the other hidden. Any mode other than KEYBOARD or MOUSE changes no
	 * visibility.
	 */
	public void setInputMode(ControlMode mode) {
		if(keyboardHandler != null && mouseHandler != null){
			switch (mode) {
				case KEYBOARD:
					mouseHandler.hide();
					keyboardHandler.show();
					break;
				case MOUSE:
					keyboardHandler.hide();
					mouseHandler.show();
					break;
			}
		}
		this.inputMode = mode;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(session != null && session.getDeviceController() != null) {
			session.getDeviceController().removeConnectionListener(sessionListener);
		}
	}
}
