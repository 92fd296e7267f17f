/*
 * Fragment for the mirror screen's alert area, which switches between an error message and a
 * progress spinner. onCreateView inflates the layout, sets its background and attaches the click
 * listener stored by setClickListener. showError and showProgress then toggle child views and set
 * text from string resource ids. Both depend on the view built in onCreateView.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.common.library.util.drawable.DrawableHelper;

public class AlertFragment extends Fragment {
	/**
	 * Kept here so a listener set before the view exists is still attached when the view is
	 * created.
	 */
	private View.OnClickListener clickListener;
	private View alertView;

	@SuppressLint("NewApi")
	private void applyAlertStyle(View layout){
		// setBackground exists only from API 16; older releases use setBackgroundDrawable instead.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){			
			layout.setBackground(DrawableHelper.loadDrawable(getActivity(),
					DrawableRes.mirror_alert_bg));
		}else {
			layout.setBackgroundDrawable(DrawableHelper.loadDrawable(getActivity(),
					DrawableRes.mirror_alert_bg));
		}
		layout.setOnClickListener(clickListener);
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		alertView = inflater.inflate(LayoutRes.activity_stbmirror_alert,
				null);
		applyAlertStyle(alertView);
		return alertView;
	}

	/**
	 * errorId and alertId are string resource ids. Any failure, such as alertView still being
	 * null, is caught and printed.
	 */
	public void showError(int errorId, int alertId) {
		try {
			alertView.findViewById(IdRes.layAlert).setVisibility(View.VISIBLE);
			alertView.findViewById(IdRes.progressBar1).setVisibility(View.GONE);
			((TextView)alertView.findViewById(IdRes.txvError)).setText(errorId);
			((TextView)alertView.findViewById(IdRes.txvAlert)).setText(
					alertId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setClickListener(View.OnClickListener listener) {
		clickListener = listener;
		if(alertView != null){
			alertView.setOnClickListener(listener);
		}
	}

	/**
	 * Unlike showError, this method has no try/catch, so calling it before onCreateView throws.
	 */
	public void showProgress(int alertId) {
		alertView.findViewById(IdRes.layAlert).setVisibility(View.GONE);
		alertView.findViewById(IdRes.progressBar1)
				.setVisibility(View.VISIBLE);
		((TextView)alertView.findViewById(IdRes.txvAlert)).setText(
				alertId);
	}
}
