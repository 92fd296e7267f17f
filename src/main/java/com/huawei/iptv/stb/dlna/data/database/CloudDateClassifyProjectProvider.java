/*
 * Builds a query that groups cloud media by the calendar day of MEDIAMODIFYDATE and turns each
 * grouped row into a date folder. getProjList supplies the aliased column expressions, while where
 * and order-by handling come unchanged from the folder parent. importRecord then copies one cursor
 * row into the folder object returned by getFi, so that folder must be set on the provider before
 * rows are imported.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.util.Log;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class CloudDateClassifyProjectProvider extends
        CloudFoldProjectProvider
{

    public static final String MODIFY = "strftime('%Y-%m-%d',MEDIAMODIFYDATE)";
    
    public static final String julianDay = "julianday(date('now'))-julianday(date(MEDIAMODIFYDATE)) as MEDIAMODIFYDATE";

    /**
     * strftime cuts the timestamp down to its year-month-day part, so all rows modified on the
     * same day share one display name and fall into one folder.
     */
    public static final String MDISPLAYNAME = "strftime('%Y-%m-%d',MEDIAMODIFYDATE) as MDISPLAYNAME";

    /**
     * Counts the rows for each formatted day. importRecord reads the count back under the
     * FOLDERSUM alias as the folder's item total.
     */
    public static final String FOLDERSUM = "count (strftime('%Y-%m-%d',MEDIAMODIFYDATE)) as FOLDERSUM";

    /**
     * These alias names match the AS clauses above and are used to read the columns back out of
     * the cursor by name rather than by position.
     */
    private String mdisplayname = "MDISPLAYNAME";

    private String foldersum = "FOLDERSUM";

    private static final String TAG = "CloudDateClassifyProjectProvider";
    
    private static final String IMG_ALBUM_URI_COL = "ALBUM_URI";
    
    private static final String IMG_ALBUM_URI_LOCAL = "ALBUM_URI_LOCAL";
    
    private static final String IMG_ALBUM_URI = "MEDIATHUMBURL as ALBUM_URI";
    
    private static final String IMG_ALBUM_LOCAL_URI = "MEDIATHUMBURLLOCAL as ALBUM_URI_LOCAL";


    @Override
    public String getOrderBy(QuerySummary qs)
    {
        return super.getOrderBy(qs);
    }

    @Override
    public List getProjList()
    {
        // Each expression carries its own alias, which lets importRecord look columns up by name.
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
    public void importRecord(Cursor cur)
    {
        Log.d(TAG, "this----:diaplayer=" + cur.getString(0) + "--name=="
                + cur.getColumnName(0));
        Log.d(TAG, "this----:sum=" + cur.getInt(1) + "--name=="
                + cur.getColumnName(1));
        Log.d(TAG, "this----:sum=" + cur.getString(2) + "--name=="
                + cur.getColumnName(2));
        String date = SqlQueryTool.getStringColumn(mdisplayname, cur);
        
        String ablumLocal = SqlQueryTool.getStringColumn(IMG_ALBUM_URI_LOCAL, cur);
        
        // The local thumbnail path is used only when it is non-empty and absolute, that is, when
        // it starts with a slash. Otherwise the remote MEDIATHUMBURL value is used, which may
        // itself be null.
        if (ablumLocal != null && !ablumLocal.equals("") && ablumLocal.startsWith("/"))
        {
            this.getFi().setAlbumarturi(ablumLocal);
        }
        else
        {
            this.getFi().setAlbumarturi(SqlQueryTool.getStringColumn(IMG_ALBUM_URI_COL, cur));
        }
        
        
        Log.d(TAG, "date =" + date);
        java.sql.Date nowdate = new Date(System.currentTimeMillis());
        // The formatted day string becomes the folder name, so each day appears as a single
        // folder.
        getFi().setDisplayName(date);
        getFi().setDeviceId(
                SqlQueryTool.getStringColumn("ACCOUNTID",
                        cur));
        getFi().setSum(SqlQueryTool.getIntColumn(foldersum, cur));
        // Device type 22 is the same value CloudFoldInfo.decompress sets, so imported folders and
        // folders restored from a Bundle stay alike.
        getFi().setDeviceType(22);
    }


}
