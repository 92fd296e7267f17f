/*
 * Deletes a file on the handler's looper when it receives message code 1, whose obj gives the
 * path; other codes are ignored.
 */
package com.huawei.android.ttshare.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

class CleanupHandler extends Handler
{
    CleanupHandler(Looper looper)
    {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            String tempFilePath = msg.obj.toString();
            File tempFile = new File(tempFilePath);
            // A path that no longer exists is skipped.
            if (tempFile.exists())
            {
                tempFile.delete();
            }
        }
    }
}
