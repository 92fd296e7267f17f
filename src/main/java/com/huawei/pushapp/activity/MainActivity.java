/*
 * Hosts the app list screen and hands its lifecycle and key events to an AppListController in
 * non-standalone mode. onCreate stores the application context before starting the controller. The
 * controller then inflates the root view that becomes the content view. As a result, back presses
 * use the two-press exit, and destroy ends the process.
 */
package com.huawei.pushapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.pushapp.PushAppApplication;

/**
 * 应用列表
 */
public class MainActivity extends android.support.v4.app.FragmentActivity {
    private AppListController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAppApplication.setAppContext(getApplicationContext());
        controller = new AppListController(this, false);
        controller.start();
        setContentView(controller.getRootView());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return controller.handleKey(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.destroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
