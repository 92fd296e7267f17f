/*
 * Image-side data access built on DataOperation: each method picks a projection provider, wraps it
 * in an ImageInfo, ImageFolderInfo, ImageDateFolderInfo or FolderInfo object, and hands that
 * object's URI, projection, where clause and order to queryData or DataBaseUtil.getRecordCount.
 * getDataList, getDataListByFolderInfo and getNotEmptyFolderList first run the matching getSumOf
 * count, store it as the QuerySummary total, and return an empty list without querying when it is
 * zero. Most queries add a device_id_hc condition only when getDeviceId() is non-null. List
 * methods that get a QuerySummary write the number of rows returned back into its length, so
 * callers read results and counts from the same object.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.CommonImageDateProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonImageFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DayClassifyImageProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FlipProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.ImageDateFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.ImageFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.ImageInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MonthClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyReal7FolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.OtherYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ThisYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.TodayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.UnKnownClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.WeekClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.YesterdayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ImageData extends DataOperation {
	
	/**
	 * Log tag used by every message in this class, whichever method logs it.
	 */
	private static final String TAG = "DATADRIVER";
	
	public ImageData(){
		//nothing
	}

	/**
	 * Looks up a single image by the id carried in mfi, binding that id to the one "?" placeholder
	 * in an item_id condition. Returns null when nothing matches.
	 */
	@Override
	public MediaFileInfo getDataByMediaId(Context context, MediaFileInfo mfi) {
		
		CommonProjectionProvider pp = new CommonProjectionProvider();
		MediaFileInfo mi = new ImageInfo(pp);
		
		List<DyadicData> dd_list = new ArrayList<DyadicData>();
		DyadicData dd = new DyadicData();
		dd.setStrName("item_id= ");
		dd.setStrValue("?");
		
		dd_list.add(dd);
		
		// One argument, in the same position as the single "?" set as the condition's value just
		// above.
		String[] whereArgs = new String[] { String.valueOf(mfi.getId()) };
		
		List resultlist = queryData(context, mfi, mi.getUri(),
				mi.getProjection(), mi.getWhere(dd_list), whereArgs,
				mi.getOrderBy(null));
        
		// A missing or empty result gives null. When several rows match, only the first is
		// returned and the rest are ignored.
		if(resultlist == null || resultlist.size() == 0){
			Log.E(TAG, "class imagedata function getDataByMediaId: list is invalidate");
			return null;
		}
				
		return (MediaFileInfo)resultlist.get(0);
	}
	
	/**
	 * Returns every image row, limited to the current device when a device id is known. A null
	 * context returns null rather than an empty list, so callers can tell a bad call from "no
	 * images". On success, qs.getLength() is the number of rows returned.
	 */
	@Override
	public List getDataList(Context context, QuerySummary qs) {
		
		//传入参数校验
		List resultlist = null;
		Log.D(TAG, "class imagedata function getDataList: entrance");
		if (context == null ) {
			Log.E(TAG, "class imagedata function getDataList: input-parameter context is null");
		}else{
			
			// The replacement summary covers position 0 with an unbounded length. It is local, so
			// a caller who passed null gets no total or length back.
			if(qs == null){
				qs = new QuerySummary();
				qs.setBeginPos(0);
				qs.setLength(Integer.MAX_VALUE);
				Log.D(TAG, "class imagedata function getDataList: input-parameter qs is null, but produce one");
			}
				
			//赋值总记录数
			qs.setTotalRecord(getSumOfDataList(context));
			
			// Counting first avoids a full query when the device has no images. Example:
			// getSumOfDataList returns 0, so the result is a new empty list and qs length keeps
			// its earlier value.
			if(qs.getTotalRecord() == 0){
				Log.D(TAG, "class imagedata function getDataList: getDataListByFolderInfo is zero, so return empty list");
				resultlist = new ArrayList();
			}
			else{
				//获取图片数据库表
				List<DyadicData> datalist = null;
				// The device id goes in as the condition's value, not as a "?", which is why
				// whereArgs is null in the query below. With no device id, getWhere receives a
				// null list.
				if(getDeviceId() != null){
					
					datalist = new ArrayList<DyadicData>();
					DyadicData dd = new DyadicData();
					dd.setStrName("device_id_hc = ");
					dd.setStrValue(getDeviceId());
					datalist.add(dd);
				}
				CommonProjectionProvider pp = new CommonProjectionProvider();
				// Unlike the counting query, this one passes qs to getOrderBy, so the order clause
				// is built from the summary.
				MediaFileInfo mfi = new ImageInfo(pp);
				//增加图片设备判断
				mfi.setDeviceType(20);
				
				resultlist = queryData(context, mfi, mfi.getUri(),
							mfi.getProjection(), mfi.getWhere(datalist), null, mfi.getOrderBy(qs));
				
				// The length is overwritten with the real row count. Example: begin 0, length
				// MAX_VALUE, 37 rows come back, so length becomes 37. A null result sets it to 0.
				if(resultlist != null){
					qs.setLength(resultlist.size());
				}else{
					Log.E(TAG, "class imagedata function getDataList: function queryData return null");
					qs.setLength(0);
				}	
			}
		}
        
		return resultlist;
	}
	
	
	/**
	 * Fetches images for the date carried by mfi. The caller's mfi is changed in place: its
	 * projection provider is replaced and its device type is set, and both changes remain after
	 * return. Unlike getDataList, this method does not fill in a total record count.
	 */
	@Override
	public List getDataListByDateInfo(Context context, MediaFileInfo mfi, QuerySummary qs){
		
		List resultList = null;

		if (context == null ) {
			Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter context is null");
		}
		else if(mfi == null){
			Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter mfi is null");
		}
		else{
			
			if(qs == null){
				qs = new QuerySummary();
				qs.setBeginPos(0);
				qs.setLength(Integer.MAX_VALUE);
				Log.D(TAG, "class dataoperation function getDataListByDateInfo: input-parameter qs is null, but produce one");
			}
			
			// The provider has to be replaced before getUri, getProjection and getWhere are called
			// below, because those are read from it.
			mfi.setPp(new CommonImageDateProjectionProvider());
			//增加图片设备判断
			mfi.setDeviceType(20);
			
			//获取图片数据库表
			List<DyadicData> datalist = null;
			if(getDeviceId() != null){
				
				datalist = new ArrayList<DyadicData>();
				DyadicData dd = new DyadicData();
				dd.setStrName("device_id_hc = ");
				dd.setStrValue(getDeviceId());
				datalist.add(dd);
			}
			
			// Only the device condition is passed here; any date condition comes from mfi's own
			// getWhere with the new provider.
			resultList = queryData(context, mfi, mfi.getUri(),
							mfi.getProjection(), mfi.getWhere(datalist), null, mfi.getOrderBy(qs));
			if(resultList != null){
				qs.setLength(resultList.size());
			}else{
				Log.E(TAG, "class videodata function getDataListWithAlbumArtUri: function queryData return null");
				qs.setLength(0);
			}
		}
		
		return resultList;
	}
	
	/**
	 * Lists the images in one folder, matched by folder id and device id. A null fi still returns
	 * an empty list: getSumOfDataListByFolderInfo returns 0 for a null fi, so the zero-total
	 * branch runs before fi is dereferenced.
	 */
	public List getDataListByFolderInfo(Context context, FolderInfo fi, QuerySummary qs) {
		
		//传入参数校验
		List result = null;
		Log.D(TAG, "class imagedata function getDataListByFolderInfo: entrance");
		if (context == null ) {
			Log.E(TAG, "class imagedata function getDataListByFolderInfo: input-parameter context is null");
		}
		else{
			
			if(qs == null){
				qs = new QuerySummary();
				qs.setBeginPos(0);
				qs.setLength(Integer.MAX_VALUE);
				Log.D(TAG, "class imagedata function getDataListByFolderInfo: input-parameter qs is null, but produce one");
			}
			
			//赋值总记录数
			qs.setTotalRecord(getSumOfDataListByFolderInfo(context, fi));
			
			// Returning early here also avoids the query on fi when the folder is empty or fi is
			// null.
			if(qs.getTotalRecord() == 0){
				Log.D(TAG, "class imagedata function getDataList: getDataListByFolderInfo is zero, so return empty list");
				result = new ArrayList();
			}
			else{
			
				CommonImageFolderProjectionProvider pp = new CommonImageFolderProjectionProvider();
				MediaFileInfo mfi_new = new ImageFolderInfo(pp);
				//增加图片设备判断
				mfi_new.setDeviceType(20);
				
				//set where
				List<DyadicData> dd_list = new ArrayList<DyadicData>();
				List<String> whereArgs = new ArrayList<String>();
				DyadicData dd = new DyadicData();
				// A null id gets no "?" and no argument, so placeholders and whereArgs stay
				// aligned. Example: folder 12 with a null device gives one "?" and whereArgs
				// ["12"].
				if(fi.getFolderId() == null){
					dd.setStrName("folder_id is ");
				}
				else{
					dd.setStrName("folder_id = ");
					dd.setStrValue("? ");
					whereArgs.add(String.valueOf(fi.getFolderId()));
				}
				dd_list.add(dd);
				
				dd = new DyadicData();
				// The same pattern applies to the device id, which always follows the folder
				// argument in whereArgs, matching the order in which the two conditions are added.
				if(fi.getDeviceId() == null){
					dd.setStrName("device_id is ");
				}
				else{
					dd.setStrName("device_id = ");
					dd.setStrValue("? ");
					whereArgs.add(String.valueOf(fi.getDeviceId()));
				}
				dd_list.add(dd);
				
				// When both ids are null, there are no placeholders, so null is passed instead of
				// an empty array.
				String[] args = whereArgs.isEmpty() ? null : whereArgs.toArray(new String[whereArgs.size()]);
				
				result = queryData(context, mfi_new, mfi_new.getUri(),
									mfi_new.getProjection(), mfi_new.getWhere(dd_list), args, mfi_new.getOrderBy(null));
			}
		}
        
		return result;
	}
	
	/**
	 * Fetches images through the flip projection and sorts them with albumArtUricomparator. qs
	 * must be non-null because its length is set on both paths.
	 */
	@Override
	@Deprecated
	public List getDataListWithAlbumArtUri(Context context, QuerySummary qs) {
		
		List resultlist = null;
		Log.D(TAG, "class imagedata function getDataListWithAlbumArtUri: entrance");
		
		//获取图片数据库表
		FlipProjectionProvider pp = new FlipProjectionProvider();
		MediaFileInfo mfi = new ImageInfo(pp);
		List<DyadicData> datalist = null;
		// Both conditions, the device match and the non-null _data, are added only when a device
		// id exists. Without one, getWhere receives null.
		if(getDeviceId() != null){
			
			datalist = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd.setStrName("device_id_hc = ");
			dd.setStrValue(getDeviceId());
			datalist.add(dd);
			
			dd = new DyadicData();
			dd.setStrName("_data");
			dd.setStrValue(" is not null ");
			datalist.add(dd);
		}
		
		resultlist = queryData(context, mfi, mfi.getUri(),
					mfi.getProjection(), mfi.getWhere(datalist), null, mfi.getOrderBy(qs));
		if(resultlist != null){
			
			qs.setLength(resultlist.size());
			// Sorting happens in place after the length is recorded. It reorders rows without
			// changing the count.
			Collections.sort(resultlist, albumArtUricomparator);
			
			// When the debug flag is set, the device type of each sorted row is logged, so the
			// effect of the comparator can be checked.
			if(Constant.DataBaseDebugFlag){
				for(Iterator it = resultlist.iterator(); it.hasNext();){
					
					MediaFileInfo element = (MediaFileInfo) it.next();
					Log.D(TAG, "list after sort:" + element.getDeviceType());
				}
			}
		}
		else{
			Log.E(TAG, "class imagedata function getDataListWithAlbumArtUri: function queryData return null");
			qs.setLength(0);
		}
        
		return resultlist;
	}
    
    /**
     * Builds the date-folder list from a single query on the day-classify provider, which unlike
     * the others here is built with the context. A null context gives null. A null or empty query
     * result gives an empty list.
     */
    @Override
    public List getDateList(Context context) {
    	
		//1- produce list
		List result = null;
		if (context == null ) {
			Log.E(TAG, "class imagedata function getDateList: input-parameter context is null");
		}
		else{
			
			result = new ArrayList();
						
			//获取图片按日分类数据库表
			DayClassifyImageProjectionProvider pp = new DayClassifyImageProjectionProvider(context);
			MediaFileInfo mfi = new ImageDateFolderInfo(pp);
			//增加图片设备判断
			mfi.setDeviceType(20);

			//日分类计时
			Performance p_day = new Performance("DAY");
			
			//set where
			List<DyadicData> datalist = null;
			if(getDeviceId() != null){
				
				datalist = new ArrayList<DyadicData>();
				DyadicData dd = new DyadicData();
				dd.setStrName("device_id_hc = ");
				dd.setStrValue(getDeviceId());
				datalist.add(dd);
			}
			
			//查询日分类表中图片数据，并放入DateInfo链表
			p_day.start();
			List dList = queryData(context, mfi, mfi.getUri(),
							mfi.getProjection(), mfi.getWhere(datalist), null, mfi.getOrderBy(null));
			p_day.end();
			
			if(dList != null){
				Log.D(TAG, "class imagedata function getDateList: add today data list whose size:" + dList.size());
				if(dList.size() > 0){
					result.addAll(dList);
				}
			}
		}
    		
        return result;
    }
	
	/**
	 * Builds the date list from seven separate queries in a fixed order: today, yesterday, week,
	 * month, this year, other years, unknown. Each non-empty result is appended, so the returned
	 * list keeps that group order. Example: 3 today rows, no yesterday rows and 5 week rows give 3
	 * today rows followed by 5 week rows. The same device condition list is reused for every
	 * query.
	 */
	public List getDateList_VC01363(Context context) {
    	
		//1- produce list
		List result = null;
		if (context == null ) {
			Log.E(TAG, "class imagedata function getDateList: input-parameter context is null");
		}
		else{
			
			result = new ArrayList();
			
			//2- query today's date's image which after classify method and put data into list
			//获取图片今天数据库表（今天分类）
			TodayClassifyProjectionProvider pp_today = new TodayClassifyProjectionProvider();
			MediaFileInfo mfi_today = new ImageInfo(pp_today);
			
			//今天分类计时
			Performance p_today = new Performance("TODAY");
			
			//set where
			List<DyadicData> datalist = null;
			if(getDeviceId() != null){
				
				datalist = new ArrayList<DyadicData>();
				DyadicData dd = new DyadicData();
				dd.setStrName("device_id_hc = ");
				dd.setStrValue(getDeviceId());
				datalist.add(dd);
			}
			
			//查询图片今天数据库表，并放入DateInfo链表
			p_today.start();
			List dList_today = queryData(context, mfi_today, mfi_today.getUri(),
							mfi_today.getProjection(), mfi_today.getWhere(datalist), null, mfi_today.getOrderBy(null));
			p_today.end();
			
			// A null or empty result for one period is skipped, and the remaining periods are
			// still queried.
			if(dList_today != null){
				Log.D(TAG, "class imagedata function getDateList: add today data list whose size:" + dList_today.size());
				if(dList_today.size() > 0){
					result.addAll(dList_today);
				}
			}
			
			//3- query yesterday's date's image which after classify method and put data into list
			YesterdayClassifyProjectionProvider pp_yesterday = new YesterdayClassifyProjectionProvider();
			MediaFileInfo mfi_yesterday = new ImageInfo(pp_yesterday);
			//增加图片设备判断
			mfi_yesterday.setDeviceType(20);

			//昨天分类计时
			Performance p_yesterday = new Performance("YESTERDAY");
			
			//查询图片昨天数据库表，并放入DateInfo链表
			p_yesterday.start();
			// The datalist built for the today query is passed again here and in every later
			// query, so each period applies the same device filter.
			List dList_yesterday = queryData(context, mfi_yesterday, mfi_yesterday.getUri(),
							mfi_yesterday.getProjection(), mfi_yesterday.getWhere(datalist), null, mfi_yesterday.getOrderBy(null));
			p_yesterday.end();
			
			if(dList_yesterday != null){
				Log.D(TAG, "class imagedata function getDateList: add yesterday data list whose size:" + dList_yesterday.size());
				if(dList_yesterday.size() > 0){
					result.addAll(dList_yesterday);
				}
			}
			
			//4- query weekly's date's image which after classify method and put data into list
			WeekClassifyProjectionProvider pp_week = new WeekClassifyProjectionProvider();
			MediaFileInfo mi_week = new ImageInfo(pp_week);
			
			//本周分类计时
			Performance p_week = new Performance("WEEK");
			
			//查询图片本周数据库表，并放入DateInfo链表
			p_week.start();
			// Appended after yesterday so that week rows follow the more recent groups.
			List dList_week = queryData(context, mi_week, mi_week.getUri(),
							mi_week.getProjection(), mi_week.getWhere(datalist), null, mi_week.getOrderBy(null));
			p_week.end();
			
			if(dList_week != null){
				Log.D(TAG, "class imagedata function getDateList: add weekly data list whose size:" + dList_week.size());
				if(dList_week.size() > 0){
					result.addAll(dList_week);
				}
			}
			
			//5- query month's date's image which after classify method and put data into list
			MonthClassifyProjectionProvider pp_month = new MonthClassifyProjectionProvider();
			MediaFileInfo mfi_month = new ImageInfo(pp_month);
			
			//本月分类计时
			Performance p_month = new Performance("MONTH");
			
			//查询图片本月数据库表，并放入DateInfo链表
			p_month.start();
			List dList_month = queryData(context, mfi_month, mfi_month.getUri(),
							mfi_month.getProjection(), mfi_month.getWhere(datalist), null, mfi_month.getOrderBy(null));
			p_month.end();
			
			if(dList_month != null){
				Log.D(TAG, "class imagedata function getDateList: add month data list whose size:" + dList_month.size());
				if(dList_month.size() > 0){
					result.addAll(dList_month);
				}
			}
			
			//6- query this year's date's image which after classify method and put data into list
			ThisYearClassifyProjectionProvider pp_thisyear = new ThisYearClassifyProjectionProvider();
			MediaFileInfo mfi_thisyear = new ImageInfo(pp_thisyear);
			
			//本年分类计时
			Performance p_thisyear = new Performance("THIS YEAR");
			
			//查询图片本年数据库表，并放入DateInfo链表
			p_thisyear.start();
			List dList_thisyear = queryData(context, mfi_thisyear, mfi_thisyear.getUri(),
							mfi_thisyear.getProjection(), mfi_thisyear.getWhere(datalist), null, mfi_thisyear.getOrderBy(null));
			p_thisyear.end();
			
			if(dList_thisyear != null){
				Log.D(TAG, "class imagedata function getDateList: add this year data list whose size:" + dList_thisyear.size());
				if(dList_thisyear.size() > 0){
					result.addAll(dList_thisyear);
				}
			}
			
			//7- query other year's date's image which after classify method and put data into list
			OtherYearClassifyProjectionProvider pp_otheryear = new OtherYearClassifyProjectionProvider();
			MediaFileInfo mfi_otheryear = new ImageInfo(pp_otheryear);
			
			//往年分类计时
			Performance p_otheryear = new Performance("OTHER YEAR");
			
			//查询图片往年数据库表，并放入DateInfo链表
			p_otheryear.start();
			List dList_otheryear = queryData(context, mfi_otheryear, mfi_otheryear.getUri(),
							mfi_otheryear.getProjection(), mfi_otheryear.getWhere(datalist), null, mfi_otheryear.getOrderBy(null));
			p_otheryear.end(); 
			
			if(dList_otheryear != null){
				Log.D(TAG, "class imagedata function getDateList: add other years data list whose size:" + dList_otheryear.size());
				if(dList_otheryear.size() > 0){
					result.addAll(dList_otheryear);
				}
			}
			
			//8- query unknown date's image which after classify method and put data into list
			UnKnownClassifyProjectionProvider pp_unknown = new UnKnownClassifyProjectionProvider();
			MediaFileInfo mfi_unknown = new ImageInfo(pp_unknown);
			
			//未知分类计时
			Performance p_unknown = new Performance("UNKNOWN");
			
			//查询图片未知数据库表，并放入DateInfo链表
			p_unknown.start();
			// The unknown-date group is queried last, so it always ends the list.
			List dList_unknown = queryData(context, mfi_unknown, mfi_unknown.getUri(),
							mfi_unknown.getProjection(), mfi_unknown.getWhere(datalist), null, mfi_unknown.getOrderBy(null));
			p_unknown.end();
			
			if(dList_unknown != null){
				Log.D(TAG, "class imagedata function getDateList: add unknown data list whose size:" + dList_unknown.size());
				if(dList_unknown.size() > 0){
					result.addAll(dList_unknown);
				}
			}
		}
		
        return result;
    }
    
    /**
     * Lists the non-empty image folders through FolderData. The total comes from
     * getSumOfNotEmptyFolderList, and a zero total skips the query. qs is used only for its total
     * here; its length is not updated.
     */
    @Override
    public List getNotEmptyFolderList(Context context, QuerySummary qs) {
		
		//1- produce list
		List resultlist = null;
		if (context == null ) {
			Log.E(TAG, "class imagedata function getNotEmptyFolderList: input-parameter context is null");
		}
		else{
			
			if(qs == null){
				qs = new QuerySummary();
				qs.setBeginPos(0);
				qs.setLength(Integer.MAX_VALUE);
				Log.D(TAG, "class imagedata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
			}
			
			//赋值总条目数
			int total = getSumOfNotEmptyFolderList(context);
			qs.setTotalRecord(total);
			
			if(qs.getTotalRecord() == 0){
				Log.D(TAG, "class imagedata function getDataList: getNotEmptyFolderList is zero, so return empty list");
				resultlist = new ArrayList();
			}
			else{
				
				//构造投影、查询条件
				NotEmptyReal7FolderProjectionProvider pp = new NotEmptyReal7FolderProjectionProvider();
				FolderInfo fi = new FolderInfo(pp);
				
				FolderData fd = new FolderData();
				
				// Both arguments are the device id. They are passed with the where text that the
				// provider builds from the two names below.
				String[] uargs = new String[2];
				uargs[0] = getDeviceId();
				uargs[1] = getDeviceId();
				
				//构造处理3个Tab全部非空图片目录场景
				Performance p = new Performance("ImageNotEmpty");
				p.start();

				// These conditions carry only the names "imagefolder" and "image", with no values.
				// How they become SQL is up to NotEmptyReal7FolderProjectionProvider's getWhere.
				List<DyadicData> dl = new ArrayList<DyadicData>();
				DyadicData dd = new DyadicData();
				dd.setStrName("imagefolder");
				dl.add(dd);
				dd = new DyadicData();
				dd.setStrName("image");
				dl.add(dd);
				//执行查询
				resultlist = fd.queryData(context, fi, Constant.URI.DLNA_UNKNOWN_URI, fi.getProjection(),
						fi.getWhere(dl), uargs, null);
				
				p.end();
			}
		}
		
        return resultlist;
	}
    
    /**
     * Older form of getNotEmptyFolderList. It selects folders whose net_id appears among
     * imagefolder's folder_id values for the device, using fi's own URI instead of the fixed one.
     */
    @Deprecated
    public List getNotEmptyFolderList_VC01(Context context, QuerySummary qs) {
		
		//1- produce list
		List resultlist = null;
		if (context == null ) {
			Log.E(TAG, "class imagedata function getNotEmptyFolderList: input-parameter context is null");
		}
		else{
			
			if(qs == null){
				qs = new QuerySummary();
				qs.setBeginPos(0);
				qs.setLength(Integer.MAX_VALUE);
				Log.D(TAG, "class imagedata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
			}
			
			//赋值总条目数
			int total = getSumOfNotEmptyFolderList(context);
			qs.setTotalRecord(total);
			
			if(qs.getTotalRecord() == 0){
				Log.D(TAG, "class imagedata function getDataList: getNotEmptyFolderList is zero, so return empty list");
				resultlist = new ArrayList();
			}
			else{
				
				//构造投影、查询条件
				NotEmptyFolderProjectionProvider pp = new NotEmptyFolderProjectionProvider();
				FolderInfo fi = new FolderInfo(pp);
				
				FolderData fd = new FolderData();
				
				List<DyadicData> dl = new ArrayList<DyadicData>();
				DyadicData dd = new DyadicData();
				// The subquery puts the device id straight into the text, so no whereArgs are
				// passed to the query.
				dd.setStrName("net_id");
				dd.setStrValue(" IN (select distinct folder_id from imagefolder where  device_id_hc=" + getDeviceId()
								+ ") ");
				dl.add(dd);
				
				// The outer device condition is added only when an id exists, while the subquery
				// always includes the id.
				if(getDeviceId() != null){
					
					dd = new DyadicData();
					dd.setStrName("device_id_hc = ");
					dd.setStrValue(getDeviceId());
					dl.add(dd);
				}
				
				//构造处理3个Tab全部非空图片目录场景
				Performance p = new Performance("ImageNotEmpty");
				p.start();
				
				//执行查询
				resultlist = fd.queryData(context, fi, fi.getUri(), fi.getProjection(),
						fi.getWhere(dl), null, null);
				
				p.end();
			}
		}
		
        return resultlist;
	}
    
    /**
     * Returns a new list on each call, so a caller may modify it without affecting other callers.
     * The five extensions are lowercase and include the leading dot.
     */
    @Override
    public List getSuffixList() {
        List list = new ArrayList();
        list.add(".jpeg");
        list.add(".png");
        list.add(".gif");
        list.add(".jpg");
        list.add(".bmp");

        return list;
    }
		
	/**
	 * Counts image rows with a non-null _data, limited to the current device when its id is known.
	 * Example: device id 5 gives " _data is not null  AND device_id_hc = 5" with no arguments.
	 */
	@Override
	public int getSumOfDataList(Context context) {
		
		CommonProjectionProvider pp = new CommonProjectionProvider();
		MediaInfo mediaInfo = new ImageInfo(pp);
		String where = " _data is not null ";
		if(getDeviceId() != null){
			where += " AND device_id_hc = " + getDeviceId();
		}
		
		int total = DataBaseUtil.getRecordCount(context, mediaInfo.getUri(), null,
				where, null, null);
		
		return total;
	}
	
	/**
	 * Adds nothing to the inherited count; it delegates directly to DataOperation.
	 */
	@Override
	public int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi) {

		int result = super.getSumOfDataListByDateInfo(context, mfi);
		
		return result;
	}
	
	/**
	 * Counts the image-folder rows for one folder id. A null context or fi gives 0, which
	 * getDataListByFolderInfo treats as "empty folder". Unlike that query, no device condition is
	 * added here.
	 */
	@Override
	public int getSumOfDataListByFolderInfo(Context context, FolderInfo fi) {		
		
		int recordCount = 0;
		if (context == null ) {
			Log.E(TAG, "class imagedata function getSumOfDataListByFolderInfo: input-parameter context is null");
		}
		else if(fi == null){
			Log.E(TAG, "class imagedata function getSumOfDataListByFolderInfo: input-parameter fi is null");
		}
		else{
			
			CommonImageFolderProjectionProvider pp = new CommonImageFolderProjectionProvider();
			MediaFileInfo mfi_new = new ImageFolderInfo(pp);
			
			//set where
			List<DyadicData> datalist = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			// The argument, when present, matches the one "?" placeholder built below.
			String[] whereArgs = null;
			// A null folder id adds no placeholder, so whereArgs stays null. Example: folder 7
			// gives whereArgs ["7"].
			if(fi.getFolderId() == null){
				dd.setStrName("folder_id is ");
			}
			else{
				dd.setStrName("folder_id = ");
				dd.setStrValue("? ");
				whereArgs = new String[] { String.valueOf(fi.getFolderId()) };
			}
			datalist.add(dd);
			
			recordCount = DataBaseUtil.getRecordCount(context, mfi_new.getUri(),
						null, mfi_new.getWhere(datalist), whereArgs, mfi_new.getOrderBy(null));
			
			Log.V(TAG, "class imagedata function getsumofdatalistbydateinfo: recordCount:" + recordCount);
		}
		
		return recordCount;
	}
	
	/**
	 * The subquery's "?" comes first and the outer "?" second. Both take getDeviceId(), so the
	 * inner and outer device filters always match.
	 */
	@Override
	public int getSumOfNotEmptyFolderList(Context context) {

		NotEmptyFolderProjectionProvider pp = new NotEmptyFolderProjectionProvider();
		MediaInfo mediaInfo = new FolderInfo(pp);
		// Counts the folders getNotEmptyFolderList lists: the device's folders with rows in imagefolder.
		String where = " net_id IN (select distinct folder_id from imagefolder where device_id_hc = ?)"
				+ " AND device_id_hc = ? ";
		
		int total = DataBaseUtil.getRecordCount(context, mediaInfo.getUri(), null,
				where, new String[] {getDeviceId(), getDeviceId()}, null);
		
		return total;
	}
	
	/**
	 * Reports whether any image data exists for the current device. The URI comes from an
	 * ImageInfo built on the image-folder provider. A null context gives false without touching
	 * the database.
	 */
	@Override
	public boolean hasAnyData(Context context) {
		
		boolean hasData = false;
		if (context == null ) {
			Log.E(TAG, "class imagedata function hasAnyData: input-parameter context is null");
		}
		else{
			
			CommonImageFolderProjectionProvider pp = new CommonImageFolderProjectionProvider();
			MediaFileInfo mfi = new ImageInfo(pp);
			
			hasData =  DataBaseUtil.hasAnyData(context, mfi.getUri(), getDeviceId());
		}

		return hasData;
	}
	
	/**
	 * Older count of folders whose net_id is a folder_id of some image row with a non-null _data.
	 * It has no device filter. A null context gives 0.
	 */
	@Deprecated
	public int getSumOfNotEmptyFolderList_C01(Context context) {

		int recordCount = 0;
		if (context == null) {
			Log.E(TAG, "class imagedata function getSumOfNotEmptyFolderList: input-parameter context is null");
		} else {

			NotEmptyFolderProjectionProvider pp = new NotEmptyFolderProjectionProvider();
			FolderInfo fi = new FolderInfo(pp);

			List<DyadicData> dl = new ArrayList<DyadicData>();
			DyadicData dd = new DyadicData();
			dd.setStrName("net_id");
			dd.setStrValue(" IN (select distinct folder_id from image where _data is not null) ");
			dl.add(dd);

			recordCount = DataBaseUtil.getRecordCount(context, fi.getUri(),
					null, fi.getWhere(dl), null, fi.getOrderBy(null));

			Log.V(TAG,"class imagedata function getsumofdatalistbydateinfo: recordCount:"
							+ recordCount);
		}

		return recordCount;
	}

}
