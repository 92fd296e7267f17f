/*
 * Query descriptor aimed at the DLNA audio URI with a null projection, which asks a content
 * provider for all columns; importRecord reads nothing.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;

public class AlbumInfo implements SqlQueryInfoInterface
{

    @Override
    public String[] getProjection()
    {
        return null;
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_AUDIO_URI;
    }

    @Override
    public void importRecord(Cursor cursor)
    {
        
    }

}
