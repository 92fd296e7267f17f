package com.huawei.android.ttshare.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * The class is package-private, which the ValidFragment lint check flags. Its whole content is a
 * large indeterminate ProgressBar.
 */
@SuppressLint("ValidFragment")
class ProgressDialogFragment extends android.support.v4.app.e {

	@Override
	public View a(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {
		return new ProgressBar(j(), null,
				android.R.attr.progressBarStyleLarge);
	}

	@Override
	public void a(Bundle bundle) {
		a(2, android.R.style.Theme_Panel);
		super.a(bundle);
	}
}
