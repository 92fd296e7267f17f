/*
 * Image folder record that keeps ImageInfo's media type 8 but hands the column list and row import
 * to its ProjectionProvider instead of MediaFileInfo. What gets read from a cursor therefore
 * depends on the provider passed to the constructor. Queries use the "imagefolder" table and the
 * image-folder URI.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class ImageFolderInfo extends ImageInfo {
    private static final String TAG = "DATADRIVER";

    public ImageFolderInfo(ProjectionProvider pp) {
        super(pp);
        setMediaType(8);
    }

    public Object clone() throws CloneNotSupportedException {
        ImageFolderInfo ifi = null;
        try {
            ifi = (ImageFolderInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Log.E(TAG,
                "class imageinfo function CloneNotSupportedException: exception :"
                    + e.getLocalizedMessage());
        }
        return ifi;
    }

    /***
     * getProjList 获取列名集合
     */
    protected List getProjList() {
        List projList = null;

        if (getPp() == null) {
            Log.E(TAG,
                "class ImageFolderInfo function getProjList : pp is null");
            return projList;
        }

        projList = getPp().getProjList();
        return projList;
    }

    /***
     * getTableName  获取表名
     */
    protected String getTableName() {
        return "imagefolder";
    }

    /***
     * getUri 获取URI
     */
    public Uri getUri() {
        return Constant.URI.DLNA_IMAGEFOLDER_URI;
    }

    /***
     * importRecord 构造对象
     * @param cursor
     */
    public void importRecord(Cursor cursor) {
        if (cursor == null) {
            Log.E(TAG,
                "class ImageFolderInfo function importRecord : input parameter cursor is null");
            return;
        }

        ProjectionProvider pp = getPp();
        if (pp == null) {
            Log.E(TAG,
                "class ImageFolderInfo function getProjList : pp is null");
            return;
        }

        pp.importRecord(cursor);
    }

}
