/*
 * Local device record whose getUri targets the local provider URI plus "Devices"; the
 * ProjectionProvider passes straight to DeviceInfo.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

public class LocalDevInfo extends DeviceInfo implements Cloneable{
	
	private static final String TAG="LocalDevInfo";
	
	/**
	 * construction
	 * */	
	public LocalDevInfo(ProjectionProvider pp) {
		super(pp);
	}

	/** 
	 * get URI
	 * */
	public Uri getUri(){
		return Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Devices");
	}
}
