/*
 * Answers audio queries on Android: full track lists, album and artist groupings, the tracks of
 * one album, artist or folder, date buckets and folders that hold audio, plus matching record
 * counts. Each query method builds a projection provider, wraps it in an AudioInfo,
 * AudioFolderInfo or FolderInfo, and collects DyadicData name/value pairs into a condition list.
 * It then hands the URI, projection, where text, positional arguments and order-by text to the
 * inherited queryData, to FolderData's queryData, or to DataBaseUtil.getRecordCount. Several list
 * methods first call their matching getSumOf method, store that count in the QuerySummary, and
 * return an empty list when it is zero. When getDeviceId returns a value, most queries are
 * narrowed to that device through a device_id_hc condition.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.AudioFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.AudioInfo;
import com.huawei.iptv.stb.dlna.data.database.ByAlbumProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ByArtistProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioDateProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioFolderReal7ProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonAudioProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.FlipProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MonthClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyReal7FolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.OtherYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ThisYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.TodayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.UnKnownClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.WeekClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.YesterdayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Constant.URI;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Audio-specific DataOperation with no state of its own besides the log tag. Every method builds
 * its query objects fresh, so the only input shared between calls is whatever the inherited
 * getDeviceId returns. A null QuerySummary is replaced by a local one that begins at position 0
 * with length Integer.MAX_VALUE.
 */
public class AudioData extends DataOperation
{

	private final static String TAG = "DATADRIVER";

