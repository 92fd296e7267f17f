/*
 * Image record on top of MediaFileInfo that adds an orientation value, carried through compress
 * and decompress under the "orientation" key. The constructor sets media type 8, and queries use
 * the "image" table and the image URI. Cursor import and the column list come from MediaFileInfo;
 * orientation is not read from the cursor here.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class ImageInfo extends MediaFileInfo {

    public static final String ORIENTATION = "orientation";

    private static final String TAG = "DATADRIVER";

    /**
     * 0 until setOrientation or decompress changes it.
     */
    private int orientation = 0;

    public ImageInfo(ProjectionProvider pp) {
        super(pp);
        // 设置媒体类型
        setMediaType(8);
    }

    /**
     * If cloning fails, the exception is logged and null is returned.
     */
    public Object clone() throws CloneNotSupportedException {
        ImageInfo ifi = null;
        try {
            ifi = (ImageInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Log.E(TAG,
                "class imageinfo function CloneNotSupportedException: exception :"
                    + e.getLocalizedMessage());
        }

        return ifi;
    }

    /**
     * Starts from the parent's bundle, so every MediaFileInfo key is kept and orientation is added
     * on top.
     */
    public Bundle compress() {
        Bundle b = super.compress();
        b.putInt(ORIENTATION, getOrientation());

        return b;
    }

    /***
     * decompress 
     * @param b
     */
    public void decompress(Bundle b) {
        if (b == null) {
            Log.E(TAG,
                "class imageinfo function decompress : input parameter bundle is null");
            return;
        }

        super.decompress(b);

        setOrientation(b.getInt(ORIENTATION));
    }

    public int getOrientation() {
        return orientation;
    }
/***
 * getProjList 获取列名集合
 */
    protected List getProjList() {
        return super.getProjList();
    }
/***
 * getTableName 获取表名
 */
    protected String getTableName() {
        return "image";
    }

/***
 * getUri 获取URI
 */
    public Uri getUri() {
        return Constant.URI.DLNA_IMAGE_URI;
    }
    
    /***
     * importRecord 构造对象
     * @param cursor
     */
    public void importRecord(Cursor cursor) {
        if (cursor == null) {
            Log.E(TAG,
                "class imageinfo function importRecord : input parameter cursor is null");
            return;
        }

        super.importRecord(cursor);

    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

}
