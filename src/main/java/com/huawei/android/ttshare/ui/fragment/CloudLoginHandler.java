/*
 * Passed by DeviceListFragment to CloudUtil as the upload listener; ToastHandler handles every
 * message first, and then code 5555 is only logged.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.os.Message;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * Built by DeviceListFragment with the context it is attached to.
 */
class CloudLoginHandler extends ToastHandler
{
	 final DeviceListFragment home;

	 CloudLoginHandler(DeviceListFragment home,Context context){
		 super(context);
		 this.home = home;
	 }
	 
	@Override
    public void handleMessage(Message msg)
    { 
        super.handleMessage(msg);
        switch(msg.what)
        {
        case 5555: 
            LogUtil.info("IShare.HomeActivity","login success");
            break;
        default:
            break;
        }
         
    }
}
