package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.FavoriteAudioInfo;
import com.huawei.iptv.stb.dlna.data.database.FavoriteAudioProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FavoriteDataInterface;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Favorite audio store. Each call creates a fresh FavoriteAudioProjectionProvider, and every write
 * goes through it.
 */
public class FavoriteAudioData extends DataOperation implements
		FavoriteDataInterface, favoriteInterface {

	private static final String TAG="DATADRIVER";
	
	/**
	 * Add a record to the Favorite Audio database
	 * 
	 * @param context
	 *            context of the activity
	 * @param mfi
	 *            the Multiple Files Infomation
	 */
	@Override
	public void insert(Context context, MediaFileInfo mfi){
		// With a null context or null mfi the method logs and returns without inserting anything.
		if(context == null){
			Log.E(TAG, "class FavoriteAudioData function insert: input-parameter context is null");
			return;
		}
		if(mfi == null){
			Log.E(TAG, "class FavoriteAudioData function getDataList: input-parameter mfi is null");
			return;
		}		
		FavoriteAudioProjectionProvider pp = new FavoriteAudioProjectionProvider();
		pp.insert(context.getContentResolver(), mfi);
	}
	
	/**
	 * Query favourite audio info according to a MediaFileInfo.
	 * 
	 * @param context
	 * @param mfi
	 *            MediaID of MediaFileInfo
	 * @return always null
	 */
	@Override
	public MediaFileInfo getDataByMediaId(Context context, MediaFileInfo mfi) {
		// This lookup is not served by this class.
		return null;
	}

	/**
	 * Get all audio data form database, see
	 * com/huawei/iptv/stb/dlna/data/database/FavoriteAudioInfo.java.
	 * 
	 * @param context
	 *            context of the activity.
	 * @param qs
	 *            QuerySummary, queried records begin position etc.
	 * 
	 * @return a list of {@link MediaFileInfo}, which stores all details of
	 *         this record.
	 */
	@Override
	public List getDataList(Context context, QuerySummary qs) {
		Log.D(TAG,
				"class FavoriteAudioData function getDataList: entrance");
		if (context == null) {
			Log.E(
					TAG,
					"class FavoriteAudioData function getDataList: input-parameter context is null");
			return null;
		}
		if (qs == null) {
			// A missing summary is replaced by one that covers every record: start at 0, with no
			// length limit.
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG,
					"class FavoriteAudioData function getDataList: input-parameter qs is null, but produce one");
		}
		// The total comes from a separate count query over all rows and is stored on qs before any
		// data is read.
		qs.setTotalRecord(getSumOfDataList(context));
		// With no records the data query is skipped and an empty list is returned, never null.
		if (qs.getTotalRecord() == 0) {
			List list = new ArrayList();
			Log.D(
					TAG,
					"class FavoriteAudioData function getDataList: getTotalRecord is zero, so return empty list");
			return list;
		}else{
			ProjectionProvider pp = new FavoriteAudioProjectionProvider();
			MediaFileInfo mfi = new FavoriteAudioInfo(pp);			
			List list = queryData(context, 
								mfi, 
								mfi.getUri(), 
								mfi.getProjection(), 
								mfi.getWhere(null),
								null, 
								pp.getOrderBy(qs));
			if(list != null){
				// After the query, length holds the number of rows actually returned, not the
				// number requested.
				qs.setLength(list.size());
			}else{
				Log.E(TAG, "class FavoriteAudioData function getDataList: function queryData return null");
				// On a failed query, length becomes 0 and null is returned, while the total set
				// above is kept.
				qs.setLength(0);
			}
			return list;
		}
	}

	/**
	 * Get Favorite audio data list with AlbumArt URI.
	 * 
	 * @param cnt
	 *            context of the activity.
	 * @param qs
	 *            QuerySummary
	 * 
	 * @return always null
	 */
	@Override
	public List getDataListWithAlbumArtUri(Context cnt, QuerySummary qs) {
		return null;
	}


	/**
	 * Get the number of favorite audio records.
	 * 
	 * @param context
	 * @return favorite audio count from the database.
	 */
	@Override
	public int getSumOfDataList(Context context) {
		ProjectionProvider pp = new FavoriteAudioProjectionProvider();
		MediaFileInfo mfi = new FavoriteAudioInfo(pp);
		// No selection is given, so this counts every favorite audio row. Callers must pass a
		// non-null context.
		return DataBaseUtil.getRecordCount(context, 
									mfi.getUri(), 
									null, 
									null, 
									null, 
									null);
	}
	
	@Override
	public int getSumOfNotEmptyFolderList(Context cnt) {
		return 0;
	}
	
	@Override
	public boolean hasAnyData(Context context){
		// A null context reports no data instead of failing.
		if(context == null){
			Log.E(TAG, "class FavoriteAudioData function hasAnyData: input-parameter context is null");
			return false;
		}
		ProjectionProvider pp = new FavoriteAudioProjectionProvider();
		MediaFileInfo mfi = new FavoriteAudioInfo(pp);
		return DataBaseUtil.hasAnyData(context, mfi.getUri(), null);
	}
	
	@Override
	public boolean isCollected(Context context,MediaFileInfo mfi){
		FavoriteAudioProjectionProvider pp = new FavoriteAudioProjectionProvider();
		return pp.isExisted(context.getContentResolver(), mfi);
	}
	
	@Override
	public int update(Context context,MediaFileInfo mfi,boolean bFavorite,int Favorite){
		Log.D(TAG, "C FavoriteAudioData F update:bFavorite- " + bFavorite + " star:" + Favorite);
		// Only un-favoriting has an effect, which is to delete the record. bFavorite true changes
		// nothing, the Favorite value is only logged, and the result is always 0.
		if(!bFavorite){
			FavoriteAudioProjectionProvider faImpl = new FavoriteAudioProjectionProvider();
			faImpl.delete(context.getContentResolver(), mfi);
		}
		return 0;
	}
	
	@Override
	public void bulkInsert(Context context, List mfis) {
		FavoriteAudioProjectionProvider faImpl = new FavoriteAudioProjectionProvider();
		faImpl.bulkInsert(context.getContentResolver(), mfis);
	}
}
