/*
 * Groups the widgets of one list row with its AppListController; the constructor sets only the
 * controller, so every widget field stays null until assigned.
 */
package com.huawei.pushapp.activity;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.pushapp.view.ArcProgressView;

/**
 * Item view holder.
 */
class ViewHolder {
    ImageView icon;
    TextView name;
    TextView status;
    ImageButton actionButton;
    ProgressBar progressBar;
    ArcProgressView progressView;
    Button button;
    final AppListController controller;

    ViewHolder(AppListController controller) {
        this.controller = controller;
    }
}
