/*
 * Supplies query parts that fetch a single representative row with no WHERE filter. The ORDER BY
 * text sorts on albumart_uri descending and carries its own LIMIT 0, 1. importRecord copies
 * date_modified and device_id, then start and end times shifted by the base class's
 * timeZoneOffset. Start and end column names are settable strings. The "Long" forms go into the
 * projection, the plain forms are read from the cursor, and each plain name must match the alias
 * its Long form produces. The year expressions are exposed only through accessors; getProjList
 * does not add them.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.List;

public class DateClassifyProjectionProvider extends ProjectionProvider {
    private final String TAG = "DATADRIVER";

    /**
     * yearLong
     */
    private String yearLong = "strftime('%Y',date(date_modified, 'unixepoch', 'localtime','start of year'))+0 as dateyear";
    /**
     * year : 对外的字段
     */
    private String year = "dateyear";
    /**
     * thisyearEve
     * date(argument,'unixepoch'): 把argument按Unix时间(距1970-01-01 00:00:00 UTC的秒数)转化为日期
     * strftime('%s', ...): 把日期转换为UNIX时间戳
     */
    public static final String thisyesrEve = "thisyesrEve";
    /**
     * Converts date_modified to a local date, moves it to the start of its year and returns that
     * date in epoch seconds; "+0" turns strftime's text result into a number.
     */
    public static final String thisyesrEveLong = "strftime('%s',date(date_modified, 'unixepoch', 'localtime','start of year'))+0 as thisyesrEve";
    
    /**
     * nextyearEve
     */
    public static final String nextyearEve = "nextyearEve";
    /**
     * The same expression advanced one year, giving the exclusive end of the year that holds
     * date_modified.
     */
    public static final String nextyearEveLong = "strftime('%s',date(date_modified, 'unixepoch','localtime','start of year', '+1 year'))+0 as nextyearEve ";
    
    /**
     * yearStartTime
     */
    private String START_TIME = "startTime"; 
    /**
     * The default Long form equals the plain name, so the projection asks for a column literally
     * named startTime unless a setter replaces it with an aliased expression.
     */
    private String START_TIME_LONG = "startTime";
    
    /**
     * yearEndTime
     */
    private String END_TIME = "endTime"; 
    private String END_TIME_LONG = "endTime";

    public DateClassifyProjectionProvider() {
    }

    public MediaFileInfo getMfi() {
        return (MediaFileInfo)getMi();
    }

    
    public String getOrderBy(QuerySummary summary) {
        // The LIMIT travels inside the ORDER BY text, so only the first row after sorting is
        // returned, and the caller must place this string last.
        return "albumart_uri DESC LIMIT 0, 1 ";
    }

    public List getProjList() {
    	List  projList = super.getProjList();
        
        SqlQueryTool.insertUniqElementIntoList(projList, "date_modified");
        SqlQueryTool.insertUniqElementIntoList(projList, "device_id");
        SqlQueryTool.insertUniqElementIntoList(projList, getStartTimeLongColumn());
        SqlQueryTool.insertUniqElementIntoList(projList, getEndTimeLongColumn());

        return projList;
    }

    public String getWhere(List dyadicDatas) {
        // Null means the query carries no WHERE condition at all.
        return null;
    }

    public void importRecord(Cursor cusc) {
        super.importRecord(cusc);

        getMfi().setDateModified(SqlQueryTool.getIntColumn("date_modified", cusc));
        getMfi().setDeviceId(SqlQueryTool.getStringColumn("device_id", cusc));

        // Each stored time is the cursor value minus timeZoneOffset, so a raw 7200 with an offset
        // of 3600 is stored as 3600.
        getMfi().setStartTime(SqlQueryTool.getLongColumn(getStartTimeColumn(), cusc) - timeZoneOffset);
        getMfi().setEndTime(SqlQueryTool.getLongColumn(getEndTimeColumn(), cusc) - timeZoneOffset);
    }

    
    public String getYearColumn() {
        return year;
    }

    public void setYearColumn(String year) {
        this.year = year;
    }

    public String getYearLongColumn() {
        return yearLong;
    }

    public void setYearlongColumn(String yearLong) {
        this.yearLong = yearLong;
    }

    public String getStartTimeColumn() {
        return START_TIME;
    }

    public void setStartTimeColumn(String yearStartTime) {
        this.START_TIME = yearStartTime;
    }

    public String getStartTimeLongColumn() {
        return START_TIME_LONG;
    }

    public void setStartTimeLongColumn(String yearStartTimeLong) {
        this.START_TIME_LONG = yearStartTimeLong;
    }

    
    
    public String getEndTimeColumn() {
        return END_TIME;
    }

    
    public void setEndTimeColumn(String yearEndTime) {
        this.END_TIME = yearEndTime;
    }

    
    public String getEndTimeLongColumn() {
        return END_TIME_LONG;
    }

    
    public void setEndTimeLongColumn(String yearEndTimeLong) {
        this.END_TIME_LONG = yearEndTimeLong;
    }
}
