/*
 * Folder query provider that sorts by display name, pages with limit and offset from the
 * QuerySummary, and takes its where clause from getWhereClauseByList.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;

import java.util.List;

public class NotEmptyFolderProjectionProvider extends FolderProjectionProvider {
	private final String TAG="DATADRIVER";
	
	public NotEmptyFolderProjectionProvider(){
		super();
	}
	
	@Override
	public String getOrderBy(QuerySummary qs){
		StringBuilder ob=new StringBuilder(128);
		StringBuilder lo=new StringBuilder(128);
		
		ob.append("_display_name");
		// With no QuerySummary there is no paging; length 20 and begin 40 give "_display_name
		// limit 20 offset 40 ".
		if(qs!=null){
			lo.append(" limit ");
			lo.append(qs.getLength());
			lo.append(" offset ");
			lo.append(qs.getBeginPos());
			lo.append(" ");
			ob.append(lo);
		}
		
		return ob.toString();
	}

	@Override
	public List getProjList() {
		List list = super.getProjList();
		return list;
	}
	
	public String getWhere(List elements){
		return this.getWhereClauseByList(elements);
	}

	@Override
	public void importRecord(Cursor cursor) {
		super.importRecord(cursor);
	}
	
	
}
