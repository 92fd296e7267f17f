// Stand-in for the Huawei push SDK's PushReceiver (com.huawei.android.pushagent), which is not served
// anywhere. getToken hands out this device's push token at once as the REGISTRATION broadcast the
// real SDK sends; onReceive turns the SDK's broadcasts into onToken / onPushMsg calls.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class PushReceiver extends BroadcastReceiver {
    public static final String ACTION_REGISTRATION = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_RECEIVE = "com.huawei.android.push.intent.RECEIVE";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MSG = "msg_data";
    private static final String PREFS = "pushagent_standin";

    /** The token of this installation: made once, kept in the stand-in's own settings. */
    public static String readToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).commit();
        }
        return token;
    }

    /** Asks for the push token; it arrives as a REGISTRATION broadcast to this package. */
    public static void getToken(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_TOKEN, readToken(context).getBytes(StandardCharsets.UTF_8));
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] tokenData = intent.getByteArrayExtra(EXTRA_TOKEN);
        String token = tokenData == null ? readToken(context) : new String(tokenData, StandardCharsets.UTF_8);
        if (ACTION_REGISTRATION.equals(intent.getAction())) {
            onToken(context, token);
        } else if (ACTION_RECEIVE.equals(intent.getAction())) {
            byte[] msg = intent.getByteArrayExtra(EXTRA_MSG);
            if (msg != null) {
                onPushMsg(context, msg, token);
            }
        }
    }

    public abstract void onToken(Context context, String token);

    public abstract void onPushMsg(Context context, byte[] msgData, String token);
}
