/*
 * Narrows CommonProjectionProvider by overriding only getWhere; the column list, ordering with
 * paging, and record import are all inherited. The WHERE text is built the same way: caller
 * conditions joined with AND, then a non-null _data test. It differs in the date step. Start and
 * end times that are both zero always select rows whose date_modified is null, and the year is not
 * consulted.
 */
package com.huawei.iptv.stb.dlna.data.database;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class CommonVideoDateProjectionProvider extends CommonProjectionProvider {
    private final String TAG = "DATADRIVER";
    
    public CommonVideoDateProjectionProvider() {
    }

    public String getWhere(List  dyadicDatas) {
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
        
        // The AND separates the caller's conditions from the _data test; with no conditions the
        // clause begins with that test.
        if (where.toString().length() > 0) {
            where.append(" AND ");
        }

        where.append(" ");
        where.append("_data");
        where.append(" is not null ");

        // Because the year is not checked, a zero range never means "no date filter" here as it
        // can in the parent; each query either matches undated rows or a half-open [start, end)
        // range.
        if (getMfi().getStartTime() == 0 && getMfi().getEndTime() == 0) {
            // 如果开始和结束时间都是0,则查询date_modified为空的记录
            where.append(" AND ");
            where.append("date_modified");
            where.append(" is null ");
            where.append(" ");
        } else {
            where.append(" AND ");
            where.append("date_modified");
            where.append(" >= ");
            where.append(getMfi().getStartTime());
            where.append(" AND ");
            where.append("date_modified");
            where.append(" < ");
            where.append(getMfi().getEndTime());
            where.append(" ");
        }

        return where.toString();
    }
}
