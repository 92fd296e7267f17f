/*
 * Dialog fragment whose whole content is a large indeterminate ProgressBar; BaseListFragment shows
 * it as its loading indicator.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

@SuppressLint("ValidFragment")
class ProgressDialogFragment extends android.support.v4.app.DialogFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle bundle) {
		return new ProgressBar(getActivity(), null,
				android.R.attr.progressBarStyleLarge);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// The style is set before super.onCreate so it applies when the dialog is built; 2 is
		// DialogFragment.STYLE_NO_FRAME, used with a panel theme.
		setStyle(2, android.R.style.Theme_Panel);
		super.onCreate(bundle);
	}
}
