/*
 * Supplies the SQL pieces for listing media last modified within a week-long range ending before
 * yesterday. The local calendar date of date_modified is projected as localt. getWhere compares it
 * against start and end bounds that SQLite computes from the current local date. Each imported
 * record has its year set to -998.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class WeekClassifyProjectionProvider extends
		DateClassifyProjectionProvider {
	private final String TAG = "DATADRIVER";

	/**
	 * date() drops the time of day, so a file modified late in the evening still maps to the start
	 * of its own local day. The result is in the same units as the bounds.
	 */
	private final String localT = " strftime('%s', date(date_modified,'unixepoch','localtime')) as localt ";

	public WeekClassifyProjectionProvider() {
		Log.D(TAG,
				"class WeekClassifyProjectionProvider function constructor : entrance");

		// Seven days back, 'weekday 0' moves forward to the next Sunday, or stays put if that day
		// is already a Sunday. For example, on Wednesday the 10th this gives Wednesday the 3rd,
		// which moves to Sunday the 7th.
		setStartTimeLongColumn(" strftime('%s',date('now','localtime', '-7 days','weekday 0')) as "
				+ getStartTimeColumn());
		// The upper bound is exclusive, so rows dated yesterday or today fall outside this range.
		// Yesterday is the range that YesterdayClassifyProjectionProvider starts from.
		setEndTimeLongColumn("strftime('%s', date('now','localtime','-1 days')) as "
				+ getEndTimeColumn());

	}

	@Override
	public List getProjList() {
		List list = super.getProjList();
		// The localt alias has to be in the projection because the WHERE conditions compare it by
		// name.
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
		// marks the record as belonging to the week classification
		getMfi().setYear(-998);
	}
}
