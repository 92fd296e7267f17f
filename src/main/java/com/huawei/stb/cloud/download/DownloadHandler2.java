package com.huawei.stb.cloud.download;

import android.os.Handler;
import android.os.Message;

public class DownloadHandler2 extends Handler{
	final DownloadManager2 manager;
	
	
	public DownloadHandler2(DownloadManager2 manager) {
		super();
		this.manager = manager;
	}


	@Override
	public void handleMessage(Message msg) {
		// Every message, including what 0 from DownloadManager2, falls through to Handler's
		// default handling.
		switch(msg.what){
			default:
				super.handleMessage(msg);
				break;
		}
	}

}
