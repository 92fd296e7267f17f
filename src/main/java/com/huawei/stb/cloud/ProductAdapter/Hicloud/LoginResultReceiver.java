/*
 * Turns login and registration broadcasts into EventType events for the owner's listeners,
 * unregistering the owner's loginResultReceiver on every path, so one registration yields one
 * event. The two failure branches pass the LOGINERRORCODE extra and return early. Every other path
 * passes the NAME extra to the listener stored under the account id. An action matching none of
 * the checks still reaches the common tail, with a null event type.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.util.CloudLog;

class LoginResultReceiver extends BroadcastReceiver{

    final HiCloudProductAdapter owner;//owner是外部类的对象

    LoginResultReceiver(final HiCloudProductAdapter owner){//构造函数
        this.owner=owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        EventType eventType = null;
        String action = intent.getAction();
        // Defaults to 0 when the extra is absent, and that key is then used for the listener
        // lookup.
        int accountId = intent.getIntExtra("ACCOUNTID", 0);
        CloudLog.debugTag("HiCloud", "Receiver action is : " + action);
        if ("HasLoginResult".equals(action)){
            CloudLog.debugTag("HiCloud", "ACTION_LOGIN_RESULT received!");
            eventType = EventType.EVENTTYPE_LOGIN;
        } else if ("HasLogoutResult".equals(action)){
            CloudLog.debugTag("HiCloud", "ACTION_LOGOUT_RESULT received!");
            eventType = EventType.EVENTTYPE_LOGOUT;
        } else if ("com.huawei.cloudserive.loginError".equals(action) || "com.huawei.cloudserive.loginFailed".equals(action)){
            CloudLog.debugTag("HiCloud", "ACTION_failed_RESULT received!");
            int errorCode = intent.getIntExtra("LOGINERRORCODE", 0);

            eventType = EventType.EVENTTYPE_FAILED;
            // Unregistered here as well because this branch returns before the common unregister
            // below.
            owner.appContext.unregisterReceiver(owner.loginResultReceiver);
            EventListener eventListener=owner.productListeners.get(accountId);
            eventListener.onEvent(eventType,errorCode);
            return;
        } else if ("com.huawei.cloudserive.registerError".equals(action)){
            CloudLog.debugTag("HiCloud", "ACTION_failed_RESULT received ACTION_REGISTER_ERROR!");
            int errorCode = intent.getIntExtra("LOGINERRORCODE", 0);

            eventType = EventType.EVENTTYPE_REGISTER_FAILED;
            owner.appContext.unregisterReceiver(owner.loginResultReceiver);
            // Registration errors are delivered to the listener stored under key -1, not under the
            // account id.
            EventListener eventListener=owner.productListeners.get(-1);
            eventListener.onEvent(eventType,errorCode);
            return;
        }else if ("com.huawei.cloudserive.getVerifySuccess".equals(action)) {
            CloudLog.debugTag("HiCloud", "Register get verify code success");
            eventType = EventType.EVENTTYPE_VERIFY_CODE;
        }else if ("com.huawei.cloudserive.registerSuccess".equals(action)) {
            CloudLog.debugTag("HiCloud", "Register success !");
            eventType = EventType.EVENTTYPE_REGISTER;
        }
        //success的时候也取消该receiver
        owner.appContext.unregisterReceiver(owner.loginResultReceiver);
        EventListener eventListener=owner.productListeners.get(accountId);

        String username = intent.getStringExtra("NAME");
        eventListener.onEvent(eventType,username);
    }
}
