package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

/**
 * Disk figures are kept as strings exactly as set, and all start as null. Nothing here parses or
 * checks them.
 */
public class LocalDevDiskInfo extends DeviceInfo implements Cloneable{
	
	private String diskSize=null;
	private String diskUsed=null;
	private String diskFree=null;
	private String diskUsedPer=null;
	
	/**
	 * construction
	 * */	
	public LocalDevDiskInfo(ProjectionProvider pp) {
		super(pp);
	}

	/** 
	 * get disk free space
	 * <predict result> disk free space
	 * */
	public String getDiskFree() {
		return diskFree;
	}

	
	/** 
	 * set disk free space 
	 * */
	public void setDiskFree(String diskFree) {
		this.diskFree = diskFree;
	}

	
	/** 
	 *  get disk size	
	 * <predict result> disk size
	 * */
	public String getDiskSize() {
		return diskSize;
	}

	
	/** 
	 * set disk size	
	 * */
	public void setDiskSize(String diskSize) {
		this.diskSize = diskSize;
	}
	

	/** 
	 * get disk used space
	 * <predict result> disk used space
	 * */
	public String getDiskUsed() {
		return diskUsed;
	}

	
	/** 
	 * set disk used space
	 * */
	public void setDiskUsed(String diskUsed) {
		this.diskUsed = diskUsed;
	}

	
	/** 
	 * get disk used percentage
	 * <predict result> disk used percentage
	 * */
	public String getDiskUsedPer() {
		return diskUsedPer;
	}

	
	/** 
	 * set disk used percentage
	 * */
	public void setDiskUsedPer(String diskUsedPer) {
		this.diskUsedPer = diskUsedPer;
	}

	/** 
	 * get URI
	 * */
	public Uri getUri() {
		return Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Disk");
	}	

}
