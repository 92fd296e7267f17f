/*
 * Parcelable media record passed across binder calls. The image-style accessors and the
 * provider-column accessors near the end share the same fields, so one object holds one meaning
 * per slot at a time. Sixteen fields cross the parcel, in the order that writeToParcel and
 * readFromParcel both follow. extra, ownerId, rotation, orientation, selected, flags,
 * ownerProvider, size, providerType, isNew and folderIndex stay behind, so on the receiving side
 * they keep their constructor defaults.
 */
package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.stb.cloud.Provider.Priority;

public class MediaInfo implements Parcelable, Cloneable {
	/**
	 * Android finds this static field by name to rebuild MediaInfo objects, for example in
	 * CloudCallListenerStub's media transaction.
	 */
	public static final Parcelable.Creator<MediaInfo> CREATOR = new MediaInfoCreator();
	private String mediaName;
	private String thumbUrl;
	private String url;
	private String mediaPath;
	private String thumbPath;
	private String fileName;
	private String folderName;
	private String mimeType;
	private String dateTaken;
	private String mediaId;
	private String friendName;
	private String description;
	private String extra;
	private int ownerId;
	private int sourceType;
	private int width;
	private int height;
	private int rotation;
	private int orientation;
	private boolean selected;
	private int flags;
	private Priority ownerProvider;
	private long size;
	private int duration;
	/**
	 * providerType starts as Priority.UNKNOWN, has no accessor here and is not parcelled.
	 */
	private Priority providerType = Priority.UNKNOWN;
	private int isNew;
	private int folderIndex;

	/**
	 * extra starts as an empty string, unlike the other strings, which start null. sourceType 0
	 * also means account id 0, because both names use the same field.
	 */
	public MediaInfo() {
		this.sourceType = 0;
		this.mediaName = null;
		this.url = null;
		this.thumbUrl = null;
		this.mediaPath = null;
		this.thumbPath = null;
		this.width = 0;
		this.height = 0;
		this.dateTaken = null;
		this.mimeType = null;
		this.fileName = null;
		this.folderName = null;
		this.mediaId = null;
		this.ownerId = 0;
		this.ownerProvider = null;
		this.size = 0L;
		this.duration = 0;
		this.description = null;
		this.extra = "";
		this.rotation = 0;
		this.orientation = 0;
		this.selected = false;
		this.flags = 0;
	}

	/**
	 * Defaults are set before reading, so fields the parcel does not carry end up as they would
	 * after the no-argument constructor.
	 */
	MediaInfo(Parcel in) {
		this.sourceType = 0;
		this.mediaName = null;
		this.url = null;
		this.thumbUrl = null;
		this.mediaPath = null;
		this.thumbPath = null;
		this.width = 0;
		this.height = 0;
		this.dateTaken = null;
		this.mimeType = null;
		this.fileName = null;
		this.folderName = null;
		this.mediaId = null;
		this.ownerId = 0;
		this.ownerProvider = null;
		this.size = 0L;
		this.duration = 0;
		this.description = null;
		this.extra = "";
		this.rotation = 0;
		this.orientation = 0;
		this.selected = false;
		this.flags = 0;
		readFromParcel(in);
	}

	public int describeContents() {
		return 0;
	}

