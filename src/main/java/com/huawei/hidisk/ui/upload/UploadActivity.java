/*
 * Collects the running and then the finished uploads from UploadManager's two view lists into one
 * list and shows them, reading them again on create and on each resume. Drawing a row writes new
 * views straight into the UploadItem's public fields, so changes made through the item show in
 * that row.
 */
package com.huawei.hidisk.ui.upload;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.util.Util;

import java.util.ArrayList;

/**
 * The upload list of the manager screen: running uploads first, then finished ones; each row is bound
 * to its item so the upload progress handler updates it.
 */
public class UploadActivity extends ListActivity {
    private final ArrayList<UploadItem> mItems = new ArrayList<UploadItem>();
    private UploadAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new UploadAdapter();
        setListAdapter(mAdapter);
        notifyUpDataChange();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Util.showErrMsg reads this field to find the screen for its toasts.
        FusionField.currentActivity = this;
        notifyUpDataChange();
    }

    public void notifyUpDataChange() {
        mItems.clear();
        // Only the running list is copied under its lock; the finished list is copied after it
        // without one.
        synchronized (UploadManager.uploadingViewList) {
            mItems.addAll(UploadManager.uploadingViewList);
        }
        mItems.addAll(UploadManager.uploadedViewList);
        // The adapter is null during the first read only if that read ran before onCreate had made
        // it.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public int getCount() {
        return mItems.size();
    }

    private class UploadAdapter extends BaseAdapter {
        public int getCount() {
            return mItems.size();
        }

        public Object getItem(int position) {
            return mItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call makes fresh views and stores them in the item, replacing the ones from any
         * earlier row, and then sets hasInit. An item counts as drawn once its fields point at
         * real views.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            UploadItem item = mItems.get(position);
            LinearLayout row = new LinearLayout(UploadActivity.this);
            row.setOrientation(LinearLayout.VERTICAL);
            item.fileTypeIcon = new ImageView(UploadActivity.this);
            item.statusIcon = new ImageView(UploadActivity.this);
            item.name = new TextView(UploadActivity.this);
            item.downLen = new TextView(UploadActivity.this);
            item.cancelText = new TextView(UploadActivity.this);
            item.downloadProgressBar = new ProgressBar(UploadActivity.this, null,
                    android.R.attr.progressBarStyleHorizontal);
            item.downloadProgressBar.setMax(100);
            // For example, an uploadLen of 300 of a fileSize of 1200 gives 25, and a size of 0
            // gives 0.
            item.downloadProgressBar.setProgress(Util.getProgress(item.uploadLen, item.fileSize));
            item.name.setText(item.fileName);
            item.downLen.setText(Util.getSize(item.uploadLen) + "/" + Util.getSize(item.fileSize));
            row.addView(item.statusIcon);
            row.addView(item.name);
            row.addView(item.downLen);
            row.addView(item.downloadProgressBar);
            row.addView(item.cancelText);
            item.hasInit = true;
            return row;
        }
    }
}
