/*
 * Extends DLNAAVInfo with video columns such as description, bucket, resolution, thumbnail data
 * and location, and turns a whole Cursor into a list of these items. The getVideos overloads walk
 * every row and build one item per row through getInfo. They mark each item with setDlna and close
 * the cursor when they finish or fail. getInfo chains to the parent's column reading before it
 * adds its own columns.
 */
package com.huawei.android.ttshare.info;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DLNAVideoInfo extends DLNAAVInfo {
	/**
	 * Column names read by getInfo; LONGTIGUDE holds "longitude".
	 */
	public static final String DATE_TAKEN = "datetaken";
	public static final String RESOLUTION = "resolution";
	public static final String TAGS = "tags";
	public static final String CATEGORY = "category";
	public static final String BUCKET_ID = "bucket_id";
	public static final String BUCKET_NAME = "bucket_display_name";
	public static final String LANGUAGE = "language";
	public static final String MINI_THUMB_DATA = "mini_thumb_data";
	public static final String LATITUDE = "latitude";
	public static final String LONGTIGUDE = "longitude";
	public static final String ROOTID = "root_id";
	public static final String DESCRIPTION = "description";
	public static final String IS_PRIVATE = "isprivate";
	public static final String MINI_THUMB_MAGIC = "mini_thumb_magic";

	private static final String TAG = "DLNAVideoInfo";

	private String description;
	private String language;
	private int dateTaken;
	private String resolution;
	private String tags;
	private String category;
	/**
	 * getInfo does not fill thumbnailsdata or isQuery; only their setters change them.
	 */
	private String thumbnailsdata;
	private String bucketId;
	private String bucketName;
	private double latitude;
	private double longitude;
	private String miniThumbData;
	private int miniThumbMagic;
	private boolean isQuery;

	/**
	 * Every item is marked with setDlna(true).
	 */
	public static List getVideos(Cursor cursor) {
		return getVideos(cursor, true);
	}

	/**
	 * Every item is marked with setDlna(false).
	 */
	public static List getVideos(Cursor cursor, Context context) {
		return getVideos(cursor, false, context);
	}

	/**
	 * Builds one item per row, from the first row to the last, then closes the cursor, so the
	 * caller must not use the cursor afterwards. A null or empty cursor yields an empty list. If
	 * reading a row throws, the cursor is closed and the items built so far are returned.
	 */
	public static List getVideos(Cursor cursor, boolean isOwn) {
		List videos = new ArrayList();

		try {
			if (cursor != null) {
				cursor.moveToFirst();
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

					// A fresh object per row; reusing one would put the same instance in the list
					// again and again, holding only the last row's values.
					DLNAVideoInfo video = new DLNAVideoInfo();
					video.getInfo(cursor);
					video.setDlna(isOwn);
					videos.add(video);
				}
				cursor.close();
				cursor = null;
			}
		} catch (Exception error) {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
		}

		return videos;
	}

	/**
	 * Same row walk, marking, closing and failure handling as getVideos(Cursor, boolean).
	 */
	public static List getVideos(Cursor cursor, boolean isOwn, Context context) {
		List videos = new ArrayList();

		try {
			if (cursor != null) {
				cursor.moveToFirst();

				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

					DLNAVideoInfo video = new DLNAVideoInfo();
					video.getInfo(cursor);
					video.setDlna(isOwn);
					videos.add(video);
				}
				cursor.close();
				cursor = null;
			}
		} catch (Exception error) {
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}

		return videos;
	}

	public String getBucketId() {
		return bucketId;
	}

	public String getBucketName() {
		return bucketName;
	}

	public String getCategory() {
		return category;
	}

	public int getDateTaken() {
		return dateTaken;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the same protected field as the parent's getter; the same holds for getWidth and
	 * both setters.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Reads the parent's columns first, then the video columns; with a null cursor only the parent
	 * call runs. Latitude and longitude are read as doubles through getDoubleColumn.
	 */
	public void getInfo(Cursor cursor) {
		super.getInfo(cursor);
		if (cursor != null) {
			description = getStringColumn(DESCRIPTION, cursor);
			bucketId = getStringColumn(BUCKET_ID, cursor);
			bucketName = getStringColumn(BUCKET_NAME, cursor);
			dateTaken = getIntColumn(DATE_TAKEN, cursor);
			miniThumbMagic = getIntColumn(MINI_THUMB_MAGIC, cursor);
			resolution = getStringColumn(RESOLUTION, cursor);
			tags = getStringColumn(TAGS, cursor);
			category = getStringColumn(CATEGORY, cursor);
			language = getStringColumn(LANGUAGE, cursor);
			miniThumbData = getStringColumn(MINI_THUMB_DATA, cursor);
			longitude = getDoubleColumn(LONGTIGUDE, cursor);
			latitude = getDoubleColumn(LATITUDE, cursor);
		}
	}

	public String getLanguage() {
		return language;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getMiniThumbData() {
		return miniThumbData;
	}

	public int getMiniThumbMagic() {
		return miniThumbMagic;
	}

	public String getResolution() {
		return resolution;
	}

	public String getTags() {
		return tags;
	}

	public String getThumbnailsdata() {
		return thumbnailsdata;
	}

	public int getWidth() {
		return width;
	}

	public boolean isQuery() {
		return isQuery;
	}

	public void setBucketId(String bucketId) {
		this.bucketId = bucketId;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDateTaken(int dateTaken) {
		this.dateTaken = dateTaken;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setMiniThumbData(String miniThumbData) {
		this.miniThumbData = miniThumbData;
	}

	public void setMiniThumbMagic(int miniThumbMagic) {
		this.miniThumbMagic = miniThumbMagic;
	}

	public void setQuery(boolean isQuery) {
		this.isQuery = isQuery;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setThumbnailsdata(String thumbnailsdata) {
		this.thumbnailsdata = thumbnailsdata;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
