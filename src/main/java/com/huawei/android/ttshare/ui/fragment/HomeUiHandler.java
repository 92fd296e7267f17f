/*
 * Turns DeviceListFragment's message codes into view updates on its looper: refreshing the device
 * list and title, re-enabling the title, reloading the photo and video pages, showing the play
 * button and starting cloud auto-login. It works directly on the fragment's package-visible
 * fields.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.ttshare.util.LogUtil;

import java.util.Iterator;

class HomeUiHandler extends Handler
{
	final DeviceListFragment home;

	 HomeUiHandler(DeviceListFragment home){
		 this.home = home;
	 }
	 
	@Override
    public void handleMessage(Message msg)
    {
        switch (msg.what){
            // refresh the device list and the title of the selected device
            case 1:
            	// Clearing queued copies of this code makes a burst of refresh requests collapse
            	// into this one.
            	home.handler.removeMessages(1);
                Iterator iterator = home.devices.iterator();
                while(iterator.hasNext()) 
                {
                    DeviceItem item = (DeviceItem)iterator.next();
                    // Each entry with the selected id sets the title, so the last match wins.
                    if(item.device.getDeviceId() == home.selectedDeviceId)
                        home.titleView.setText(item.device.getName());
                }
                home.deviceAdapter.setItems(home.devices);
                home.deviceAdapter.notifyDataSetChanged();
                break;
            // touch handling finished
            case 2:
                home.titleView.setEnabled(true);
                break;
            // reload photo and video pages
            case 3:
                ((PhotoGridFragment)home.pager.getAdapter().instantiateItem(home.pager, 0)).loadData();
                ((VideoListFragment)home.pager.getAdapter().instantiateItem(home.pager, 1)).loadData();
                break;
            // play state changed
            case 5:
            	// 0 and 8 are View.VISIBLE and View.GONE; arg1 is 1 while a player is active.
            	home.playButton.setVisibility(msg.arg1 == 1 ? 0 : 8);
                break;
            case 6:
                home.onPageSelected(home.pager.getCurrentItem());
                break;
            case 7:
            	home.notifySelectedDevice();
                break;
            // cloud auto login
            case 7977:
                LogUtil.info("IShare.HomeActivity", "start doRlCloudNetworkClick ===");
                home.onCloudClick(1);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
