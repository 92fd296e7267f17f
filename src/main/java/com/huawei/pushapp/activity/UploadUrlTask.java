/*
 * Sends one app's download URL to the device and, on the UI thread, routes the returned code to
 * the next step. The AppInfo is captured in the constructor and used for the request and the logs,
 * while the failure branch still looks up the package through controller.apps by position. A null
 * result resets the row to not installed with zero progress. A result of -2 hands over to a
 * VerifyInstallTask, and -1 or any other code schedules a status query.
 */
package com.huawei.pushapp.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.StringRes;
import com.huawei.pushapp.model.AppInfo;

import java.io.IOException;

/**
 * Url upload task
 * One task is responsible for one app.
 */
class UploadUrlTask extends AsyncTask<Void, Void, Integer> {
    
    final AppListController controller;
    private int position;
    private AppInfo app;

    public UploadUrlTask(AppListController controller, int position) {
        this.controller = controller;
        this.position = position;
        // Get the app here.
        app = controller.apps.get(position);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return uploadUrl(params);
    }

    /**
     * @see #doInBackground(Object[])
     */
    protected Integer uploadUrl(Void... v) {
        try {
            // HTTP 200 yields 1, which falls to the success branch below; a non-200 reply with
            // body {"errorCode":-2} yields -2.
            return controller.client.uploadUrl(app.getPackageName(), app.getDownloadUrl());
        } catch (IOException e) {
            // Make Toast in the calling activity.
            Logger.error("PushAppClient.App.PushAppClientEvent", app.getPackageName() + " upload url network error.");
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer errorCode) {
        handleResult(errorCode);
    }

    /**
     * @see #onPostExecute(Object)
     */
    protected void handleResult(Integer errorCode) {
        // Failed
        if (errorCode == null) {
            // Set the state, not update UI.
            controller.appStates.get(position).setProgress(0);
            // Set to be not installed
            controller.installStates.put(controller.apps.get(position).getPackageName(), false);
            controller.setInstalling(position, false);
            if (controller.visible) {
                Toast.makeText(controller.activity, StringRes.app_network_error_no_device,
                        Toast.LENGTH_SHORT).show();
            }
            Logger.debug("PushAppClient.App.PushAppClientEvent", app.getPackageName() + "===>uploadUrl faild!");
        } else if (errorCode == -2) {
            // The verify task marks the row installing again in its own onPreExecute and stores
            // the device's answer in installStates itself.
            new VerifyInstallTask(controller, position).execute();
        } else if (errorCode == -1) {
            controller.scheduleQuery(position, 0);
        }
        // Succeed
        else {
            Logger.debug("PushAppClient.App.PushAppClientEvent", app.getPackageName()
                    + "===>uploadUrl success!start query task!");
            controller.scheduleQuery(position, 0);

        }
    }
}
