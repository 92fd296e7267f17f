/*
 * Lists what a folder holds, computes folder statistics, and classifies a folder for album art.
 * getDataListByFolderInfo routes on device type: -11 and -12 read the file system through
 * traverseFolder, and any other type runs four database queries through the DMS path, for sub
 * folders, video, audio and images, which are merged into one list. fetchFolderAlbumArt probes
 * images, then video, then audio, then the general listing, and stops at the first one that
 * returns an entry. queryData and getDatas turn each cursor row into a clone of a template
 * FolderInfo. The static external_folder_id counter and the mediaCompFolder comparator are used by
 * every traversal.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.AudioInfo;
import com.huawei.iptv.stb.dlna.data.database.CommonImageFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonVideoFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.FilesCountProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FolderCountProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ImageFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.ImageInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.ProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.VideoFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.VideoInfo;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Folder manager.
 * 
 */
public class FolderData{

	/**
	 * TAG for debug.
	 */
	private static final String TAG="DATADRIVER";
	
	/**
	 * Running id given to entries found on external devices.
	 */
	private static int external_folder_id = 0;
	
	/**
	 * Orders entries by media type ascending, then by display name. For example, types 1 and 3
	 * give -2, so the first entry sorts first. Both arguments must be MediaInfo, or the cast
	 * throws ClassCastException.
	 */
	private Comparator mediaCompFolder =  new Comparator(){
		
		@Override
		public int compare(Object infoa, Object infob) {
			MediaInfo mia = (MediaInfo)infoa;
			MediaInfo mib = (MediaInfo)infob;
			int result = 0;
			result = mia.getMediaType()- mib.getMediaType();
			if(0 != result){
				return result;
			}
			String nameA = mia.getDisplayName();
			String nameB = mib.getDisplayName();
			// If the first name is null, the first entry sorts after the second. Otherwise, if
			// only the second name is null, the second sorts after the first.
			if (nameA == null) {
			    result = 1;
			} else if (nameB == null) {
			    result = -1;
			} else {
			    result = nameA.compareTo(nameB);
			}
			return result;
		}
		
	};

	/**
	 * Get the sub folders, videos, audios and images of a DMS folder.
	 * 
	 * @param context
	 * @param fi
	 *            DMS folder
	 * @return List of folder and media entries
	 */
	private List getDataListByFolderInfo_V_DMS(Context context, DeviceInfo fi,QuerySummary qs) {
		// Both the folder id and the device id are used in every condition, so entries with the
		// same folder id on another server are left out.
		String idstr = fi.getFolderId();
		String sdidstr = fi.getDeviceId();
		List list = new ArrayList();

		ProjectionProvider pp = new FolderProjectionProvider();
		FolderProjectionProvider fpp = (FolderProjectionProvider) pp;
		FolderInfo mfid = new FolderInfo(fpp);
		List<DyadicData> dd = new ArrayList<DyadicData>();
		DyadicData collectData = new DyadicData();
		// The name ends with an opening quote and the value carries the escaped id and the closing
		// quote, so together they form parent_id = '<id>'. escapeQuotes keeps a quote inside the
		// id from ending the literal early.
		collectData.setStrName("parent_id = '");
		collectData.setStrValue(new StringBuilder(escapeQuotes(idstr)).append("' ").toString());
		dd.add(collectData);
		DyadicData collectData2 = new DyadicData();
		collectData2.setStrName("device_id = '");
		collectData2.setStrValue(new StringBuilder(escapeQuotes(sdidstr)).append("' ").toString());
		dd.add(collectData2);
		mfid.setDeviceType(20);
		// One Performance object times each query in turn. Every start is matched by an end.
		Performance wo = new Performance("FOLDER");
		wo.start();
		List slist = queryData(context, 
				mfid, 
				mfid.getUri(), 
				mfid.getProjection(), 
				mfid.getWhere(dd),
				null, 
				mfid.getOrderBy(qs));		
		wo.end();
		if (slist != null) {
			list.addAll(slist);
		}
		// video
		dd.clear();
		DyadicData collectData3 = new DyadicData();
		collectData3.setStrName("folder_id = '");
		collectData3.setStrValue(new StringBuilder(escapeQuotes(idstr)).append("' ").toString());
		dd.add(collectData3);
		DyadicData collectData2da3= new DyadicData();
		// The name and value join into a "_data is not null" test, which leaves out rows with no
		// stored path.
		collectData2da3.setStrName("_data is not ");
		collectData2da3.setStrValue(" null ");
		dd.add(collectData2da3);
		DyadicData collectData3b = new DyadicData();
		collectData3b.setStrName("device_id = '");
		collectData3b.setStrValue(new StringBuilder(escapeQuotes(sdidstr)).append("' ").toString());
		dd.add(collectData3b);
		CommonVideoFolderProjectionProvider cvfpp = 
			new CommonVideoFolderProjectionProvider();
		VideoFolderInfo cvfi = new VideoFolderInfo(cvfpp);
		VideoData vd = new VideoData();		
		cvfi.setDeviceType(20);
		wo.start();
		slist = vd.queryData(context, 
				cvfi, 
				cvfi.getUri(), 
				cvfi.getProjection(), 
				cvfi.getWhere(dd),
				null, 
				cvfi.getOrderBy(qs));
		wo.end();
		if (slist != null) {
			list.addAll(slist);
		}
		// audio
		AudioData ad = new AudioData();
		wo.start();
		// Audio goes through AudioData's own folder lookup with no summary. fi must really be a
		// FolderInfo, or the cast throws ClassCastException.
		slist = ad.getDataListByFolderInfo(context, (FolderInfo) fi, null);
		wo.end();
		if (slist != null) {
			list.addAll(slist);
		}
		// image, same conditions as video
		CommonImageFolderProjectionProvider cifpp = 
			new CommonImageFolderProjectionProvider();
		ImageFolderInfo mfidc = new ImageFolderInfo(cifpp);
		ImageData id = new ImageData();
		mfidc.setDeviceType(20);
		wo.start();
		slist = id.queryData(context, 
				mfidc, 
				mfidc.getUri(), 
				mfidc.getProjection(), 
				mfidc.getWhere(dd),
				null, 
				mfidc.getOrderBy(qs));		
		wo.end();
		if (slist != null) {
			list.addAll(slist);
		}
		// The total is the size of the merged list from all four queries. A query that returned
		// null adds nothing.
		qs.setTotalRecord(list.size());
		return list;

	}

