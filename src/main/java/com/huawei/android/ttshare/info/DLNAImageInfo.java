/*
 * Describes one image row, with its bucket, description, date taken, orientation, location and
 * more, and turns image cursors into lists. getInfo reads the inherited media fields and then the
 * image columns; the static getImages overloads apply it to each row and set the dlna flag.
 * writeToParcel and the Parcel constructor copy a fixed subset of fields in one matching order, so
 * the two must change together. rorate adjusts the stored orientation in quarter turns.
 */
package com.huawei.android.ttshare.info;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class DLNAImageInfo extends DLNAMediaInfo {

    private String description;

    private String picasaId;

    private String bucketId;

    private String bucketName;

    /**
     * isPrivate, dateTaken and orientation are -1 after getInfo when their columns are absent.
     */
    private int isPrivate;

    private int dateTaken;

    private int orientation;

    /**
     * longitude and latitude fall back to negative infinity when the cursor lacks those columns,
     * which tells them apart from a real 0.0 position.
     */
    private double longitude;

    private double latitude;

    /**
     * tempPath, canRorate, isDmr, isQuery, isFromDatabase and thumbnailsdata are never read from a
     * cursor; only their setters and, for tempPath, the Parcel constructor change them.
     */
    private String tempPath;

    private boolean isFromDatabase = false;

    private boolean canRorate = true;

    private boolean isDmr = false;

    private boolean isQuery = false;

    /**
     * Has a column constant, but getInfo does not read it, so it changes only through its setter
     * or a parcel.
     */
    private int miniThumbMagic;

    public static final String DESCRIPTION = "description";

    public static final String PICASA_ID = "picasa_id";

    public static final String BUCKET_ID = "bucket_id";

    public static final String BUCKET_NAME = "bucket_display_name";

    public static final String IS_PRIVATE = "isprivate";

    public static final String DATE_TAKEN = "datetaken";

    public static final String ORIENTATION = "orientation";

    public static final String LONGTIGUDE = "longitude";

    public static final String LATITUDE = "latitude";

    public static final String MINI_THUMB_MAGIC = "mini_thumb_magic";

    private String thumbnailsdata = "";

    public DLNAImageInfo() {

    }

    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);
        if (cursor != null) {
            description = getStringColumn(DESCRIPTION, cursor);
            picasaId = getStringColumn(PICASA_ID, cursor);
            bucketId = getStringColumn(BUCKET_ID, cursor);
            bucketName = getStringColumn(BUCKET_NAME, cursor);
            isPrivate = getIntColumn(IS_PRIVATE, cursor);
            dateTaken = getIntColumn(DATE_TAKEN, cursor);
            orientation = getIntColumn(ORIENTATION, cursor);
            longitude = getDoubleColumn(LONGTIGUDE, cursor);
            latitude = getDoubleColumn(LATITUDE, cursor);
            deviceId = getIntColumn(DEVICE_ID, cursor);
        }
    }

    /**
     * Stamps dlna = false and passes the Context on to the three-argument form.
     */
    public static List getImages(Cursor cursor, Context context) {
        return getImages(cursor, false, context);
    }

    /**
     * Returns an empty list for a null cursor or one with no rows. An exception stops the walk and
     * keeps the entries built so far, and finally closes the cursor whatever happened.
     */
    public static List getImages(Cursor cursor, boolean dlna, Context context) {
        List<DLNAImageInfo> list = new ArrayList();
        if (cursor == null)
            return list;
        try {
            cursor.moveToFirst();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DLNAImageInfo info = new DLNAImageInfo();
                info.getInfo(cursor);
                info.setDlna(dlna);
                list.add(info);

            }
        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return list;
    }

    /**
     * Resolves to getImages(Cursor, boolean) below, not to the Context form, and stamps dlna =
     * true.
     */
    public static List getImages(Cursor cursor) {
        return getImages(cursor, true);
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Builds one entry per row with the given flag and closes the cursor after the last row; an
     * exception is swallowed, and the entries built so far are returned.
     */
    public static List getImages(Cursor cursor, boolean dlna) {
        List list = new ArrayList();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DLNAImageInfo info = new DLNAImageInfo();
                    info.getInfo(cursor);
                    info.setDlna(dlna);
                    list.add(info);
                }
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPicasaId() {
        return picasaId;
    }

    public void setPicasaId(String picasaId) {
        this.picasaId = picasaId;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public int getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(int dateTaken) {
        this.dateTaken = dateTaken;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the miniThumbMagic
     */
    public int getMiniThumbMagic() {
        return miniThumbMagic;
    }

    /**
     * @param miniThumbMagic the miniThumbMagic to set
     */
    public void setMiniThumbMagic(int miniThumbMagic) {
        this.miniThumbMagic = miniThumbMagic;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean isFromDatabase) {
        this.isFromDatabase = isFromDatabase;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public boolean getCanRorate() {
        return canRorate;
    }

    public void setCanRorate(boolean canRorate) {
        this.canRorate = canRorate;
    }

    public boolean isDmr() {
        return isDmr;
    }

    public void setDmr(boolean isDmr) {
        this.isDmr = isDmr;
    }

    /**
     * Returns 0 as the contents flag, meaning writeToParcel writes no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fourteen values in a fixed order that the Parcel constructor reads back one for one;
     * adding, removing or reordering a write without the same change there shifts every later
     * field. id, deviceId, the dlna flag, width, height and the boolean flags are not carried
     * across. A null dest writes nothing.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            dest.writeString(bucketId);
            dest.writeString(bucketName);
            dest.writeInt(dateTaken);
            dest.writeString(description);
            dest.writeInt(isPrivate);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            dest.writeInt(miniThumbMagic);
            dest.writeInt(orientation);
            dest.writeString(picasaId);
            dest.writeString(getData());
            dest.writeString(getName());
            dest.writeString(getModifyDate());
            dest.writeString(tempPath);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, so strings, ints and doubles must line up
     * type for type. Data, name and modify date go through the inherited setters. With a null
     * source every field keeps its initial value.
     */
    public DLNAImageInfo(Parcel source) {
        if (source != null) {
            bucketId = source.readString();
            bucketName = source.readString();
            dateTaken = source.readInt();
            description = source.readString();
            isPrivate = source.readInt();
            latitude = source.readDouble();
            longitude = source.readDouble();
            miniThumbMagic = source.readInt();
            orientation = source.readInt();
            picasaId = source.readString();
            setData(source.readString());
            setName(source.readString());
            setModifyDate(source.readString());
            setTempPath(source.readString());
        }
    }

    /**
     * @return the isQuery
     */
    public boolean isQuery() {
        return isQuery;
    }

    /**
     * @param isQuery the isQuery to set
     */
    public void setQuery(boolean isQuery) {
        this.isQuery = isQuery;
    }

    public String getThumbnailsdata() {
        return thumbnailsdata;
    }

    public void setThumbnailsdata(String thumbnailsdata) {
        this.thumbnailsdata = thumbnailsdata;
    }

    /**
     * The width and height accessors read and write the inherited fields directly.
     */
    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    // Rotates by the given number of quarter turns
    public void rorate(int orientation) {

        // Example: orientation 270 with rorate(1) gives 360, which the second check turns into 0;
        // orientation 0 with rorate(-1) gives -90, which the first check turns into 270. Each
        // check corrects by one full turn only, so the result stays within 0 to 359 when the
        // starting value is in that range and the argument is between -4 and 4.
        this.orientation = this.orientation + orientation * 90;
        if (this.orientation < 0) {
            this.orientation = this.orientation + 360;
        }
        if (this.orientation >= 360) {
            this.orientation = this.orientation - 360;
        }

    }

}
