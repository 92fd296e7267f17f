/*
 * Hosts a two-tab screen whose tabs embed DownloadActivity and UploadActivity through the host's
 * LocalActivityManager. onCreate builds the tab indicators. Unless
 * Gallery.isExternalStorageRemovable() returns true, it calls init once to add the tabs and
 * registers the activity in App.listActivites, and onDestroy unregisters it under the same check.
 * onNewIntent reuses init only to switch tabs, so an Intent with action "upload", such as one from
 * DownloadNotification, opens the upload tab.
 */
package com.huawei.hidisk.ui.download;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.app.App;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;
import com.huawei.hidisk.ui.upload.UploadActivity;

public class DownAndUpActivity extends DownloadUpMain implements
        TabHost.OnTabChangeListener {

    // 标识类
    TabHost tabHost;

    // 下载标识列表
    RelativeLayout download;

    // 上传标识列表
    RelativeLayout upload;

    /**
     * A flag of 0 adds both tabs; any other value only selects the current tab, so repeated
     * launches do not append duplicate tabs. Index 1 is tab2 (upload) and index 0 is tab1
     * (download).
     */
    private void init(Intent intent, int flag) {
        Log.e("DownAndUpActivity", "intent.getAction(): "+intent.getAction());
        Intent downloadIntent = new Intent(this, DownloadActivity.class);
        Intent uploadIntent = new Intent(this, UploadActivity.class);
        // 仅首次初始化时添加下载和上传两个标签
        if (flag == 0) {
            tabHost.addTab(tabHost.newTabSpec("tab1")
                    .setIndicator(download).setContent(downloadIntent));
            tabHost.addTab(tabHost.newTabSpec("tab2")
                    .setIndicator(upload).setContent(uploadIntent));
        }

        Log.i("继续执行", "继续执行");
        // A launch with no action, or any action other than "upload", lands on the download tab.
        if (intent.getAction() != null && intent.getAction().equals("upload")) {
            tabHost.setCurrentTab(1);
        } else {
            tabHost.setCurrentTab(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.down_or_upload_activity);
        tabHost = (TabHost) findViewById(R.id.download_tabhost);
        // setup with a LocalActivityManager must come before addTab, because the tab contents are
        // Intents that start embedded activities.
        tabHost.setup(mLocalActivityManager);
        tabHost.setOnTabChangedListener(this);

        // Each tab gets its own inflated indicator, since one view instance cannot have two
        // parents.
        download = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, null);
        TextView tabLable = (TextView) download.findViewById(R.id.tab_label);
        tabLable.setText(R.string.download);
        tabLable.setTextColor(Color.WHITE);
        upload = (RelativeLayout) LayoutInflater.from(this).inflate(
                R.layout.tab_indicator, null);
        TextView tabLable1 = (TextView) upload.findViewById(R.id.tab_label);
        tabLable1.setText(R.string.upload);
        tabLable1.setTextColor(Color.WHITE);
        Log.e("##############$$$$$$$$$$", "onCreate()");
        // When this returns true, the tabs are never added and the activity is not registered.
        // Instead an explicit broadcast with action com.huawei.android.SD.card.not.exist goes to
        // the AutoUpload component of this package.
        if (Gallery.isExternalStorageRemovable()) {
            System.out.println("无SD卡+onCreate");
            Intent intent = new Intent();
            intent.setAction("com.huawei.android.SD.card.not.exist");
            intent.setClassName(getPackageName(), "com.huawei.gallery.AutoUpload");
            sendBroadcast(intent);
        } else {
            init(getIntent(), 0);
            if (App.listActivites == null) {
                System.out.println("DownAndUpActivity的76行为NULL");
            } else {
                App.listActivites
                    .add(DownAndUpActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the check in onCreate, so only an activity that was added to App.listActivites
        // is removed.
        if (Gallery.isExternalStorageRemovable()) {
            System.out.println("无SD卡+onDestroy");
        } else {
            if (App.listActivites != null) {
                App.listActivites.remove(DownAndUpActivity.this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("##############$$$$$$$$$$", "onNewIntent()");
        if (Gallery.isExternalStorageRemovable()) {
            System.out.println("无SD卡+onNewIntent");
        } else {
            // Passes the new Intent because getIntent() still returns the launching one; flag 1
            // keeps the existing tabs.
            init(intent, 1);
        }
    }

    /**
     * Required by the listener registered in onCreate; a tab change triggers no extra work.
     */
    @Override
    public void onTabChanged(String str) {
    }
}
