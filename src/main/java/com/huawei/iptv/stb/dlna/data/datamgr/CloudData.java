/*
 * Reads one account's cloud photos and their folders from the cloud content tables, and returns
 * them as media lists, folder lists or row counts. Each query method builds a list of DyadicData
 * name/value pairs, turns it into a where clause with the info object's getWhere, and runs it
 * through the inherited queryData, FolderData.queryData or DataBaseUtil. Most filters read the
 * account id set by setDeviceId and the friend name set by setFriendAccountName, so both should be
 * set before querying. A null friend name selects the account's own rows, which are stored with
 * FRIENDACCOUNTNAME 0. A non-null friend name is bound to a " ? " placeholder through the
 * selection arguments rather than written into the SQL.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.huawei.iptv.stb.dlna.data.database.CloudDateClassifyProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudFoldInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudFoldProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudFreindFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.CloudFriendFolderClassifyProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudImageProjectProvider;
import com.huawei.iptv.stb.dlna.data.database.CloudMediaInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * the class about the cloud complete image data operation.
 *
 */
public class CloudData extends DataOperation {

    /**
     * the name of TAG.
     */
    private static final String TAG = "CLOUDDATA";

    /**
     * account name of the device.
     */
    private String mAccountID = null;

    /**
     * account name of the friend device.
     */
    private String mFriendAccountName = null;
    
    /**
     * get all album fold list.
     * @param context the context
     * @return fold List
     */
    public List getAllFolder(Context context) {
    	// The own album comes first, then one folder per friend. A null part is skipped, so the
    	// result is never null: with a null context both parts return null and the list is empty.
    	List fList = new ArrayList();
    	List myAlbum = getMyAlbumFold(context);
    	if(myAlbum != null){
    		fList.addAll(myAlbum);
    	}
    	List friendAlbum = getFriendFolderList(context);
    	if(friendAlbum != null){
    		fList.addAll(friendAlbum);
    	}
    	return fList;
    }

    /**
     * get the certain data from database by image id.
     *
     * @param context Content
     * @param mfi MediaFileInfo whose item id is looked up
     * @return MediaFileInfo
     */
    @Override
    public MediaFileInfo getDataByMediaId(Context context, MediaFileInfo mfi) {

        // The provider sets which table and columns CloudMediaInfo reads; the URI and projection
        // below come from it.
        CloudImageProjectProvider cuv = new CloudImageProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        // the table is the one of the photo's account
        cvdi.setDeviceId(mfi.getDeviceId());
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        // sqlEscapeString quotes the item id as an SQL string literal, so item id 42 is matched as
        // '42'.
        dd.setStrName("MEDIAINFOID= ");
        // mfi must really be a CloudMediaInfo, or this cast throws ClassCastException.
        dd.setStrValue(DatabaseUtils.sqlEscapeString(String.valueOf(((CloudMediaInfo) mfi).getItemId())));
        aList.add(dd);

        String[] strSelectionArgs = null;

        List list = queryData(context, mfi, cvdi.getUri(context), cvdi.getProjection(), cvdi.getWhere(aList), strSelectionArgs,
        		cvdi.getOrderBy(null));
        // A missing record gives null, not an empty object.
        if (list == null || list.size() == 0) {
            Log.E(TAG, "class audiodata function getDataByMediaId: list is invalidate");
            return null;
        }

        // If several rows share the item id, only the first one returned is used.
        return (MediaFileInfo) list.get(0);
    }

