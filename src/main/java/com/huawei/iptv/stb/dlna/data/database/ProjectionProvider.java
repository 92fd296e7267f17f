package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Builds the parts of one query (columns, WHERE, ORDER BY) for the item it is linked to, and reads a row of the
 * result back into that item.
 */
public abstract class ProjectionProvider {
    /** Seconds that local time is ahead of UTC: SQLite's local midnight read back as UTC is this much late. */
    protected long timeZoneOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;

    private MediaInfo mi;

    public MediaInfo getMi() {
        return mi;
    }

    public void setMi(MediaInfo mi) {
        this.mi = mi;
    }

    /** A new list each call: subclasses add their columns to it. */
    public List getProjList() {
        return new ArrayList<String>();
    }

    public abstract String getWhere(List dyadicDatas);

    public abstract String getOrderBy(QuerySummary summary);

    public void importRecord(Cursor cursor) {
    }
}
