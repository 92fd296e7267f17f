/*
 * Represents one entry of a list: either a media item (itemNode) or a folder (folderItemNode,
 * isContainer), together with display data such as name, media type, icon URI or bitmap, and
 * checked and active flags. The constructors fill only the icon, name and media type fields, and
 * every other field comes through setters. getItemNodeMetaData gives the item's DIDL-Lite metadata
 * once both a device and an item node are set.
 */
package com.huawei.android.ttshare.info;

import android.graphics.Bitmap;

import com.huawei.android.ttshare.dlna.UrlCache;
import com.huawei.android.ttshare.device.DeviceInfo;

public class PlayListItemInfo {

	private DLNAMediaInfo itemNode = null;
	private DLNAFolderInfo folderItemNode;
	private int id;
	private String itemName;
	private String itemMediaType;
	/**
	 * Marked transient, so Java serialization would skip it.
	 */
	private transient DeviceInfo device;
	private String folderId;
	private boolean isContainer;//是文件夹or文件
	private String containerId;
	private String parentFolderId;
	private Bitmap iconBitmap;
	private String dMSUDNSource;
	private boolean activeFlag = false;
	private String iconUri;
	/**
	 * Boxed and starts as false; after setChecked(null), getChecked returns null, which throws if
	 * a caller unboxes it.
	 */
	private Boolean checked = false;
	private int childCountOfContainer;
	

	public PlayListItemInfo() {
	}
	
	/**
	 * uri goes to iconUri and name to itemName; the longer constructors add the bitmap and the
	 * media type.
	 */
	public PlayListItemInfo(String uri, String name) {
		iconUri = uri;
		itemName = name;
	}
	
	public PlayListItemInfo(String uri, String name, Bitmap bitmap) {
		iconUri = uri;
		itemName = name;
		iconBitmap = bitmap;
	}
	
	public PlayListItemInfo(String uri, String name, Bitmap bitmap, String mediaType) {
		iconUri = uri;
		itemName = name;
		iconBitmap = bitmap;
		itemMediaType = mediaType;
	}
	
	public boolean getActiveFlag() {
		return activeFlag;
	}
	
	public Boolean getChecked() {
		return checked;
	}
	
	public int getChildCountOfContainer() {
		return childCountOfContainer;
	}
	
	public String getContainerId() {
		return containerId;
	}
	
	public String getDMSUDNSource(){
		return dMSUDNSource;
	}
	
	public DeviceInfo getDevice() {
		return device;
	}
	
	public String getFolderId() {
		return folderId;
	}
	
	public DLNAFolderInfo getFolderItemNode() {
		return folderItemNode;
	}
	
	public Bitmap getIconBitmap() {
		return iconBitmap;
	}
	
	public String getIconUri() {
		return iconUri;
	}
	
	public int getId() {
		return id;
	}
	
	public String getItemMediaType() {
		return itemMediaType;
	}
	
	public String getItemName() {
		return itemName;
	}
	
	public DLNAMediaInfo getItemNode() {
		return itemNode;
	}
	
	/**
	 * Returns null when either device or itemNode is missing. Otherwise it is itemNode.getMetaData(),
	 * which already starts with the UrlCache entry for the device and ends with the closing
	 * DIDL-Lite tag.
	 */
	public String getItemNodeMetaData() {
		if (device == null || itemNode == null) {
			return null;
		}
		
		// The device is only checked to be present. The cache entry is chosen by itemNode's own
		// deviceId, so the result can still be null when UrlCache has no entry for it.
		return itemNode.getMetaData();
	}
	
	public String getParentFolderId() {
		return parentFolderId;
	}
	
	public boolean isContainer() {
		return isContainer;
	}
	
	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag;
	}
	
	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
	
	public void setChildCountOfContainer(int childCountOfContainer) {
		this.childCountOfContainer = childCountOfContainer;
	}
	
	public void setContainer(boolean isContainer) {
		this.isContainer = isContainer;
	}
	
	public void setContainerId(String containerId) {
		this.containerId = containerId;
	}
	
	public void setDMSUDNSource(String dMSUDNSource) {
		this.dMSUDNSource = dMSUDNSource;
	}
	
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}
	
	public void setFolderId(String folderId) {
		this.folderId = folderId;
	}
	
	public void setFolderItemNode(DLNAFolderInfo folderItemNode) {
		this.folderItemNode = folderItemNode;
	}
	
	public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}
	
	public void setIconUri(String iconUri) {
		this.iconUri = iconUri;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setItemMediaType(String itemMediaType) {
		this.itemMediaType = itemMediaType;
	}
	
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	
	public void setItemNode(DLNAMediaInfo itemNode) {
		this.itemNode = itemNode;
	}
	
	public void setParentFolderId(String parentFolderId) {
		this.parentFolderId = parentFolderId;
	}
	
	/**
	 * itemNode is printed through DLNAMediaInfo.toString, which gives its id, title, data and
	 * isOttVideo.
	 */
	public String toString(){
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("{").append("id:" + this.id+", ").append("itemName:" + itemName+", ").append("itemMediaType:" + itemMediaType+", ").append("itemNode:" + itemNode).append("}");
		return strbuf.toString();
	}
}
