/*
 * Image folder record that reads the image table and the image URI instead of the image-folder
 * ones; column list and row import still go through the inherited ImageFolderInfo, which hands
 * them to the provider. clone delegates up the chain and returns null, after logging, if cloning
 * fails.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class ImageDateFolderInfo extends ImageFolderInfo {
    private static final String TAG = "DATADRIVER";

    public ImageDateFolderInfo(ProjectionProvider pp) {
        super(pp);
    }

    public Object clone() throws CloneNotSupportedException {
        ImageDateFolderInfo ifi = null;

        try {
            ifi = (ImageDateFolderInfo) super.clone();
        }
        catch (CloneNotSupportedException e) {
            Log.E(TAG,
                "class imageinfo function CloneNotSupportedException: exception :"
                    + e.getLocalizedMessage());
        }

        return ifi;
    }

    /**
     * "image" here overrides the parent's "imagefolder".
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

}