	/**
	 * List the contents of a folder on an external device.
	 * 
	 * @param context
	 * @param di
	 * @return
	 */
	private List getDataListByFolderInfo_V_External(Context context, DeviceInfo di,QuerySummary qs) {
		// The summary is not used here, and the return code of traverseFolder is ignored, so an
		// empty or non-directory path gives an empty list.
		List list = new ArrayList();
		traverseFolder(list, di);
		return list;
	}

	/**
	 * fetch folder album art.
	 * 
	 * @param context
	 * @param fi
	 *            the folder
	 * @return 2 if the folder holds media, 1 if it holds only folders,
	 *         0 if it is empty, -1 on invalid input
	 */
	public int fetchFolderAlbumArt(Context context, FolderInfo fi) {
		// Each probe asks for one entry, starting at 0, through the same summary. The first probe
		// that finds something copies that entry's album art URI to fi and sets folder type 2. For
		// example, a folder with audio and sub folders but no images or video misses on the first
		// two probes and returns 2 from the audio probe.
		boolean hasData = false;
		if(context == null){
			Log.E(TAG, "class folderdata function fetchFolderAlbumArt : cursor is null");
			return -1;
		}
		if(fi == null){
			Log.E(TAG, "class folderdata function fetchFolderAlbumArt : fi is null");
			return -1;
		}
		ImageData id = new ImageData();
		QuerySummary qs = new QuerySummary();
		qs.setBeginPos(0);
		qs.setLength(1);
		List mediaList = id.getDataListByFolderInfo(context, fi, qs);
		if (mediaList != null && mediaList.size() > 0) {
			hasData = true;
		}
		if (hasData) {
			MediaFileInfo imi = (MediaFileInfo) mediaList.get(0);
			String albumArtId = imi.getAlbumartUri();
			fi.setAlbumarturi(albumArtId);
			fi.setFolderType(2);
			return 2;
		}
		hasData = false;

		VideoData vd = new VideoData();
		mediaList = vd.getDataListByFolderInfo(context, fi, qs);
		if (mediaList != null && mediaList.size() > 0) {
			hasData = true;
		}
		if (hasData) {
			MediaFileInfo mfi = (MediaFileInfo) mediaList.get(0);
			String albumArtId = mfi.getAlbumartUri();
			fi.setAlbumarturi(albumArtId);
			fi.setFolderType(2);
			return 2;
		}
	
		hasData = false;
		AudioData ad = new AudioData();
		mediaList = ad.getDataListByFolderInfo(context, fi, qs);
		if (mediaList != null && mediaList.size() > 0) {
			hasData = true;
		}
		if (hasData) {
			MediaFileInfo ai = (MediaFileInfo) mediaList.get(0);
			String albumArtId = ai.getAlbumartUri();
			fi.setAlbumarturi(albumArtId);
			fi.setFolderType(2);
			return 2;
		}
		hasData = false;

		// Reached only when all three media probes found nothing. Any entry from the general
		// listing gives folder type 1, otherwise type 0. fi is updated in both cases.
		mediaList = getDataListByFolderInfo(context, fi, qs);

		if (mediaList != null && mediaList.size() > 0) {
			hasData = true;
		}
		if (hasData) {
			fi.setFolderType(1);
			return 1;
		} else {
			fi.setFolderType(0);
			return 0;
		}
	}