	public String getMediaName() {
		return this.mediaName;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Must mirror writeToParcel exactly: ten strings, then sourceType, height and width as ints,
	 * then friendName, duration and description. Reading one slot out of order shifts every later
	 * value. Calling this on a reused object leaves its unparcelled fields as they were.
	 */
	public void readFromParcel(Parcel in) {
		this.mediaName = in.readString();
		this.folderName = in.readString();
		this.mediaPath = in.readString();
		this.thumbPath = in.readString();
		this.thumbUrl = in.readString();
		this.fileName = in.readString();
		this.url = in.readString();
		this.mimeType = in.readString();
		this.dateTaken = in.readString();
		this.mediaId = in.readString();
		this.sourceType = in.readInt();
		this.height = in.readInt();
		this.width = in.readInt();
		this.friendName = in.readString();
		this.duration = in.readInt();
		this.description = in.readString();
	}

	public void setOwnerProvider(Priority ownerProvider) {
		this.ownerProvider = ownerProvider;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getUrl() {
		return this.url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThumbUrl() {
		return this.thumbUrl;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	/**
	 * Object.clone copies each field value, so the copy shares the same String and Priority
	 * references as the original.
	 */
	public Object clone()
			throws CloneNotSupportedException {
		return super.clone();
	}

	public String getMediaPath() {
		return this.mediaPath;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	public void setMediaPath(String mediaPath) {
		this.mediaPath = mediaPath;
	}

	public String getThumbPath() {
		return this.thumbPath;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	public void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public int getWidth() {
		return this.width;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getHeight() {
		return this.height;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public String getFolderName() {
		return this.folderName;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMediaId() {
		return this.mediaId;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	public int getOwnerId() {
		return this.ownerId;
	}

	public void setFriendName(String friendName) {
		this.friendName = friendName;
	}

	public Priority getOwnerProvider() {
		return this.ownerProvider;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public String getDateTaken() {
		return this.dateTaken;
	}

	public int getSourceType() {
		return this.sourceType;
	}

	public String getFriendName() {
		return this.friendName;
	}

	public String getExtra() {
		return this.extra;
	}

	public int getRotation() {
		return this.rotation;
	}

	public int getOrientation() {
		return this.orientation;
	}

	public boolean isSelected() {
		return this.selected;
	}

	/**
	 * The URL and ThumbUrl labels print mediaPath and thumbPath, the provider's MEDIAURL and
	 * MEDIATHUMBURL slots. With only mediaName "a.jpg" set, the output is
	 * "FriendName:null;URL:null;ThumbUrl:null;MediaName:a.jpg;".
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder(256);
		builder.append("FriendName:").append(getFriendName()).append(";");
		builder.append("URL:").append(getMediaPath()).append(";");
		builder.append("ThumbUrl:").append(getThumbPath()).append(";");
		builder.append("MediaName:").append(getMediaName()).append(";");
		return builder.toString();
	}

	public int getFlags() {
		return this.flags;
	}

	/**
	 * The write order here defines the wire format for readFromParcel. folderIndex, isNew, size,
	 * flags and the other unlisted fields do not cross the binder.
	 */
	public void writeToParcel(Parcel out, int parcelableFlags) {
		out.writeString(this.mediaName);
		out.writeString(this.folderName);
		out.writeString(this.mediaPath);
		out.writeString(this.thumbPath);
		out.writeString(this.thumbUrl);
		out.writeString(this.fileName);
		out.writeString(this.url);
		out.writeString(this.mimeType);
		out.writeString(this.dateTaken);
		out.writeString(this.mediaId);
		out.writeInt(this.sourceType);
		out.writeInt(this.height);
		out.writeInt(this.width);
		out.writeString(this.friendName);
		out.writeInt(this.duration);
		out.writeString(this.description);
	}

	/*
	 * Names the provider code uses for the media columns. Each one reads or writes one of the
	 * parcelled slots above, so a row read in the service arrives whole on the other side:
	 * ACCOUNTID in sourceType, MEDIAURL in mediaPath, MEDIATHUMBURL in thumbPath, MEDIAURLLOCAL in
	 * thumbUrl, MEDIATHUMBURLLOCAL in fileName, MEDIASIZE in url, MEDIACREATETIME in height,
	 * MEDIAMODIFYTIME in width, MEDIACREATEDATE in mimeType, MEDIAMODIFYDATE in dateTaken,
	 * MEDIADESC in mediaId and FRIENDACCOUNTNAME in friendName.
	 */
	public int getAccountId() {
		return this.sourceType;
	}

	public void setAccountId(int accountId) {
		this.sourceType = accountId;
	}

	public String getMediaUrl() {
		return this.mediaPath;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaPath = mediaUrl;
	}

	public String getMediaThumbUrl() {
		return this.thumbPath;
	}

	public void setMediaThumbUrl(String mediaThumbUrl) {
		this.thumbPath = mediaThumbUrl;
	}

	public String getMediaUrlLocal() {
		return this.thumbUrl;
	}

	public void setMediaUrlLocal(String mediaUrlLocal) {
		this.thumbUrl = mediaUrlLocal;
	}

	public String getMediaThumbUrlLocal() {
		return this.fileName;
	}

	public void setThumbUrlLocal(String thumbUrlLocal) {
		this.fileName = thumbUrlLocal;
	}

	public String getMediaSize() {
		return this.url;
	}

	public void setMediaSize(String mediaSize) {
		this.url = mediaSize;
	}

	/**
	 * getSize reads the MEDIASIZE string slot (url), not the long size field that setSize writes,
	 * so setSize(10L) is not visible through getSize.
	 */
	public String getSize() {
		return this.url;
	}

	public int getCreateTime() {
		return this.height;
	}

	/**
	 * A create time shares the height slot, so setting one overwrites an image height, and
	 * getHeight then returns the time.
	 */
	public void setCreateTime(int createTime) {
		this.height = createTime;
	}

	public void setMediaCreateTime(int mediaCreateTime) {
		this.height = mediaCreateTime;
	}

	public int getModifyTime() {
		return this.width;
	}

	/**
	 * A modify time shares the width slot in the same way, so getWidth returns whatever was last
	 * stored as either value.
	 */
	public void setModifyTime(int modifyTime) {
		this.width = modifyTime;
	}

	public void setMediaModifyTime(int mediaModifyTime) {
		this.width = mediaModifyTime;
	}

	public String getCreateDate() {
		return this.mimeType;
	}

	/**
	 * A create date shares the mimeType slot, so getMimeType returns the date once this is set.
	 */
	public void setCreateDate(String createDate) {
		this.mimeType = createDate;
	}

	public void setMediaCreateDate(String mediaCreateDate) {
		this.mimeType = mediaCreateDate;
	}

	public String getModifyDate() {
		return this.dateTaken;
	}

	public void setModifyDate(String modifyDate) {
		this.dateTaken = modifyDate;
	}

	public void setMediaModifyDate(String mediaModifyDate) {
		this.dateTaken = mediaModifyDate;
	}

	public String getMediaDesc() {
		return this.mediaId;
	}

	public void setMediaDesc(String mediaDesc) {
		this.mediaId = mediaDesc;
	}

	/**
	 * getDescription returns the MEDIADESC slot (mediaId). The separate description field has no
	 * getter and is only parcelled.
	 */
	public String getDescription() {
		return this.mediaId;
	}

	public void setFriendAccountName(String friendAccountName) {
		this.friendName = friendAccountName;
	}

	/**
	 * Same value as getMediaName.
	 */
	public String getName() {
		return this.mediaName;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	/**
	 * folderIndex is not parcelled, so its value holds only in the process that set it; a received
	 * MediaInfo reports 0.
	 */
	public int getFolderIndex() {
		return this.folderIndex;
	}

	public void setFolderIndex(int folderIndex) {
		this.folderIndex = folderIndex;
	}
}
