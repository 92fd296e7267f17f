/*
 * Extends the common media-file provider with artist and album columns; importRecord runs the
 * parent import first, then sets artist and album on the same info object.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import java.util.List;

public class CommonVideoProjectionProvider extends CommonProjectionProvider {
    private final String TAG = "DATADRIVER";

    public CommonVideoProjectionProvider() {
    }

    public List getProjList() {
        List  projList = super.getProjList();
        
        // The parent already lists item_id, so this insert adds nothing.
        SqlQueryTool.insertUniqElementIntoList(projList, "item_id");
        SqlQueryTool.insertUniqElementIntoList(projList, "artist");
        SqlQueryTool.insertUniqElementIntoList(projList, "album");
        
        return projList;
    }


    public void importRecord(Cursor cusc) {
        super.importRecord(cusc);
        
        // Re-reads item_id, giving the same id the parent import already set.
        getMfi().setId(SqlQueryTool.getIntColumn("item_id", cusc));
        getMfi().setArtist(SqlQueryTool.getStringColumn("artist", cusc));
        getMfi().setAlbum(SqlQueryTool.getStringColumn("album", cusc));
    }
}
