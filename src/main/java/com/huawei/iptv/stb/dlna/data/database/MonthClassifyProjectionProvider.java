/*
 * Limits the date-classify query to rows modified from the start of this month up to a week
 * boundary. It adds a localt column to the projection, compares it with start and end columns
 * computed in SQLite, and sets year -997 on every imported row.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class MonthClassifyProjectionProvider extends DateClassifyProjectionProvider {
	
	private final String TAG="DATADRIVER";
	
	private final String localT=" strftime('%s', date(date_modified,'unixepoch','localtime'))+0 as localt ";
	
	public MonthClassifyProjectionProvider(){
		super();
		Log.D(TAG, "class MonthClassifyProjectionProvider " +
		"function constructor : entrance");
		this.setStartTimeLongColumn(" strftime('%s',date('now','localtime','start of month'))+0 as "+this.getStartTimeColumn());
		// End bound goes back seven days, then forward to a Sunday: on a Wednesday it gives the
		// Sunday three days earlier, on a Sunday the Sunday a week earlier.
		this.setEndTimeLongColumn(" strftime('%s',date('now','localtime', '-7 days','weekday 0'))+0 as "+this.getEndTimeColumn());
	}
	
	public List getProjList(){
		List list=super.getProjList();
		// localt must be in the projection because getWhere filters on that alias.
		SqlQueryTool.insertUniqElementIntoList(list, localT);
		
		return list;
	}
	
	public String getWhere(List elements){
		StringBuilder w=new StringBuilder(256);
		w.append(" date_modified is not null ");
		w.append(" AND ");
		w.append(" _data is not null ");
		w.append(" AND ");	
		w.append(" localt >= "+this.getStartTimeColumn());
		w.append(" AND ");	
		w.append(" localt < "+this.getEndTimeColumn());	
		
		return StringUtils.appendDyadicList(w, elements);
	}

	public void importRecord(Cursor cursor) {
		super.importRecord(cursor);
		this.getMfi().setYear(-997);
	}
}
