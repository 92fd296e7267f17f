package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

/**
 * class that describe media item information
 * */
public class MediaFileInfo extends MediaInfo implements BundleRarInterface,Cloneable {
	/** tag **/
	private final static String TAG="DATADRIVER";	
	/** column name of media type **/
	public final static String MEDIA_TYPE="MEDIA_TYPE";
	/** column name of id **/
	public final static String ID="_id";
	/**  column name of data **/
	public final static String DATA="_data";
	/** column name of device id **/
	public final static String DEVICE_ID="device_id";
	/** column name of device type **/
	public final static String DEVICE_TYPE_COLUMN="DEVICE_TYPE";
	/** column name of modification date **/
	public final static String DATE_MODIFIED="date_modified";
	/** column name of display name **/
	public final static String DISPLAY_NAME="_display_name";
	/**
	 * This holds "dmsid". Bundles carry the device type under DEVICE_TYPE_COLUMN instead.
	 */
	public final static String DEVICE_TYPE="dmsid";
	/** column name of album art uri **/
	public final static String ALBUMART_URI="albumart_uri";
	/** column name of thumbnail **/
	public final static String THUMB_NAIL_URL="THUMB_NAIL_URL";
	/** column name of title **/
	public final static String TITLE="title";
	/** column name of albums **/
	public final static String ALBUM="album";
	/** column name of artists **/
	public final static String ARTIST="artist";
	/** column name of file path **/
	private static final String PATH="path";
	public final static String MIME_TYPE="mime_type";
	public final static String SIZE="_size";
	
	/**
	 * Aggregate expression for a projection, not a stored column.
	 */
	public final static String SUM="COUNT(_id)";

	private int year;
	private String mPath="";

	/** media type **/
	protected int mediaType=9;
	/** media id **/
	private int id=-1;
	private int size=0;
	private int dateAdded=0;
	private int dateModified=0;
	/** root id **/
	private int rootId=-1;
	private int dmsId=0;
	/**
	 * A fresh item counts as one result. Other defaults are id and root id -1, device type -1 and
	 * media type 9.
	 */
	private int sum=1;
	private String data=null;
	private String displayName=null;
	private String mimeType=null;
	private String title=null;
	
	private String deviceId=null;
	private String folderId=null;
	private String refId=null;
	private String albumartUri=null;
	private String album=null;
	private String artist=null;
	
	private long startTime=0;
	private long endTime=0;
	
	private int deviceType=-1;

	/**
	 * Raw list of child items, stored and returned as given.
	 */
	private List mSonList=null;
	
	/**
	 * construction
	 * */
	public MediaFileInfo(ProjectionProvider pp) {
		super(pp);
	}

	/** 
	 * get device type
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getDeviceType()
	 * */
	public int getDeviceType(){
		return this.deviceType;
	}
	
	/** 
	 * set device type
	 * */
	public void setDeviceType(int deviceType){
		this.deviceType = deviceType;
	}
	
	/**
	 * get search result number
	 * */
	public int getSum() {
		return sum;
	}

	
	/**
	 * set search result number
	 * */
	public void setSum(int sum){
		this.sum=sum;
	}
	
	/** 
	 * get album name
	 * */
	public String getAlbum() {
		return album;
	}

	
	/**
	 * set album name
	 * */
	public void setAlbum(String album) {
		this.album = album;
	}

	
	/**
	 * get artist
	 * */
	public String getArtist() {
		return artist;
	}

	
	/**
	 * set artist
	 * */
	public void setArtist(String artist) {
		this.artist = artist;
	}
	
