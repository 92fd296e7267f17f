/*
 * Describes a cloud-sourced media item on top of MediaFileInfo, with its own folder name,
 * description, size, dates and local thumbnail or screenshot paths. It converts to and from the
 * cloud AIDL MediaInfo bean: toCloudMediaInfo copies four fields in, and toAidlMediInfo copies the
 * same four fields back out. compress packs the fields a consumer reads into a Bundle.
 * getMediaType and getDeviceType return the fixed values 8 and 22, and compress writes the same
 * values.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

public class CloudMediaInfo extends MediaFileInfo
{

    private static final String TAG = null;

    private String mediaDesc;

    private String folderName;

    private int itemId;

    private int dateAdded = 0;

    private int dateModified = 0;

    private int size;

    private String thumLocalPath;

    private String screenLocalPath;

    // constructor
    public CloudMediaInfo(ProjectionProvider pp)
    {
        super(pp);
    }

    /**
     * AIDL layer to Data layer interface
     */
    public static CloudMediaInfo toCloudMediaInfo(com.huawei.stb.cloud.aidl.MediaInfo info)
    {
		// The item is created with no projection provider. Only the source type, folder name,
		// media name and path are copied. The integer source type becomes the device id as a
		// decimal string, for example 3 becomes "3".
		CloudMediaInfo mi = new CloudMediaInfo(null);
		mi.setDeviceId(String.valueOf(info.getSourceType()));
		mi.setFolderName(info.getFolderName());
		mi.setDisplayName(info.getMediaName());
		mi.setData(info.getMediaPath());
        return mi;
    }

    /**
     * clone method
     */
    public Object clone() throws CloneNotSupportedException
    {
        CloudMediaInfo ret = null;
        try
        {
            // The super clone is field-by-field, so the copy is then given the same projection
            // provider as this object. If cloning fails, the error is logged and null is returned
            // instead of throwing.
            ret = (CloudMediaInfo) super.clone();
            ret.setPp(this.getPp());
        }
        catch (CloneNotSupportedException e)
        {
            Log.E(TAG, "class audioinfo function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
        }

        return ret;
    }

    public Bundle compress()
    {
        Bundle bundle = new Bundle();
        // The keys follow the column names used by the media tables ("_id", "_data",
        // "_display_name"), so a receiver can read the Bundle the same way it reads a cursor row.
        bundle.putInt("_id", getId());
        bundle.putInt("MEDIA_TYPE", getMediaType());
        bundle.putInt("date_modified", getDateModified());
        bundle.putString("device_id", getDeviceId());
        bundle.putString("_display_name", getDisplayName());
        bundle.putString("_data", getData());

        // This is the same fixed device type that getDeviceType returns.
        bundle.putInt("DEVICE_TYPE", 22);

        Log.E("C S T E S T", "URL:" + getData());
        bundle.putString("THUMB_NAIL_URL", getAlbumartUri());
        bundle.putString("title", getTitle());
        return bundle;
    }

    /**
     * getDateAdded
     */
    public int getDateAdded()
    {
        return dateAdded;
    }

    /**
     * getDateModified
     */
    public int getDateModified()
    {
        return dateModified;
    }

    /**
     * getDeviceType
     */
    public int getDeviceType()
    {
        // Cloud items report a fixed device type of 22, whatever their device id.
        return 22;
    }

    /**
     * getFolderName
     */
    public String getFolderName()
    {
        return folderName;
    }

    /**
     * getId
     */
    public int getId()
    {
        return super.getId();
    }

    /**
     * getItemId
     */
    public int getItemId()
    {
        return itemId;
    }

    public String getMediaDesc()
    {
        return mediaDesc;
    }

    @Override
    public int getMediaType()
    {
        // This fixed media type of 8 is also what compress stores under MEDIA_TYPE.
        return 8;
    }

    public String getScreenLocalPath()
    {
        return screenLocalPath;
    }

    /**
     * getSize
     */
    public int getSize()
    {
        return size;
    }

    public String getThumLocalPath()
    {
        return thumLocalPath;
    }

    public Uri getUri()
    {
        // Without a Context the table cannot be resolved, so this overload gives null; callers
        // that need a URI must use getUri(Context).
        return null;
    }

    public Uri getUri(Context context)
    {
        // The table segment of the URI comes from DataBaseUtil, chosen by this item's device id.
        return Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + DataBaseUtil.getTableName(context, getDeviceId()));
    }

    /**
     * setDateAdded
     */
    public void setDateAdded(int dateAdded)
    {
        this.dateAdded = dateAdded;
    }

    /**
     * setDateModified
     */
    public void setDateModified(int dateModified)
    {
        this.dateModified = dateModified;
    }

    /**
     * setFolderName
     */
    public void setFolderName(String folderName)
    {
        this.folderName = folderName;
    }

    /**
     * setItemId
     */
    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    /**
     * setMediaDesc
     */
    public void setMediaDesc(String mediaDesc)
    {
        this.mediaDesc = mediaDesc;
    }

    /**
     * setScreenLocalPath
     */
    public void setScreenLocalPath(String screenLocalPath)
    {
        this.screenLocalPath = screenLocalPath;
    }

    /**
     * setSize
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * setThumLocalPath
     */
    public void setThumLocalPath(String thumLocalPath)
    {
        this.thumLocalPath = thumLocalPath;
    }

    /**
     * Data layer to AIDL layer interface
     * @return MediaInfo bean for AIDL
     */
    public com.huawei.stb.cloud.aidl.MediaInfo toAidlMediInfo()
    {
        com.huawei.stb.cloud.aidl.MediaInfo info = new com.huawei.stb.cloud.aidl.MediaInfo();
        // The device id must be a numeric string: Integer.valueOf throws NumberFormatException for
        // null or non-digit text. For an item built by toCloudMediaInfo, "3" parses back to source
        // type 3.
        info.setSourceType(Integer.valueOf(getDeviceId()));
		Log.D(TAG, "accountid----" + getDeviceId());
		info.setFolderName(getFolderName());
		info.setMediaName(getDisplayName());
		info.setMediaPath(getData());
        return info;
    }

    public String toString()
    {
        // The summary shows the description first, followed by the parent class's text, and is
        // logged before it is returned.
        StringBuilder sb = new StringBuilder(1024);
        sb.append("SUM: ");
        sb.append("| ");
        sb.append("T-DESC: ");
        sb.append(this.getMediaDesc());
        sb.append("| ");
        sb.append(super.toString());

        Log.V(TAG, "class cloudmediainfo function tostring: print sb :" + sb.toString());
        return sb.toString();
    }
}