    /**
     * get the cloud image data list.
     *
     * @param Context
     *            context
     * @param summary
     *            the summary
     * @return MediaFileInfoList
     */
    @Override
    public List getDataList(Context context, QuerySummary summary) {
        // Unlike the folder queries, the summary's begin position is never passed to the query;
        // only its total and length fields are written back.
        Log.D(TAG, "class CloudData function getDataList: entrance");
        if (context == null) {
            Log.E(TAG, "class CloudData function getDataList: input-parameter context is null");
            return null;
        }

        List retList = null;

        // The replacement summary covers everything from position 0, but it stays local, so the
        // caller gets no totals back in this case.
        if (summary == null) {
        	summary = new QuerySummary();
        	summary.setBeginPos(0);
        	summary.setLength(Integer.MAX_VALUE);
            Log.D(TAG, "class CloudData function getDataList: input-parameter qs is null, but produce one");
        }

        // The count from getSumOfDataList matches any friend's rows when a friend is set, so it
        // can be nonzero while this friend's list is empty.
        summary.setTotalRecord(getSumOfDataList(context));

        if (summary.getTotalRecord() == 0) {
            Log.D(TAG, "class CloudData function getDataList: getTotalRecord is zero, so return empty list");

            retList = new ArrayList();

            return retList;
        }

        CloudImageProjectProvider cuv = new CloudImageProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        List aList = new ArrayList();
        // Without an account id the query is not narrowed to one account.
        if (getDeviceId() != null) {
            cvdi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        DyadicData dd = new DyadicData();
        dd.setStrName("FRIENDACCOUNTNAME = ");
        String strSelectionArgs[] = null;
        // The friend name is bound as a parameter instead of being escaped into the text, so the
        // value " ? " stands for it in the where clause.
        if (getFriendAccountName() != null) {
        	dd.setStrValue(" ? ");
        	strSelectionArgs = new String[]{getFriendAccountName()};
        } else {
        	// Own photos are stored with FRIENDACCOUNTNAME 0.
        	dd.setStrValue("0");
		}
        aList.add(dd);

        // Rows come back newest first, by modification time.
        retList = queryData(context, cvdi, cvdi.getUri(context), cvdi.getProjection(), cvdi.getWhere(aList), strSelectionArgs,
                "MEDIAMODIFYTIME  DESC ");

        if (retList != null) {
            // length is overwritten with the number of rows actually returned; 0 when the query
            // failed and null is returned.
            summary.setLength(retList.size());
        } else {
            Log.E(TAG, "class CloudData function getDataList: function queryData return null");
            summary.setLength(0);
        }

        return retList;
    }

    /**
     * Function: get the image data list with album art uri from database.
     *
     * @param Context  context
     * @param QuerySummary summary
     * @return MediaFileInfoList
     */
    @Override
    public List getDataListWithAlbumArtUri(Context context, QuerySummary qs) {
        return null;
    }

    /**
     * get the date fold list according to the date field.
     *
     * @return FolderInfoList
     */
    public List getDateFoldList(Context context) {
        // A null context gives null, not an empty list.
        if (context == null) {
            Log.E(TAG, "class imagedata function getDateList: input-parameter context is null");
            return null;
        }
        List foldlist = new ArrayList();
        CloudDateClassifyProjectProvider cuv = new CloudDateClassifyProjectProvider();
        CloudFoldInfo cfi = new CloudFoldInfo(cuv);
        FolderData fd = new FolderData();

        // set where clause of query.
        LinkedList aList = new LinkedList();
        DyadicData dd = new DyadicData();
        if (getDeviceId() != null) {
            cfi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.addFirst(dd1);
        }
        dd = new DyadicData();
        dd.setStrName("FRIENDACCOUNTNAME = ");
        String strSelectionArgs[] = null;
        if (getFriendAccountName() != null) {
        	dd.setStrValue(" ? ");
        	strSelectionArgs = new String[]{getFriendAccountName()};
        } else {
        	dd.setStrValue("0");
		}
        aList.add(dd);
    	// The group-by pair is added after every filter, since GROUP BY must follow the
    	// conditions. It groups by calendar day of MEDIAMODIFYDATE in YYYY-MM-DD form, giving one
    	// folder per day.
    	dd = new DyadicData();
    	dd.setStrName("group by ");
    	dd.setStrValue("strftime('%Y-%m-%d',MEDIAMODIFYDATE)");

        aList.addLast(dd);
        // Despite its name, this list holds one folder row for each distinct day, not only today.
        List todayList = fd.queryData(context, cfi, cfi.getUri(context), cfi.getProjection(),
              cfi.getWhere(aList), strSelectionArgs,
                cfi.getOrderBy(null));
        if (todayList != null) {
            Log.D(TAG, "class imagedata function getDateList: add today data list whose size:"
                    + todayList.size());

            // A null or empty result leaves the empty list, so callers always get a list here.
            if (todayList.size() > 0) {
                foldlist.addAll(todayList);
            }
        }

        return foldlist;
    }

    /**
     * get the account name.
     *
     * @return the string which is the Device ID.
     */
    @Override
    protected String getDeviceId() {
        return mAccountID;
    }

    /**
     * get the friend account name.
     *
     * @return the string which is the friendAccountName.
     */
    public String getFriendAccountName() {
        return mFriendAccountName;
    }
    
    
    /**
     * get the friendName fold list.
     * @param context the context
     * @return FolderInfo List
     */
    public List getFriendFolderList(Context context) {
        // A null context gives null.
        if (context == null) {
            Log.E(TAG, "class imagedata function getDateList: input-parameter context is null");
            return null;
        }
        
        CloudFriendFolderClassifyProjectProvider cuv = new CloudFriendFolderClassifyProjectProvider();
        CloudFreindFolderInfo cfi = new CloudFreindFolderInfo(cuv);
        FolderData fd = new FolderData();

        List retList = null;

        // set where clause of query.
        LinkedList aList = new LinkedList();
        DyadicData dd = new DyadicData();
        if (getDeviceId() != null) {
            cfi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        dd = new DyadicData();
        // This matches rows of every friend, whatever mFriendAccountName holds; grouping on the
        // friend name then yields one folder per friend.
        dd.setStrName("FRIENDACCOUNTNAME != ");
        dd.setStrValue("0");
        aList.add(dd);
        dd = new DyadicData();
    	dd.setStrName("group by ");
    	dd.setStrValue("FRIENDACCOUNTNAME");
        aList.addLast(dd);
        
        // No selection arguments and no ordering are used, so folder order is up to the provider.
        retList = fd.queryData(context, cfi, cfi.getUri(context), cfi.getProjection(), cfi.getWhere(aList),
                null, null);

        // Each friend folder's display name is used as the friend account name to look up its
        // HASNEW flag in the shared-friend table, and that flag is stored in the folder's id
        // field.
        if (retList != null && retList.size() != 0) {
        	int sumFold = retList.size();
        	Cursor cursor = null;
            for (int i = 0 ; i< sumFold; i++) {
            	cursor = DataBaseUtil.query(context, Constant.CloudProvider.SHAREFRIENDURI, null, " FRIENDACCOUNTNAME = ? AND ACCOUNTID = ? ",
            			new String[]{((FolderInfo)retList.get(i)).getDisplayName(), getDeviceId()}, null);
            	// Only the first matching row is read; with no match the folder keeps the id it
            	// already had.
            	if (null != cursor && 0 != cursor.getCount()) {
            		if (cursor.moveToFirst()) {
            			((FolderInfo) retList.get(i)).setId(cursor.getInt(cursor.getColumnIndex("HASNEW")));
            		}
            	}
                // The cursor is closed on every pass, empty or not, so none is left open across
                // iterations.
                if (cursor != null) {
                	cursor.close();
    			}
			}
        }
        return retList;
    }
    
    /**
     * get the data list by date list for date-division display.
     *
     * @param context
     *            Context
     * @param summary
     *            the querysummary
     * @param foldInfo
     *            the folderlist which unit is date
     * @param type
     *            which type of folderList is
     * @return MediaFileInfoList
     */
    public List getMediaListByDateList(Context context, QuerySummary summary, CloudFoldInfo foldInfo, int type) {

        // A null context gives null.
        if (context == null) {
            Log.E(TAG, "class CloudData function getDataList: input-parameter context is null");
            return null;
        }

        List retList = null;

        // As in getDataList, a missing summary is replaced only locally.
        if (summary == null) {
        	summary = new QuerySummary();
        	summary.setBeginPos(0);
        	summary.setLength(Integer.MAX_VALUE);
            Log.D(TAG, "class CloudData function getDataList: input-parameter qs is null, but produce one");
        }

        summary.setTotalRecord(getSumOfDataList(context));

        if (summary.getTotalRecord() == 0) {
            Log.D(TAG, "class CloudData function getDataList: getTotalRecord is zero, so return empty list");

            retList = new ArrayList();

            return retList;
        }

        CloudImageProjectProvider cuv = new CloudImageProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        // type 0: folder by name, otherwise folder by date
        if (type == 0) {
            dd.setStrName("FOLDERNAME = ");
            dd.setStrValue(DatabaseUtils.sqlEscapeString(foldInfo.getDisplayName()));
        } else {
            // The date branch takes the last 10 characters of the display name, the length of a
            // YYYY-MM-DD day, and compares them with the day of MEDIAMODIFYDATE. A display name
            // shorter than 10 characters throws StringIndexOutOfBoundsException.
            dd.setStrName("strftime('%Y-%m-%d',MEDIAMODIFYDATE) = ");
            dd.setStrValue(DatabaseUtils.sqlEscapeString(
                    foldInfo.getDisplayName().substring(foldInfo.getDisplayName().length() - 10)));
        }
        aList.add(dd);
        if (getDeviceId() != null) {
            cvdi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        Log.D(TAG, "getMediaListByDateList");
        dd = new DyadicData();
        dd.setStrName("FRIENDACCOUNTNAME = ");
        String strSelectionArgs[] = null; 
        // The friend filter works as in getDataList: a bound name, or 0 for own photos.
        if(getFriendAccountName() != null){
        	dd.setStrValue(" ? ");
        	strSelectionArgs = new String[]{getFriendAccountName()};
        }else {
        	dd.setStrValue("0");
		}
        aList.add(dd);
        // The photos of the folder come back newest first, and the summary length is set to the
        // row count as in getDataList.
        retList = queryData(context, cvdi, cvdi.getUri(context), cvdi.getProjection(), cvdi.getWhere(aList),strSelectionArgs,
                "MEDIAMODIFYTIME  DESC ");

        if (retList != null) {
            summary.setLength(retList.size());
        } else {
            Log.E(TAG, "class CloudData function getDataList: function queryData return null");
            summary.setLength(0);
        }

        return retList;
    }

    /**
     * get the sum of images which the info is folderInfo.
     *
     * @param context
     *            the context
     * @param foldInfoName
     *            the foldinfoname
     * @param type
     *            which type is the folderinfo
     * @return int the sum of the images
     */
    public int getMediaSumByFoldName(Context context, String foldInfoName, int type) {

        // A null context counts as 0 rows.
        if (context == null) {
            Log.E(TAG, "class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
            return 0;
        }

        CloudFoldProjectProvider cuv = new CloudFoldProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        // The type has the same meaning as in getMediaListByDateList: 0 compares the folder name,
        // any other value compares the YYYY-MM-DD day, so a day name must be passed for those
        // types.
        if (type == 0) {
            dd.setStrName("FOLDERNAME = ");
        } else {
            dd.setStrName("strftime('%Y-%m-%d',MEDIAMODIFYDATE) = ");
        }
        // A null name is written as the SQL keyword NULL rather than a quoted string.
        dd.setStrValue(foldInfoName == null ? "NULL" : DatabaseUtils.sqlEscapeString(foldInfoName));
        aList.add(dd);
        if (getDeviceId() != null) {
            cvdi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        // Unlike the list queries, this count has no friend filter, so rows of own and friend
        // photos are both counted.
        int recordCount = DataBaseUtil.getRecordCount(context, cvdi.getUri(context), null, cvdi.getWhere(aList), null,
                cvdi.getOrderBy(null));

        Log.V(TAG, "class CloudData function getsumofdatalistbydateinfo: recordCount:" + recordCount);
        return recordCount;
    }
    
    
    /**
     * get my album fold list.
     * @param context the context
     * @return FolderInfo List
     */
    public List getMyAlbumFold(Context context) {
        // A null context gives null.
        if (context == null) {
            Log.E(TAG, "class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
            return null;
        }

        List retList = null;
        CloudFoldProjectProvider cuv = new CloudFoldProjectProvider();
        CloudFoldInfo cfi = new CloudFoldInfo(cuv);
        FolderData fd = new FolderData();

        // set where clause of query.
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        if (getDeviceId() != null) {
            cfi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        dd = new DyadicData();
        // This is always 0, whatever friend name is set, so only the account's own rows are read.
        // Since grouping is then on a single value, at most one folder row comes back.
        dd.setStrName("FRIENDACCOUNTNAME = ");
        dd.setStrValue("0"); 
        aList.add(dd);
        dd = new DyadicData();
    	dd.setStrName("group by ");
    	dd.setStrValue("FRIENDACCOUNTNAME");
        aList.add(dd);
        
        retList = fd.queryData(context, cfi, cfi.getUri(context), cfi.getProjection(), cfi.getWhere(aList),
                null, null);

        // That single row is renamed to the localized "my album" string, and its id field is set
        // to the account's HASNEW state.
        if (retList != null && retList.size() != 0) {
        	((FolderInfo)retList.get(0)).setDisplayName(context.getResources().getString(com.huawei.multiscreen.R.string.iptv_stb_my_album));
        	((FolderInfo)retList.get(0)).setId(DataBaseUtil.queryCloudAccountState(context, "HASNEW", getDeviceId()));
        }
        return retList;
    }

    /**
     * Function: get the folder(not empty) data list.
     *
     * @param Context
     *            context
     * @param summary
     *            the query summary
     * @return FolderInfoList
     */
    @Override
    public List getNotEmptyFolderList(Context context, QuerySummary qs) {
        // A null context gives null; a null qs is replaced locally with a full-range summary.
        if (context == null) {
            Log.E(TAG, "class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
            return null;
        }
        if (qs == null) {
        	qs = new QuerySummary();
        	qs.setBeginPos(0);
        	qs.setLength(Integer.MAX_VALUE);
            Log.D(TAG, "class CloudData function getDataList: input-parameter qs is null, but produce one");
        }

        List retList = null;

        CloudFoldProjectProvider cuv = new CloudFoldProjectProvider();
        CloudFoldInfo cfi = new CloudFoldInfo(cuv);
        FolderData fd = new FolderData();

        // set where clause of query.
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        if (getDeviceId() != null) {
            cfi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
    	dd = new DyadicData();
    	dd.setStrName("FRIENDACCOUNTNAME = ");
    	String strSelectionArgs[] = null;
    	if (getFriendAccountName() != null) {
    		dd.setStrValue(" ? ");
    		strSelectionArgs = new String[]{getFriendAccountName()};
    	} else {
    		dd.setStrValue("0");
		}
        // The friend filter is built as in getDataList, so the same folder query serves own or
        // friend photos.
        aList.add(dd);
        dd = new DyadicData();
    	dd.setStrName("group by ");
    	dd.setStrValue("FOLDERNAME");
        // Grouping by FOLDERNAME yields one row per folder.
        aList.add(dd);
        
        // The order comes from the provider's getOrderBy, which is the only place qs is used.
        retList = fd.queryData(context, cfi, cfi.getUri(context), cfi.getProjection(), cfi.getWhere(aList),
                strSelectionArgs,
                		cuv.getOrderBy(qs));


        return retList;
    }

    /**
     * get the sum of all image list.
     *
     * @param context Context
     * @return int
     */
    @Override
    public int getSumOfDataList(Context context) {

        // There is no null-context check here, and this method runs before every list query above.
        CloudImageProjectProvider cuv = new CloudImageProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        // set where clause of query.
        cvdi.setDeviceId(getDeviceId());
        // This where clause is built as raw text rather than DyadicData; with no account id it
        // reads "ACCOUNTID = NULL".
        String strWhere="MEDIAURL is not null " +" AND " + "ACCOUNTID = "
                + (getDeviceId() == null ? "NULL" : DatabaseUtils.sqlEscapeString(getDeviceId())) + " AND ";
    	// With no friend, == 0 counts only own photos; with any friend set, != 0 counts the photos
    	// of every friend, not only that one.
    	if(getFriendAccountName() == null){
    	     strWhere += "FRIENDACCOUNTNAME"+ " == " + "0";
    	}else{
    		strWhere += "FRIENDACCOUNTNAME"+ " != " + "0";
    	 }
        // Only rows with a non-null MEDIAURL are counted.
        int recordCount = DataBaseUtil.getRecordCount(context, cvdi.getUri(context), null, strWhere, null,null);

        return recordCount;
    }

    /**
     * get the sum of the folder list.
     *
     * @param context Context
     * @return int
     */
    @Override
    public int getSumOfNotEmptyFolderList(Context context) {
        // A null context counts as 0.
        if (context == null) {
            Log.E(TAG, "class CloudData function getSumOfNotEmptyFolderList: input-parameter context is null");
            return 0;
        }

        CloudFoldProjectProvider cuv = new CloudFoldProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        List aList = new ArrayList();
        DyadicData dd = new DyadicData();
        // The name and value are joined with no separator, so the value starts with a space and
        // forms "FOLDERNAME IN (...)". The subquery reads the account's table, as named by
        // DataBaseUtil.getTableName, and keeps only folders that have a row with non-null _data.
        dd.setStrName("FOLDERNAME");
        dd.setStrValue(" IN (select distinct FOLDERNAME from "+DataBaseUtil.getTableName(context, getDeviceId())+" where _data is not null) ");
        aList.add(dd);
        if (getDeviceId() != null) {
            cvdi.setDeviceId(getDeviceId());
            DyadicData dd1 = new DyadicData();
            dd1.setStrName("ACCOUNTID = ");
            dd1.setStrValue(DatabaseUtils.sqlEscapeString(getDeviceId()));
            aList.add(dd1);
        }
        int recordCount = DataBaseUtil.getRecordCount(context, cvdi.getUri(context), null, cvdi.getWhere(aList), null,
                cvdi.getOrderBy(null));

        Log.V(TAG, "class CloudData function getsumofdatalistbydateinfo: recordCount:" + recordCount);
        return recordCount;
    }

    /**
     * get whether the database have any data or not.
     *
     * @param context Context
     * @return boolean
     */
    @Override
    public boolean hasAnyData(Context context) {

        // A null context reports no data.
        if (context == null) {
            Log.E(TAG, "class audiodata function hasAnyData: input-parameter context is null");
            return false;
        }

        CloudImageProjectProvider cuv = new CloudImageProjectProvider();
        CloudMediaInfo cvdi = new CloudMediaInfo(cuv);
        cvdi.setDeviceId(getDeviceId());

        // The check is delegated with the URI of the account's table and the account id.
        return DataBaseUtil.hasAnyData(context, cvdi.getUri(context), getDeviceId());
    }

    /**
     * Function: set the device ID.
     *
     * @param aDeviceId String
     * @return boolean
     */
    @Override
    public boolean setDeviceId(String aDeviceId) {
        // A null or empty id clears the stored account, so later queries lose their account filter
        // or compare ACCOUNTID with NULL.
        if (StringUtils.isEmpty(aDeviceId)) {
            Log.E(TAG, "C DataOperation F setDeviceId: aDeviceId is emtpy or null");
            mAccountID = null;
            return false;
        }
        mAccountID = aDeviceId;

        Log.D(TAG, "C DataOperation F setDeviceId: aDeviceId :" + aDeviceId + " DeviceId hashcode:"
                + mAccountID);

        return true;
    }

    /**
     * set the friend account name.
     *
     * @param String name
     */
    public void setFriendAccountName(String name) {
        // Passing null switches the queries back to the account's own photos; no other check is
        // made on the name.
        mFriendAccountName = name;
    }
}
