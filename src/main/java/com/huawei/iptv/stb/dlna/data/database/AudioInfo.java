/*
 * Media record for an audio item that adds duration, seek position, favourite rating, online flag
 * and aggregate totals to MediaFileInfo. compress and decompress carry duration, album, artist and
 * seek position through a Bundle on top of the parent's fields. They use the same keys in both
 * directions, so a round trip restores these values. The grouped-query providers fill the sum and
 * total duration, and toString reports those aggregates.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Log;

/**
 * 音乐信息类
 */
public class AudioInfo extends MediaFileInfo {

    private static final String TAG = "DATADRIVER";

    /**
     * seek to time
     */
    public static final String SEEKTO = "SEEK_TO";

    /**
     * duration
     */
    public static final String DURATION = "duration";

    /**
     * total duration
     */
    public static final String TOTALDURATION = "COUNT(_id)";

    /**
     * duration
     */
    private int duration = 0;

    /**
     * seek to time
     */
    private float seekto = 0;

    /**
     * total duration
     */
    private int totalduration = 0;

    /**
     * isOnline
     */
    private boolean isOnline = false;

    /**
     * favorite
     */
    private int favoritestar = 1;

    /**
     * create audio mediaprojectionprovider
     * 
     * @param pp
     */
    public AudioInfo(ProjectionProvider pp)
    {
        super(pp);
        // The media type code is set after the parent constructor, so it overrides any value the
        // parent assigned.
        setMediaType(6);
    }

    /**
     * 克隆本对象
     * 
     * @return cloned object, or null if cloning fails
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {

        AudioInfo cloneAudioInfo = null;

        try
        {
            // A failed clone is logged and turned into a null return, so the declared exception
            // never leaves this method.
            cloneAudioInfo = (AudioInfo) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            Log.E(TAG, "class audioinfo " + "function CloneNotSupportedException: exception :" + e.getLocalizedMessage());
            cloneAudioInfo = null;
        }

        return cloneAudioInfo;
    }

    @Override
    public Bundle compress()
    {

        // The parent's Bundle is extended in place, so the parent must return a non-null Bundle.
        Bundle bundle = super.compress();
        bundle.putInt(DURATION, getDuration());

        // albm and artist
        bundle.putString("album", getAlbum());
        bundle.putString("artist", getArtist());
        bundle.putFloat(SEEKTO, getSeekto());
        return bundle;

    }

    @Override
    public void decompress(Bundle bundle)
    {
        // A null bundle is logged and leaves every field unchanged, including the parent's.
        if (null == bundle)
        {
            Log.E(TAG, "class AudioInfo" + " function decompress : input parameter bundle is null");
            return;
        }
        super.decompress(bundle);

        // Missing keys read back as Bundle defaults: 0 for duration, null for album and artist,
        // and 0.0 for seek.
        setDuration(bundle.getInt(DURATION));

        setAlbum(bundle.getString("album"));
        setArtist(bundle.getString("artist"));

        setSeekto(bundle.getFloat(SEEKTO));
    }

    /**
     * 取duration
     * 
     * @return duration
     */
    public int getDuration()
    {
        return duration;
    }

    /**
     * get Favorite star
     * 
     * @return favorite star
     */
    public int getFavoritestar()
    {
        return favoritestar;
    }

    /**
     * seekto
     * 
     * @return seekto
     */
    public float getSeekto()
    {
        return seekto;
    }

    @Override
    protected String getTableName()
    {
        return "audio";
    }

    /**
     * get Total Duration
     * 
     * @return total duration
     */
    public int getTotalduration()
    {
        return totalduration;
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_AUDIO_URI;

    }

    /**
     * 是否在线
     * 
     * @return boolean
     */
    public boolean isOnline()
    {
        return isOnline;
    }

    /**
     * 设置duration
     * 
     * @param duration
     */
    public void setDuration(int duration)
    {
        this.duration = duration;
    }

    /**
     * set Favorite star
     * 
     * @param favoriteStar
     */
    public void setFavoritestar(int favoriteStar)
    {
        this.favoritestar = favoriteStar;
    }

    /**
     * set online
     * 
     * @param isOnline
     */
    public void setOnline(boolean isOnline)
    {
        this.isOnline = isOnline;
    }

    /**
     * set seekto
     * 
     * @param seekto
     */
    public void setSeekto(float seekto)
    {
        this.seekto = seekto;
    }

    /**
     * set total duration
     * 
     * @param totalduration
     */
    public void setTotalduration(int totalduration)
    {
        this.totalduration = totalduration;
    }

    /**
     * 输出总数和总时长及父类信息。
     */
    @Override
    public String toString()
    {
        // Example: sum 5 and total duration 300 give "SUM: 5| T-DURATION: 300| " followed by the
        // parent's text; the result is also logged at verbose level.
        StringBuilder sb = new StringBuilder(1024);

        sb.append("SUM: ");
        sb.append(getSum());
        sb.append("| ");

        sb.append("T-DURATION: ");
        sb
                .append(getTotalduration());
        sb.append("| ");
        sb.append(super.toString());
        Log.V(TAG, "class audioinfo function tostring: print sb :" + sb.toString());
        return sb.toString();
    }

}
