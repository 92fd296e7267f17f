package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.iptv.stb.dlna.data.datamgr.QuerySummary;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.List;

/**
 * Base for items whose query parts come from a ProjectionProvider. The provider is linked back to
 * the item with setMi.
 */
public abstract class MediaInfo implements SqlQueryInfoInterface {
	
	private final static String TAG="DATADRIVER";
	private ProjectionProvider pp=null;
	
	/** is shared or not **/
	private boolean isShared =false;
	
	/**
	 * construction
	 * */
	public MediaInfo(ProjectionProvider pp) {
		// A null provider is only logged. Order by, where and the projection list then come back
		// null.
		if(pp==null){
			Log.E(TAG, "class MediaInfo " +
			"function construction : input parameter pp is null");
		}else{
			// setPp may be overridden. In MediaFileInfo it already calls setMi, so the next line
			// repeats the link.
			setPp(pp);
			getPp().setMi(this);
		}
		
	}
	
	
	/** 
	 * get order by clause 
	 * <predict result> order by clause, or null if there is no projection provider
	 * */
	public String getOrderBy(QuerySummary qSummary) {
		String orderBy=null;
		if (getPp() == null){
			Log.E(TAG, "class mediafileinfo " +
			"function getorderby : pp is null");
		}else{
			orderBy=getPp().getOrderBy(qSummary);
		}
		return orderBy;
	}
	
	/**
	 * get display name
	 * <predict result> display name
	 * */
	public abstract String getDisplayName();

	
	/**
	 * set display name
	 * */
	public abstract void setDisplayName(String displayName);
	
	/**
	 * get id
	 * <predict result> id
	 * */
	public abstract int getId();

	
	/** 
	 * get projection list
	 * @see com.huawei.iptv.stb.dlna.data.database.SqlQueryInfoInterface#getProjection()
	 * <predict result> projection list
	 * */
	public String[] getProjection() {	
		// Needs a provider: with a null projection list this line throws.
		return (String[]) getProjList().toArray(new String[getProjList().size()]);
	}

	
	/**  make projection list
	 * <predict result> projection list 
	 */
	protected List getProjList() {
		List projList=null;
		if (getPp() == null){
			Log.E(TAG, "class mediafileinfo " +
			"function getProjList : pp is null");
		}else{
			projList=getPp().getProjList();
		}
		return projList;
	}	

	
	/** 
	 * get sql clause
	 * <predict result> sql clause
	 * */
	public String getWhere(List elements) {
		String where=null;
		if (getPp() == null){
			Log.E(TAG, "class mediafileinfo " +
			"function getwhere : pp is null");
		}else{
			where=getPp().getWhere(elements);
		}
		return where;
	}

	
	/**
	 * abstract function
	 * */
	public abstract Uri getUri();

	/**
	 * abstract function
	 * */	
	public abstract String getData();
	
	/**
	 * abstract function
	 * */
	public abstract int getDeviceType();

	
	/**
	 * get media type
	 * <predict result> -1 by default
	 * */
	public int getMediaType(){
		// Default for subclasses without a media type.
		return -1;
	}

	
	/**
	 * abstract function
	 * */
	public abstract Bundle compress();

	
	/**
	 * abstract function
	 * */
	public abstract void decompress(Bundle bundle);
	
	
	/**
	 * import record and translate it to media info 
	 * */
	public void importRecord(Cursor cursor) {
		// Reading the cursor is left entirely to the provider. A null cursor or provider is only
		// logged.
		if(cursor == null){
			Log.E(TAG, "class mediafileinfo " +
			"function importRecord : input parameter cursor is null");
		}else{
			if(getPp()==null){
				Log.E(TAG, "class mediafileinfo " +
				"function getProjList : pp is null");
			}else{
				getPp().importRecord(cursor);
			}
		}	
	}

	
	/**
	 * get projection provider instance
	 * @return instance
	 * */
	public ProjectionProvider getPp() {
		return pp;
	}

	
	/**
	 * set projection provider
	 * */
	public void setPp(ProjectionProvider pp) {
		this.pp = pp;
	}

	
	/**
	 * is shared
	 * @return whether it is shared or not
	 * */
	public boolean isShared() {
		return isShared;
	}

	
	/**
	 * set shared or not
	 * @param isShared shared or not 
	 * */
	public void setShared(boolean isShared) {
		this.isShared = isShared;
	}	
	
}
