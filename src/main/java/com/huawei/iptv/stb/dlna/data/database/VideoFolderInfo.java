/*
 * Describes a video folder record that keeps the video media type but reads from the videofolder
 * table and its own content URI. Both the column list and row import are handed to the injected
 * projection provider. If there is no provider, getProjList returns null and importRecord only
 * logs.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class VideoFolderInfo extends VideoInfo
{
    private static final String TAG = "DATADRIVER" ;

    public VideoFolderInfo(ProjectionProvider pp)
    {
        super(pp);
        // This is the same media type 4 that VideoInfo uses, so only the table name and URI
        // overrides tell folder records apart from video records.
        setMediaType(4);
    }

    @Override
    protected List getProjList()
    {
        if(null == getPp())
        {
            Log.E(TAG, "class videofolderinfo function getProjList : pp is null");
            return null ;
        }
        return getPp().getProjList() ;
    }

    @Override
    protected String getTableName()
    {
        return "videofolder" ;
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_VIDEOFOLDER_URI ;
    }

    @Override
    public void importRecord(Cursor cursor)
    {
        if(null == cursor)
        {
            Log.E(TAG, "class videofolderinfo function importRecord : input parameter cursor is null");
            return ;
        }
        if(null == getPp())
        {
            Log.E(TAG, "class videofolderinfo function getProjList : pp is null");
            return ;
        }
        // Unlike VideoInfo, this skips the superclass import and passes the whole cursor row to
        // the provider.
        getPp().importRecord(cursor) ;
    }
}
