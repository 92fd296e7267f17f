package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;

/**
 * Looks for new camera pictures: one ScanCallable on the serial pool, which turns pictures taken
 * after the stored time line into upload tasks of my photo stream.
 */
public class CameraScanner extends SDKObject
{
    /**
     * Time a scan may take before the serial pool gives up on it.
     */
    private static final long SCAN_TIMEOUT = 5 * 60 * 1000L;
    
    /**
     * Makes sure the SDK's context is set, which the scan reads.
     */
    public void prepareScan()
    {
        log(getTagInfo(), DEBUG, "prepareScan");
    }
    
    public void beginScan(Context context)
    {
        if (ApplicationContext.getContext() == null && context != null)
        {
            ApplicationContext.setContext(context.getApplicationContext());
        }
        ThreadPoolManager.getInstance().submitCallableSerial(new ScanCallable(null), SCAN_TIMEOUT);
    }
}