	/**
	 * using to fetch a folder statistic resource number.
	 * 
	 * @param context  
	 * @param di       
	 * @return FolderInfo the folder information
	 */
	public FolderInfo getDMSFolderStatisticInfo(Context context, DeviceInfo di) {
		if(context == null){
			Log.E(TAG, "class getFolderCNT function getDataListByFolderInfo: input-parameter context is null");
			return null;
		}
		if(di == null){
			Log.E(TAG, "class getFolderCNT function getDataListByFolderInfo: input-parameter di is null");
			return null;
		}
		String fldId = di.getFolderId();	
		String sDeviceId = di.getDeviceId();	
		// The query arguments hold the string form of the device id's hash code, not the id
		// itself. For example, id "a" becomes "97". A null device id throws NullPointerException.
		String sdidstr = String.valueOf(sDeviceId.hashCode());
		List list = new ArrayList();

		ProjectionProvider pp = new FilesCountProjectionProvider();
		FolderInfo pinfo = new FolderInfo(pp);
		FolderInfo rinfo;
		String displayName = di.getDisplayName();
		pinfo.setDisplayName(displayName);
		// di must be a FolderInfo. The totals are also written back onto the caller's object,
		// while the fresh pinfo is what gets returned.
		rinfo = (FolderInfo) di;
		// File Count
		Performance wo = new Performance("FOLDER");
		wo.start();
		// The folder id and hashed device id are passed as three repeated pairs, so this
		// provider's where clause must hold six placeholders in that order.
		List folderList = queryData(context,
									pinfo, 
									Constant.URI.DLNA_UNKNOWN_URI, 
									pinfo.getProjection(), 
									pinfo.getWhere(null),
									new String[] {fldId, 
											sdidstr, fldId, 
											sdidstr, fldId,
											sdidstr},
									pinfo.getOrderBy(null));
		wo.end();
		if (folderList != null) {
			if (folderList.size() > 0) {
				// Only the first row is read, for both the total size and the file count.
				pinfo.setSize(((FolderInfo) (folderList.get(0))).getSize());
				rinfo.setSize(pinfo.getSize());

				pinfo.setSum(((FolderInfo) (folderList.get(0))).getSum());
				rinfo.setSum(pinfo.getSum());
				folderList.clear();
			}
		}
		// Folder Count
		pp = new FolderCountProjectionProvider();
		FolderInfo cinfo = new FolderInfo(pp);

		wo.start();
		// The folder count query binds one folder id and device pair.
		folderList = queryData(context, cinfo, 
				Constant.URI.DLNA_UNKNOWN_URI,
				cinfo.getProjection(),
				cinfo.getWhere(null),
				new String[] {fldId, sdidstr},cinfo.getOrderBy(null));
		wo.end();
		if (folderList != null) {
			if (folderList.size() > 0) {
				pinfo.setFolderSum(((FolderInfo) (folderList.get(0))).getFolderSum());
				rinfo.setFolderSum(pinfo.getFolderSum());
			}
		}
		Log.I(TAG, "FOLDER DMS STATISTIC: FS:" + rinfo.getSum() + " "
				+ "FOLDER S:" + rinfo.getFolderSum() + " SIZE:" + rinfo.getSize());
		// If either query returns nothing, the matching counts on the result are left at whatever
		// FolderInfo starts them with.
		return pinfo;
	}

