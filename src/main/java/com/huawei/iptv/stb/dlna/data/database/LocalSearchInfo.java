/*
 * A MediaFileInfo for local search results that adds a text size field and points queries at the
 * local provider URI plus "Voice".
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

public class LocalSearchInfo extends MediaFileInfo implements Cloneable{

	private static final String TAG="LocalSearchInfo";
	
	/**
	 * Kept as text, apart from the int size in MediaFileInfo; null until set.
	 */
	private String sizeStr=null;
	
	/**
	 * construction
	 * */	
	public LocalSearchInfo(ProjectionProvider pp) {
		super(pp);
	}

	/** 
	 * get size string 
	 * */
	public String getSizeStr() {
		return sizeStr;
	}

	/** 
	 * set size string
	 * */
	public void setSizeStr(String sizeStr) {
		this.sizeStr = sizeStr;
	}

	/** 
	 * get URI
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getUri()
	 * */
	public Uri getUri() {
		return Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Voice");
	}
}
