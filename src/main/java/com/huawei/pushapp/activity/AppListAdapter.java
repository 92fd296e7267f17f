/*
 * Binds the controller's app list to list rows, one per AppInfo. Each row is drawn from three
 * per-app stores on the controller: installStates keyed by package name, and appStates and
 * installingFlags indexed by position. Rows are reused through a ViewHolder kept in the view's
 * tag. Both buttons get the row position as their tag, so the shared click listener can find the
 * app. The controller calls notifyDataSetChanged after it changes those stores, which redraws the
 * rows here.
 */
package com.huawei.pushapp.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.pushapp.IdRes;
import com.huawei.pushapp.LayoutRes;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;
import com.huawei.pushapp.model.ProgressInfo;
import com.huawei.pushapp.view.ArcProgressView;

class AppListAdapter extends BaseAdapter {
	final AppListController controller;

	AppListAdapter(AppListController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public int getCount() {
		return controller.apps.size();
	}
	
	@Override
	public Object getItem(int position) {
		return controller.apps.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so the list has no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = null;
		// A missing list, or a position at or past the count, yields no view.
		if (controller.apps == null || getCount() <= position) {
			return null;
		}
		AppInfo appInfo = (AppInfo) getItem(position);
		ViewHolder viewHolder = null;
		// A fresh row is inflated and its child views are looked up once; reused rows take them
		// from the tag set below.
		if (convertView == null) {
			viewHolder = new ViewHolder(controller);
			contentView = LayoutInflater.from(controller.activity)
					.inflate(LayoutRes.applist_item_view, null);
			viewHolder.icon = (ImageView) contentView.findViewById(IdRes.app_icon);
			viewHolder.name = (TextView) contentView.findViewById(IdRes.app_name);
			viewHolder.status = (TextView) contentView.findViewById(IdRes.app_desc);
			viewHolder.button = (Button) contentView.findViewById(IdRes.app_install);
			viewHolder.progressView = (ArcProgressView) contentView
					.findViewById(IdRes.app_download_progress);
			viewHolder.progressBar = (ProgressBar) contentView.findViewById(IdRes.app_progress_bar);
			viewHolder.actionButton = (ImageButton) contentView
					.findViewById(IdRes.app_download_cancel_button);
			contentView.setTag(viewHolder);
		} else {
			contentView = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.icon.setImageBitmap(appInfo.getIcon());
		viewHolder.name.setText(appInfo.getTitle());
		viewHolder.status.setText(appInfo.getVersionName());
		// Tags are reset on every bind because a reused row may have shown another position.
		viewHolder.button.setTag(Integer.valueOf(position));
		viewHolder.actionButton.setTag(Integer.valueOf(position));

		Boolean installed = (Boolean) controller.installStates.get(appInfo.getPackageName());
		// No entry in installStates means the state is unknown, so the button offers a check; true
		// offers uninstall and false offers install.
		if (installed == null) {
			viewHolder.button.setText(StringRes.app_install_verify);
		} else {
			if (installed.booleanValue()) {
				viewHolder.button.setText(StringRes.app_uninstall);
			} else {
				viewHolder.button.setText(StringRes.app_install);
			}
		}

		viewHolder.button.setOnClickListener(controller.clickListener);
		viewHolder.actionButton.setOnClickListener(controller.clickListener);
		// appStates needs an entry at every position. QueryStatusTask sets progress 1 while the
		// box reports installing, and status then holds the number it reported, which the arc
		// shows.
		ProgressInfo state = controller.appStates.get(position);
		if (state.getProgress() == 1) {
			viewHolder.progressView.setVisibility(View.VISIBLE);
			viewHolder.progressView.setProgress(state.getStatus());
		} else {
			viewHolder.progressView.setVisibility(View.GONE);
		}

		boolean installing = ((Boolean) controller.installingFlags
				.get(position)).booleanValue();
		// When installing, only the spinner shows. Progress 1 shows the arc and
		// cancel, and otherwise only the button shows. Example: not installing with progress 1
		// hides the button and spinner and shows cancel.
		int buttonVisible = installing ? View.GONE : state.getProgress() == 1
				? View.GONE
				: View.VISIBLE;
		viewHolder.button.setVisibility(buttonVisible);
		int progressVisibility = installing ? View.VISIBLE
				: View.GONE;
		viewHolder.progressBar.setVisibility(progressVisibility);
		viewHolder.actionButton.setVisibility(installing
				|| state.getProgress() != 1 ? View.GONE
				: View.VISIBLE);

		return contentView;
	}
}