	/**
	 * 
	 * @param di
	 *            device infomation entity like folder/images' this class
	 * @return list
	 */
	public List getDataListByFolderInfo(Context context, DeviceInfo di,QuerySummary qs) {
		if(context == null){
			Log.E(TAG, "class folderdata function getDataListByFolderInfo: input-parameter context is null");
			return null;
		}
		if(di == null){
			Log.E(TAG, "class folderdata function getDataListByFolderInfo: input-parameter di is null");
			return null;
		}
		// A missing summary becomes one that starts at 0 and has the largest possible length, so
		// callers may pass null.
		if(qs == null){
			qs = new QuerySummary();
			qs.setBeginPos(0);
			qs.setLength(Integer.MAX_VALUE);
			Log.D(TAG, "class folderdata function getDataListByFolderInfo: input-parameter qs is null, but produce one");			
		}
		int type = di.getDeviceType();
		Log.D(TAG, "class folderdata function getDataListByFolderInfo: di.getDeviceType():" + di.getDeviceType());
		// Every other type goes to the DMS branch, including 20, the type the DMS path puts on its
		// templates. Entries made by traverseFolder carry -11, so opening them again stays on the
		// file system.
		if ((type == -11) || (type == -12)) {
			Log.D(TAG, "class folderdata function getDataListByFolderInfo: DEVICE_TYPE_U|| SD start");				
			return getDataListByFolderInfo_V_External(context, di,qs);
		} else {
			Log.D(TAG, "class folderdata function getDataListByFolderInfo: DEVICE_TYPE_DMS start");
			return getDataListByFolderInfo_V_DMS(context, di,qs);
		}
	}

	/**
	 * Query data base using MFI class inherit from database.
	 * 
	 * 
	 * @param context
	 *            activity context
	 * @param mfi
	 *            entity should be a entity in database file
	 * @param uri
	 *            database uri
	 * @param projection
	 *            colum
	 * @param where
	 *            query condition
	 * @param selectionArgs
	 *            values for the query condition
	 * @param sortOrder
	 *            sort string like desc/asc
	 * 
	 * @return a list of multiple files infomation
	 */
	protected final List queryData(
			Context context, 
			FolderInfo mfi, 
			Uri uri,
			String[] projection, 
			String where,
			String[] selectionArgs, 
			String sortOrder) {
		// Returns null for a null context, a null URI or a null cursor. If getDatas fails partway,
		// the rows added so far are still returned.
		if(context == null){
			Log.E(TAG, "class folderdata function queryData : input-parameter context is null");
			return null;
		}
		if(uri == null){
			Log.E(TAG, "class folderdata function queryData : input-parameter uri is null");
			return null;
		}		
		Cursor cursor = DataBaseUtil.query(context,uri,projection,where,selectionArgs,sortOrder);
	   	List list = new ArrayList();
    	if(cursor == null){
    		Log.D(TAG, "class folderdata function queryData : queryData cursor is null");
    		return null;
    	}
		int ret = getDatas(cursor,mfi,list);
		if(ret == 0){
			Log.V(TAG, "class folderdata function queryData : function getDatas return RET_TYPE_OK");
		}else{
			Log.E(TAG, "class folderdata function queryData : function getDatas return RET_TYPE_FAILED");
		}
		// The cursor is closed here whatever getDatas returned.
		cursor.close();
		return list;
	}
	
	/**
	 * Get local data from the database.
	 * 
	 * @param cursor
	 * @param mfi
	 *            entity should be a entity in database file
	 * @param list
	 *            the list
	 * @return 0 on success, 1 on failure
	 */
	private int getDatas(Cursor cursor, FolderInfo mfi,List list) {
		if(cursor == null){
			Log.E(TAG, "class folderdata function getDatas : cursor is null");
			return 1;
		}
		if(list == null){
			Log.E(TAG, "class folderdata function getDatas : list is null");
			return 1;
		}
		try{
			// With an empty cursor, moveToFirst leaves it after the last row, so the loop adds
			// nothing and the result is 0.
			cursor.moveToFirst();
			FolderInfo hmfi = null;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {	
				// Each row fills a new clone of the template, so whatever the caller set on the
				// template carries over to every result. An exception, including a failed clone or
				// cast, returns 1 and keeps the rows added so far.
				hmfi = (FolderInfo) mfi.clone();
				hmfi.importRecord(cursor);
				list.add(hmfi);		
				cursor.moveToNext();
			}
		} catch (Exception e) {
			Log.E(TAG, "class folderdata function getDatas : exception: " + e.getLocalizedMessage());
			return 1;
		}
		Log.D(TAG, "class folderdata function getDatas :  data list size:" + list.size());
		return 0;
	}	
	
