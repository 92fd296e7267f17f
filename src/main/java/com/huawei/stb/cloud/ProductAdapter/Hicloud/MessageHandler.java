/*
 * Routes messages from the request tasks back to the owning HiCloudPhotoRequest. msg.what selects
 * success, timeout, busy or error handling, and arg1, arg2 and obj carry the fusion code, the
 * error code and the reply. Code 1098 resets authentication and sends a new authentication
 * request, whose reply again arrives here with what 300.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.stb.cloud.util.CloudLog;

/**
 * 信息处理类
 */
class MessageHandler extends Handler {
    final HiCloudPhotoRequest owner;

    MessageHandler(HiCloudPhotoRequest hiclouddray) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // HiCloudPhotoRequest must be created on a thread that has a Looper.
        super();
        this.owner = hiclouddray;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, "HANDLE_INTENT");
                break;
            case 300:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, " RETURN_JSONOBJECT ");
                this.owner.onResponse(msg.arg1, msg.arg2, msg.obj);
                break;
            case 1098:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, "Please login first !");
                this.owner.authSuccess = false;
                // Only authentication is redone; the run's state is kept, and a "true" reply then
                // requests the album list again.
                CreateClientRequest authRequest = new CreateClientRequest(this.owner.getHandler(), DataSourceProvider.combineUrl(1), this.owner.context);
                authRequest.setFusionCode(1101);
                this.owner.pendingTasks.add(authRequest.getJSONResponse());
                break;
            case 40:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, "INIT_AUTO_UPLOAD");
                break;
            case 41:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, "INIT_AUTO_UPLOAD_FAIL");
                break;
            case 42:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, "You have already logout");
                // Blocks this handler's thread for one second, which delays every other reply
                // queued behind it.
                SystemClock.sleep(1000L);
                break;
            case 520:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, " NETWORK_TIMEOUT_ERROR ");
                this.owner.onTimeout(msg.arg1, msg.arg2, msg.obj);
                break;
            case 503:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, " NETWORK_BUSY ");
                this.owner.onNetworkBusy(msg.arg1, msg.arg2, msg.obj);
                break;
            case 505:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, " NETWORK_ERROR ");
                this.owner.onNetworkError(msg.arg1, msg.arg2, msg.obj);
                break;
            default:
                CloudLog.debugTag(HiCloudPhotoRequest.TAG, " handleMessageDefaut ======" + msg.what);
                break;
        }
    }

}
