/*
 * Folder model for cloud media, queried through a content provider whose table is chosen per
 * account. getUri builds that URI from the device id, and getWhere joins filter pairs into a
 * selection string. compress and decompress move the count, account id and display name through a
 * Bundle. clone rebinds the shared projection provider to the copy, so after cloning the provider
 * fills the clone rather than the original.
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

public class CloudFoldInfo extends FolderInfo
{

    private static final String TAG = "CloudFoldInfo";

    public static final String FOLDERSUM = "FOLDERSUM";

    public String MDISPLAYNAME = "MDISPLAYNAME";

    public String cloudAccountID = null;

    public CloudFoldInfo(ProjectionProvider pp)
    {
        super(pp);

    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        CloudFoldInfo cloudfi = null;
        try
        {
            // The copy keeps the same provider, and setMi then points that provider at the copy.
            // Any later importRecord call writes into the clone, not into this instance. If
            // cloning fails, null is returned.
            cloudfi = (CloudFoldInfo) super.clone();
            cloudfi.setPp(getPp());
            getPp().setMi(cloudfi);
        }
        catch (CloneNotSupportedException e)
        {
            Log.E(TAG,
                    "class CloudFoldInfo function CloneNotSupportedException: exception :"
                            + e.getLocalizedMessage());
        }
        return cloudfi;
    }

    public Uri getUri(Context context)
    {

        // The path segment is the table name DataBaseUtil derives from the context and the device
        // id, so the device id selects which account table is queried.
        return Uri.parse("content://" + "com.huawei.stb.cloud.provider.cloud"
        		+ "/"
                + DataBaseUtil
                .getTableName(context, getDeviceId()));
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

                    // A key starting with "group by", in any case, is joined with a space instead
                    // of AND, so a GROUP BY clause can follow the filters. For example, names
                    // "ACCOUNTID=" and "group by " with values "'a'" and "X" give ACCOUNTID='a'
                    // group by X.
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
                    // Name and value are appended with no separator, so the name must carry its
                    // own operator.
                    sb.append(dd.getStrName());
                    sb.append(dd.getStrValue());

                }
            }
        }

        // Returns null rather than an empty string when no key had a name.
        return StringUtils.isNotEmpty(sb.toString()) ? sb.toString() : null;
    }

    @Override
    public android.os.Bundle compress()
    {
        Bundle bundle = new Bundle();
        // The keys match the projection aliases FOLDERSUM, ACCOUNTID and MDISPLAYNAME used by the
        // cloud folder providers.
        bundle.putInt(FOLDERSUM, this.getSum());
        bundle.putString("ACCOUNTID", this.getDeviceId());
        bundle.putString(MDISPLAYNAME, this.getDisplayName());
        return bundle;
    }

    @Override
    public void decompress(Bundle bundle)
    {
        // A null bundle is only logged, and the fields keep their current values.
        if (bundle == null)
        {
            Log.E(TAG,
                    "class CloudFoldInfo function decompress : input parameter bundle is null");
        }
        else
        {
            this.setSum(bundle.getInt(FOLDERSUM));
            this.setDeviceId(bundle
                    .getString("ACCOUNTID"));
            this.setDisplayName(bundle.getString(MDISPLAYNAME));
            this.setDeviceType(22);
        }

    }

    @Override
    public String getOrderBy(QuerySummary qs)
    {
        // Returns null, so no ordering is supplied for this folder type.
        return null;
    }

}
