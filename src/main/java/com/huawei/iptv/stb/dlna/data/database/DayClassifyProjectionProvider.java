/*
 * Groups rows by the calendar day of date_modified and returns, per day, the row count, the day as
 * text, the day's start and end in epoch seconds, and a cover image, newest day first. getWhere
 * appends GROUP BY to the condition text, so the caller must place the WHERE string last. The
 * context is held for subclasses that load resource strings.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class DayClassifyProjectionProvider extends ProjectionProvider {
    private final String TAG = "DATADRIVER";
    protected Context mContext;

    public static final String TOTAL_COL = "total";
    public static final String TOTAL = "count(*) as " + TOTAL_COL;
    public static final String STARTDAY_INT_COL = "STARTDAY_INT";
    /**
     * Neither day expression uses 'localtime', so days are split on UTC. STARTDAY_INT and
     * ENDDAY_INT are exactly 86400 seconds apart and bound one half-open day.
     */
    public static final String STARTDAY_INT = "strftime('%s', date(date_modified,'unixepoch')) as " + STARTDAY_INT_COL;
    public static final String ENDDAY_INT_COL = "ENDDAY_INT";
    public static final String ENDDAY_INT = "strftime('%s', date(date_modified, 'unixepoch','start of day','+1 day'))as " + ENDDAY_INT_COL;
    /**
     * STARTDAY : date_modified所在的日期
     * 
     * strftime('%s', ...) : 距1970-01-01 00:00:00 的秒数，返回的是字符串；
     */
    public static final String STARTDAY = "date(date_modified,'unixepoch') as STARTDAY";
    public static final String STARTDAY_COL = "STARTDAY";

    public String getOrderBy(QuerySummary summary) {
        // After grouping, each STARTDAY value appears once, so the rows come out newest day first.
        return STARTDAY_COL + " DESC " + ",albumart_uri DESC ";
    }

    /**
     * 按天查询封面、总数以及当天的起始时间和结束时间
     */
    public List getProjList() {
        List  projList = super.getProjList();
        
        SqlQueryTool.insertUniqElementIntoList(projList, TOTAL);
        SqlQueryTool.insertUniqElementIntoList(projList, STARTDAY);
        SqlQueryTool.insertUniqElementIntoList(projList, STARTDAY_INT);
        SqlQueryTool.insertUniqElementIntoList(projList, "albumart_uri");
        SqlQueryTool.insertUniqElementIntoList(projList, ENDDAY_INT);
        
        return projList;
    }

    public String getWhere(List dyadicDatas) {
        StringBuilder where = new StringBuilder(256);

        if (null != dyadicDatas && dyadicDatas.size() > 0) {
            for (int n = 0; n < dyadicDatas.size(); ++n) {
                DyadicData dykb = (DyadicData) dyadicDatas.get(n);

                // 过滤条件是否为空
                if (dykb == null || !StringUtils.isNotEmpty(dykb.getStrName())) {
                    continue;
                }

                // where语句是否为空
                if (StringUtils.isNotEmpty(where.toString())) {
                    // 非空则应该加上连接符
                    where.append(" AND ");
                }

                // 原生SQL条件语句生成
                where.append(dykb.getStrName());
                where.append(dykb.getStrValue());
            }
        }

        // With no usable conditions the result is just " GROUP BY STARTDAY", which carries no
        // condition. A single condition "x" gives "x GROUP BY STARTDAY".
        return where.append(" GROUP BY " + STARTDAY_COL).toString();
    }

    /**
     * Only the context is stored; subclasses use it to load the label for days with no date.
     */
    public DayClassifyProjectionProvider(Context context) {
       mContext=context;
    }
}
