/*
 * Full-screen dialog that offers power, search, pip, input, media and channel controls. It
 * inflates one of two layouts chosen by ClientState.mode, looks up eight image buttons and a
 * ChannelView, and wires them to MoreClickListener and ChannelListener. The listeners send keys
 * through the controller, so setController has to run before the user taps anything.
 */
package com.huawei.remote.client.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.huawei.common.library.dialog.FullScreenDialogFragment;
import com.huawei.remote.client.config.ClientState;
import com.huawei.remote.client.view.ChannelView;

@SuppressLint("InlinedApi")
public class MoreFragment extends FullScreenDialogFragment {

	private View moreView;
	private ImageButton powerButton;
	private ImageButton searchButton;
	private ImageButton pipButton;
	private ImageButton inputButton;
	private ImageButton previousButton;
	private ImageButton playButton;
	private ImageButton nextButton;
	private ImageButton cancelButton;
	private ChannelView channelView;
	RemoteControllerActivity controller;
	/**
	 * Both listeners are built with the fragment and keep it as owner, so they read controller
	 * only when an event arrives, not at construction.
	 */
	private View.OnClickListener clickListener = new MoreClickListener(this);
	private com.huawei.remote.client.view.ChannelListener channelListener = new ChannelListener(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container,savedInstanceState);
		// Only modes 1 and 2 inflate a layout. Any other value leaves moreView null, or holding
		// the earlier view if the fragment is re-created, so the lookups below depend on one of
		// these two modes.
		if (ClientState.mode == 1) {
			moreView = inflater.inflate(LayoutIds.remote_fragment_more, null);
		} else if (ClientState.mode == 2) {
			moreView = inflater.inflate(LayoutIds.remote_fragment_more_mediaq, null);
		}
		// Both layouts must define every ID looked up here, because each result is used without a
		// null check.
		powerButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_power);
		searchButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_search);
		pipButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_pip);
		inputButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_input);
		previousButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_pre);
		playButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_play);
		nextButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_next);
		cancelButton = (ImageButton) moreView.findViewById(ViewIds.more_ibtn_cancel);
		channelView = (ChannelView) moreView.findViewById(ViewIds.more_cv);
		// All eight buttons share one click listener that branches on the view ID; the channel
		// view gets its own listener for channel and number events.
		powerButton.setOnClickListener(this.clickListener);
		searchButton.setOnClickListener(this.clickListener);
		pipButton.setOnClickListener(this.clickListener);
		inputButton.setOnClickListener(this.clickListener);
		previousButton.setOnClickListener(this.clickListener);
		playButton.setOnClickListener(this.clickListener);
		nextButton.setOnClickListener(this.clickListener);
		cancelButton.setOnClickListener(this.clickListener);
		channelView.setOnChannelListener(this.channelListener);
		return moreView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setController(RemoteControllerActivity controller) {
		this.controller = controller;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
}
