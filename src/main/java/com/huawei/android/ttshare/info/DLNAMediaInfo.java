/*
 * Holds the common metadata of one media item and fills it from a database Cursor row, building on
 * the column reading of DLNAInfo. getInfo calls the parent first, then reads each column into a
 * field, and repairs an empty name from the title or from the file path. getMetaData and
 * getMetadataWithoutDeviceId turn these fields into a DIDL-Lite item string; the first of them is
 * prefixed by a per-device string from UrlCache. getInstance picks the concrete subclass from a
 * media type word.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;

import com.huawei.android.ttshare.dlna.UrlCache;
import com.huawei.android.ttshare.util.DeviceIdUtil;

import java.net.URLDecoder;

public abstract class DLNAMediaInfo extends DLNAInfo {

	public static final String REF_ID = "ref_id";
	public static final String PARENT_ID = "parent_id";
	public static final String ITEM_ID = "item_id";
	public static final String UPNP_CLASS = "upnp_class";

	public static final String DATA = "_data";
	public static final String SIZE = "_size";
	public static final String NAME = "_display_name";
	public static final String TITLE = "title";
	/**
	 * TYPE and MIME_TYPE name the same column, so getInfo gives type and mimeType the same value.
	 */
	public static final String TYPE = "mime_type";
	public static final String ADD_DATE = "date_added";
	public static final String MOD_DATE = "date_modified";
	public static final String CREATE_DATE = "date_created";
	public static final String MIME_TYPE = "mime_type";

	public static final String ALBUM_ART_URI = "albumart_uri";

	/**
	 * getInfo never fills cid, categoryId, supperId, timeSpan, isfullscreen or tempurl; only their
	 * setters change them.
	 */
	private String cid; // 内容id
	private String categoryId; // 分类容器id
	private String supperId;
	private int size; // 文件大小
	private String itemId;
	private String name; // 名称
	private String title; // 标题
	private String type; // 内容类型
	/**
	 * Protected so subclasses can use them directly; getInfo here does not fill them from the
	 * cursor.
	 */
	protected int width;
	protected int height;
	private String albumArtUri;
	private String upnpClass;
	private String mimeType;
	private String modifyDate; // 最后一次修改时间
	private String data;
	private int timeSpan;
	private String addDate;
	private String createdDate;// 创建时间
	private boolean isfullscreen;
	private String parentId;
	private int refId;
	private String tempurl;
	public boolean isOttVideo;

	@Override
	public void getInfo(Cursor cursor) {

		// The parent call comes before the null check, so the parent also receives a null cursor.
		super.getInfo(cursor);

		if (cursor == null) {
			return;
		}

		refId = getIntColumn(REF_ID, cursor);
		parentId = getStringColumn(PARENT_ID, cursor);
		itemId = getStringColumn(ITEM_ID, cursor);
		size = getIntColumn(SIZE, cursor);
		data = getStringColumn(DATA, cursor);
		name = getStringColumn(NAME, cursor);
		title = getStringColumn(TITLE, cursor);
		type = getStringColumn(TYPE, cursor);
		addDate = getStringColumn(ADD_DATE, cursor);
		modifyDate = getStringColumn(MOD_DATE, cursor);
		createdDate = getStringColumn(CREATE_DATE, cursor);
		albumArtUri = getStringColumn(ALBUM_ART_URI, cursor);
		upnpClass = getStringColumn(UPNP_CLASS, cursor);
		mimeType = getStringColumn(MIME_TYPE, cursor);

		// A name that is null or only whitespace falls back to title: name " " with title
		// "Holiday" gives "Holiday".
		if (isEmpty(name) && !isEmpty(title)) {
			name = title;
		}

		// If the name is still empty, it takes the text after the last '/' of the data path:
		// "/sdcard/Movies/clip.mp4" gives "clip.mp4". A path ending in '/' gives "", and a path
		// with no '/' leaves the name unchanged.
		if (isEmpty(name) && !isEmpty(data)) {
			int start = data.lastIndexOf('/');
			if (start >= 0 && start < data.length()) {
				name = data.substring(start + 1);
			}
		}

		// When DeviceIdUtil reports the name as encoded, it is URL-decoded as UTF-8, so a name
		// like "my%20clip.mp4" becomes "my clip.mp4". Any exception leaves the name as it was.
		try {
			if (DeviceIdUtil.isEncoded(name)) {
				name = URLDecoder.decode(name, "utf-8");
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Null, "" and whitespace-only strings all count as empty.
	 */
	private boolean isEmpty(String s) {
		if (s == null || "".equals(s.trim())) {
			return true;
		}

		return false;
	}

	public String getAddDate() {
		return addDate;
	}

	public String getAlbumArtUri() {
		return albumArtUri;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getCid() {
		return cid;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public String getData() {
		return data;
	}

	/**
	 * Drops everything from the last dot: "clip.mp4" gives "clip" and "a.tar.gz" gives "a.tar". A
	 * name with no dot comes back whole, and a null name gives "Unknown".
	 */
	public String getDisplayName() {
		String ret = getName();
		if (ret != null) {
			int pos = ret.lastIndexOf('.');
			if (pos >= 0 && pos < ret.length()) {
				ret = ret.substring(0, pos);
			}
		} else {
			ret = "Unknown";
		}
		return ret;
	}

	public int getHeight() {
		return height;
	}

	public String getItemId() {
		return itemId;
	}

	/**
	 * Returns null when UrlCache holds nothing for deviceId. Otherwise it appends to the cached
	 * string an item element with id, parentID and restricted="1". The element holds dc:title from
	 * title, upnp:class, and a res element whose size and protocolInfo come from size and mimeType
	 * and whose text is the data path. Null fields appear as the text "null".
	 */
	public String getMetaData() {
		String sourceRoot = UrlCache.getInstance().get(deviceId);

		if (sourceRoot == null) {
			return null;
		}

		String id = getItemId();
		String pid = getParentId();
		String title = getTitle();
		String cls = getUpnpClass();
		String size = String.valueOf(getSize());
		String protoinfo = getMimeType();
		String resPath = getData();
		StringBuffer result = new StringBuffer(sourceRoot);
		result.append("<item id=\"").append(id + "\" parentID=\"").append(pid + "\" restricted=\"1\">")
				.append("<dc:title>").append(title + "</dc:title>").append("<upnp:class>").append(cls + "</upnp:class>")
				.append("<res size=\"").append(size + "\" protocolInfo=\"").append(protoinfo + "\">")
				.append(resPath + "</res>").append("</item>").append("</DIDL-Lite>");
		return result.toString();
	}

	/**
	 * Builds the same item markup as getMetaData, but with no cached prefix and no UrlCache
	 * lookup, so it never returns null. dc:title comes from name, after getInfo's fallbacks,
	 * instead of from title.
	 */
	public String getMetadataWithoutDeviceId() {
		String id = getItemId();
		String pid = getParentId();
		String title = getName();
		String cls = getUpnpClass();
		String size = String.valueOf(getSize());
		String protoinfo = getMimeType();
		String resPath = getData();
		StringBuffer result = new StringBuffer();
		result.append("<item id=\"").append(id + "\" parentID=\"").append(pid + "\" restricted=\"1\">")
				.append("<dc:title>").append(title + "</dc:title>").append("<upnp:class>").append(cls + "</upnp:class>")
				.append("<res size=\"").append(size + "\" protocolInfo=\"").append(protoinfo + "\">")
				.append(resPath + "</res>").append("</item>").append("</DIDL-Lite>");
		return result.toString();
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getModifyDate() {
		return modifyDate;
	}

	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}

	public final int getRefId() {
		return refId;
	}

	public int getSize() {
		return size;
	}

	public String getSupperId() {
		return supperId;
	}

	public String getTempurl() {
		return tempurl;
	}

	public int getTimeSpan() {
		return timeSpan;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUpnpClass() {
		return upnpClass;
	}

	public int getWidth() {
		return width;
	}

	public boolean isIsfullscreen() {
		return isfullscreen;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public void setAlbumArtUri(String albumArtUri) {
		this.albumArtUri = albumArtUri;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIsfullscreen(boolean isfullscreen) {
		this.isfullscreen = isfullscreen;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setModifyDate(String modifyDate) {
		this.modifyDate = modifyDate;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public final void setRefId(int refId) {
		this.refId = refId;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setSupperId(String supperId) {
		this.supperId = supperId;
	}

	public void setTempurl(String tempurl) {
		this.tempurl = tempurl;
	}

	public void setTimeSpan(int timeSpan) {
		this.timeSpan = timeSpan;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpnpClass(String upnpClass) {
		this.upnpClass = upnpClass;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * Matches exact, case-sensitive words only: "image", "video" or "audio" give a new empty
	 * subclass. Null, "" or any other word such as "Video" give null, so callers must check the
	 * result.
	 */
	public static DLNAMediaInfo getInstance(String mediaType) {

		DLNAMediaInfo dlnaMediaInfo = null;

		if (mediaType == null || mediaType.equals("")) {
			return dlnaMediaInfo;
		}

		if (mediaType.equals("image")) {
			dlnaMediaInfo = new DLNAImageInfo();
		} else if (mediaType.equals("video")) {
			dlnaMediaInfo = new DLNAVideoInfo();
		} else if (mediaType.equals("audio")) {
			dlnaMediaInfo = new DLNAAudioInfo();
		}

		return dlnaMediaInfo;
	}

	/**
	 * id is the field inherited from the parent.
	 */
	public String toString() {
		StringBuffer strbuf = new StringBuffer();
		strbuf.append("{").append("id:" + this.id+", ").append("title:" + title+", ").append("data:" + data+", ").append("isOttVideo:" + isOttVideo).append("}");
		return strbuf.toString();
	}
}
