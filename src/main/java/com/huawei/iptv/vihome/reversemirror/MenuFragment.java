/*
 * Shows a full-screen dialog with a circular menu of remote-control buttons for the set-top box.
 * The constructor makes one MenuClickListener, and onCreateView inflates the menu layout and
 * passes it to bindButtons. bindButtons attaches that listener to the backing panel and to each
 * button, giving the buttons normal/focus selector backgrounds. The voice button is hidden when
 * the speech-recognition service is unavailable. The listener reads the EventHelper from
 * setRemoteController on each click, so it must be set before the user taps volume, home or menu.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.dialog.FullScreenDialogFragment;
import com.huawei.common.library.util.drawable.DrawableHelper;
import com.huawei.iptv.asr.client.service.AsrService;
import com.huawei.iptv.vihome.reversemirror.view.CircleLayout;

/**
 * MenuFragment
 */
public class MenuFragment extends FullScreenDialogFragment
{
	/**
	 * Package-private so MenuClickListener can read it; it is null until setRemoteController is
	 * called.
	 */
	EventHelper remoteController;

	private View.OnClickListener clickListener;

	/**
	 * Constructor
	 */
	public MenuFragment()
	{
		super();
		clickListener = new MenuClickListener(this);
	}

	/**
	 * bind button
	 * 
	 * @param view
	 *            View
	 */
	private void bindButtons(View view)
	{
		RelativeLayout panel = (RelativeLayout) view.findViewById(IdRes.layMenuPanel);
		CircleLayout loadingLayout = (CircleLayout) view.findViewById(IdRes.menuCircleLayout);
		FragmentActivity currentActivity = getActivity();

		// Clicking the panel area around the buttons routes to the listener's panel branch, which
		// closes the menu.
		view.findViewById(IdRes.layMenuPanel).setOnClickListener(clickListener);

		View sound = view.findViewById(IdRes.btnTVVolume);
		sound.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.menu_volume_normal,
				DrawableRes.menu_volume_focus));
		sound.setOnClickListener(clickListener);

		View home = view.findViewById(IdRes.btnTVHome);
		home.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.menu_home_normal,
				DrawableRes.menu_home_focus));
		home.setOnClickListener(clickListener);

		View menu = view.findViewById(IdRes.btnTVMenu);
		menu.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.menu_menu_normal,
				DrawableRes.menu_menu_focus));
		menu.setOnClickListener(clickListener);

		View gyro = view.findViewById(IdRes.btnTVGyro);
		gyro.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.menu_gyro_normal,
				DrawableRes.menu_gyro_focus));
		gyro.setOnClickListener(clickListener);

		View voice = view.findViewById(IdRes.btnTVVoice);
		// When speech recognition is unavailable, the voice button is removed from layout with
		// GONE and the CircleLayout start angle is set to 0. Otherwise the button gets its
		// selector and the shared listener.
		if (!AsrService.isAvailable(currentActivity))
        {
            voice.setVisibility(View.GONE);
            loadingLayout.setStartAngle(0);
        }
        else
        {
            voice.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity,
    				DrawableRes.menu_mic_normal, DrawableRes.menu_mic_focus));
    		voice.setOnClickListener(clickListener); 
        }
	}

	/**
	 * Create View
	 * 
	 * @param inflater
	 *            LayoutInflater
	 * @param container
	 *            ViewGroup
	 * @param savedInstanceState
	 *            Bundle
	 * @return View
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated without a parent, so no container applies layout parameters to the root view.
		View view = inflater.inflate(LayoutRes.activity_stbmirror_menu, null);
		bindButtons(view);
		return view;
	}

	/**
	 * setRemoteController
	 * 
	 * @param remoteController
	 *            EventHelper
	 */
	public void setRemoteController(EventHelper remoteController)
	{
		// The value is only stored here; the click listener reads it when a key button is tapped.
		this.remoteController = remoteController;
	}

}
