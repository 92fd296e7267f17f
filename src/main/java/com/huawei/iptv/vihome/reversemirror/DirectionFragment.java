/*
 * Shows a full-screen dialog with a direction pad whose five buttons send D-pad key clicks to the
 * set-top box. The constructor creates one shared DirectionClickListener, and onCreateView
 * inflates the layout and hands it to bindButtons. bindButtons gives each button a normal/pressed
 * selector background and that listener. The EventHelper used for sending arrives later through
 * setRemoteController, and the listener reads it on each click, so it must be set before the user
 * presses a button.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.common.library.remote.EventHelper;
import com.huawei.common.library.dialog.FullScreenDialogFragment;
import com.huawei.common.library.util.drawable.DrawableHelper;

/**
 * Direction pad fragment
 */
public class DirectionFragment extends FullScreenDialogFragment
{
	/**
	 * Package-private so DirectionClickListener can read it; it is null until setRemoteController
	 * is called.
	 */
	EventHelper remoteController;

	private View.OnClickListener clickListener;

	/**
	 * Constructor
	 */
	public DirectionFragment()
	{
		super();
		// A single listener instance serves all five buttons and tells them apart by view id.
		clickListener = new DirectionClickListener(this);
	}

	/**
	 * bind button
	 * 
	 * @param view
	 *            View
	 */
	private void bindButtons(View view)
	{
		// The host activity is the context used to build every selector drawable below.
		FragmentActivity currentActivity = getActivity();

		// up button
		View upButton = view.findViewById(IdRes.mirror_btnDirectionUp);
		upButton.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.mirror_direction_up_normal,
				DrawableRes.mirror_direction_up_pressed));
		upButton.setOnClickListener(clickListener);

		// ok button
		View okButton = view.findViewById(IdRes.mirror_btnDirectionOk);
		okButton.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.mirror_direction_ok_normal,
				DrawableRes.mirror_direction_ok_pressed));
		okButton.setOnClickListener(clickListener);

		// down button
		View menuButton = view.findViewById(IdRes.mirror_btnDirectionDown);
		menuButton.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.mirror_direction_down_normal,
				DrawableRes.mirror_direction_down_pressed));
		menuButton.setOnClickListener(clickListener);

		// left button
		View leftButton = view.findViewById(IdRes.mirror_btnDirectionLeft);
		leftButton.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.mirror_direction_left_normal,
				DrawableRes.mirror_direction_left_pressed));
		leftButton.setOnClickListener(clickListener);

		// right button
		View chatButton = view.findViewById(IdRes.mirror_btnDirectionRight);
		chatButton.setBackgroundDrawable(DrawableHelper.createSelector(currentActivity, DrawableRes.mirror_direction_right_normal,
				DrawableRes.mirror_direction_right_pressed));
		chatButton.setOnClickListener(clickListener);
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
		// Inflated without a parent, so no container applies layout parameters to the root view;
		// the dialog hosts the returned view.
		View view = inflater.inflate(LayoutRes.activity_stbmirror_direction, null);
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
		// The value is only stored here; the click listener picks it up on each press.
		this.remoteController = remoteController;
	}

}
