/*
 * Folder model for a friend's shared cloud media. It keeps the friend's name, the friend account
 * name and a has-new flag next to the base folder fields. compress and decompress extend the
 * parent's Bundle with the friend account name under one extra key. getWhere joins filter pairs
 * into a selection and treats GROUP BY keys specially. getUri points at the per-account table of
 * the cloud content provider. clone rebinds the shared projection provider to the copy.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class CloudFreindFolderInfo extends FolderInfo
{
    private String mAccountID = null;

    /**
     * The friend folder provider sets this only when the row's MEDIAISNEW column equals 1.
     */
    private boolean mHasNew = false;

    private String mFriendName = null;

    /**
     * This is filled from the MDISPLAYNAME alias, which the friend provider maps to
     * FRIENDACCOUNTNAME.
     */
    private String mFriendAccountName = null;

    /**
     * This is the Bundle key under which compress stores the friend account name and decompress
     * reads it back.
     */
    public static final String FRIENDACCOUNTNAME = "_friendAccount";

    private static final String TAG = "CloudFreindFolderInfo";

    public CloudFreindFolderInfo(ProjectionProvider pp)
    {
        super(pp);
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        CloudFreindFolderInfo cloudfri = null;
        try
        {
            // The clone shares this provider, and setMi retargets the provider to it, so later
            // imports fill the clone. If cloning fails, null is returned.
            cloudfri = (CloudFreindFolderInfo) super.clone();
            cloudfri.setPp(getPp());
            getPp().setMi(cloudfri);
        }
        catch (CloneNotSupportedException e)
        {
            Log.E(TAG,
                    "class CloudFoldInfo function CloneNotSupportedException: exception :"
                            + e.getLocalizedMessage());
        }
        return cloudfri;

    }

    @Override
    public String getWhere(List stmtkey)
    {
        StringBuilder sb = new StringBuilder(128);
        if (null != stmtkey && stmtkey.size() > 0)
        {
            for (int i = 0; i < stmtkey.size(); i++)
            {
                DyadicData dd = (DyadicData) stmtkey.get(i);
                if (null != dd && StringUtils.isNotEmpty(dd.getStrName()))
                {

                    // A "group by" key, in any case, is joined with a space instead of AND. For
                    // example, names "ACCOUNTID=" and "group by " with values "'a'" and "X" give
                    // ACCOUNTID='a' group by X.
                    if (dd.getStrName().toLowerCase().startsWith("group by"))
                    {
                        if (StringUtils.isNotEmpty(sb.toString()))
                        {
                            sb.append(" ");
                        }
                    }
                    else
                    {
                        if (StringUtils.isNotEmpty(sb.toString()))
                        {
                            sb.append(" AND ");
                        }
                    }
                    // The name must include its own operator, because the value follows it
                    // directly.
                    sb.append(dd.getStrName());
                    sb.append(dd.getStrValue());

                }
            }
        }

        // Returns null when no key contributed text.
        return StringUtils.isNotEmpty(sb.toString()) ? sb.toString() : null;
    }

    @Override
    public android.os.Bundle compress()
    {

        // The bundle starts from the parent's output, so the base folder fields travel together
        // with the friend account name.
        Bundle bundle = super.compress();
        bundle.putString(FRIENDACCOUNTNAME, this.getFriendAccountName());
        return bundle;
    }

    @Override
    public void decompress(Bundle bundle)
    {
        // The parent restores the base fields first. The bundle must be non-null, because the
        // friend account name is then read from it directly.
        super.decompress(bundle);
        this.setFriendAccountName(bundle.getString(FRIENDACCOUNTNAME));
    }

    public Uri getUri(Context context)
    {
        // The table segment is derived from the device id, which holds the ACCOUNTID the provider
        // reads.
        return Uri.parse("content://" + "com.huawei.stb.cloud.provider.cloud"
        		+ "/"
                + DataBaseUtil
                        .getTableName(context, this.getDeviceId()));
    }

    public String getAccountID()
    {
        return mAccountID;

    }

    public String getFriendName()
    {
        return mFriendName;
    }

    public String getFriendAccountName()
    {
        return mFriendAccountName;
    }

    public boolean isHasNew()
    {
        return mHasNew;
    }

    public void setAccountID(String accountID)
    {
        mAccountID = accountID;
    }

    public void setFriendName(String friendName)
    {
        mFriendName = friendName;
    }

    public void setFriendAccountName(String friendAccountName)
    {
        mFriendAccountName = friendAccountName;
    }

    public void setHasNew(boolean hasNew)
    {
        mHasNew = hasNew;
    }

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // Returns null, so no ordering is supplied for friend folders.
        return null;
    }

}