	/**
	 * Doubles single quotes so that a value can stand inside a quoted SQL literal.
	 * 
	 * @param value
	 *            the value, may be null
	 * @return the value as text with single quotes doubled
	 */
	private static String escapeQuotes(String value) {
		// For example, it's becomes it''s. A null value becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Stores the full path as data, and uses the file name up to its last dot as both title and
	 * display name. For example, song.mp3 gives song, and a name with no dot is kept whole.
	 */
	void encapMediaInfo(MediaFileInfo mfi, File folderFile){
		mfi.setData(folderFile.getPath());
		int t = folderFile.getName().lastIndexOf(".");
		String title = folderFile.getName();
		if(t > -1){
			title = folderFile.getName().substring(0, t);
		}
		mfi.setDisplayName(title);		
		mfi.setTitle(title);
	}
	
	/**
	 * Returns 0 for a null device or a listed directory. Returns 1 for an empty path or a path
	 * that is not a directory. Only direct children are added, with no recursion.
	 */
	public int traverseFolder(List list, DeviceInfo dinfo) {
		if (dinfo == null) {
			return 0;
        }
		String path = dinfo.getData();
		if (StringUtils.isEmpty(path)) {
			return 1;
        }
		Log.D(TAG, "traverseFolder - Path: " + path);
		File dir = new File(path);

		File[] list_file = null;
		// Entries are appended to the caller's list. The whole list is then sorted with
		// mediaCompFolder, including any entries it held before.
		if (dir.isDirectory()) {
			list_file = dir.listFiles();
			if (list_file != null) {
				for (int i = 0; i < list_file.length; i++) {
					File f = list_file[i];
					// skip hidden files and folders
					String localhidden = f.getPath();
					// Any path containing "/." is skipped. For example, /mnt/usb/.cache/a.jpg is
					// skipped, and if the folder's own path contains "/.", every child is skipped.
					if(localhidden.indexOf("/.") >= 0){
						Log.D(TAG, "Skip pathname = " + f.getPath());
						continue;
					}
					if (f.isDirectory()) {
						// Sub folders get device type -11, so opening one routes back to
						// traverseFolder.
						FolderInfo fi = new FolderInfo(null);						
						String title = f.getName();
						fi.setDisplayName(title);
						fi.setDisplayName(title);
						fi.setData(f.getAbsolutePath());
						fi.setDeviceType(-11);
						// The static counter is shared by every instance, keeps growing across
						// calls and is never reset.
						fi.setId(external_folder_id++);
						list.add(fi);
					} else {
						String pathname = f.getPath();
						Log.D(TAG, "pathname = " + pathname);
						int startindex = pathname.lastIndexOf('.');
						// The suffix is cut from the whole path at its last dot, includes the dot
						// and is lowercased, so /mnt/usb/Clip.MP4 gives .mp4. The video list is
						// checked first, then audio, then image. Files with no matching suffix are
						// left out.
						if(startindex > 0){
							String suffix = pathname.substring(startindex).toLowerCase();
							Log.D(TAG, "getSuffix : " + suffix + " from :" + pathname);
							VideoData vd = new VideoData();
							AudioData ad = new AudioData();
							ImageData id = new ImageData();
							if (vd.getSuffixList().contains(suffix)) {
								VideoInfo vi = new VideoInfo(null);
								vi.setDeviceId(null);
								encapMediaInfo(vi, f);
								vi.setDeviceType(-11);
								vi.setId(external_folder_id++);
								list.add(vi);
							}else if (ad.getSuffixList().contains(suffix)) {
								AudioInfo ai = new AudioInfo(null);
								ai.setDeviceId(null);
								encapMediaInfo(ai, f);								
								ai.setDeviceType(-11);
								ai.setId(external_folder_id++);
								list.add(ai);
							}else if (id.getSuffixList().contains(suffix)) {
								ImageInfo ii = new ImageInfo(null);
								ii.setDeviceId(null);
								encapMediaInfo(ii, f);								
								ii.setDeviceType(-11);
								ii.setId(external_folder_id++);
								list.add(ii);
							}
						}
					}
				}
			}
			
			// sort by media type, then by display name
			Collections.sort(list,mediaCompFolder);		
		} else {
			Log.D(TAG, "the file: " + dir.isDirectory() + " is not dir");
			return 1;
		}
		return 0;
	}
}
