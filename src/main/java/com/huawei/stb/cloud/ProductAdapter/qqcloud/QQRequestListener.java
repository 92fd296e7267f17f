/*
 * Receives Tencent SDK request results for the adapter and moves successful replies onto its
 * QQ-Request thread as messages. The scope given at construction picks the message: 4 for user
 * info, 5 for the album list and 6 for a photo list. Every error callback instead reports
 * EVENTTYPE_FAILED with 0 to the adapter's loginCallback, whatever the scope.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

import android.os.Message;

import com.huawei.stb.cloud.Account.QQCloud.QQLoginResponse;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

class QQRequestListener implements IRequestListener {

    private final QQCloudAdapter owner;
    private String scope = "all";
    private Boolean flag = false;

    public QQRequestListener(final QQCloudAdapter owner,final String scope, final boolean needFlag) {
        this.owner = owner;
        this.scope = scope;
        this.flag = needFlag;
    }

    @Override
    public void onComplete(final JSONObject response, final Object state) {
        // A null or empty scope only logs, and a scope matching none of the three strings is
        // ignored. The strings must therefore match exactly what the adapter passes, including
        // "list_Ablum".
        if (StringUtils.isEmpty(scope)) {
            CloudLog.debug("StringUtils.isEmpty mScope");
        } else if (scope.equals("get_simple_userinfo")) {
            // User info is forwarded only when the state is the adapter's current account object.
            // A reply for an account replaced by a newer startLogin, or cleared by logout, is
            // dropped.
            if (state == owner.account) {
                final Message msg = Message.obtain();
                msg.what = 4;
                msg.obj = response;
                owner.requestHandler.sendMessage(msg);
            }
        } else if (scope.equals("list_Ablum")) {
            final Message msg = Message.obtain();
            msg.what = 5;
            // The state must be the QQLoginResponse the adapter passed in. The JSON reply is
            // attached to it, so the handler receives the original account and needFlag together
            // with the data.
            final QQLoginResponse getResponse = (QQLoginResponse) state;
            getResponse.response = response;
            msg.obj = getResponse;
            owner.requestHandler.sendMessage(msg);
        } else if (scope.equals("list_photo")) {
            final Message msg = Message.obtain();
            msg.what = 6;
            // Works the same way as the album list, except that the state here carries the album
            // in userInfo for parsePhotoList.
            final QQLoginResponse getResponse = (QQLoginResponse) state;
            getResponse.response = response;
            msg.obj = getResponse;
            owner.requestHandler.sendMessage(msg);

        }
    }

    /**
     * All eight error callbacks log and report the same failure with 0, so a failed album or photo
     * request also reaches the login callback. loginCallback must already have been set by
     * notifyEvent.
     */
    @Override
    public void onConnectTimeoutException(final ConnectTimeoutException e, final Object state) {
        CloudLog.info("BaseApiListener onConnectTimeoutException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onHttpStatusException(final HttpStatusException e, final Object state) {
        CloudLog.info("BaseApiListener onHttpStatusException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onIOException(final IOException e, final Object state) {
        CloudLog.info("BaseApiListener onIOException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onJSONException(final JSONException e, final Object state) {
        CloudLog.info("BaseApiListener onJSONException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onMalformedURLException(final MalformedURLException e, final Object state) {
        CloudLog.info("BaseApiListener onMalformedURLException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onNetworkUnavailableException(final NetworkUnavailableException e, final Object state) {
        CloudLog.info("BaseApiListener onNetworkUnavailableException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onSocketTimeoutException(final SocketTimeoutException e, final Object state) {
        CloudLog.info("BaseApiListener onSocketTimeoutException");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }

    @Override
    public void onUnknowException(final Exception e, final Object state) {
        // Only this callback adds the exception's message to its log line.
        CloudLog.info("BaseApiListener onUnknowException exception:" + e.getLocalizedMessage());
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, 0);
    }
}
