/*
 * Builds the date-group query for items with no modification date, giving them zero start and end
 * times and a fixed year marker.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class UnKnownClassifyProjectionProvider extends DateClassifyProjectionProvider {

    private final String TAG = "DATADRIVER";

    public UnKnownClassifyProjectionProvider() {
        Log.D(TAG,
                "class UnKnownClassifyProjectionProvider function constructor : entrance");

        // Constant zero bounds give no time window, so rows are chosen only by the null-date test
        // in getWhere.
        setStartTimeLongColumn(" 0" + " as  " + getStartTimeColumn());

        setEndTimeLongColumn(" 0" + " as  " + getEndTimeColumn());
    }

    @Override
    public List getProjList() {
        List list = super.getProjList();
        SqlQueryTool.insertUniqElementIntoList(list, getYearLongColumn());
        return list;
    }

    @Override
    public String getWhere(List querylist) {
        StringBuilder sb = new StringBuilder(256);

        sb.append(" date_modified is null AND  _data is not null ");

        return StringUtils.appendDyadicList(sb, querylist);
    }

    @Override
    public void importRecord(Cursor cursor) {
        super.importRecord(cursor);

        // 设置-994 作为未知时间段的年份分类
        getMfi().setYear(-994);

        // The record's times are also set to 0 directly, matching the projected constants.
        getMfi().setStartTime(0L);

        getMfi().setEndTime(0L);
    }
}
