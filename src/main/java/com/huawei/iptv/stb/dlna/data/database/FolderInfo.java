/*
 * Holds a folder record on top of DeviceInfo and converts it to and from an Android Bundle so it
 * can be passed between components. compress and decompress use the same keys, except that
 * compress also writes "_size" and decompress does not read it back. clone copies the object and
 * then points the shared ProjectionProvider at the copy, so later imports through that provider
 * fill the clone. The fields start at sentinel values (-1, or media type 2) until a setter,
 * decompress or a provider import overwrites them.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class FolderInfo extends DeviceInfo {
    private static final String TAG = "DATADRIVER";

    /**
     * Default media type 2 stays until setMediaType or decompress replaces it.
     */
    private int mMediaType = 2;

    private int mSum = 0;

    private int mFolderSum = 0;

    /**
     * -1 until setRootId is called; nothing else in this class changes it.
     */
    private int rootId = -1;

    // 设备类型
    private int deviceType = -1;

    public static final String ALBUMART_URI = "albumart_uri";

    private String albumarturi = null;

    // 文件夹类型
    private int folderType = -1;

    public FolderInfo(ProjectionProvider pp) {
        super(pp);
    }

    /**
     * Keys here must match the ones decompress reads, or values are lost on the round trip;
     * "_size" is written but never restored by decompress.
     */
    public Bundle compress() {
        Bundle b = new Bundle();
        b.putInt("_id", getId());
        b.putInt("_size", getSize());
        b.putString("device_id", getDeviceId());
        b.putString("_display_name", getDisplayName());
        b.putString("mount_path", getData());
        b.putInt("devices_type", getDeviceType());
        b.putInt("MEDIA_TYPE", getMediaType());
        b.putInt("devices_type_detail", getDeviceDetailType());
        b.putString("dms_id", getNetId());
        b.putString("FOLDER_ID", getFolderId());
        return b;
    }

    /**
     * Missing int keys fall back to -1 for "_id", "devices_type" and "devices_type_detail", so an
     * empty bundle leaves isUDevice true. A null bundle is logged and the object is left
     * unchanged.
     */
    public void decompress(Bundle b) {
        if (b == null) {
            Log.E(TAG, "class mediafileinfo function decompress : input parameter bundle is null");
            return;
        }
        setId(b.getInt("_id", -1));
        setDeviceType(b.getInt("devices_type", -1));
        // No default is passed, so a bundle without "MEDIA_TYPE" sets 0, not the field's initial
        // 2.
        setMediaType(b.getInt("MEDIA_TYPE"));
        setDeviceId(b.getString("device_id"));
        setDisplayName(b.getString("_display_name"));
        setData(b.getString("mount_path"));
        setDeviceDetailType(b.getInt("devices_type_detail", -1));
        setNetId(b.getString("dms_id"));
        setFolderId(b.getString("FOLDER_ID"));
    }

    public String getAlbumarturi() {
        return albumarturi;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    public int getFolderSum() {
        return mFolderSum;
    }

    public int getFolderType() {
        return folderType;
    }

    @Override
    public int getMediaType() {
        return mMediaType;
    }

    public int getRootId() {
        return rootId;
    }

    public int getSum() {
        return mSum;
    }

    @Override
    public Uri getUri() {
        return Constant.URI.DLNA_FOLDER_URI;
    }

    /**
     * True only while deviceType is still -1: either it was never set, or it came from a bundle
     * without "devices_type"; any imported folder (type 20) gives false.
     */
    public boolean isUDevice() {
        if ( -1 == deviceType) {
            return true;
        }
        else {
            return false;
        }
    }

    public void setAlbumarturi(String albumarturi) {
        this.albumarturi = albumarturi;
    }

    @Override
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFolderSum(int folderSum) {
        mFolderSum = folderSum;
    }

    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public void setSum(int sum) {
        mSum = sum;
    }

    /**
     * super.clone is shallow, so the copy keeps the same provider; setMi then makes that provider
     * target the copy instead of this object. If cloning fails, the exception is logged and null
     * is returned instead of being thrown.
     */
    public Object clone() throws CloneNotSupportedException {
        FolderInfo fi = null;
        try {
            fi = (FolderInfo) super.clone();
            fi.setPp(getPp());
            getPp().setMi(fi);
        }
        catch (CloneNotSupportedException e) {
            Log.E(TAG,
                "class folderinfo function CloneNotSupportedException: exception :"
                    + e.getLocalizedMessage());
        }
        return fi;
    }

    @Override
    public String toString() {
        // Builds a bracketed summary that ends with a CRLF line and also writes it to the verbose
        // log before returning it.
        StringBuilder sb = new StringBuilder(1024);

        sb.append("[");
        sb.append("DEVICEID: ");
        sb.append(getDeviceId());
        sb.append(" ");
        sb.append("DISPLAYNAME: ");
        sb.append(getDisplayName());
        sb.append(" ");
        sb.append("PARENTID: ");
        sb.append(getParentId());
        sb.append(" ");
        sb.append("DISPLAYNAME: ");
        sb.append(getDisplayName());
        sb.append("| ");

        sb.append("DEVICEID: ");
        sb.append(getDeviceId());
        sb.append("| \r\n");

        sb.append("AlbumArt_Uri: ");
        sb.append(getAlbumarturi());

        sb.append("-------------------------------\r\n");
        sb.append("]\r\n");

        Log.V(TAG, "class folderinfo function tostring: print sb :" + sb.toString());
        return sb.toString();
    }

}
