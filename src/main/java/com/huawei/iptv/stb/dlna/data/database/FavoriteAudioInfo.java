/*
 * An AudioInfo entry stored in the musicfavorite table, marked with media type 6 at construction
 * and reporting FavoriteInfo's URI. It adds an online flag and a star rating, which start at false
 * and 1. Its log text puts the count and total duration before the parent's text.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Log;

public class FavoriteAudioInfo extends AudioInfo
{
    private static final String TAG = "DATADRIVER";
    private boolean isOnline = false;
    private int favoritestar = 1;//star number for user preference

    public FavoriteAudioInfo(ProjectionProvider pp) {
        super(pp);
        this.setMediaType(6);
    }

    @Override
    protected String getTableName() {
        return "musicfavorite";
    }

    @Override
    public Uri getUri() {
        return FavoriteInfo.getUri();
    }
    @Override
    public int getFavoritestar() {
        return favoritestar;
    }

    @Override
    public boolean isOnline() {
        return isOnline;
    }

    @Override
    public void setFavoritestar(int favoritestar) {
        this.favoritestar = favoritestar;
    }

    @Override
    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    /**
     * Copies through super.clone; if that throws, the error is logged and null is returned
     * instead.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FavoriteAudioInfo cloned = null;
        try {
            cloned = (FavoriteAudioInfo) super.clone();
        } catch (CloneNotSupportedException ex) {
            Log.E(TAG, "class favoriteaudioinfo function CloneNotSupportedException: exception :" + ex.getLocalizedMessage());
        }
        return cloned;
    }
    

    /**
     * Each call also logs the assembled text at verbose level.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("SUM: ");
        sb.append(this.getSum());
        sb.append("| ");
        sb.append("T-DURATION: ");
        sb.append(this.getTotalduration());
        sb.append("| ");
        sb.append(super.toString());
        Log.V(TAG, "class favoriteaudioinfo function tostring: print sb :"
                + sb.toString());

        return sb.toString();
    }
}
