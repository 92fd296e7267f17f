/*
 * Runs the last shutdown steps in order: destroy the DLNA stack, clear cached files, reset
 * Categories, then finish HomeActivity and exit the VM.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.util.cache.CacheFiles;
import com.huawei.common.library.category.Categories;
import com.huawei.multiscreen.util.Logger;

class ShutdownRunnable implements Runnable
{
    final HomeActivity activity;
    
    ShutdownRunnable(HomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        Logger.info("HomeActivity", "closeing, 5 destroy dlna-----");
        DlnaServiceManager.destroyDlnaStack();
        
        Logger.info("HomeActivity", "closeing, 6 clear chache-----");
        CacheFiles.clearCacheFiles();
        
        Logger.debug("HomeActivity", "closeing, 7 exit applog-----");
        
        Categories.init();
        
        Logger.debug("HomeActivity", "closeing, 8 finish-----");
        
        activity.finish();
        // finish only asks for the activity to close; System.exit ends the process at once, so
        // onDestroy may never run.
        System.exit(0);
    }
}
