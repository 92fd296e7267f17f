package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Log;

/**
 * Folder or file entry from the local provider. It keeps its own name, path, device type and media
 * type fields. These hide the parent's fields, so the parent's own methods see different values.
 */
public class LocalContentInfo extends MediaFileInfo implements Cloneable{

	private static final String TAG="LocalContentInfo";
	private static final String PATH="path";
	
	private String name=null;
	private String path=null;
	private int filesNum=0;
	private int folderNum=0;
	private String size=null;
	
	private int deviceType=0;
	/**
	 * Starts at 2, while the parent's media type starts at 9.
	 */
	private int mMediaType=2;
	private String mSuffixName = null;
	
	/**
	 * construction
	 * */	
	public LocalContentInfo(ProjectionProvider pp) {
		super(pp);
	}
	
	/** 
	 * get device type	
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#getDeviceType()
	 * <predict result> device type
	 * */
	public int getDeviceType(){
		return deviceType;
	}
	
	/** 
	 * set device type
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#setDeviceType(int)
	 * */
	public void setDeviceType(int deviceType){
		this.deviceType = deviceType;
	}
	
	/**
	 * get media id
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#getId()
	 * <predict result> 0
	 * */
	public int getId(){
		// Always 0, whatever id decompress stores in the parent field.
		return 0;
	}
	
	/**
	 * get display name
	 * <predict result> name
	 * */
	public String getDisplayName(){
		return this.name;
	}
	
	/**
	 * set display name
	 * */
	public void setDisplayName(String name){
		this.name=name;
	}
	
	/** 
	 * get path
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#getPath()
	 * <predict result> path: joined with the name using '/' in getData()
	 * */
	public String getPath(){
		return this.path;
	}
	
	/** 
	 * set path
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#setPath(java.lang.String)
	 * */
	public void setPath(String path){
		this.path=path;
	}
	
	/** 
	 * get folder number
	 * <predict result> folder number
	 * */
	public int getFolderNum(){
		return this.folderNum;
	}
	
	/** 
	 * set folder number
	 * */
	public void setFolderNum(int folderNum){
		this.folderNum=folderNum;
	}
	
	/** 
	 *  get file number
	 * <predict result> file number
	 * */
	public int getFilesNum(){
		return this.filesNum;
	}
	
	/** 
	 * set file number
	 * */
	public void setFilesNum(int filesNum){
		this.filesNum=filesNum;
	}
	
	/** 
	 * get file size
	 * <predict result> file size
	 * */
	public String getSizeLoc(){
		return this.size;
	}
	
	/** 
	 * set file size
	 * */
	public void setSizeLoc(String size){
		this.size=size;
	}
	
	/** 
	 * set media type
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#setMediaType(int)
	 * */
	public void setMediaType(int mediaType) {
		this.mMediaType = mediaType;
	}
	
	/** 
	 * get media type
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#getMediaType()
	 * */
	public int getMediaType() {
		return this.mMediaType ;
	}

	/**
	 * 
	 * @see java.lang.Object#clone()
	 * */
	public Object clone(){
		// Returns null if cloning fails. The clone shares this provider, and setPp then links that
		// provider to the clone.
		LocalContentInfo retMI=null;
		try{	
			retMI=(LocalContentInfo)super.clone();
			retMI.setPp(this.getPp());		
		}catch(java.lang.CloneNotSupportedException e){
			Log.E(TAG, "class LocalDevInfo " +
			"function CloneNotSupportedException: exception :"+e.getLocalizedMessage());
		}
		return retMI;
	}

	/**
	 * get data
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaFileInfo#getData()
	 * <predict result> file path
	 * */
	public String getData() {
		// Built from path and name on each call, e.g. path "/mnt/sda1" and name "a.mp3" give
		// "/mnt/sda1/a.mp3". A null part appears as "null".
		return this.path + '/' + this.name;
	}

	/**
	 * get URI
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getUri()
	 * */
	public Uri getUri() {
		return Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI, "Folders");
	}

	/** 
	 * compress class information into bundle
	 * @see com.huawei.iptv.stb.dlna.data.database.BundleRarInterface#compress()
	 * */
	public Bundle compress() {
		Bundle tmpBundle =new Bundle();
		// Id and modification date are always written as 0 here.
		tmpBundle.putInt(ID, 0);
		tmpBundle.putInt(MEDIA_TYPE, getMediaType());
		tmpBundle.putInt(DEVICE_TYPE_COLUMN, getDeviceType());
		tmpBundle.putInt(DATE_MODIFIED, 0);
		tmpBundle.putString(DEVICE_ID, getDeviceId());
		tmpBundle.putString(DISPLAY_NAME, getDisplayName());
		tmpBundle.putString(DATA, getData());
		tmpBundle.putString(TITLE, getDisplayName());
		tmpBundle.putString(PATH, getPath());
		return tmpBundle;			
	}

	/** 
	 * decompress class information from bundle
	 * @see com.huawei.iptv.stb.dlna.data.database.BundleRarInterface#decompress(android.os.Bundle)
	 * <predict purpose> only logs an error if bundle is null
	 * */
	public void decompress(Bundle bundle) {
		if(bundle==null){
			Log.E(TAG, "class LocalContentInfo " +
			"function decompress : input parameter bundle is null");
		}else{
			setId(bundle.getInt(ID, -1));
			setMediaType(bundle.getInt(MEDIA_TYPE, -1));
			setDeviceType(bundle.getInt(DEVICE_TYPE_COLUMN,-1));
			setDateModified(bundle.getInt(DATE_MODIFIED,0));
			setDeviceId(bundle.getString(DEVICE_ID));
			setDisplayName(bundle.getString(DISPLAY_NAME));
			// DATA goes into the parent's data field, which getUrl reads back. getData still joins
			// path and name.
			setData(bundle.getString(DATA));
			setTitle(bundle.getString(TITLE));
			setPath(bundle.getString(PATH));
		}		
	}
	
	/**  
	 * get suffix name
	 * @return mSuffixName
	 */
	public String getExtenName() {
		return mSuffixName;
	}

	/**  
	 * set suffix name
	 * @param extenName the mSuffixName to set
	 */
	public void setExtenName(String extenName) {
		this.mSuffixName = extenName;
	}
	
	/**  
	 * get folder URL
	 * @return data stored in the parent class
	 */
	public String getUrl() {
		// Returns the parent's data field, not the path and name join.
		return super.getData();
	}
	
}
