/*
 * Extends the common projection with the audio columns item_id, artist, album and DURATION, and
 * imports them into the bound AudioInfo. isExisted checks whether a matching audio row exists. It
 * builds a parameterized selection from whichever artist, album, title and display name of the
 * given item are non-null, and queries the URI of the provider's own bound info.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Build;

import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CommonAudioProjectionProvider extends CommonProjectionProvider {
    private final String TAG = "DATADRIVER";

    /**
     * constructor
     */
    public CommonAudioProjectionProvider() {

    }

    /**
     * getMfi method
     * @return AudioInfo
     */
    public AudioInfo getMfi() {
        // The cast requires that an AudioInfo has been bound through setMi.
        return (AudioInfo) getMi();
    }

    /**
     * getProjList
     * add index to avoid redundance query if there is one or more duplicate colunm exits 
     * @return List
     */
    public List getProjList()
    {
        List projList = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(projList, "item_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "artist");
        SqlQueryTool.insertUniqElementIntoList(projList, "album");
        SqlQueryTool.insertUniqElementIntoList(projList, "DURATION");
        
        return projList;
    }

    /**
     * importRecord method
     * @param cursor cursor
     */
    public void importRecord(Cursor cursor) {
        super.importRecord(cursor);

        // The item_id column is used as the item's id.
        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cursor));
        getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cursor));
        getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cursor));
        getMfi().setDuration(SqlQueryTool.getIntColumn("DURATION", cursor));
    }

    /**
     * isexisted method
     * @param resolver resolver
     * @param fi fi
     * @return boolean
     */
    public boolean isExisted(ContentResolver resolver, MediaFileInfo fi) {
        // Returns true only when the query gives at least one row; a null item or a null cursor
        // gives false.
        Cursor cursor_favorite = null;
        if (null == fi) {
            Log.E(TAG, "class favoriteaudiodata function isexisted: input-parameter mfi is null");
            return false;
        }

        StringBuilder sb = new StringBuilder(128);
        List arglist = new ArrayList();
        if (fi.getArtist() != null) {
            sb.append("artist = ? ");
            arglist.add(fi.getArtist());
            Log.D(TAG,"Artist:" + fi.getArtist());

        }
        if (fi.getAlbum() != null) {
            if (sb.toString().length() > 0) {
                sb.append(" AND ");
            }
            sb.append("album = ? ");
            arglist.add(fi.getAlbum());
            Log.D(TAG,"Album:" + fi.getAlbum());

        }
        if (fi.getTitle() != null) {
            if (sb.toString().length() > 0) {
                sb.append(" AND ");
            }
            // The parenthesis is opened only when a display name follows. With both title and
            // display name present, the clause becomes "(title = ? OR _display_name = ? )", so
            // either name can match.
            sb.append(fi.getDisplayName() != null ? "(title = ? " : "title = ? ");
            arglist.add(fi.getTitle());
            Log.D(TAG,"Title:" + fi.getTitle());

        }

        if (fi.getDisplayName() != null) {
            if (sb.toString().length() > 0) {
                // Without a title, the display name is joined with AND like the other fields.
                sb.append(fi.getTitle() != null ? " OR " : " AND ");
            }
            sb.append(fi.getTitle() != null ? "_display_name = ? ) " : "_display_name = ? ");
            arglist.add(fi.getDisplayName());
            Log.D(TAG,"DisplayName:" + fi.getDisplayName());

        }
        // The selection arguments stay null when no field was set. The selection is then empty, so
        // any row in the table counts as a match.
        String[] arglist_array = null;
        if (!(arglist.isEmpty())) {
            arglist_array = new String[arglist.size()];
            Log.D(TAG, "class favoriteaudiodata function isExisted: print: arglist: " + arglist.toArray().toString());
            arglist.toArray(arglist_array);
        }
        Log.D(TAG, "class favoriteaudiodata function isExisted: print: sb: " + sb.toString());
        
        // Only a constant column is selected, because only the row count is needed.
        String []projection = new String [] { "1" };
        // The table comes from this provider's bound info, not from the item passed in, so the
        // bound info decides where the search takes place.
        cursor_favorite = resolver.query(getMfi().getUri(), projection, sb.toString(), arglist_array, null);
        if (null == cursor_favorite) {
            Log.E(TAG, "class favoriteaudiodata function isExisted : query return cursor_favorite is null");
            return false;
        }
         
        // The cursor is closed on both the found and not-found paths before returning.
        if (cursor_favorite.getCount() > 0) {
            //close the curor
            cursor_favorite.close();
            Log.D(TAG, "class favoriteaudiodata function isExisted : query return true");
            return true;
        }
        else
        {
            //close the curor
            cursor_favorite.close();
            return false;
        }
    }
}
