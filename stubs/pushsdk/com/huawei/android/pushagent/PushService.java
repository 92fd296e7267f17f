// Stand-in for the Huawei push SDK's PushService (com.huawei.android.pushagent), which is not served
// anywhere: the background service that keeps the push channel. It opens a PushConnection to the
// push server (setting "huawei.push.server", default 127.0.0.1:5222), sends the SDK's broadcasts to
// this app and hands each data message on as the RECEIVE broadcast PushReceiver reads.
package com.huawei.android.pushagent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.android.pushagent.connection.PushConnection;
import com.huawei.android.pushagent.datatype.message.PushDataReqMessage;

public class PushService extends Service {
    private static volatile PushService instance;
    private PushConnection connection;

    /** Turns each MSG_RECEIVED data message into the RECEIVE broadcast for the app's PushReceiver. */
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Object msg = intent.getSerializableExtra("push_msg");
            if (msg instanceof PushDataReqMessage) {
                PushDataReqMessage data = (PushDataReqMessage) msg;
                Intent out = new Intent(PushReceiver.ACTION_RECEIVE);
                out.setPackage(context.getPackageName());
                out.putExtra(PushReceiver.EXTRA_MSG, data.getPayload());
                out.putExtra(PushReceiver.EXTRA_TOKEN, data.getToken().getBytes());
                context.sendBroadcast(out);
            }
        }
    };

    public PushConnection getConnection() {
        return connection;
    }

    public static PushService getInstance() {
        return instance;
    }

    /** Sends a push broadcast to this app (no-op while the service is not running). */
    public static void broadcast(Intent intent) {
        Context context = instance;
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerReceiver(messageReceiver, new IntentFilter("com.huawei.android.push.intent.MSG_RECEIVED"),
                Context.RECEIVER_NOT_EXPORTED);
        connection = new PushConnection(this);
        connection.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        instance = null;
        connection.close();
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
