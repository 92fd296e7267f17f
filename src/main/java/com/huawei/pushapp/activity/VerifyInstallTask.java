/*
 * Asks the device whether one app is installed and stores the answer in the controller's
 * installStates under its package name. The row is marked installing before the request and
 * cleared afterwards on the UI thread, whatever the result. UploadUrlTask starts this task when an
 * upload returns -2. Unlike UninstallTask, it schedules no follow-up query.
 */
package com.huawei.pushapp.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.StringRes;

import java.io.IOException;

/**
 * Verify install task(akin to uninstall task)
 * One task is responsible for one app.
 */
class VerifyInstallTask extends AsyncTask<Void, Void, Boolean> {
    final AppListController controller;
    private int position;

    public VerifyInstallTask(AppListController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        controller.setInstalling(position, true);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return verifyInstall(params);
    }

    /**
     * @see #doInBackground(Object[])
     */
    protected Boolean verifyInstall(Void ... params) {
        final String app = controller.apps.get(position).getPackageName();
        try {
            return controller.client.isInstalled(app);
        } catch (IOException e) {
            // Make Toast in the calling activity.
            e.printStackTrace();
            // Null stands for a network failure, kept apart from a true or false answer, so
            // handleResult neither records a state nor replaces an old one.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    /**
     * @see #onPostExecute(Object)
     */
    protected void handleResult(Boolean result) {
        if (result == null) {
            if (controller.visible) {
                Toast.makeText(controller.activity, StringRes.app_network_error_no_device,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Record the install state
            controller.installStates.put(controller.apps.get(position).getPackageName(), result);
        }
        // Cleared for all three outcomes: true, false and null.
        controller.setInstalling(position, false);
        Logger.debug("PushAppClient.App.PushAppClientEvent", controller.apps.get(position).getPackageName()
                + " verify install result: " + result);
    }
}
