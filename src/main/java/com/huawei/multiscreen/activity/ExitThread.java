/*
 * Background thread that ends the app: it waits three seconds, closes the save dialog through
 * HomeActivity, then kills its own process.
 */
package com.huawei.multiscreen.activity;

import android.os.Process;
import android.os.SystemClock;

import com.huawei.multiscreen.util.Logger;

class ExitThread extends Thread
{
    final HomeActivity activity;
    
    ExitThread(HomeActivity activity, String name)
    {
        super(name);
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        // SystemClock.sleep ignores interrupts, so the full 3000 ms always pass before the dialog
        // is closed.
        SystemClock.sleep(3000L);
        activity.dismissSaveDialog();
        Logger.debug("HomeActivity", "closeing, kill process-----");
        Process.killProcess(Process.myPid());
    }
}
