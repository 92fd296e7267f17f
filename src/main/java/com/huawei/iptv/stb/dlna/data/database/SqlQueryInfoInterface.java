/*
 * Contract for a query source: its content URI, its projected columns, and per-row import.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;

public interface SqlQueryInfoInterface {

	Uri getUri();

	String [] getProjection();

    void importRecord(Cursor cursor);
    
}
