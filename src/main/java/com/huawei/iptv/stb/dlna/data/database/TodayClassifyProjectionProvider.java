/*
 * Builds the date-group query for items modified on the current local day. The constructor sets
 * the day's bounds, getProjList adds the row's local day, getWhere keeps rows inside the bounds,
 * and importRecord marks each record as today.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/**
 * 当天的查询，精确到日
 */
public class TodayClassifyProjectionProvider extends DateClassifyProjectionProvider {
    private final String TAG = "DATADRIVER";

    private final String localT = " strftime('%s', date(date_modified,'unixepoch','localtime'))+0" + " as localt ";

    public TodayClassifyProjectionProvider() {
        Log.D(TAG,
                "class TodayClassifyProjectionProvider function constructor : entrance");

        // The bounds are today's local date at midnight and the next day's, in seconds. Since
        // localt holds whole days only, a row matches just when its day value equals the start.
        setStartTimeLongColumn("strftime('%s', date('now','localtime'))+0" + " as "
                + getStartTimeColumn());

        setEndTimeLongColumn("strftime('%s', date('now','localtime','+1 days'))+0" + " as "
                + getEndTimeColumn());
    }

    @Override
    public List getProjList() {
        List strings = super.getProjList();
        // insertUniqElementIntoList keeps the localt expression from appearing twice in the list.
        SqlQueryTool.insertUniqElementIntoList(strings, localT);
        return strings;
    }

    @Override
    public String getWhere(List querylist) {
        StringBuilder sb = new StringBuilder(256);

        sb.append(" date_modified is not null ");
        sb.append(" AND ");
        sb.append(" _data is not null ");

        sb.append(" AND ");
        sb.append(" localt >= " + getStartTimeColumn());

        sb.append(" AND ");
        sb.append(" localt < " + getEndTimeColumn());

        return StringUtils.appendDyadicList(sb, querylist);
    }

    @Override
    public void importRecord(Cursor cursor) {
        super.importRecord(cursor);

        // 今天标识为-1000
        getMfi().setYear(-1000);
    }
}
