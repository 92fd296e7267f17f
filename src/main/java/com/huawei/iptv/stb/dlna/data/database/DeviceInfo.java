/*
 * Holds one device row and moves it between database cursors, Android Bundles and log text.
 * Providers fill the fields through the setters during importRecord. compress and decompress carry
 * most fields through a Bundle under the column-name keys declared here. setNetId and getNetId
 * work on the dmsId field, while setFolderId and getFolderId work on netId.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class DeviceInfo extends MediaInfo implements Cloneable
{
    public static final String ID = "_id";

    public static final String SIZE = "_size";

    public static final String DEVICE_ID = "device_id";

    public static final String DISPLAY_NAME = "_display_name";

    public static final String PARTITION_COUNT = "partition_count";

    public static final String MOUNT_PATH = "mount_path";

    public static final String IS_ACTIVE = "is_active";

    public static final String DMS_ID = "dms_id";

    public static final String DEVICE_TYPE = "devices_type";

    public static final String DEVICE_TYPE_DETAIL = "devices_type_detail";

    public static final String FOLDER_ID = "FOLDER_ID";

    public static final String MEDIA_TYPE = "MEDIA_TYPE";

    private static final String TAG = "DATADRIVER";

    private int deviceDetailType = 0;

    private int id = -1;

    private int size = 0;

    private int partitionCount = 0;

    private int isActive = 0;

    private String dmsId = null;

    private String deviceId = null;

    private String displayName = null;

    private String mountPath = null;

    private String parentId = null;

    private String netId = null;

    /**
     * Integer.MIN_VALUE means no type has been set. DeviceProjectionProvider.importRecord treats
     * it, like 0, as the cue to derive a type.
     */
    private int deviceType = Integer.MIN_VALUE;

    public DeviceInfo(ProjectionProvider pp)
    {
        super(pp);
    }

    /**
     * Copies through super.clone, then gives the copy this object's provider, so both share one
     * ProjectionProvider. If super.clone throws, the error is logged and null is returned instead
     * of rethrowing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        DeviceInfo cloned = null;
        try
        {
            cloned = (DeviceInfo) super.clone();
            cloned.setPp(this.getPp());
        }
        catch (CloneNotSupportedException ex)
        {
            Log.E(TAG, "class deviceinfo function CloneNotSupportedException: exception :"
                    + ex.getLocalizedMessage());
        }
        return cloned;
    }

    /**
     * Writes the fields that decompress reads back. isActive, partitionCount and parentId are not
     * included, so they are lost in a Bundle round trip. The dms_id key carries getNetId, which
     * turns a null dmsId into the text "null".
     */
    @Override
    public Bundle compress()
    {
        Bundle data = new Bundle();
        data.putInt(ID, this.getId());
        data.putInt(SIZE, this.getSize());
        data.putString(DEVICE_ID, this.getDeviceId());
        data.putString(DISPLAY_NAME, this.getDisplayName());
        data.putString(MOUNT_PATH, this.getData());
        data.putInt(DEVICE_TYPE, this.getDeviceType());
        data.putInt(DEVICE_TYPE_DETAIL, this.getDeviceDetailType());
        data.putString(DMS_ID, this.getNetId());
        data.putString(FOLDER_ID, this.getFolderId());
        return data;
    }

    /**
     * A null Bundle only logs and leaves every field unchanged. Missing int keys read as -1 rather
     * than the field defaults, so a Bundle without devices_type yields type -1, not
     * Integer.MIN_VALUE.
     */
    @Override
    public void decompress(Bundle data)
    {
        if (data == null)
        {
            Log.E(TAG,
                    "class mediafileinfo function decompress : input parameter bundle is null");
            return;
        }
        this.setId(data.getInt(ID, -1));
        this.setSize(data.getInt(SIZE, -1));
        this.setDeviceType(data.getInt(DEVICE_TYPE, -1));
        this.setDeviceId(data.getString(DEVICE_ID));
        this.setDisplayName(data.getString(DISPLAY_NAME));
        this.setData(data.getString(MOUNT_PATH));
        this.setDeviceDetailType(data.getInt(DEVICE_TYPE_DETAIL, -1));
        this.setNetId(data.getString(DMS_ID));
        this.setFolderId(data.getString(FOLDER_ID));
    }

    @Override
    final public String getData()
    {
        return mountPath;
    }

    public int getDeviceDetailType()
    {
        return deviceDetailType;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    @Override
    public int getDeviceType()
    {
        return deviceType;
    }

    @Override
    public String getDisplayName()
    {
        return displayName;
    }

    public String getFolderId()
    {
        return netId;
    }

    @Override
    public int getId()
    {
        return id;
    }

    @Override
    public int getMediaType()
    {
        return 1;
    }

    /**
     * String.valueOf never returns null: an unset dmsId comes back as "null". That lets
     * DeviceProjectionProvider call equalsIgnoreCase on the result directly.
     */
    public String getNetId()
    {
        return String.valueOf(dmsId);
    }

    public String getParentId()
    {
        return parentId;
    }

    final public int getPartitionCount()
    {
        return partitionCount;
    }

    /**
     * DeviceProjectionProvider sets this from the byte column shifted right by 10; for example,
     * 2,097,152 bytes gives 2048.
     */
    final public int getSize()
    {
        // size is KB
        return size;
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_DEVICES_URI;
    }

    /**
     * Any nonzero stored value counts as active, for example 1 or -1.
     */
    final public boolean isActive()
    {
        return isActive != 0;
    }

    final public void setData(String data)
    {
        mountPath = data;
    }

    public void setDeviceDetailType(int deviceDetailType)
    {
        this.deviceDetailType = deviceDetailType;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType)
    {
        this.deviceType = deviceType;
    }

    @Override
    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public void setFolderId(String folderId)
    {
        this.netId = folderId;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    final public void setIsActive(int isActive)
    {
        this.isActive = isActive;
    }

    public void setNetId(String netId)
    {
        this.dmsId = netId;
    }

    public void setParentId(String parentId)
    {
        this.parentId = parentId;
    }

    final public void setPartitionCount(int partitionCount)
    {
        this.partitionCount = partitionCount;
    }

    final public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * Each call also writes the built text to the verbose log.
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("[");
        sb.append("DEVICEID: ");
        sb.append(this.getDeviceId());
        sb.append(" ");
        sb.append("DISPLAYNAME: ");
        sb.append(this.getDisplayName());
        sb.append(" ");
        sb.append("DMSID: ");
        sb.append(this.getNetId());
        sb.append(" ");
        sb.append("]\r\n");
        Log.V(TAG, "class deviceinfo function tostring: print sb :" + sb.toString());

        return sb.toString();
    }
}
