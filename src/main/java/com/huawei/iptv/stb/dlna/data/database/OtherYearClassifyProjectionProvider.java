/*
 * Builds the image date-group query for years other than the current one, one row per year, newest
 * first. The constructor sets SQL expressions for a year's start and end seconds and its local
 * year number. getProjList adds the year and current-year columns, getWhere filters and groups on
 * them, and importRecord stores the year on the record from getMfi().
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class OtherYearClassifyProjectionProvider extends DateClassifyProjectionProvider {

    private final String TAG = "DATADRIVER";

    private final String CURR_YEAR_MONTH_DAY = "CURR_YEAR_MONTH_DAY";

    private String currYearMonth = new String();

    public OtherYearClassifyProjectionProvider() {

        Log.D(TAG,
                "class OtherYearClassifyProjectionProvider function constructor : entrance");
        // Start is the first day of the file's year and end is one year later, both in epoch
        // seconds. The '+0' makes them numeric.
        setStartTimeLongColumn("strftime('%s',date(date_modified, 'unixepoch','start of year'))+0 "
                + " as " + getStartTimeColumn());
        setEndTimeLongColumn("strftime('%s',date(strftime('%s',date(date_modified, 'unixepoch','start of year'))"
                + ", 'unixepoch','+1 year'))+0" + " as " + getEndTimeColumn());

        setYearlongColumn("strftime('%Y',date(date_modified, 'unixepoch',"
                + " 'localtime', 'start of year'))+0" + " as " + getYearColumn());

        // This is the current local year as a number. getWhere compares each row's year alias with
        // this alias, so it must be in the projection.
        currYearMonth = " strftime('%Y',date('now','localtime','start of year'))+0" + " as "
                + CURR_YEAR_MONTH_DAY;
    }

    @Override
    public List getProjList() {
        List list = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(list, getYearLongColumn());

        SqlQueryTool.insertUniqElementIntoList(list, currYearMonth);
        return list;
    }

    @Override
    public String getWhere(List querylist) {
        StringBuilder sb = new StringBuilder(256);

        sb.append(" date_modified is not null ");

        sb.append(" AND ");
        sb.append(" _data is not null ");

        sb.append(" AND ").append(getYearColumn()).append(" <> ");
        sb.append(CURR_YEAR_MONTH_DAY);

        // The dyadic conditions go after the base filter. GROUP BY on the year then yields one row
        // per distinct year.
        return StringUtils.appendDyadicList(sb, querylist) + " " + " GROUP BY " + getYearColumn();
    }

    @Override
    public void importRecord(Cursor cursor) {
        super.importRecord(cursor);
        String yearColumn = getYearColumn();
        int year = SqlQueryTool.getIntColumn(yearColumn, cursor);
        getMfi().setYear(year);
    }

    @Override
    public String getOrderBy(QuerySummary conditionInfo) {
        return getYearColumn() + " DESC ";
    }
}
