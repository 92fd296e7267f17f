/*
 * Asks the device client to uninstall the app at one list position off the UI thread, then
 * reflects the outcome in the shared AppListController state. onPreExecute marks the row
 * installing and clears its queued message, doInBackground sends the request, and handleResult,
 * back on the UI thread, records the result, clears the installing flag and schedules a fresh
 * query for that row.
 */
package com.huawei.pushapp.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.huawei.common.library.log.Logger;
import com.huawei.pushapp.StringRes;

import java.io.IOException;

/**
 * uninstall task
 * One task is responsible for one app.
 */
class UninstallTask extends AsyncTask<Void, Void, Integer> {
    final AppListController controller;
    private int position;

    public UninstallTask(AppListController controller, int position) {
        this.controller = controller;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        // Drop the pending message 16 queued for this position.
        controller.handler.removeMessages(16, position);
        controller.setInstalling(position, true);
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return uninstallApp(params);
    }

    /**
     * @see #doInBackground(Object[])
     */
    protected Integer uninstallApp(Void... v) {
        // An IOException from the client becomes null, which handleResult reads as a network
        // failure rather than as a device error code.
        try {
            return controller.client.uninstall(controller.apps.get(position).getPackageName());
        } catch (IOException e) {
            // Make Toast in the calling activity.
            e.printStackTrace();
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
        if (errorCode == null) {
            if (controller.visible) {
                Toast.makeText(controller.activity, StringRes.app_network_error_no_device,
                        Toast.LENGTH_SHORT).show();
            }
        } else if (errorCode == 1) {
            // The client returns 1 for HTTP 200, so only a confirmed uninstall marks the package
            // as not installed; other codes leave installStates unchanged.
            controller.installStates.put(controller.apps.get(position).getPackageName(), false);
        }
        // Runs on every outcome, so the row does not stay marked installing once the task
        // finishes.
        controller.setInstalling(position, false);
        controller.scheduleQuery(position, 0);
        Logger.debug("PushAppClient.App.PushAppClientEvent", controller.apps.get(position).getPackageName()
                + " uninstall result: " + errorCode);
    }
}
