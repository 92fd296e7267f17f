package com.huawei.stb.cloud.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.stb.cloud.Provider.Priority;

/**
 * Media item that crosses binder calls, for example in CloudCallListener.onMediaReceived and
 * CloudService.uploadMedia.
 */
public class MediaInfo implements Parcelable, Cloneable {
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
	private Priority providerType = Priority.UNKNOWN;
	private int isNew;
	private int folderIndex;

	/**
	 * extra starts as "" while the other strings start null, so a new object returns a non-null
	 * getExtra until it is set.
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
	 * The defaults are applied before reading, so fields the parcel does not carry keep them.
	 * extra stays "", ownerId, size, rotation, orientation and flags stay 0, selected stays false,
	 * ownerProvider stays null, and providerType stays Priority.UNKNOWN.
	 */
	MediaInfo(Parcel paramParcel) {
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
		readFromParcel(paramParcel);
	}

	public int describeContents() {
		return 0;
	}

	public String getMediaName() {
		return this.mediaName;
	}

	public void setDuration(int paramInt) {
		this.duration = paramInt;
	}

	public void setSize(long paramLong) {
		this.size = paramLong;
	}

	/**
	 * Only 16 fields cross the parcel. extra, ownerId, ownerProvider, providerType, size,
	 * rotation, orientation, selected and flags are not carried. The order must match
	 * writeToParcel, including height before width.
	 */
	public void readFromParcel(Parcel paramParcel) {
		this.mediaName = paramParcel.readString();
		this.folderName = paramParcel.readString();
		this.mediaPath = paramParcel.readString();
		this.thumbPath = paramParcel.readString();
		this.thumbUrl = paramParcel.readString();
		this.fileName = paramParcel.readString();
		this.url = paramParcel.readString();
		this.mimeType = paramParcel.readString();
		this.dateTaken = paramParcel.readString();
		this.mediaId = paramParcel.readString();
		this.sourceType = paramParcel.readInt();
		this.height = paramParcel.readInt();
		this.width = paramParcel.readInt();
		this.friendName = paramParcel.readString();
		this.duration = paramParcel.readInt();
		this.description = paramParcel.readString();
	}

	public void setOwnerProvider(Priority paramPriority) {
		this.ownerProvider = paramPriority;
	}

	public void setMediaName(String paramString) {
		this.mediaName = paramString;
	}

	public void setSelected(boolean paramBoolean) {
		this.selected = paramBoolean;
	}

	public String getUrl() {
		return this.url;
	}

	public void setWidth(int paramInt) {
		this.width = paramInt;
	}

	public void setUrl(String paramString) {
		this.url = paramString;
	}

	public String getThumbUrl() {
		return this.thumbUrl;
	}

	public void setHeight(int paramInt) {
		this.height = paramInt;
	}

	public void setThumbUrl(String paramString) {
		this.thumbUrl = paramString;
	}

	/**
	 * Shallow copy. Primitive fields are copied, while String and Priority references are shared
	 * with the original.
	 */
	public Object clone()
			throws CloneNotSupportedException {
		return super.clone();
	}

	public String getMediaPath() {
		return this.mediaPath;
	}

	public void setOwnerId(int paramInt) {
		this.ownerId = paramInt;
	}

	public void setMediaPath(String paramString) {
		this.mediaPath = paramString;
	}

	public String getThumbPath() {
		return this.thumbPath;
	}

	public void setSourceType(int paramInt) {
		this.sourceType = paramInt;
	}

	public void setThumbPath(String paramString) {
		this.thumbPath = paramString;
	}

	public int getWidth() {
		return this.width;
	}

	public void setRotation(int paramInt) {
		this.rotation = paramInt;
	}

	public void setFileName(String paramString) {
		this.fileName = paramString;
	}

	public int getHeight() {
		return this.height;
	}

	public void setOrientation(int paramInt) {
		this.orientation = paramInt;
	}

	public void setFolderName(String paramString) {
		this.folderName = paramString;
	}

	public String getFileName() {
		return this.fileName;
	}

	public void setFlags(int paramInt) {
		this.flags = paramInt;
	}

	public void setMediaId(String paramString) {
		this.mediaId = paramString;
	}

	public String getFolderName() {
		return this.folderName;
	}

	public void setMimeType(String paramString) {
		this.mimeType = paramString;
	}

	public String getMediaId() {
		return this.mediaId;
	}

	public void setDateTaken(String paramString) {
		this.dateTaken = paramString;
	}