	/**
	 * get data
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getData()
	 * */
	public String getData() {
		return data;
	}

	
	/**
	 * set data
	 * */
	public void setData(String data) {
		this.data = data;
	}

	
	/**
	 * get device id
	 * */
	public String getDeviceId() {
		return deviceId;
	}

	
	/**
	 * set device id
	 * */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	
	/**
	 * get id
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getId()
	 * */
	public int getId() {
		return id;
	}

	
	/**
	 * set id
	 * */
	public void setId(int id) {
		this.id = id;
	}

	
	/**
	 * get display name
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getDisplayName()
	 * */
	public String getDisplayName() {
		return displayName;
	}

	
	/**
	 * set display name
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#setDisplayName(java.lang.String)
	 * */
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	
	/**
	 * get mime type
	 * */
	public String getMimeType() {
		return mimeType;
	}

	
	/**
	 * set mime type
	 * */
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	
	/**
	 * get title
	 * @return title of the media content
	 * */
	public String getTitle() {
		return title;
	}

	
	/**
	 * set title
	 * */
	public void setTitle(String title) {
		this.title = title;
	}

	
	/**
	 * get folder id
	 * @return folder id of the media
	 * */
	public String getFolderId() {
		return folderId;
	}

	
	/**
	 * set folder id
	 * */
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}

	
	/**
	 * get reference id
	 * */
	public String getRefId() {
		return refId;
	}

	
	/**
	 * set reference id
	 * */
	public void setRefId(String refId) {
		this.refId = refId;
	}

	
	/**
	 * get album art uri
	 * */
	public String getAlbumartUri() {
		return albumartUri;
	}

	
	/**
	 * set album art uri
	 * */
	public void setAlbumartUri(String albumartUri) {
		this.albumartUri = albumartUri;
	}

	
	/**
	 * get year of the media
	 * */
	public int getYear() {
		return year;
	}

	
	/**
	 * set year
	 * */
	public void setYear(int year) {
		this.year = year;
	}

	
	/**
	 * get date the item added
	 * */
	public int getDateAdded() {
		return dateAdded;
	}

	
	/**
	 * set date the item added
	 * */
	public void setDateAdded(int dateAdded) {
		this.dateAdded = dateAdded;
	}

	
	/**
	 * get date the item modified
	 * */
	public int getDateModified() {
		return dateModified;
	}

	
	/**
	 * set date the item modified
	 * */
	public void setDateModified(int dateModified) {
		this.dateModified = dateModified;
	}

	
	/**
	 * to String for debug
	 * */
	public String toString(){
		// Debug text. It breaks lines with "\r\n" after device id, album art uri and year.
		StringBuilder sb1=new StringBuilder(1024);
		StringBuilder sb2=new StringBuilder(1024);
		sb2.append("DISPLAYNAME: ");
		sb2.append(this.getDisplayName());
		sb2.append("| ");
		sb2.append("SUM: ");
		sb2.append(this.getSum());
		sb2.append("| ");	
		sb2.append("ARTIST: ");
		sb2.append(this.getArtist());
		sb2.append("| ");	
		sb2.append("ALBUM: ");
		sb2.append(this.getAlbum());
		sb2.append("| ");
		
		sb2.append("SUM: ");
		sb2.append(this.getSum());
		sb2.append("| ");
		sb2.append("DATEMODIFIED: ");
		sb2.append(this.dateModified);
		sb2.append("| ");
		
		sb2.append("DEVICEID: ");
		sb2.append(this.getDeviceId());
		sb2.append("| \r\n");
		sb2.append("DMSID: ");
		sb2.append(this.getDmsId());
		sb2.append("| ");
		sb2.append("AlbumArt_Uri: ");
		sb2.append(this.getAlbumartUri());
		sb2.append("| \r\n");
		sb2.append("Start time: ");
		sb2.append(this.getStartTime());
		sb2.append("| ");
		sb2.append("End time: ");
		sb2.append(this.getEndTime());
		sb2.append("| ");
		sb2.append("DEV TYPE: ");
		sb2.append(this.getDeviceType());
		sb2.append("| ");
		sb2.append("YEAR : ");
		sb2.append(this.getYear());
		sb2.append("| \r\n");
		sb2.append("-------------------------------");
		sb2.append("\r\n");
		sb1.append(sb2.toString());	
		return sb1.toString();
	}

	
	/**
	 * clone this instance
	 * */
	public Object clone() throws CloneNotSupportedException {
		// Returns null if cloning fails. The copy is shallow, so it shares the provider and the
		// son list. setPp then links the shared provider to the clone instead of to this object.
		MediaFileInfo retMI=null;
		try{	
			retMI=(MediaFileInfo)super.clone();
			retMI.setPp(this.getPp());
		}catch(java.lang.CloneNotSupportedException e){
			Log.E(TAG, "class mediafileinfo " +
			"function CloneNotSupportedException: exception :"+e.getLocalizedMessage());
		}
		return retMI;
	}

	
	/** compare two MediaFileInfo to judge if they are equal
	 * @param miInfo the object to be compared, it have to be castable to MediaFileInfo instance !
	 * <predict result> true: equal false: not equal
	 * */
	public boolean equals(Object miInfo){
		boolean ret=false;
		if((miInfo!=null)){
			// The argument must be a MediaFileInfo, or this cast throws ClassCastException.
			MediaFileInfo mii=(MediaFileInfo)miInfo;
			// No match unless both data values and both device ids are non-null and the device
			// types are equal. For the argument, an overriding getData in a subclass is used.
			if((this.data!=null)&&(mii.getData()!=null)&&(this.getDeviceId()!=null)&&
					(mii.getDeviceId()!=null)&&(this.getDeviceType()==mii.getDeviceType())){
				if(this.getId()==mii.getId()){		
					ret=true;
				}
				// For device type -11, data string equality alone decides, replacing the id
				// result.
				if(this.getDeviceType()==-11){
					ret=this.getData().equals(mii.getData());
				}
			}
		}				
		return ret;
	}
	
	/**
	 * get media type
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getMediaType()
	 * */
	public int getMediaType() {
		return this.mediaType;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * get uri
	 * @see com.huawei.iptv.stb.dlna.data.database.MediaInfo#getUri()
	 * <predict result> null
	 * */
	public Uri getUri() {
		return null;
	}

	public int getSize() {
		return size;
	}

	
	public void setSize(int size) {
		this.size = size;
	}

	public long getStartTime() {
		return startTime;
	}

	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * get root id
	 * @return root id 
	 * */
	public int getRootId() {
		return rootId;
	}

	
	/**
	 * set root id
	 * */
	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	/**
	 * get dms id
	 * @return dms id
	 * */	
	public int getDmsId() {
		return dmsId;
	}

	
	/**
	 * set dms id
	 * @param dmsId dms id
	 * */		
	public void setDmsId(int dmsId) {
		this.dmsId = dmsId;
	}

	  /** 
	  * to compress information in bundle 
	  * @see com.huawei.iptv.stb.dlna.data.database.BundleRarInterface#compress()
	  * */	
	public Bundle compress(){
		Bundle tmpBundle =new Bundle();
		// Only these ten fields travel in the bundle. Size, year, album, artist and the times are
		// not carried.
		tmpBundle.putInt(ID, this.getId());
		tmpBundle.putInt(MEDIA_TYPE, this.getMediaType());
		tmpBundle.putInt(DEVICE_TYPE_COLUMN, this.getDeviceType());
		tmpBundle.putInt(DATE_MODIFIED, this.getDateModified());
		tmpBundle.putString(DEVICE_ID, getDeviceId());
		tmpBundle.putString(DISPLAY_NAME, this.getDisplayName());
		tmpBundle.putString(DATA, this.getData());
		// Album art uri is stored under THUMB_NAIL_URL, not ALBUMART_URI, and decompress reads it
		// from the same key.
		tmpBundle.putString(THUMB_NAIL_URL, this.getAlbumartUri());
		tmpBundle.putString(TITLE, this.getTitle());		
		tmpBundle.putString(PATH, this.getPath());
		return tmpBundle;		
	}
	
	  /** 
	  * to decompress information in bundle 
	  * @see com.huawei.iptv.stb.dlna.data.database.BundleRarInterface#decompress(android.os.Bundle)
	  * */	
	public void decompress(Bundle bundle){
		// A null bundle is only logged, and every field keeps its value.
		if(bundle==null){
			Log.E(TAG, "class mediafileinfo " +
			"function decompress : input parameter bundle is null");
		}else{
			// Missing keys give id -1, media type -1, device type -1, modification date 0 and null
			// strings.
			setId(bundle.getInt(ID, -1));
			setMediaType(bundle.getInt(MEDIA_TYPE, -1));
			setDeviceType(bundle.getInt(DEVICE_TYPE_COLUMN,-1));
			setDateModified(bundle.getInt(DATE_MODIFIED,0));
			setDeviceId(bundle.getString(DEVICE_ID));
			setDisplayName(bundle.getString(DISPLAY_NAME));
			setData(bundle.getString(DATA));
			setAlbumartUri(bundle.getString(THUMB_NAIL_URL));
			setTitle(bundle.getString(TITLE));
			setPath(bundle.getString(PATH));
		}		
	}
	
		
	/**
	 * Fill in the table name
	 * <predict result> table name
	 * */
	protected String getTableName(){
		// No table for this class, so null.
		return null;
	}
	
		

	/**
	 * get path
	 * <predict result> path
	 * */
	public String getPath(){
		return this.mPath;
	}
	
	/**
	 * set path
	 * */
	public void setPath(String path){
		this.mPath=path;
	}

	@Override
	public void setPp(ProjectionProvider pp) {
		// This must run first so that getPp returns the new provider when it is linked to this
		// item. A null provider throws on the next line.
		super.setPp(pp);
		getPp().setMi(this);
	}
	
	public List getSonList() {
		return mSonList;
	}

	public void setSonList(List sonList) {
		this.mSonList = sonList;
	}
}
