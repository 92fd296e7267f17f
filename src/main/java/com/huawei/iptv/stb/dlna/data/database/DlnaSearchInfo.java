/*
 * A MediaFileInfo search result that adds a preformatted size text, filled by
 * DlnaSearchProjectionProvider, and reports the unknown-DLNA content URI.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;

public class DlnaSearchInfo extends MediaFileInfo implements Cloneable
{
    private static final String TAG = "DLNASearchInfo";

    /**
     * Human-readable size text rather than a number, built by DiskUtil from the kilobyte size.
     */
    private String sizeStr = null;

    public DlnaSearchInfo(ProjectionProvider pp)
    {
        super(pp);
    }

    public String getSizeStr()
    {
        return sizeStr;
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.DLNA_UNKNOWN_URI;
    }

    public void setSizeStr(String sizeStr)
    {
        this.sizeStr = sizeStr;
    }
}
