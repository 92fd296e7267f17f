/*
 * Video variant of the date folder record: it keeps its parent's query logic but points at the
 * video table and the video content URI.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

public class VideoDateFolderInfo extends VideoFolderInfo {

    private static final String TAG = "DATADRIVER";

    public VideoDateFolderInfo(ProjectionProvider pp) {
        super(pp); 
    }

    @Override
    protected String getTableName() {
        return "video";
    }
    
    @Override
    public Uri getUri() {
        return Constant.URI.DLNA_VIDEO_URI;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        // If super.clone throws, the error is logged and null is returned, so callers must check
        // for null.
        VideoDateFolderInfo pi = null;
        try {
            pi = (VideoDateFolderInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            Log.E(TAG, "class imageinfo function CloneNotSupportedException: exception :"
                    + e.getLocalizedMessage());
        }
        return pi;
    }
}
