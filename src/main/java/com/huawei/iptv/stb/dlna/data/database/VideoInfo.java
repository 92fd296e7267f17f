/*
 * Holds video metadata on top of the media file record: duration, album, artist, resolution and a
 * seek position. The record is bound to the video table and its content URI. compress writes these
 * fields into the Bundle the superclass built, and decompress reads them back under the same keys,
 * so both must change together. clone returns null instead of throwing when the superclass refuses
 * to copy.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

public class VideoInfo extends MediaFileInfo
{
    private static final String TAG = "DATADRIVER" ;

    // 媒体文件持续时间
    private int duration = 0 ;
    public static final String DURATION = "duration" ;
    
    // 视频专辑名
    private String album = null ;
    public static final String ALBUM = "album" ;
    
    // 视频中艺术家的名字
    private String artist = null ;
    public static final String ARTIST = "artist" ;
    
    // 视频分辨率
    private String resolution = null ;
    public static final String RESOLUTION = "resolution" ;
    
    // 记录播放到哪里
    private float seekto = 0f ;
    /**
     * This key differs from the field name; compress, decompress and anything else reading the
     * Bundle must use this exact string.
     */
    public static final String SEEKTO = "SEEK_TO" ;

    public VideoInfo(ProjectionProvider pp)
    {
        super(pp);
        setMediaType(4);
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        VideoInfo mi = null ;
        try
        {
            mi = (VideoInfo) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // The exception is logged and swallowed, so despite the throws clause a failed copy
            // reaches the caller as null.
            Log.E(TAG, "class videoinfo function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
        }
        return mi;
    }
    
    @Override
    public Bundle compress()
    {
        // The video fields are added to the superclass's Bundle, so one Bundle carries the full
        // record.
        Bundle bundle = super.compress() ;
        bundle.putInt(DURATION, getDuration());
        bundle.putString(ALBUM, getAlbum());
        bundle.putString(ARTIST, getArtist());
        bundle.putFloat(SEEKTO, getSeekto());
        bundle.putString(RESOLUTION, getResolution());
        return bundle ;
    }

    @Override
    public void decompress(Bundle bundle)
    {
        // A null bundle leaves every field unchanged, including those the superclass would have
        // restored.
        if(null == bundle)
        {
            Log.E(TAG, "class videoinfo function decompress : input parameter bundle is null");
            return ;
        }
        super.decompress(bundle);
        // Missing keys come back as the Bundle defaults 0, null or 0f. A Bundle built by a
        // non-video record therefore resets these fields instead of keeping their old values.
        setDuration( bundle.getInt(DURATION));
        setAlbum(bundle.getString(ALBUM));
        setArtist(bundle.getString( ARTIST));
        setSeekto(bundle.getFloat(SEEKTO));
        setResolution(bundle.getString( RESOLUTION));
        return ;
    }

    @Override
    public String getAlbum()
    {
        return album;
    }

    @Override
    public String getArtist()
    {
        return artist;
    }

    public int getDuration()
    {
        return duration;
    }

    @Override
    protected List getProjList()
    {
        return super.getProjList();
    }

    public String getResolution()
    {
        return resolution;
    }

    public float getSeekto()
    {
        return seekto;
    }

    @Override
    protected String getTableName()
    {
        return "video";
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_VIDEO_URI ;
    }

    @Override
    public void importRecord(Cursor cursor)
    {
        if(null == cursor)
        {
            Log.E(TAG, "class videoinfo function importRecord : input parameter cursor is null");
            return ;
        }
        // Only the null check is added here; all reading of the row is left to the superclass.
        super.importRecord(cursor);
    }

    @Override
    public void setAlbum(String album)
    {
        this.album = album;
    }

    @Override
    public void setArtist(String artist)
    {
        this.artist = artist;
    }

    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    public void setResolution(String resolution)
    {
        this.resolution = resolution;
    }

    public void setSeekto(float seekto)
    {
        this.seekto = seekto;
    }
}
