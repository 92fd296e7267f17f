package com.huawei.stb.cloud.download;

import android.os.Handler;
import android.os.Message;

public class DownloadHandler extends Handler{
	final CloudDownloadManager manager;
	
	
	public DownloadHandler(CloudDownloadManager manager) {
		super();
		this.manager = manager;
	}


	@Override
	public void handleMessage(Message msg) {
		// Every message, including what 0 from CloudDownloadManager, falls through to Handler's
		// default handling.
		switch(msg.what){
			default:
				super.handleMessage(msg);
				break;
		}
	}

}
