/*
 * Reads folder entries through an explicit join of videofolder and video, so every column comes
 * from video qualified by table and aliased. getProjList builds a fresh list, so none of the base
 * class's columns are requested. getWhere returns a fragment that begins with "from" and carries
 * two ? placeholders. The caller must place it right after the column list and bind device_id
 * first and folder_id second. importRecord does not call the base import and reads no id.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoFolderReal7ProjectionProvider extends ProjectionProvider {
    private final String TAG = "DATADRIVER";
    
    private final String _DATA = "video._data as _data";
    private final String _ALBUMART_URI = "video.albumart_uri as albumart_uri";
    /**
     * The alias is upper case, and importRecord reads "DURATION" to match it.
     */
    private final String _DURATION = "video.duration as DURATION";
    private final String _SIZE = "video._size as _size";
    private final String _TITLE = "video.title as title";
    private final String _DISPLAY_NAME = "video._display_name as _display_name";
    
    public CommonVideoFolderReal7ProjectionProvider() {
    }
    
    public VideoFolderInfo getMfi() {
        return (VideoFolderInfo) getMi();
    }
    
    
    /**
     * 按标题排序
     */
    
    public String getOrderBy(QuerySummary summary) {
        
        
        // The summary is ignored, so there is no paging.
        return "title";
    }
    
    public List getProjList() {
        // Starts empty rather than from super.getProjList(), so only these six aliased expressions
        // are selected.
        List  projList = new ArrayList();
         
        SqlQueryTool.insertUniqElementIntoList(projList, _DISPLAY_NAME);
        SqlQueryTool.insertUniqElementIntoList(projList, _TITLE);
        SqlQueryTool.insertUniqElementIntoList(projList, _DATA);
        SqlQueryTool.insertUniqElementIntoList(projList, _ALBUMART_URI);
        SqlQueryTool.insertUniqElementIntoList(projList, _DURATION);
        SqlQueryTool.insertUniqElementIntoList(projList, _SIZE);
        return projList;
    }
    
    public String getWhere(List  dyadicDatas) {
        
        
        // The argument is ignored. The square brackets quote identifiers in SQLite, and the order
        // of the two placeholders fixes the order of the bound arguments.
        return " from videofolder, video  where videofolder.[item_id] = video.[item_id] AND videofolder.[device_id] = ? AND videofolder.[folder_id] = ? ";
    }
    
    /**
     * Skips super.importRecord, so only the fields set below are refreshed on the held info.
     */
    public void importRecord(Cursor cusc) {
        
        getMfi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", cusc));
        getMfi().setTitle(SqlQueryTool.getStringColumn("title", cusc));
        getMfi().setData(SqlQueryTool.getStringColumn("_data", cusc));
        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cusc));
        
        getMfi().setDuration(SqlQueryTool.getIntColumn("DURATION", cusc));
        
        long size = 0;
        size = SqlQueryTool.getLongColumn("_size", cusc);
        // Bytes become whole KiB by a 10-bit right shift, so 3072 becomes 3.
        getMfi().setSize((int)(size >> 10));
        
        if (StringUtils.isEmpty(getMfi().getDisplayName()) && StringUtils.isNotEmpty(getMfi().getTitle())) {
            getMfi().setDisplayName(getMfi().getTitle());
        }
        
        // Runs after the display-name fallback, so it fills the title only when the row's title
        // was empty and its display name was not.
        if (StringUtils.isEmpty(getMfi().getTitle()) && StringUtils.isNotEmpty(getMfi().getDisplayName())) {
            getMfi().setTitle(getMfi().getDisplayName());
        }
    }
    
    public void setMi(MediaInfo mi) {
        if (mi instanceof VideoFolderInfo) {
            super.setMi(mi);
        } else {
        	Log.E(TAG, "class CommonVideoFolderReal7ProjectionProvider function setMfi : input mfi type is not mediafileinfo");
        }
    }
    
}
