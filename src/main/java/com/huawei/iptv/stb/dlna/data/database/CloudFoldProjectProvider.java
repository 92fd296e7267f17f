/*
 * Projection provider that groups cloud media by FOLDERNAME and fills one folder object for each
 * grouped row. getProjList names the columns with aliases, and getWhere defers to the folder
 * projection parent. importRecord reads the aliased columns from the current cursor row into the
 * object returned by getFi. The date and friend subclasses in this package replace the grouped
 * expression but keep this import pattern.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CloudFoldProjectProvider extends
        FolderProjectionProvider
{
    /**
     * This is the alias under which the per-group count is read back. It matches the alias
     * declared in FOLDERSUM below.
     */
    public static final String SUM = "FOLDERSUM";


    public static final String MDISPLAYNAME = "FOLDERNAME as MDISPLAYNAME";

    /**
     * Counts the rows in each group. The grouping itself comes from the query's other clauses, not
     * from this projection.
     */
    public static final String FOLDERSUM = "count (FOLDERNAME) as FOLDERSUM";

    private static final String TAG = "CloudFoldProjectProvider";
    
    private static final String IMG_ALBUM_URI_COL = "ALBUM_URI";
    
    private static final String IMG_ALBUM_URI_LOCAL = "ALBUM_URI_LOCAL";
    
    private static final String IMG_ALBUM_URI = "MEDIATHUMBURL as ALBUM_URI";
    
    private static final String IMG_ALBUM_LOCAL_URI = "MEDIATHUMBURLLOCAL as ALBUM_URI_LOCAL";

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // Returns null, so this provider supplies no ordering.
        return null;
    }

    @Override
    public List getProjList()
    {
        List projlist = new ArrayList();
        SqlQueryTool.insertUniqElementIntoList(projlist, FOLDERSUM);
        SqlQueryTool.insertUniqElementIntoList(projlist,
                "ACCOUNTID");

        SqlQueryTool.insertUniqElementIntoList(projlist, MDISPLAYNAME);
        
        SqlQueryTool.insertUniqElementIntoList(projlist,
        		IMG_ALBUM_URI);
        
        SqlQueryTool.insertUniqElementIntoList(projlist,
        		IMG_ALBUM_LOCAL_URI);
        
        return projlist;
    }

    @Override
    public String getWhere(List stmtkey)
    {
        return super.getWhere(stmtkey);
    }

    @Override
    public void importRecord(Cursor recordcur)
    {
        Log.D(TAG, "this--33--:diaplayer=" + recordcur.getString(0)
                + "--name==" + recordcur.getColumnName(0));
        Log.D(TAG, "this--33--:sum=" + recordcur.getInt(1) + "--name=="
                + recordcur.getColumnName(1));
        Log.D(TAG, "this--33--:sum=" + recordcur.getString(2)
                + "--name==" + recordcur.getColumnName(2));
        // Columns are looked up by alias, so their position in the projection does not matter for
        // these reads.
        getFi().setDeviceId(
                SqlQueryTool.getStringColumn("ACCOUNTID",
                        recordcur));
        getFi().setDisplayName(
                SqlQueryTool.getStringColumn("MDISPLAYNAME", recordcur));
        getFi().setSum(SqlQueryTool.getIntColumn(SUM, recordcur));
       
        
        String ablumLocal = SqlQueryTool.getStringColumn(IMG_ALBUM_URI_LOCAL, recordcur);
        
        // The local thumbnail is preferred only when it is a non-empty absolute path. Otherwise
        // the remote thumbnail URL is used.
        if (ablumLocal != null && !ablumLocal.equals("") && ablumLocal.startsWith("/"))
        {
            this.getFi().setAlbumarturi(ablumLocal);
        }
        else
        {
            this.getFi().setAlbumarturi(SqlQueryTool.getStringColumn(IMG_ALBUM_URI_COL, recordcur));
        }
        
        // Device type 22 matches what CloudFoldInfo.decompress sets.
        getFi().setDeviceType(22);
        
        Log.E(TAG, "getDisplayName==" + getFi().getDisplayName());
        Log.E(TAG, "getDeviceId==" + getFi().getDeviceId());
        Log.E(TAG, "getSum==" + getFi().getSum());
    }

    @Override
    public FolderInfo getFi()
    {
        // Both branches return the same parent folder object. The type check only narrows the
        // cast.
        if (super.getFi() instanceof CloudFoldInfo)
        {
            return (CloudFoldInfo) super.getFi();
        }
        return super.getFi();
    }

    @Override
    public void setMi(MediaInfo mfi)
    {
        super.setMi(mfi);
    }
}
