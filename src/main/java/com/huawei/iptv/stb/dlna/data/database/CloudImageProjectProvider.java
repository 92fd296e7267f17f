/*
 * Maps rows of the cloud media table to single image entries. getProjList lists the raw columns
 * without aliases, and getWhere ANDs filter pairs into a selection. importRecord copies one cursor
 * row into the CloudMediaInfo held by the provider. setMi stores only CloudMediaInfo objects,
 * which keeps the cast in getMfi valid. Any other type is logged and not stored.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CloudImageProjectProvider extends
        CommonProjectionProvider
{
    private static final String TAG = null;

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // Returns null, so no ordering is supplied.
        return null;
    }

    @Override
    public List getProjList()
    {
        // The entries are plain column names with no aliases, so importRecord reads each one back
        // under that same name.
        List projlist = new ArrayList();
        SqlQueryTool.insertUniqElementIntoList(projlist,
                "ACCOUNTID");
        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIAINFOID");
        SqlQueryTool.insertUniqElementIntoList(projlist,
                "FOLDERNAME");

        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIACREATETIME");

        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIAMODIFYTIME");
        SqlQueryTool
                .insertUniqElementIntoList(projlist, "MEDIADESC");

        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIANAME");

        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIASIZE");

        SqlQueryTool.insertUniqElementIntoList(projlist,
                "MEDIATHUMBURL");

        SqlQueryTool
                .insertUniqElementIntoList(
                        projlist,
                        "MEDIATHUMBURLLOCAL");

        SqlQueryTool
                .insertUniqElementIntoList(projlist,
                        "MEDIAURL");

        SqlQueryTool
                .insertUniqElementIntoList(projlist,
                        "MEDIAURLLOCAL");

        return projlist;
    }

    @Override
    public String getWhere(List stmtkey)
    {
        StringBuilder sb = new StringBuilder(256);
        // With no keys this returns an empty string, whereas the folder classes' getWhere returns
        // null in that case.
        if (null == stmtkey || stmtkey.size() <= 0)
        {
            return sb.toString();
        }
        for (int i = 0; i < stmtkey.size(); i++)
        {
            DyadicData dd = (DyadicData) stmtkey.get(i);
            // Keys that are null or have an empty name are skipped. Every other key is joined with
            // AND. For example, names "ACCOUNTID=" and "FOLDERNAME=" with values "'a'" and "'b'"
            // give ACCOUNTID='a' AND FOLDERNAME='b'.
            if (null != dd && StringUtils.isNotEmpty(dd.getStrName()))
            {
                // Testing the builder's content rather than the loop index keeps a skipped first
                // key from producing a leading AND.
                if (StringUtils.isNotEmpty(sb.toString()))
                {
                    sb.append(" AND ");
                }
                sb.append(dd.getStrName());
                sb.append(dd.getStrValue());
            }
        }

        return sb.toString();
    }

    @Override
    public void importRecord(Cursor irec)
    {
        getMfi().setDeviceId(
                SqlQueryTool.getStringColumn(
                        "ACCOUNTID", irec));
        getMfi().setItemId(SqlQueryTool.getIntColumn("MEDIAINFOID", irec));

        getMfi().setDisplayName(
                SqlQueryTool.getStringColumn(
                        "MEDIANAME", irec));
        getMfi().setFolderName(SqlQueryTool.getStringColumn("FOLDERNAME", irec));
        // The remote thumbnail URL becomes the album art URI. The local thumbnail path is kept
        // separately, in the thumb local path further down.
        getMfi().setAlbumartUri(
                SqlQueryTool.getStringColumn(
                        "MEDIATHUMBURL", irec));


        // Both times are read as text and parsed to int. A null or non-integer string makes
        // parseInt throw NumberFormatException.
        getMfi().setDateAdded(Integer.parseInt(SqlQueryTool.getStringColumn("MEDIACREATETIME", irec)));

        getMfi().setDateModified(Integer.parseInt(SqlQueryTool.getStringColumn("MEDIAMODIFYTIME", irec)));
        
        // MEDIAURL holds the remote media address, and MEDIAURLLOCAL is stored below as the screen
        // local path.
        getMfi().setData(
                SqlQueryTool.getStringColumn("MEDIAURL",
                        irec));
        Log.D(TAG, "getMfi().getData() = " + getMfi().getData());	
        getMfi().setMediaDesc(
                SqlQueryTool.getStringColumn(
                        "MEDIADESC", irec));

        getMfi().setScreenLocalPath(
                SqlQueryTool.getStringColumn(
                        "MEDIAURLLOCAL", irec));

        getMfi().setThumLocalPath(
                SqlQueryTool.getStringColumn(
                        "MEDIATHUMBURLLOCAL", irec));

        // An empty or missing size becomes 0 instead of reaching parseInt. A non-empty size must
        // be an integer string within int range.
        if (StringUtils.isEmpty(SqlQueryTool.getStringColumn("MEDIASIZE",
                irec)))
        {
            getMfi().setSize(0);
        }
        else
        {
            getMfi().setSize(
                    Integer.parseInt(SqlQueryTool.getStringColumn("MEDIASIZE",
                            irec)));
        }
    }

    @Override
    public CloudMediaInfo getMfi()
    {
        // The cast relies on setMi below storing only CloudMediaInfo objects.
        return (CloudMediaInfo) getMi();
    }

    @Override
    public void setMi(MediaInfo mfi)
    {
        // Any other type is only logged. The parent setMi is not called, so the provider keeps the
        // object it already held.
        if (mfi instanceof CloudMediaInfo)
        {
            super.setMi(mfi);
        }
        else
        {
            Log.E(
            		TAG,
                    "class CommonProjectionProvider function setMfi : input mfi type is not mediafileinfo");
        }
    }
}