	public int getOwnerId() {
		return this.ownerId;
	}

	public void setFriendName(String paramString) {
		this.friendName = paramString;
	}

	public Priority getOwnerProvider() {
		return this.ownerProvider;
	}

	public void setExtra(String paramString) {
		this.extra = paramString;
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
	 * The URL label prints mediaPath and the ThumbUrl label prints thumbPath, not url or thumbUrl.
	 */
	public String toString() {
		// 256 is only the starting capacity, and longer output still grows the buffer.
		StringBuilder localStringBuilder = new StringBuilder(256);
		localStringBuilder.append("FriendName:").append(getFriendName()).append(";");
		localStringBuilder.append("URL:").append(getMediaPath()).append(";");
		localStringBuilder.append("ThumbUrl:").append(getThumbPath()).append(";");
		localStringBuilder.append("MediaName:").append(getMediaName()).append(";");
		return localStringBuilder.toString();
	}

	public int getFlags() {
		return this.flags;
	}

	/**
	 * Write order must match readFromParcel field for field. Fields left out here arrive with
	 * constructor defaults on the other side.
	 */
	public void writeToParcel(Parcel paramParcel, int paramInt) {
		paramParcel.writeString(this.mediaName);
		paramParcel.writeString(this.folderName);
		paramParcel.writeString(this.mediaPath);
		paramParcel.writeString(this.thumbPath);
		paramParcel.writeString(this.thumbUrl);
		paramParcel.writeString(this.fileName);
		paramParcel.writeString(this.url);
		paramParcel.writeString(this.mimeType);
		paramParcel.writeString(this.dateTaken);
		paramParcel.writeString(this.mediaId);
		paramParcel.writeInt(this.sourceType);
		paramParcel.writeInt(this.height);
		paramParcel.writeInt(this.width);
		paramParcel.writeString(this.friendName);
		paramParcel.writeInt(this.duration);
		paramParcel.writeString(this.description);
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

	public void setAccountId(int paramInt) {
		this.sourceType = paramInt;
	}

	public String getMediaUrl() {
		return this.mediaPath;
	}

	public void setMediaUrl(String paramString) {
		this.mediaPath = paramString;
	}

	public String getMediaThumbUrl() {
		return this.thumbPath;
	}

	public void setMediaThumbUrl(String paramString) {
		this.thumbPath = paramString;
	}

	public String getMediaUrlLocal() {
		return this.thumbUrl;
	}

	public void setMediaUrlLocal(String paramString) {
		this.thumbUrl = paramString;
	}

	public String getMediaThumbUrlLocal() {
		return this.fileName;
	}

	public void setThumbUrlLocal(String paramString) {
		this.fileName = paramString;
	}

	public String getMediaSize() {
		return this.url;
	}

	public void setMediaSize(String paramString) {
		this.url = paramString;
	}

	public String getSize() {
		return this.url;
	}

	public int getCreateTime() {
		return this.height;
	}

	public void setCreateTime(int paramInt) {
		this.height = paramInt;
	}

	public void setMediaCreateTime(int paramInt) {
		this.height = paramInt;
	}

	public int getModifyTime() {
		return this.width;
	}

	public void setModifyTime(int paramInt) {
		this.width = paramInt;
	}

	public void setMediaModifyTime(int paramInt) {
		this.width = paramInt;
	}

	public String getCreateDate() {
		return this.mimeType;
	}

	public void setCreateDate(String paramString) {
		this.mimeType = paramString;
	}

	public void setMediaCreateDate(String paramString) {
		this.mimeType = paramString;
	}

	public String getModifyDate() {
		return this.dateTaken;
	}

	public void setModifyDate(String paramString) {
		this.dateTaken = paramString;
	}

	public void setMediaModifyDate(String paramString) {
		this.dateTaken = paramString;
	}

	public String getMediaDesc() {
		return this.mediaId;
	}

	public void setMediaDesc(String paramString) {
		this.mediaId = paramString;
	}

	public String getDescription() {
		return this.mediaId;
	}

	public void setFriendAccountName(String paramString) {
		this.friendName = paramString;
	}

	public String getName() {
		return this.mediaName;
	}

	public void setIsNew(int paramInt) {
		this.isNew = paramInt;
	}

	public int getFolderIndex() {
		return this.folderIndex;
	}

	public void setFolderIndex(int paramInt) {
		this.folderIndex = paramInt;
	}
}
