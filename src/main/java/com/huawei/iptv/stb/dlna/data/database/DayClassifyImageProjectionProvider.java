/*
 * Fills an ImageDateFolderInfo from one per-day group row of the parent's query: the row count,
 * the day's start and end seconds, a date label and a cover image, with a resource string as the
 * label when the day is missing.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.ResLoadUtil;
import com.huawei.iptv.stb.dlna.util.StringUtils;

public class DayClassifyImageProjectionProvider extends DayClassifyProjectionProvider {
    private final String TAG = "DayClassifyImageProjectionProvider";

    public DayClassifyImageProjectionProvider(Context context) {
        super(context);
    }

    public ImageDateFolderInfo getMfi() {
        return (ImageDateFolderInfo)super.getMi();
    }

    public void importRecord(Cursor cusc) {
        super.importRecord(cusc);

        // These column names are the aliases defined in DayClassifyProjectionProvider, so renaming
        // them there changes what is read here.
        getMfi().setSum(SqlQueryTool.getIntColumn(TOTAL_COL, cusc));
        getMfi().setStartTime(SqlQueryTool.getIntColumn(STARTDAY_INT_COL, cusc));
        getMfi().setEndTime(SqlQueryTool.getIntColumn(ENDDAY_INT_COL, cusc));

        getMfi().setDisplayName(SqlQueryTool.getStringColumn(STARTDAY_COL, cusc));

        // 没有日期时使用资源中的默认名称
        if (StringUtils.isEmpty(getMfi().getDisplayName())) {
            // An empty label occurs when a group's date expression yields nothing, for rows
            // without a date_modified value.
            getMfi().setDisplayName(ResLoadUtil.getStringById(mContext, com.huawei.multiscreen.R.string.iptv_stb_undated_day));
        }

        getMfi().setAlbumartUri(SqlQueryTool.getStringColumn("albumart_uri", cusc));
    }
}
