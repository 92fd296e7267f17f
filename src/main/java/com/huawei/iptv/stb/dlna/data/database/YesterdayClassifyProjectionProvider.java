/*
 * Supplies the SQL pieces for listing media whose local modification date is yesterday. The local
 * calendar date of date_modified is projected as localt and compared against bounds computed by
 * SQLite from the current local date. Each imported record has its year set to -999.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class YesterdayClassifyProjectionProvider extends
		DateClassifyProjectionProvider {
	private final String TAG = "DATADRIVER";

	private final String localT = " strftime('%s', date(date_modified,'unixepoch','localtime')) as localt ";

	public YesterdayClassifyProjectionProvider() {
		Log.D(TAG,
				"class YesterdayClassifyProjectionProvider function constructor : entrance");
		// If today is the 10th, the start is the 9th and the end is the 10th. With >= on the start
		// and < on the end, only rows whose local date is the 9th pass.
		setStartTimeLongColumn("strftime('%s', date('now','localtime','-1 days')) as "
				+ getStartTimeColumn());
		setEndTimeLongColumn("strftime('%s', date('now','localtime')) as "
				+ getEndTimeColumn());

	}

	@Override
	public List getProjList() {
		List list = super.getProjList();
		// The WHERE conditions refer to localt by alias, so it must be added to the projection.
		SqlQueryTool.insertUniqElementIntoList(list, localT);
		return list;
	}

	@Override
	public String getWhere(List input) {
		StringBuilder sb = new StringBuilder(256)
				.append(" date_modified is not null ")
				.append(" AND ")
				.append(" _data is not null ")
				.append(" AND ").append(" localt >= " + getStartTimeColumn())
				.append(" AND ").append(" localt < " + getEndTimeColumn());

		return StringUtils.appendDyadicList(sb, input);
	}

	@Override
	public void importRecord(Cursor cursor) {
		super.importRecord(cursor);
		// marks the record as belonging to the yesterday classification
		getMfi().setYear(-999);
	}
}
