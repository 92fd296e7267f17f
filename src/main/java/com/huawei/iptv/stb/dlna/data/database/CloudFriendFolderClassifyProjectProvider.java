/*
 * Groups cloud media by friend account and fills one friend folder for each grouped row.
 * getProjList projects the friend account name as MDISPLAYNAME, its row count as FOLDERSUM, the
 * account, both thumbnails and MEDIAISNEW. importRecord reads these columns by alias into the
 * CloudFreindFolderInfo returned by getFi. The folder set on this provider must be a
 * CloudFreindFolderInfo, or getFi throws a ClassCastException.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;

public class CloudFriendFolderClassifyProjectProvider extends
        CloudFoldProjectProvider
{

    

    public static final String MDISPLAYNAME = "FRIENDACCOUNTNAME as MDISPLAYNAME";

    /**
     * Counts the rows for each friend account. The value is read back under the SUM alias as the
     * folder total.
     */
    public static final String FOLDERSUM = "count (FRIENDACCOUNTNAME) as FOLDERSUM";

    private static final String TAG = "CloudDateClassifyProjectProvider";
    
    private static final String IMG_ALBUM_URI_COL = "ALBUM_URI";
    
    private static final String IMG_ALBUM_URI_LOCAL = "ALBUM_URI_LOCAL";
    
    private static final String IMG_ALBUM_URI = "MEDIATHUMBURL as ALBUM_URI";
    
    private static final String IMG_ALBUM_LOCAL_URI = "MEDIATHUMBURLLOCAL as ALBUM_URI_LOCAL";
    
    public static final String SUM = "FOLDERSUM";

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // Sorts by HASNEW in descending order, so higher values come first.
        return "HASNEW DESC";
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
        
        // MEDIAISNEW supplies the has-new flag that importRecord sets.
        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIAISNEW");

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

        getFi().setFriendName(
                SqlQueryTool.getStringColumn(
                       "FRIENDNAME",
                        cur));
        // The friend account name is projected under the MDISPLAYNAME alias.
        getFi().setFriendAccountName(
                SqlQueryTool.getStringColumn(
                        "MDISPLAYNAME",
                        cur));
        // Only a value of exactly 1 counts as new. A 0 or any other number leaves the flag false.
        getFi().setHasNew(
                SqlQueryTool
                        .getIntColumn("MEDIAISNEW",
                                cur) == 1);
        getFi().setDeviceId(
                SqlQueryTool.getStringColumn("ACCOUNTID",
                        cur));
        // The same friend account name also serves as the display name, so each folder is shown
        // under the friend's account.
        getFi().setDisplayName(
                SqlQueryTool.getStringColumn("MDISPLAYNAME", cur));
        getFi().setSum(SqlQueryTool.getIntColumn(SUM, cur));
        
        String ablumLocal = SqlQueryTool.getStringColumn(IMG_ALBUM_URI_LOCAL, cur);
        
        // The local thumbnail is used only when it is a non-empty absolute path. Otherwise the
        // remote URL is used.
        if (ablumLocal != null && !ablumLocal.equals("") && ablumLocal.startsWith("/"))
        {
            this.getFi().setAlbumarturi(ablumLocal);
        }
        else
        {
            this.getFi().setAlbumarturi(SqlQueryTool.getStringColumn(IMG_ALBUM_URI_COL, cur));
        }
        
        getFi().setDeviceType(22);
    }

    @Override
    public CloudFreindFolderInfo getFi()
    {
        // The cast relies on a CloudFreindFolderInfo having been set as this provider's folder.
        return (CloudFreindFolderInfo) super.getFi();
    }
}
