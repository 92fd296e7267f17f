package com.huawei.iptv.stb.dlna.data.database;

/**
 * Plain holder for one mount entry. Every field is a string and starts as null.
 */
public class MntInfo{
	
	private String mUUID=null;
	private String mLabel=null;
	private String mMountPath=null;
	private String mTime=null;
	private String mType=null;
	
	
	/**  
	 * get mUUID
	 * @return mUUID  
	 */
	public String getUUID() {
		return mUUID;
	}

	
	/**  
	 * set mUUID
	 * @param uuid the mUUID to set
	 */
	public void setUUID(String uuid) {
		mUUID = uuid;
	}

	
	/**  
	 * get mLabel
	 * @return mLabel  
	 */
	public String getLabel() {
		return mLabel;
	}

	
	/**  
	 * set mLabel
	 * @param label the mLabel to set
	 */
	public void setLabel(String label) {
		mLabel = label;
	}

	
	/**  
	 * get mMountPath
	 * @return mMountPath  
	 */
	public String getMountPath() {
		return mMountPath;
	}

	
	/**  
	 * set mMountPath
	 * @param mountPath the mMountPath to set
	 */
	public void setMountPath(String mountPath) {
		mMountPath = mountPath;
	}

	
	/**  
	 * get mTime
	 * @return mTime  
	 */
	public String getTime() {
		return mTime;
	}

	
	/**  
	 * set mTime
	 * @param time the mTime to set
	 */
	public void setTime(String time) {
		mTime = time;
	}
	

	
	/**  
	 * get mType
	 * @return mType  
	 */
	public String getType() {
		return mType;
	}

	
	/**  
	 * set mType
	 * @param type the mType to set
	 */
	public void setType(String type) {
		mType = type;
	}

	
	/** 
	 * @see java.lang.Object#toString()
	 * */
	public String toString(){
		// Fields are joined by "|" with a trailing "|", and nulls print as "null". For example,
		// uuid "u1" with the rest unset gives "u1|null|null|null|null|".
		StringBuilder sb=new StringBuilder(512);
		sb.append(mUUID);
		sb.append("|");
		sb.append(mLabel);
		sb.append("|");
		sb.append(mMountPath);
		sb.append("|");
		sb.append(mTime);
		sb.append("|");
		sb.append(mType);
		sb.append("|");
		return sb.toString();
	}
}