	/**
	 * Returns the album rows of the ByAlbumProjectionProvider query. The count from
	 * getSumOfAlbumInfoList is stored as the summary's total before anything else, so a caller
	 * that passed its own qs can read the total back even when the result is empty. A zero count
	 * returns a new empty list without running the row query. A null context returns null, which
	 * callers must tell apart from that empty list.
	 */
	public List getAlbumInfoList(Context context, QuerySummary qs)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getAlbumInfoList: input-parameter context is null");
			return null;
		}

		// The replacement summary is local, so a caller that passed null never sees the total
		// recorded on it.
		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getAlbumInfoList: input-parameter qs is null, but produce one");
		}

		// Counting first is what lets the zero case skip the row query entirely; the count uses
		// the same provider class and device condition as the rows below.
		qs.setTotalRecord(getSumOfAlbumInfoList(context));

		if(0 == qs.getTotalRecord())
		{
			Log.D(TAG, "class audiodata function getAlbumInfoList: getTotalRecord is zero, so return empty list");
			return new ArrayList();
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new ByAlbumProjectionProvider();

		MediaFileInfo ai = new AudioInfo(pp);

		// 2、依据QuerySummary设置OrderBy子句。
		List deviceIDLst = null;
		// The device condition is added only when a device is selected. With no device the where
		// list stays null and getWhere receives null.
		if(getDeviceId() != null)
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}
		// No positional arguments are bound: the device ID travels as the condition's value rather
		// than as a "?" argument.
		return queryData(context, ai, ai.getUri(), ai.getProjection(), ai.getWhere(deviceIDLst), null, ai.getOrderBy(qs));
	}

	/**
	 * Mirrors getAlbumInfoList with ByArtistProjectionProvider for both the count and the rows, so
	 * the recorded total and the listed rows come from the same query shape. A null context
	 * returns null; a zero count returns a new empty list.
	 */
	public List getArtistInfoList(Context context, QuerySummary qs)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getArtistInfoList: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getArtistInfoList: input-parameter qs is null, but produce one");
		}

		qs.setTotalRecord(getSumOfArtistInfoList(context));

		if(0 == qs.getTotalRecord())
		{
			Log.D(TAG, "class audiodata function getArtistInfoList: getTotalRecord is zero, so return empty list");
			return new ArrayList();
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new ByArtistProjectionProvider();

		MediaFileInfo ai = new AudioInfo(pp);

		// 2、依据QuerySummary设置OrderBy子句。
		List deviceIDLst = null;
		if(getDeviceId() != null)
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}

		return queryData(context, ai, ai.getUri(), ai.getProjection(), ai.getWhere(deviceIDLst), null, ai.getOrderBy(qs));
	}

	/**
	 * Lists the tracks that share fi's album and artist. The two fields select one of four
	 * condition shapes. A null field becomes an "is" condition with no value set, and a non-null
	 * field becomes a "= ?" placeholder whose text is bound through the album array. Example:
	 * album "A" with a null artist gives album = ? and artist is, with arguments {"A"}. No count
	 * is taken first, and qs only feeds getOrderBy. A null context or fi returns null.
	 */
	public List getAudioListByAlbumInfo(Context context, MediaFileInfo fi, QuerySummary qs)
	{

		List returnlist = null;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getAudioListByAlbumInfo: input-parameter context is null");
			return null;
		}

		if(null == fi)
		{
			Log.D(TAG, "class audiodata function getAudioListByAlbumInfo: input-parameter fi is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getAudioListByAlbumInfo: input-parameter qs is null, but produce one");
		}

		Performance p = new Performance("A");
		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioProjectionProvider();
		MediaFileInfo ai = new AudioInfo(pp);

		List deviceAndMediaTypeLst = new ArrayList();

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndMediaTypeLst.add(deviceID);
		}

		// Positional arguments, kept in the same order as the "?" conditions added below. The
		// array stays null when neither field is set, because then no placeholder exists.
		String[] album = null;

		// 设置album和arist相关条件
		if(fi.getAlbum() == null && fi.getArtist() == null)
		{
			// album和arist都等于空

			DyadicData albumCon = new DyadicData();
			albumCon.setStrName("album is ");
			deviceAndMediaTypeLst.add(albumCon);

			DyadicData artistCon = new DyadicData();
			artistCon.setStrName("artist is ");
			deviceAndMediaTypeLst.add(artistCon);
		}
		else if(fi.getAlbum() != null && fi.getArtist() != null)
		{
			// album和arist都不等于空

			album = new String[]{fi.getAlbum(), fi.getArtist()};

			DyadicData albumCon = new DyadicData();
			albumCon.setStrName("album = ");
			albumCon.setStrValue(" ? ");
			deviceAndMediaTypeLst.add(albumCon);

			DyadicData artistCon = new DyadicData();
			artistCon.setStrName("artist = ");
			artistCon.setStrValue(" ? ");
			deviceAndMediaTypeLst.add(artistCon);
		}
		else
		{
			// album和arist只有一个不等于空

			album = new String[1];
			if(fi.getAlbum() != null)
			{
				DyadicData albumCon = new DyadicData();
				albumCon.setStrName("album = ");
				albumCon.setStrValue("?");
				deviceAndMediaTypeLst.add(albumCon);

				DyadicData artistCon = new DyadicData();
				artistCon.setStrName("artist is ");
				deviceAndMediaTypeLst.add(artistCon);

				album[0] = fi.getAlbum();
			}
			else
			{
				DyadicData albumCon = new DyadicData();
				albumCon.setStrName("album is ");
				deviceAndMediaTypeLst.add(albumCon);

				DyadicData artistCon = new DyadicData();
				artistCon.setStrName("artist = ");
				artistCon.setStrValue("?");
				deviceAndMediaTypeLst.add(artistCon);

				album[0] = fi.getArtist();
			}
		}

		// The Performance object brackets only the queryData call; the condition building above is
		// outside the timed span.
		p.start();
		// 2、依据QuerySummary设置OrderBy子句。
		returnlist = queryData(context, ai, ai.getUri(), ai.getProjection(), ai.getWhere(deviceAndMediaTypeLst), album, ai.getOrderBy(qs));
		p.end();

		// 4、返回数据列表。
		return returnlist;
	}

	/**
	 * Lists the tracks of one artist, ignoring album. A null artist yields an "artist is "
	 * condition and no arguments. Otherwise "artist = ?" binds the artist text; for example artist
	 * "B" gives arguments {"B"}. As with the album variant, no count is taken first and qs only
	 * feeds getOrderBy. A null context or fi returns null.
	 */
	public List getAudioListByArtistInfo(Context context, MediaFileInfo fi, QuerySummary qs)
	{

		List returnlist = null;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getAudioListByArtistInfo: input-parameter context is null");
			return null;
		}

		if(null == fi)
		{
			Log.D(TAG, "class audiodata function getAudioListByArtistInfo: input-parameter fi is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getAudioListByArtistInfo: input-parameter qs is null, but produce one");
		}

		Performance p = new Performance("A");
		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioProjectionProvider();
		MediaFileInfo ai = new AudioInfo(pp);

		List deviceAndMediaTypeLst = new ArrayList();

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndMediaTypeLst.add(deviceID);
		}

		// 设置artist相关条件
		DyadicData artistCon = new DyadicData();
		String[] artist = null;

		if(fi.getArtist() == null)
		{
			// arist等于空
			artistCon.setStrName("artist is ");
		}
		else
		{
			// arist不等于空，以查询参数传入
			artistCon.setStrName("artist = ");
			artistCon.setStrValue("?");
			artist = new String[]{fi.getArtist()};
		}
		// The artist condition always follows the optional device condition, and only the artist
		// condition can hold a placeholder, so the single argument lines up with it.
		deviceAndMediaTypeLst.add(artistCon);

		p.start();
		// 2、依据QuerySummary设置OrderBy子句。
		returnlist = queryData(context, ai, ai.getUri(), ai.getProjection(), ai.getWhere(deviceAndMediaTypeLst), artist, ai.getOrderBy(qs));
		p.end();

		// 4、返回数据列表。
		return returnlist;
	}

	/**
	 * Fetches one track by its item_id and returns the first row, or null when the query yields
	 * null or no rows. The URI, projection and where text come from a fresh AudioInfo, but the
	 * caller's mi is the info object handed to queryData. mi must be non-null because its ID is
	 * read to build the condition.
	 */
	@Override
	public MediaFileInfo getDataByMediaId(Context context, MediaFileInfo mi)
	{

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioProjectionProvider();
		MediaFileInfo ai = new AudioInfo(pp);

		List deviceLst = new ArrayList();

		// 设置媒体ID条件
		DyadicData eq = new DyadicData();
		// The name ends with an opening quote and the value ends with the closing quote. For
		// example, an ID of 42 gives the condition text "item_id= '42'".
		eq.setStrName("item_id= '");
		eq.setStrValue(mi.getId() + "'");
		deviceLst.add(eq);

		// The where list holds only the item_id condition, so this lookup is not narrowed by
		// getDeviceId.
		List dataList = queryData(context, mi, ai.getUri(), ai.getProjection(), ai.getWhere(deviceLst), null, ai.getOrderBy(null));

		MediaFileInfo ninfo = null;
		// If several rows share the ID, only the first one returned is used.
		if(null != dataList && 0 != dataList.size())
		{
			ninfo = (MediaFileInfo)dataList.get(0);
		}
		else
		{
			Log.E(TAG, "class audiodata function getDataByMediaId: list is invalidate");
		}

		return ninfo;
	}

	/**
	 * Returns the track rows for the current device. The total comes from getSumOfDataList, whose
	 * raw where text also requires a non-null _data. After the query, qs's length is overwritten
	 * with the number of rows returned, or 0 when queryData returns null, so the summary reports
	 * what was actually delivered. A null context returns null; a zero total returns a new empty
	 * list.
	 */
	@Override
	public List getDataList(Context context, QuerySummary qs)
	{

		Log.D(TAG, "class audiodata function getDataList: entrance");
		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getDataList: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getDataList: input-parameter qs is null, but produce one");
		}

		qs.setTotalRecord(getSumOfDataList(context));

		if(0 == qs.getTotalRecord())
		{
			Log.D(TAG, "class audiodata function getDataList: getTotalRecord is zero, so return empty list");
			return new ArrayList();
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioProjectionProvider();

		MediaFileInfo ai = new AudioInfo(pp);

		// 2、依据QuerySummary设置OrderBy子句。
		List deviceIDLst = null;
		if(getDeviceId() != null)
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}

		// The order-by text is taken from the provider pp itself, while the other list methods ask
		// the info object.
		List returnlist = queryData(context, ai, ai.getUri(), ai.getProjection(), ai.getWhere(deviceIDLst), null, pp.getOrderBy(qs));
		if(null != returnlist)
		{
			qs.setLength(returnlist.size());
		}
		else
		{
			Log.E(TAG, "class audiodata function getDataList: function queryData return null");
			qs.setLength(0);
		}
		return returnlist;
	}

	/**
	 * Lists the tracks of the date bucket described by mfi, changing the caller's object in place.
	 * Its projection provider becomes a CommonAudioDateProjectionProvider and its device type is
	 * set to 20. That same object then supplies the URI, projection, where and order-by text. A
	 * null context or mfi returns null; afterwards qs's length holds the row count, or 0 on a null
	 * result.
	 */
	@Override
	public List getDataListByDateInfo(Context context, MediaFileInfo mfi, QuerySummary qs)
	{

		List ret = null;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter context is null");
			return ret;
		}

		if(null == mfi)
		{
			Log.E(TAG, "class dataoperation function getDataListByDateInfo: input-parameter mfi is null");
			return ret;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class dataoperation function getDataListByDateInfo: input-parameter qs is null, but produce one");
		}

		// These setters run first because every query piece below is read from mfi itself, so they
		// shape the query that follows.
		ProjectionProvider pp = new CommonAudioDateProjectionProvider();
		mfi.setPp(pp);
		mfi.setDeviceType(20);
		List deviceIDLst = null;

		if(null != getDeviceId())
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}

		ret = queryData(context, mfi, mfi.getUri(), mfi.getProjection(), mfi.getWhere(deviceIDLst), null, mfi.getOrderBy(qs));

		// As in getDataList, the summary's length is rewritten to the size actually returned.
		if(null != ret)
		{
			qs.setLength(ret.size());
		}
		else
		{
			Log.E(TAG, "class videodata function getDataListWithAlbumArtUri: function queryData return null");
			qs.setLength(0);
		}
		return ret;
	}

	/**
	 * Lists the audio entries of one folder on one device. No conditions are built here.
	 * getWhere(null) supplies the where text, and fi's device ID and folder ID are bound as the
	 * two positional arguments, in that order, against URI.DLNA_UNKNOWN_URI instead of mi's own
	 * URI. The summary is only defaulted, and no order comes from it because getOrderBy receives
	 * null.
	 */
	@Override
	public List getDataListByFolderInfo(Context context, DeviceInfo fi, QuerySummary qs)
	{
		Log.D(TAG, "class audiodata function getDataListByFolderInfo: entrance");
		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getDataListByFolderInfo: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getDataListByFolderInfo: input-parameter qs is null, but produce one");
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioFolderReal7ProjectionProvider();
		MediaFileInfo mi = new AudioFolderInfo(pp);

		// Device type 20 and media type 6 are set on the info object before its projection and
		// where text are read.
		mi.setDeviceType(20);
		mi.setMediaType(6);

		ArrayList deviceLst = new ArrayList();
		DyadicData fd = new DyadicData();

		// 查询参数：设备ID、文件夹ID
		String[] args=new String[2];
		args[0]=fi.getDeviceId();
		args[1]=fi.getFolderId();
		return queryData(context,mi,URI.DLNA_UNKNOWN_URI, mi.getProjection(), mi.getWhere(null),args,mi.getOrderBy(null));
	
	}
	
	/**
	 * Lists a folder's audio entries through explicit folder and device conditions taken from fi,
	 * not from getDeviceId. It first stores getSumOfDataListByFolderInfo as the total and returns
	 * an empty list on zero. Each null field becomes an "is" condition with no argument, and each
	 * non-null field becomes "= ?" with its value appended to argList, so the arguments grow in
	 * step with the placeholders. Example: folder "7" with a null device gives folder_id = ?,
	 * device_id is, and args {"7"}.
	 */
	public List getDataListByFolderInfo_V01(Context context, FolderInfo fi, QuerySummary qs)
	{

		List returnlist = null;
		Log.D(TAG, "class audiodata function getDataListByFolderInfo: entrance");
		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getDataListByFolderInfo: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getDataListByFolderInfo: input-parameter qs is null, but produce one");
		}

		qs.setTotalRecord(getSumOfDataListByFolderInfo(context, fi));

		if(0 == qs.getTotalRecord())
		{
			Log.D(TAG, "class audiodata function getDataListByFolderInfo: getTotalRecord is zero, so return empty list");
			return new ArrayList();
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioFolderProjectionProvider();
		MediaFileInfo mi = new AudioFolderInfo(pp);

		ArrayList deviceLst = new ArrayList();

		List argList = new ArrayList();

		// 设置文件夹ID条件
		DyadicData fd = new DyadicData();
		// The folder condition is added before the device condition, and that order must stay in
		// line with the order of values in argList.
		if(fi.getFolderId() == null)
		{
			fd.setStrName("folder_id is ");
		}
		else
		{
			fd.setStrName("folder_id = ");
			fd.setStrValue("?");
			argList.add(fi.getFolderId());
		}
		deviceLst.add(fd);

		// 设置设备ID条件
		DyadicData dd = new DyadicData();
		if(fi.getDeviceId() == null)
		{
			dd.setStrName("device_id is ");
		}
		else
		{
			dd.setStrName("device_id = ");
			dd.setStrValue("?");
			argList.add(fi.getDeviceId());
		}
		deviceLst.add(dd);

		// When both IDs are null no placeholder exists, so args becomes null rather than a
		// zero-length array.
		String[] args = argList.isEmpty() ? null : (String[])argList.toArray(new String[argList.size()]);

		returnlist = queryData(context, mi, mi.getUri(), mi.getProjection(), mi.getWhere(deviceLst), args, mi.getOrderBy(null));

		// 4、返回数据列表。
		return returnlist;
	}

	/**
	 * Returns the track rows of the FlipProjectionProvider query, then sorts them in memory with
	 * the inherited albumArtUricomparator, so the comparator decides the final order over the
	 * database order-by. With a device set, the conditions are device_id_hc plus a non-null _data
	 * test. With no device, getWhere receives null and no _data test is added here. The summary's
	 * length is then set to the row count, or 0 on a null result.
	 */
	@Override
	public List getDataListWithAlbumArtUri(Context context, QuerySummary qs)
	{

		List returnlist = null;
		Log.D(TAG, "class audiodata function getDataListWithAlbumArtUri: entrance");

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getDataListWithAlbumArtUri: input-parameter qs is null, but produce one");
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new FlipProjectionProvider();
		MediaFileInfo mi = new AudioInfo(pp);

		List condition = null;

		if(null != getDeviceId())
		{
			condition = new ArrayList();
			DyadicData equal = new DyadicData();
			equal.setStrName("device_id_hc = ");
			equal.setStrValue(getDeviceId());
			condition.add(equal);

			// Name and value join into "_data is not null", so this entry adds a null test rather
			// than comparing against a value.
			DyadicData path = new DyadicData();
			path.setStrName("_data");
			path.setStrValue(" is not null ");
			condition.add(path);
		}

		returnlist = queryData(context, mi, mi.getUri(), mi.getProjection(), mi.getWhere(condition), null, mi.getOrderBy(qs));
		// qs is never null here, since a default is filled in above, like the other list methods.
		if(null != returnlist)
		{
			qs.setLength(returnlist.size());
			// Collections.sort reorders the returned list in place. Because that sort is stable,
			// rows the comparator ties keep the order the database returned.
			Collections.sort(returnlist, albumArtUricomparator);

			// Debug trace of each row's device type after sorting; it only reads the list.
			if(Constant.DataBaseDebugFlag)
			{
				Iterator it = returnlist.iterator();
				while(it.hasNext())
				{
					MediaFileInfo temp = (MediaFileInfo)(it.next());
					Log.D(TAG, "list after sort:" + temp.getDeviceType());

				}
			}
		}
		else
		{
			Log.E(TAG, "class audiodata function getDataListWithAlbumArtUri: function queryData return null");
			qs.setLength(0);
		}
		return returnlist;
	}

	/**
	 * Builds the date-grouped view by running seven bucket queries in a fixed order: today,
	 * yesterday, week, month, this year, other years, unknown. Each non-empty result is appended,
	 * so the returned list keeps that order. A bucket whose query returns null or no rows is
	 * skipped and the rest still run. A null context returns null; otherwise the result is a new
	 * list, possibly empty.
	 */
	@Override
	public List getDateList(Context context)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getDateList: input-parameter context is null");
			return null;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。

		List list = new ArrayList();

		ProjectionProvider todayPP = new TodayClassifyProjectionProvider();
		MediaFileInfo todayInfo = new AudioInfo(todayPP);
		// Built once and passed to getWhere for all seven buckets, so every bucket is filtered by
		// the same device condition, or by none when no device is set.
		List todayCon = null;
		Performance p_today = new Performance("TODAY");
		if(getDeviceId() != null)
		{
			todayCon = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			todayCon.add(deviceID);
		}
		p_today.start();
		List todayDataList = queryData(context, todayInfo, todayInfo.getUri(), todayInfo.getProjection(), todayInfo.getWhere(todayCon), null,
		                todayInfo.getOrderBy(null));
		p_today.end();
		if(null != todayDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add today data list whose size:" + todayDataList.size());
			if(todayDataList.size() > 0)
				list.addAll(todayDataList);

		}

		// Each bucket uses its own provider and a fresh AudioInfo; only the condition list is
		// shared.
		ProjectionProvider yPP = new YesterdayClassifyProjectionProvider();
		MediaFileInfo yInfo = new AudioInfo(yPP);
		Performance p_yesterday = new Performance("YESTERDAY");
		p_yesterday.start();
		List yesterdayDataList = queryData(context, yInfo, yInfo.getUri(), yInfo.getProjection(), yInfo.getWhere(todayCon), null,
		                yInfo.getOrderBy(null));
		p_yesterday.end();
		if(null != yesterdayDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add yesterday data list whose size:" + yesterdayDataList.size());
			if(yesterdayDataList.size() > 0)
				list.addAll(yesterdayDataList);
		}

		ProjectionProvider wPP = new WeekClassifyProjectionProvider();
		MediaFileInfo wInfo = new AudioInfo(wPP);
		Performance p_week = new Performance("WEEK");
		p_week.start();
		List weekDataList = queryData(context, wInfo, wInfo.getUri(), wInfo.getProjection(), wInfo.getWhere(todayCon), null, wInfo.getOrderBy(null));
		p_week.end();
		if(null != weekDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add weekly data list whose size:" + weekDataList.size());
			Log.E(TAG, "weekDataList:" + weekDataList.toString());
			if(weekDataList.size() > 0)
				list.addAll(weekDataList);
		}

		MonthClassifyProjectionProvider mPP = new MonthClassifyProjectionProvider();
		MediaFileInfo mInfo = new AudioInfo(mPP);
		Performance p_month = new Performance("MONTH");
		p_month.start();
		List monthDataList = queryData(context, mInfo, mInfo.getUri(), mInfo.getProjection(), mInfo.getWhere(todayCon), null, mInfo.getOrderBy(null));
		p_month.end();
		if(null != monthDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add month data list whose size:" + monthDataList.size());
			Log.E(TAG, "monthDataList:" + monthDataList.toString());
			if(monthDataList.size() > 0)
				list.addAll(monthDataList);
		}

		ThisYearClassifyProjectionProvider thisYearPP = new ThisYearClassifyProjectionProvider();
		MediaFileInfo thisYearInfo = new AudioInfo(thisYearPP);
		Performance p_thisYear = new Performance("THIS YEAR");
		p_thisYear.start();
		List thisYearDataList = queryData(context, thisYearInfo, thisYearInfo.getUri(), thisYearInfo.getProjection(), thisYearInfo.getWhere(todayCon),
		                null, thisYearInfo.getOrderBy(null));
		p_thisYear.end();
		if(null != thisYearDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add this year data list whose size:" + thisYearDataList.size());
			Log.E(TAG, "thisYearDataList:" + thisYearDataList.toString());
			if(thisYearDataList.size() > 0)
				list.addAll(thisYearDataList);
		}

		OtherYearClassifyProjectionProvider yearsPP = new OtherYearClassifyProjectionProvider();
		MediaFileInfo yearsInfo = new AudioInfo(yearsPP);
		Performance p_years = new Performance("OTHER YEAR");
		p_years.start();
		List yearsDataList = queryData(context, yearsInfo, yearsInfo.getUri(), yearsInfo.getProjection(), yearsInfo.getWhere(todayCon), null,
		                yearsInfo.getOrderBy(null));
		p_years.end();
		if(null != yearsDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add other years data list whose size:" + yearsDataList.size());
			Log.E(TAG, "yearsDataList:" + yearsDataList.toString());
			if(yearsDataList.size() > 0)
				list.addAll(yearsDataList);
		}

		UnKnownClassifyProjectionProvider unknownPP = new UnKnownClassifyProjectionProvider();
		MediaFileInfo unknownInfo = new AudioInfo(unknownPP);
		Performance p_unknown = new Performance("UNKNOWN");
		p_unknown.start();
		List unknownDataList = queryData(context, unknownInfo, unknownInfo.getUri(), unknownInfo.getProjection(), unknownInfo.getWhere(todayCon),
		                null, unknownInfo.getOrderBy(null));
		p_unknown.end();
		if(null != unknownDataList)
		{
			Log.D(TAG, "class audiodata function getDateList: add unknown data list whose size:" + unknownDataList.size());
			if(unknownDataList.size() > 0)
				list.addAll(unknownDataList);
		}

		// 4、返回数据列表。
		return list;
	}

	/**
	 * Lists folders that hold audio for the current device, through FolderData's queryData rather
	 * than this class's. The two DyadicData entries carry only the names "audiofolder" and
	 * "audio". The device ID is bound as both positional arguments, filling the placeholders of
	 * the where text from NotEmptyReal7FolderProjectionProvider in order. No count is taken first
	 * and no order-by is passed; qs is only defaulted.
	 */
	@Override
	public List getNotEmptyFolderList(Context context, QuerySummary qs)
	{
		
		List returnlist = null;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getNotEmptyFolderList: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new NotEmptyReal7FolderProjectionProvider();
		FolderInfo mi = new FolderInfo(pp);

		FolderData folderData = new FolderData();
		
		ArrayList listcon = new ArrayList();
		DyadicData d1 = new DyadicData();
		d1.setStrName("audiofolder");
		listcon.add(d1);

		DyadicData d2 = new DyadicData();
		d2.setStrName("audio");
		listcon.add(d2);
		
		String[] args = new String[2];
		args[0] = getDeviceId();
		args[1] = getDeviceId();

		Performance p = new Performance("AudioNotEmpty");
		p.start();
		returnlist = folderData.queryData(context, mi, URI.DLNA_UNKNOWN_URI, mi.getProjection(), mi.getWhere(listcon), args, null);
		p.end();

		// 4、返回数据列表。
		return returnlist;
	}
	
	/**
	 * Lists folders that hold audio, after counting them, using NotEmptyFolderProjectionProvider
	 * with mi's own URI and an order-by from qs. The total comes from getSumOfNotEmptyFolderList,
	 * whose subquery reads the audio table with a non-null _data test. The list's own subquery
	 * reads audiofolder, so the count and the rows are built from different conditions. A zero
	 * total returns a new empty list.
	 */
	public List getNotEmptyFolderList_V01(Context context, QuerySummary qs)
	{

		List returnlist = null;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getNotEmptyFolderList: input-parameter context is null");
			return null;
		}

		if(null == qs)
		{
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class audiodata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
		}

		qs.setTotalRecord(getSumOfNotEmptyFolderList(context));

		if(0 == qs.getTotalRecord())
		{
			Log.D(TAG, "class audiodata function getNotEmptyFolderList: getTotalRecord is zero, so return empty list");
			return new ArrayList();
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new NotEmptyFolderProjectionProvider();
		FolderInfo mi = new FolderInfo(pp);

		FolderData folderData = new FolderData();
		
		List listcon = new ArrayList();
		DyadicData d1 = new DyadicData();
		d1.setStrName("net_id");
		// The device ID is written into the subquery text itself. For example, device 5 gives " IN
		// (select distinct folder_id from audiofolder where  device_id_hc=5) ", and with no device
		// the subquery has no where clause at all.
		d1.setStrValue(" IN (select distinct folder_id from audiofolder" + (getDeviceId() != null ? " where  device_id_hc=" + getDeviceId() : "") + ") ");
		listcon.add(d1);

		//set device id 
		if(getDeviceId()!=null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			listcon.add(deviceID);
		}

		// 2、依据QuerySummary设置OrderBy子句。

		Performance p = new Performance("AudioNotEmpty");
		p.start();
		returnlist = folderData.queryData(context, mi, mi.getUri(), mi.getProjection(), mi.getWhere(listcon), null, mi.getOrderBy(qs));
		p.end();

		// 4、返回数据列表。
		return returnlist;
	}
	
	/**
	 * Returns a new list of the twelve lowercase file extensions treated as audio, each with its
	 * leading dot. Each call builds a fresh list, so a caller may change it without affecting
	 * later calls.
	 */
	@Override
	public List getSuffixList()
	{
		List suffixList=new ArrayList();
		suffixList.add(".mp3");
		suffixList.add(".wma");
		suffixList.add(".amr");
		suffixList.add(".amr-nb");
		suffixList.add(".amr-wb");
		suffixList.add(".aac");
		suffixList.add(".wav");
		suffixList.add(".wave");
		suffixList.add(".ra");
		suffixList.add(".midi");
		suffixList.add(".mid");
		suffixList.add(".m4a");
		return suffixList;
	}

	/**
	 * Counts the records behind getAlbumInfoList, using the same ByAlbumProjectionProvider URI and
	 * device condition, with no projection, arguments or order. A null context gives 0.
	 */
	protected int getSumOfAlbumInfoList(Context context)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfAlbumInfoList: input-parameter context is null");
			return 0;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new ByAlbumProjectionProvider();
		MediaFileInfo mi = new AudioInfo(pp);

		List deviceIDLst = null;
		if(getDeviceId() != null)
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}

		// 返回数据的总记录数目。
		return DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceIDLst), null, null);

	}

	/**
	 * Counts the records behind getArtistInfoList with the same ByArtistProjectionProvider URI and
	 * device condition. A null context gives 0.
	 */
	protected int getSumOfArtistInfoList(Context context)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfArtistInfoList: input-parameter context is null");
			return 0;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new ByArtistProjectionProvider();

		MediaFileInfo mi = new AudioInfo(pp);

		List deviceIDLst = null;
		if(getDeviceId() != null)
		{
			deviceIDLst = new ArrayList();
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceIDLst.add(deviceID);
		}

		// 返回数据的总记录数目。
		return DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceIDLst), null, null);
	}

	/**
	 * Counts the tracks getAudioListByAlbumInfo would list for fi by rebuilding the same four-way
	 * album and artist condition. The two methods agree only while both copies stay identical, so
	 * a change to one branch must be made in both. A null context or fi gives 0.
	 */
	public int getSumOfAudioListByAlbumInfo(Context context, MediaFileInfo fi)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfAudioListByAlbumInfo: input-parameter context is null");
			return ret;
		}

		if(null == fi)
		{
			Log.E(TAG, "class audiodata function getSumOfAudioListByAlbumInfo: input-parameter fi is null");
			return ret;
		}

		List deviceAndMediaTypeLst = new ArrayList();

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndMediaTypeLst.add(deviceID);
		}

		String[] album = null;

		// 设置album和arist相关条件
		if(fi.getAlbum() == null && fi.getArtist() == null)
		{
			// album和arist都等于空

			DyadicData albumCon = new DyadicData();
			albumCon.setStrName("album is ");
			deviceAndMediaTypeLst.add(albumCon);

			DyadicData artistCon = new DyadicData();
			artistCon.setStrName("artist is ");
			deviceAndMediaTypeLst.add(artistCon);
		}
		else if(fi.getAlbum() != null && fi.getArtist() != null)
		{
			// album和arist都不等于空

			album = new String[]{fi.getAlbum(), fi.getArtist()};

			DyadicData albumCon = new DyadicData();
			albumCon.setStrName("album = ");
			albumCon.setStrValue(" ? ");
			deviceAndMediaTypeLst.add(albumCon);

			DyadicData artistCon = new DyadicData();
			artistCon.setStrName("artist = ");
			artistCon.setStrValue(" ? ");
			deviceAndMediaTypeLst.add(artistCon);
		}
		else
		{
			// album和arist只有一个不等于空

			album = new String[1];

			if(fi.getAlbum() != null)
			{
				DyadicData albumCon = new DyadicData();
				albumCon.setStrName("album = ");
				albumCon.setStrValue("?");
				deviceAndMediaTypeLst.add(albumCon);

				DyadicData artistCon = new DyadicData();
				artistCon.setStrName("artist is ");
				deviceAndMediaTypeLst.add(artistCon);

				album[0] = fi.getAlbum();
			}
			else
			{
				DyadicData albumCon = new DyadicData();
				albumCon.setStrName("album is ");
				deviceAndMediaTypeLst.add(albumCon);

				DyadicData artistCon = new DyadicData();
				artistCon.setStrName("artist = ");
				artistCon.setStrValue("?");
				deviceAndMediaTypeLst.add(artistCon);

				album[0] = fi.getArtist();
			}
		}
		// The count runs the list's query (an AudioInfo over CommonAudioProjectionProvider), with the
		// same positional arguments as the conditions above.
		MediaFileInfo ai = new AudioInfo(new CommonAudioProjectionProvider());
		ret = DataBaseUtil.getRecordCount(context, ai.getUri(), null, ai.getWhere(deviceAndMediaTypeLst), album, ai.getOrderBy(null));

		Log.V(TAG, "class audiodata function getSumOfAudioListByAlbumInfo: recordCount:" + ret);

		return ret;
	}

	/**
	 * Counts the tracks for fi's artist with the same artist condition as
	 * getAudioListByArtistInfo. The count is taken over an AudioInfo built on
	 * CommonProjectionProvider rather than CommonAudioProjectionProvider. A null context or fi
	 * gives 0.
	 */
	public int getSumOfAudioListByArtistInfo(Context context, MediaFileInfo fi)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfAudioListByArtistInfo: input-parameter context is null");
			return ret;
		}

		if(null == fi)
		{
			Log.E(TAG, "class audiodata function getSumOfAudioListByArtistInfo: input-parameter fi is null");
			return ret;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonProjectionProvider();
		MediaFileInfo ai = new AudioInfo(pp);

		List deviceAndMediaTypeLst = new ArrayList();
		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndMediaTypeLst.add(deviceID);
		}

		// 设置artist相关条件
		DyadicData artistCon = new DyadicData();
		String[] artist = null;

		if(fi.getArtist() == null)
		{
			// arist等于空
			artistCon.setStrName("artist is ");
		}
		else
		{
			// arist不等于空，以查询参数传入
			artistCon.setStrName("artist = ");
			artistCon.setStrValue("?");
			artist = new String[]{fi.getArtist()};
		}
		deviceAndMediaTypeLst.add(artistCon);

		// 返回数据的总记录数目。
		ret = DataBaseUtil.getRecordCount(context, ai.getUri(), null, ai.getWhere(deviceAndMediaTypeLst), artist, ai.getOrderBy(null));
		Log.V(TAG, "class audiodata function getSumOfAudioListByArtistInfo: recordCount:" + ret);

		return ret;

	}

	/**
	 * Counts the tracks behind getDataList. With device 3 the where text is " _data is not null
	 * AND device_id_hc = 3"; with no device only the _data test remains.
	 */
	@Override
	public int getSumOfDataList(Context context)
	{

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonProjectionProvider();
		MediaInfo mi = new AudioInfo(pp);
		// 返回数据的总记录数目。
		String whereClause = " _data is not null " + (getDeviceId() != null ? " AND device_id_hc = " + getDeviceId() : "");
		// The count is written as raw SQL instead of through getWhere. It requires a non-null
		// _data and, when set, the device ID as text.
		return DataBaseUtil.getRecordCount(context, mi.getUri(), null, whereClause, null, null);
	}

	/**
	 * Delegates to the inherited count unchanged.
	 */
	@Override
	public int getSumOfDataListByDateInfo(Context context, MediaFileInfo fi)
	{
		return super.getSumOfDataListByDateInfo(context, fi);
	}

	/**
	 * Counts folder entries matching fi's folder ID and, when set, the current device's
	 * device_id_hc. getDataListByFolderInfo_V01 records this value as its total before listing,
	 * although that list filters by fi's own device_id field instead. A null context or fi gives
	 * 0.
	 */
	@Override
	public int getSumOfDataListByFolderInfo(Context context, FolderInfo fi)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfDataListByFolderInfo: input-parameter context is null");
			return ret;
		}

		if(null == fi)
		{
			Log.E(TAG, "class audiodata function getSumOfDataListByFolderInfo: input-parameter fi is null");
			return ret;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioFolderProjectionProvider();
		MediaFileInfo mi = new AudioFolderInfo(pp);

		List deviceAndMediaTypeLst = new ArrayList();

		DyadicData folderCon = new DyadicData();
		String[] folderArgs = null;
		// A null folder ID matches a missing value with an "is" condition and binds no argument.
		if(fi.getFolderId() == null)
		{
			folderCon.setStrName("folder_id is ");
		}
		else
		{
			folderCon.setStrName("folder_id = ");
			folderCon.setStrValue("?");
			// Only the folder placeholder binds an argument; the device condition carries its
			// value directly, so one argument is enough.
			folderArgs = new String[]{String.valueOf(fi.getFolderId())};
		}
		deviceAndMediaTypeLst.add(folderCon);

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());

			deviceAndMediaTypeLst.add(deviceID);
		}

		// 返回数据的总记录数目。
		ret = DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceAndMediaTypeLst), folderArgs, mi.getOrderBy(null));
		Log.V(TAG, "class audiodata function getsumofdatalistbydateinfo: recordCount:" + ret);

		return ret;
	}
	
	
	/**
	 * Builds folder and device conditions like getSumOfDataListByFolderInfo, but always binds the
	 * folder ID as an argument.
	 */
	public int getSumOfDataListByFolderInfo_V01(Context context, FolderInfo fi)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfDataListByFolderInfo: input-parameter context is null");
			return ret;
		}

		if(null == fi)
		{
			Log.E(TAG, "class audiodata function getSumOfDataListByFolderInfo: input-parameter fi is null");
			return ret;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioFolderProjectionProvider();
		MediaFileInfo mi = new AudioFolderInfo(pp);

		List deviceAndMediaTypeLst = new ArrayList();

		DyadicData folderCon = new DyadicData();
		folderCon.setStrName("folder_id = ");
		folderCon.setStrValue("?");
		deviceAndMediaTypeLst.add(folderCon);
		// The folder condition always uses a placeholder here, so exactly one argument is always
		// bound, unlike the null-aware variant above.
		String[] folderArgs = new String[]{String.valueOf(fi.getFolderId())};

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());

			deviceAndMediaTypeLst.add(deviceID);
		}

		// 返回数据的总记录数目。
		ret = DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceAndMediaTypeLst), folderArgs, mi.getOrderBy(null));
		Log.V(TAG, "class audiodata function getsumofdatalistbydateinfo: recordCount:" + ret);

		return ret;
	}

	/**
	 * Counts folder rows whose net_id appears among the folder_id values of audio rows with a
	 * non-null _data, narrowed to the current device through device_id_hc. The subquery is a fixed
	 * string, so no arguments are bound. A null context gives 0.
	 */
	@Override
	public int getSumOfNotEmptyFolderList(Context context)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfNotEmptyFolderList: input-parameter context is null");
			return ret;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new NotEmptyFolderProjectionProvider();
		FolderInfo mi = new FolderInfo(pp);

		List deviceAndFolderLst = new ArrayList();

		DyadicData dd = new DyadicData();
		dd.setStrName("net_id");
		dd.setStrValue(" IN (select distinct folder_id from audio where _data is not null) ");
		deviceAndFolderLst.add(dd);

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndFolderLst.add(deviceID);
		}

		ret = DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceAndFolderLst), null, mi.getOrderBy(null));

		Log.V(TAG, "class audiodata function getsumofdatalistbydateinfo: recordCount:" + ret);

		return ret;
	}
	
	/**
	 * Builds the same provider, conditions and count query as getSumOfNotEmptyFolderList, so the
	 * two return the same count for the same device.
	 */
	public int getSumOfNotEmptyFolderList_V01(Context context)
	{

		int ret = 0;

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function getSumOfNotEmptyFolderList: input-parameter context is null");
			return ret;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new NotEmptyFolderProjectionProvider();
		FolderInfo mi = new FolderInfo(pp);

		List deviceAndFolderLst = new ArrayList();

		DyadicData dd = new DyadicData();
		dd.setStrName("net_id");
		dd.setStrValue(" IN (select distinct folder_id from audio where _data is not null) ");
		deviceAndFolderLst.add(dd);

		// 设置设备ID条件
		if(getDeviceId() != null)
		{
			DyadicData deviceID = new DyadicData();
			deviceID.setStrName("device_id_hc = ");
			deviceID.setStrValue(getDeviceId());
			deviceAndFolderLst.add(deviceID);
		}

		// 返回数据的总记录数目。
		ret = DataBaseUtil.getRecordCount(context, mi.getUri(), null, mi.getWhere(deviceAndFolderLst), null, mi.getOrderBy(null));

		Log.V(TAG, "class audiodata function getsumofdatalistbydateinfo: recordCount:" + ret);

		return ret;
	}

	/**
	 * Reports whether the audio URI holds any rows, passing the current device ID along to
	 * DataBaseUtil.hasAnyData, which performs the check. A null context returns false without
	 * querying.
	 */
	@Override
	public boolean hasAnyData(Context context)
	{

		/*
		 * 入参检查
		 */
		if(null == context)
		{
			Log.E(TAG, "class audiodata function hasAnyData: input-parameter context is null");
			return false;
		}

		// 1、依据不同的媒体、设备、投影列表、查询条件来获取MediaInfo对象。
		ProjectionProvider pp = new CommonAudioProjectionProvider();
		MediaFileInfo mi = new AudioInfo(pp);

		return DataBaseUtil.hasAnyData(context, mi.getUri(), getDeviceId());
	}

	/**
	 * Checks whether mi exists by asking a CommonAudioProjectionProvider through the context's
	 * ContentResolver. setMi first ties the provider to a fresh AudioInfo, so the provider has an
	 * info object before isExisted runs; the record being checked is still the caller's mi.
	 */
	@Override
	public boolean isExisted(Context context, MediaFileInfo mi)
	{

		CommonAudioProjectionProvider pp = new CommonAudioProjectionProvider();
		MediaFileInfo mia = new AudioInfo(pp);
		pp.setMi(mia);

		return pp.isExisted(context.getContentResolver(), mi);
	}
}
