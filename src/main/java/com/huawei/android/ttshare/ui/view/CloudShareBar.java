package com.huawei.android.ttshare.ui.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Busy indicator of the cloud screens (sync, delete, share): an indeterminate progress dialog the
 * caller shows and then hides or dismisses when the cloud call ends.
 */
public class CloudShareBar extends ProgressDialog {

	public CloudShareBar(Context context) {
		super(context);
		setIndeterminate(true);
		setCancelable(false);
	}
}
