/*
 * Reacts to removable media being mounted or unmounted by posting message 0 to a handler that runs
 * on a DirResetThread, so the work happens off the broadcast thread. Media events are ignored
 * while CloudAccountRegistry reports phone mode, which ShareMessageReceiver switches on for
 * devices with a real telephony device ID.
 */
package com.huawei.stb.cloud.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.util.CloudLog;

public class RemovableStorageReceiver extends BroadcastReceiver
{
    private DirResetThread storageThread = null;

    private Handler handler = null;

    public RemovableStorageReceiver()
    {
        super();
        storageThread = new DirResetThread(this, "mSetDirThread");
        storageThread.start();
        // The thread is started before its looper is requested, and the same thread object is the
        // handler's callback, so message 0 is processed on that thread.
        handler = new Handler(storageThread.getLooper(), storageThread);
        CloudLog.debugTag("RemovableStorageReceiver", "Enter the constructor of RemovableStorageReceiver");
    }

    @Override
    public void finalize()
    {
        CloudLog.debugTag("RemovableStorageReceiver", "Enter the finalize of RemovableStorageReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        CloudLog.debugTag("RemovableStorageReceiver",
                "###############################################################################################");
        String action = intent.getAction();
        CloudLog.debugTag("RemovableStorageReceiver", "action:" + action);
        if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action))
        {
            CloudLog.debugTag("RemovableStorageReceiver", "ACTION_MEDIA_mount !");
            if (!CloudAccountRegistry.isPhoneMode())
            {
                // Dropping any still-queued message 0 first means a burst of mount and unmount
                // broadcasts leaves one pending reset rather than one per event.
                handler.removeMessages(0);
                Message message = handler.obtainMessage(0);
                handler.sendMessage(message);
            }
        }
    }
}
