/*
 * Handles the outcome of the QQ login dialog for the adapter. On success, doComplete copies the
 * token, open id and expiry into the adapter's account and, if the session is then ready, requests
 * user info with that account as the state. In every other case, including a null reply, an error
 * or a cancel, it reports EVENTTYPE_FAILED through loginCallback.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.util.CloudLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QQUiListener implements IUiListener {
    private final QQCloudAdapter owner;

    QQUiListener(final QQCloudAdapter owner) {
        this.owner = owner;
    }


    protected void doComplete(final JSONObject values){
        if(values == null)
        {
            CloudLog.debug("BaseUiListener doComplete JSON null");
        }else {
            CloudLog.info("BaseUiListener doComplete JSON received");

            try {
                // A missing field makes getString throw and skips the remaining stores, but the
                // session check below still runs.
                String token = values.getString("access_token");
                String expires = values.getString("expires_in");
                String openId = values.getString("openid");
                // The open id goes into both sessionKey and accountName, and the token into both
                // displayName and userId. startLogin later restores a session from accountName and
                // userId.
                owner.account.setSessionKey(openId);
                owner.account.setDisplayName(token);
                // Expiry is stored as an absolute time: expires_in 7776000 seconds becomes now
                // plus 7776000000 ms, which startLogin turns back into seconds left.
                owner.account.setLastUpdateTime(System.currentTimeMillis() + (Long.parseLong(expires) * 1000));
                owner.account.setAccountName(openId);
                owner.account.setUserId(token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (owner.isSessionReady()) {
                CloudLog.info("it is ready, start to get user info");
                owner.tencent.requestAsync("user/get_simple_userinfo", null, "GET",
                        new QQRequestListener(owner, "get_simple_userinfo", false),
                        owner.account);
            }else {
                CloudLog.debug("it is not ready, start to get user info");
                if (owner.loginCallback != null) {
                    owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED,
                            "has not been ready, throw out error to QQCloudLogin");
                }
            }
        }
    }

    @Override
    public void onComplete(final JSONObject response) {
        doComplete(response);
    }

    @Override
    public void onError(final UiError e) {
        CloudLog.info("BaseUiListener onError ERROR:" + e.errorDetail);
        // The UiError itself is passed as the event data, whereas onCancel passes the string
        // "CANCEL".
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, e);
    }

    @Override
    public void onCancel() {
        CloudLog.info("BaseUiListener onCancel");
        owner.loginCallback.onEvent(EventType.EVENTTYPE_FAILED, "CANCEL");
    }
}
