/*
 * Builds the date-group query for items modified in the current year but before the current month.
 * The constructor sets the window bounds, and getWhere keeps rows inside them.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

/**
 * 本年各月度查询，精确到月
 */
public class ThisYearClassifyProjectionProvider extends DateClassifyProjectionProvider {
    private final String TAG = "DATADRIVER";

    /**
     * Each row's modification date is taken as a local calendar day and turned into seconds. The
     * window bounds use the same day-level form, so comparisons ignore the time of day.
     */
    private final String localT = " strftime('%s', date(date_modified,'unixepoch','localtime'))+0" + " as localt ";

    public ThisYearClassifyProjectionProvider() {
        Log.D(TAG,
                "class ThisYearClassifyProjectionProvider function constructor : entrance");

        setStartTimeLongColumn("strftime('%s',date('now', 'localtime', 'start of year'))+0" + " as  "
                + getStartTimeColumn());

        // The window ends at the start of the current month, which leaves the current month out.
        // In January the start and end are equal, so no row can match.
        setEndTimeLongColumn("strftime('%s',date('now', 'localtime', 'start of month'))+0" + " as "
                + getEndTimeColumn());

        setYearlongColumn(" strftime('%Y', date('now', 'localtime', 'start of year'))+0"
                + " as dateyear ");
    }

    @Override
    public List getProjList() {
        List list = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(list, getYearLongColumn());

        SqlQueryTool.insertUniqElementIntoList(list, localT);

        return list;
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

        // Unlike the other-year query, no GROUP BY is added here.
        return StringUtils.appendDyadicList(sb, querylist);
    }

    @Override
    public void importRecord(Cursor cursor) {
        super.importRecord(cursor);

        // 设置-996 作为本年前面月份的年份分类
        getMfi().setYear(-996);
    }
}
