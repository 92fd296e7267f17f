/*
 * Audio-folder variant of AudioInfo that points queries at the audio-folder URI and table. It
 * delegates the projection and row import to its ProjectionProvider. Both delegating methods check
 * the provider first; when it is missing they log and either return null or leave the object
 * unchanged.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class AudioFolderInfo extends AudioInfo {

    private static final String TAG = "DATADRIVER";

    /**
     * create folder mediaprojectionprovider
     * 
     * @param pp
     */
    public AudioFolderInfo(ProjectionProvider pp)
    {
        super(pp);
        // Sets the same media type code that AudioInfo's constructor has already set.
        setMediaType(6);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {

        AudioFolderInfo audioFolderInfo = null;

        try
        {
            // On failure the catch logs and the method returns null instead of throwing, so
            // callers must check for null.
            audioFolderInfo = (AudioFolderInfo) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            Log.E(TAG, "class audiofolderinfo " + "function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
            audioFolderInfo = null;
        }

        return audioFolderInfo;
    }

    /**
     * get Projection
     * 
     * @return list
     */
    @Override
    protected List getProjList()
    {
        List list = null;

        if (null == getPp())
        {
            Log.E(TAG, "class audiofolderinfo " + "function getProjList : pp is null");
            list = null;
        }
        else
        {
            list = getPp().getProjList();
        }

        return list;
    }

    @Override
    protected String getTableName()
    {
        return "audiofolder";
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_AUDIOFOLDER_URI;
    }

        @Override
    public void importRecord(Cursor cursor)
    {

        // A null cursor or a missing provider is logged and skipped; otherwise the provider reads
        // the current cursor row.
        if (null == cursor)
        {
            Log.E(TAG, "class audiofolderinfo " + "function importRecord : input parameter cursor is null");
        }
        else
        {

            if (null == getPp())
            {
                Log.E(TAG, "class audiofolderinfo " + "function getProjList : pp is null");
            }
            else
            {
                getPp().importRecord(cursor);
            }
        }
    }

}
