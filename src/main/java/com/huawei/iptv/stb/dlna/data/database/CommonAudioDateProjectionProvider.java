/*
 * Builds the SQL selection for audio rows by date. Caller-supplied name/value pairs are joined
 * with AND. A clause is then added that keeps only rows with non-null _data, plus a date_modified
 * range or an "is null" test, depending on the start and end times of the bound media info.
 */
package com.huawei.iptv.stb.dlna.data.database;

import com.huawei.iptv.stb.dlna.data.datamgr.DyadicData;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class CommonAudioDateProjectionProvider extends CommonProjectionProvider {
    private final String TAG = "DATADRIVER";

    /**
     * constructor
     */
    public CommonAudioDateProjectionProvider() {

    }

    /**
     * Entries that are null or have an empty name are skipped. A null or empty list still yields
     * the _data and date clauses.
     */
    public String getWhere(List args) {
        StringBuilder sb = new StringBuilder(256);
        if ((null != args) && args.size() > 0 ) {
            for (int i = 0; i < args.size(); i++) {
                DyadicData data = (DyadicData) args.get(i);

                // check
                if ((null != data) && StringUtils.isNotEmpty(data.getStrName())) {
                    // if need to add 'and'
                    if (StringUtils.isNotEmpty(sb.toString())) {
                        sb.append(" AND ");
                    }

                    // append key
                    sb.append(data.getStrName());
                    // The value is appended right after the name with no separator, so the
                    // operator must already be part of one of them; for example "artist = " with
                    // "'x'" gives artist = 'x'.
                    sb.append(data.getStrValue());
                }
            }
        }
        // The trailing AND joins the caller's terms to the fixed _data clause.
        if (sb.toString().length()>0)
        {
            sb.append(" AND ");
        }
        sb.append(" ");
        sb.append("_data is not null ");
        
        // check it whether need to request 
        if (!(getMfi().getStartTime() == 0 && getMfi().getEndTime() == 0))
        {
            // The range is half-open: start 100 and end 200 give date_modified >= 100 AND
            // date_modified < 200.
            sb.append(" AND ");
            sb.append("date_modified");
            sb.append(" >= ");
            sb.append(getMfi().getStartTime());
            sb.append(" AND ");
            sb.append("date_modified");
            sb.append(" < ");
            sb.append(getMfi().getEndTime());
            sb.append(" ");
        }
        else 
        {
            // When both times are 0, only rows whose date_modified is null match.
            sb.append(" AND ");
            sb.append("date_modified");
            sb.append(" is null ");
            sb.append(" ");
        }
        
        return sb.toString();
    }
}
