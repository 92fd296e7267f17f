/*
 * Reads video rows, video folders and date groupings from the media database by extending
 * DataOperation and overriding its lookup, list and count methods. Each method picks a projection
 * provider and wraps it in a VideoInfo, VideoFolderInfo, VideoDateFolderInfo or FolderInfo. It
 * gathers filter entries as DyadicData name and value pairs and passes that object's uri,
 * projection, where and order to queryData or DataBaseUtil.getRecordCount. When getDeviceId
 * returns a value, many queries add it as a device_id_hc filter. Methods suffixed _VC01 run the
 * same kinds of lookups through other providers or filters.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonVideoDateProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonVideoFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonVideoFolderReal7ProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.CommonVideoProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DayClassifyVideoProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FlipProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MonthClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyFolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.NotEmptyReal7FolderProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.OtherYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.ThisYearClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.TodayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.UnKnownClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.VideoDateFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.VideoFolderInfo;
import com.huawei.iptv.stb.dlna.data.database.VideoInfo;
import com.huawei.iptv.stb.dlna.data.database.WeekClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.YesterdayClassifyProjectionProvider;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO of videoinfo
 */
public class VideoData extends DataOperation {

    /**
     * Every log line from this class is written under this tag. That lets each entrance,
     * null-argument and row-count message be filtered together.
     */
    private static final String TAG = "DATADRIVER";

    /**
     * Doubles each single quote so the value can sit inside a single-quoted SQL literal. For
     * example, it's becomes it''s. Because String.valueOf is used, a null value becomes the
     * four-letter text null rather than throwing.
     */
    private static String quoteLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns the first video row whose item_id equals mfi's id, or null when the query yields
     * nothing. mfi must be non-null because its id is read at once, and it is also passed to
     * queryData as the info object. The filter has no device restriction, so the lookup is by item
     * id alone.
     */
    @Override
    public MediaFileInfo getDataByMediaId(Context context, MediaFileInfo mfi) {
        List<DyadicData> param = null;
        CommonVideoProjectionProvider pp = new CommonVideoProjectionProvider();
        MediaFileInfo file = new VideoInfo(pp);
        param = new ArrayList<DyadicData>();
        DyadicData dyadicData = new DyadicData();
        // The name opens the quoted literal and the value closes it. With id 42 the two parts are
        // item_id= ' and 42'.
        dyadicData.setStrName("item_id= '");
        dyadicData.setStrValue(quoteLiteral(mfi.getId()) + "'");
        param.add(dyadicData);

        List<MediaFileInfo> list = queryData(context, mfi, file.getUri(),
                file.getProjection(), file.getWhere(param), null,
                file.getOrderBy(null));

        // A null result and an empty result are treated alike, so callers see only null for "not
        // found".
        if (list == null || list.size() == 0) {
            Log.E(TAG,
                    "class videodata function getDataByMediaId: list is invalidate");
            return null;
        }

        return list.get(0);
    }

    /**
     * Returns every video row, scoped to the current device when one is set, and writes paging
     * figures into qs. The total count runs first, and when it is zero no list query is made. A
     * caller-supplied qs is an output parameter: its total record comes from getSumOfDataList, and
     * its length is overwritten with the number of rows actually returned. With a null context
     * nothing is queried and null is returned.
     */
    @Override
    public List getDataList(Context context, QuerySummary qs) {

        Log.D(TAG, "class videodata function getDataList: entrance");

        List list = null;
        if (context == null) {
            Log.E(TAG,
                    "class videodata function getDataList: input-parameter context is null");
        } else {
            // A missing summary is replaced by one covering the whole range, from position 0 with
            // length Integer.MAX_VALUE. This summary is local, so its figures are not visible to
            // the caller.
            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getDataList: input-parameter qs is null, but produce one");
            }

            // The count uses its own selection, built in getSumOfDataList, not the where clause
            // used for the list below.
            qs.setTotalRecord(getSumOfDataList(context));

            if (qs.getTotalRecord() == 0) {
                Log.D(TAG,
                        "class videodata function getDataList: getTotalRecord is zero, so return empty list");
                list = new ArrayList();
            } else {
                CommonVideoProjectionProvider proProvider = new CommonVideoProjectionProvider();
                MediaFileInfo info = new VideoInfo(proProvider);
                List<DyadicData> searchParam = null;
                // The device id is placed as is, without quoteLiteral, after device_id_hc = . With
                // no device id, the where clause is built from a null entry list.
                if (getDeviceId() != null) {
                    searchParam = new ArrayList<DyadicData>();
                    DyadicData dataWithDeviceId = new DyadicData();
                    dataWithDeviceId
                            .setStrName("device_id_hc = ");
                    dataWithDeviceId.setStrValue(getDeviceId());
                    searchParam.add(dataWithDeviceId);
                } else {
                    searchParam = null;
                }
                // qs reaches the query only through getOrderBy, so any use of its begin position
                // and length depends on that call.
                list = queryData(context, info, info.getUri(),
                        info.getProjection(), info.getWhere(searchParam), null,
                        info.getOrderBy(qs));

                // Length tracks the rows really fetched. For example, a default summary asking for
                // Integer.MAX_VALUE rows ends with length 12 if 12 rows come back, or 0 when
                // queryData returns null.
                if (list != null) {
                    qs.setLength(list.size());
                } else {
                    Log.E(TAG,
                            "class videodata function getDataList: function queryData return null");
                    qs.setLength(0);
                }
            }
        }
        return list;
    }

    /**
     * Lists videos for a date entry described by mfi, scoped to the current device when set. The
     * caller's mfi is changed in place and stays changed after the call. Null context or null mfi
     * is logged and gives null, without touching qs.
     */
    @Override
    public List getDataListByDateInfo(Context context, MediaFileInfo mfi,
            QuerySummary qs) {
        List list = null;
        if (context == null) {
            Log.E(TAG,
                    "class dataoperation function getDataListByDateInfo: input-parameter context is null");
        } else if (mfi == null) {
            Log.E(TAG,
                    "class dataoperation function getDataListByDateInfo: input-parameter mfi is null");
        } else {
            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(
                        TAG,
                        "class dataoperation function getDataListByDateInfo: input-parameter qs is null, but produce one");
            }

            CommonVideoDateProjectionProvider pp = new CommonVideoDateProjectionProvider();
            // The provider is swapped and the device type set to 20 before the uri, projection,
            // where and order are read from mfi. Those four therefore come from the date provider,
            // not from whatever mfi carried on entry.
            mfi.setPp(pp);
            mfi.setDeviceType(20);
            List<DyadicData> param = null;
            // This is the same device filter as in getDataList. It is the only entry, so a null
            // device id means getWhere receives null.
            if (getDeviceId() != null) {
                param = new ArrayList<DyadicData>();
                DyadicData dataWithDeviceId = new DyadicData();
                dataWithDeviceId.setStrName("device_id_hc = ");
                dataWithDeviceId.setStrValue(getDeviceId());
                param.add(dataWithDeviceId);
            } else {
                param = null;
            }

            list = queryData(context, mfi, mfi.getUri(), mfi.getProjection(),
                    mfi.getWhere(param), null, mfi.getOrderBy(qs));

            // As in the other list methods, length is rewritten to the size of the result, or 0
            // when the query fails.
            if (list != null) {
                qs.setLength(list.size());
            } else {
                Log.E(
                        TAG,
                        "class videodata function getDataListWithAlbumArtUri: function queryData return null");
                qs.setLength(0);
            }
        }

        return list;
    }

    
    /**
     * Lists the videos of one folder through the provider's own selection, sent to
     * Constant.URI.DLNA_UNKNOWN_URI. fi must be non-null here because its ids are read without a
     * check. No count is made first, and the list is returned exactly as queryData gives it, which
     * may be null.
     */
    public List getDataListByFolderInfo(Context context, FolderInfo fi,
            QuerySummary qs) {
        List list = null;

        Log.D(TAG,
                "class videodata function getDataListByFolderInfo: entrance");

        if (context == null) {
            Log.E(TAG,
                    "class videodata function getDataListByFolderInfo: input-parameter context is null");
        } else {
            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getDataListByFolderInfo: input-parameter qs is null, but produce one");
            }
            // This provider supplies the projection, the where text from getWhere(null), and the
            // order from getOrderBy(null). Neither is shaped by qs.
            CommonVideoFolderReal7ProjectionProvider proProvider = new CommonVideoFolderReal7ProjectionProvider();
            MediaFileInfo info = new VideoFolderInfo(proProvider);
            // The arguments are positional: fi's device id first, then its folder id. Their order
            // must match the order the provider's selection expects them.
            String selecetionArgs[] = { fi.getDeviceId(),fi.getFolderId() };
            list = queryData(context, info, Constant.URI.DLNA_UNKNOWN_URI,
                    info.getProjection(), info.getWhere(null),
                    selecetionArgs, info.getOrderBy(null));
        }
        return list;
    }
    
    
    /**
     * Lists the videos of one folder using an explicit folder_id and device_id filter, after first
     * counting the folder's rows. A null fi is logged by the count, which returns zero, so an
     * empty list comes back before fi is dereferenced below.
     */
    public List getDataListByFolderInfo_VC01(Context context, FolderInfo fi,
            QuerySummary qs) {
        List list = null;

        Log.D(TAG,
                "class videodata function getDataListByFolderInfo: entrance");

        if (context == null) {
            Log.E(TAG,
                    "class videodata function getDataListByFolderInfo: input-parameter context is null");
        } else {
            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getDataListByFolderInfo: input-parameter qs is null, but produce one");
            }

            // The count filters on folder id only, while the list query below filters on both
            // folder id and device id.
            qs.setTotalRecord(getSumOfDataListByFolderInfo(context, fi));

            if (qs.getTotalRecord() == 0) {
                Log.D(TAG,
                        "class videodata function getDataList: getDataListByFolderInfo is zero, so return empty list");
                list = new ArrayList();
            } else {
                CommonVideoFolderProjectionProvider proProvider = new CommonVideoFolderProjectionProvider();
                MediaFileInfo info = new VideoFolderInfo(proProvider);

                List param = new ArrayList<DyadicData>();

                DyadicData dataWithFolderId = new DyadicData();
                // When the folder id is missing, the name carries an is form with no value. A
                // present id is quoted and escaped. For example, folder F1 gives folder_id = '
                // followed by F1' .
                if (fi.getFolderId() == null) {
                    dataWithFolderId.setStrName("folder_id is ");
                } else {
                    dataWithFolderId.setStrName("folder_id = '");
                    dataWithFolderId
                            .setStrValue(quoteLiteral(fi.getFolderId()) + "' ");
                }
                param.add(dataWithFolderId);

                DyadicData dataWithDeviceId = new DyadicData();
                // This filter uses the device_id column taken from fi, not the device_id_hc value
                // from getDeviceId. It follows the same null and quoting rules as the folder
                // filter above.
                if (fi.getDeviceId() == null) {
                    dataWithDeviceId.setStrName("device_id is ");
                } else {
                    dataWithDeviceId.setStrName("device_id = '");
                    dataWithDeviceId
                            .setStrValue(quoteLiteral(fi.getDeviceId()) + "' ");
                }
                param.add(dataWithDeviceId);

                // Order comes from getOrderBy(null), so qs affects only the count stored in it,
                // not the rows fetched.
                list = queryData(context, info, info.getUri(),
                        info.getProjection(),
                        info.getWhere(param), null, info.getOrderBy(null));
            }
        }
        return list;
    }
    

    /**
     * Lists video rows through the flip provider and writes the fetched row count into qs. Null
     * context is logged and gives null.
     */
    @Override
    public List getDataListWithAlbumArtUri(Context context, QuerySummary qs) {

        Log.D(TAG,
                "class videodata function getDataListWithAlbumArtUri: entrance");

        List list = null;
        if (context == null) {
            Log.E(TAG,
                    "class videodata function getDataListWithAlbumArtUri: input-parameter context is null");
        } else {
            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getDataListWithAlbumArtUri: input-parameter qs is null, but produce one");
            }

            // The flip provider decides which columns and which uri are used for this list.
            FlipProjectionProvider proProvider = new FlipProjectionProvider();
            MediaFileInfo info = new VideoInfo(proProvider);
            List<DyadicData> param = null;
            // Both filters depend on the device id. The _data is not null condition is added only
            // alongside the device filter, so with no device id the where clause is built from
            // null and applies neither condition.
            if (getDeviceId() != null) {
                param = new ArrayList<DyadicData>();
                DyadicData dataWithDeviceId = new DyadicData();
                dataWithDeviceId
                        .setStrName("device_id_hc = ");
                dataWithDeviceId.setStrValue(getDeviceId());
                param.add(dataWithDeviceId);

                DyadicData dataWithAlbumArtUri = new DyadicData();
                dataWithAlbumArtUri.setStrName("_data");
                dataWithAlbumArtUri
                        .setStrValue(" is not null ");
                param.add(dataWithAlbumArtUri);
            } else {
                param = null;
            }
            list = queryData(context, info, info.getUri(), info.getProjection(),
                    info.getWhere(param), null, info.getOrderBy(qs));

            if (list != null) {
                qs.setLength(list.size());
            } else {
                Log.E(
                        TAG,
                        "class videodata function getDataListWithAlbumArtUri: function queryData return null");
                qs.setLength(0);
            }
        }

        return list;
    }
    

    /**
     * Returns date groupings of videos from one query through the day-classify provider. The
     * result is non-null whenever context is non-null, and is empty when the query fails or finds
     * nothing. Null context gives null.
     */
    @Override
    public List getDateList(Context context) {
        List list = null;
        
        if (context == null) {
            Log.E(TAG,
                    "class videoData function getDateList: input-parameter context is null");
        } else {
            list = new ArrayList();
            
            // Unlike the providers elsewhere in this class, this one is built with the context.
            // The rows come back as VideoDateFolderInfo entries, not VideoInfo.
            DayClassifyVideoProjectionProvider todayProProvider = new DayClassifyVideoProjectionProvider(context);
            MediaFileInfo todayInfo = new VideoDateFolderInfo(todayProProvider);
            Performance dayTimer = new Performance("DAY");
            
            List<DyadicData> param = null;
            if (getDeviceId() != null) {
                param = new ArrayList<DyadicData>();
                DyadicData dataWithDeviceId = new DyadicData();
                dataWithDeviceId
                        .setStrName("device_id_hc = ");
                dataWithDeviceId.setStrValue(getDeviceId());
                param.add(dataWithDeviceId);
            } else {
                param = null;
            }
            // The timer brackets only the query, not the building of the filter.
            dayTimer.start();
            List tempList = queryData(context, todayInfo, todayInfo.getUri(),
                    todayInfo.getProjection(), todayInfo.getWhere(param),
                    null, todayInfo.getOrderBy(null));
            dayTimer.end();
            
            // A null result is treated like an empty one, and the log reports the size only when a
            // list came back.
            if (tempList != null) {
                Log.D(
                        TAG,
                        "class videoData function getDateList: add today data list whose size:"
                                + tempList.size());
                if (tempList.size() > 0) {
                    list.addAll(tempList);
                }
            }
        }
        return list;
    }
    

    /**
     * Builds the date list from seven separate queries, run and appended in a fixed order: today,
     * yesterday, week, month, this year, other years, unknown. A group that returns null or no
     * rows is skipped. For example, sizes 2, 0, 5, 0, 0, 1 and 3 give a list of 11 rows. The
     * earlier groups keep their place at the front. Null context gives null.
     */
    public List getDateList_VC01(Context context) {
        List list = null;
        
        if (context == null) {
            Log.E(TAG,
                    "class videodata function getDateList: input-parameter context is null");
        } else {
            list = new ArrayList();
            
            TodayClassifyProjectionProvider todayProProvider = new TodayClassifyProjectionProvider();
            MediaFileInfo todayInfo = new VideoInfo(todayProProvider);
            Performance todayTimer = new Performance("TODAY");
            
            // This single filter list, or null, is reused by all seven queries below, so each
            // group is scoped to the same device.
            List<DyadicData> param = null;
            if (getDeviceId() != null) {
                param = new ArrayList<DyadicData>();
                DyadicData dataWithDeviceId = new DyadicData();
                dataWithDeviceId
                        .setStrName("device_id_hc = ");
                dataWithDeviceId.setStrValue(getDeviceId());
                param.add(dataWithDeviceId);
            } else {
                param = null;
            }
            todayTimer.start();
            List tempList = queryData(context, todayInfo, todayInfo.getUri(),
                    todayInfo.getProjection(), todayInfo.getWhere(param),
                    null, todayInfo.getOrderBy(null));
            todayTimer.end();
            
            if (tempList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add today data list whose size:"
                                + tempList.size());
                if (tempList.size() > 0) {
                    list.addAll(tempList);
                }
            }

            // Each following group builds its own provider and timer, so its timing and its row
            // count are logged separately.
            YesterdayClassifyProjectionProvider yesterdayProProvider = new YesterdayClassifyProjectionProvider();
            MediaFileInfo yesterdayInfo = new VideoInfo(yesterdayProProvider);
            Performance yesterdayTimer = new Performance("YESTERDAY");

            yesterdayTimer.start();
            List yesterdayList = queryData(context, yesterdayInfo,
                    yesterdayInfo.getUri(), yesterdayInfo.getProjection(),
                    yesterdayInfo.getWhere(param), null,
                    yesterdayInfo.getOrderBy(null));
            yesterdayTimer.end();

            if (yesterdayList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add yesterday data list whose size:"
                                + yesterdayList.size());
                if (yesterdayList.size() > 0) {
                    list.addAll(yesterdayList);
                }
            }

            WeekClassifyProjectionProvider weeklyProProvider = new WeekClassifyProjectionProvider();
            MediaFileInfo weeklyInfo = new VideoInfo(weeklyProProvider);
            Performance weekTimer = new Performance("WEEK");

            weekTimer.start();
            List weeklyList = queryData(context, weeklyInfo, weeklyInfo.getUri(),
                    weeklyInfo.getProjection(), weeklyInfo.getWhere(param),
                    null, weeklyInfo.getOrderBy(null));
            weekTimer.end();

            if (weeklyList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add weekly data list whose size:"
                                + weeklyList.size());
                if (weeklyList.size() > 0) {
                    list.addAll(weeklyList);
                }
            }

            MonthClassifyProjectionProvider monthProProvider = new MonthClassifyProjectionProvider();
            MediaFileInfo monthInfo = new VideoInfo(monthProProvider);
            Performance monthTimer = new Performance("MONTH");

            monthTimer.start();
            List monthList = queryData(context, monthInfo, monthInfo.getUri(),
                    monthInfo.getProjection(), monthInfo.getWhere(param),
                    null, monthInfo.getOrderBy(null));
            monthTimer.end();

            if (monthList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add month data list whose size:"
                                + monthList.size());
                if (monthList.size() > 0) {
                    list.addAll(monthList);
                }
            }

            ThisYearClassifyProjectionProvider thisYearProProvider = new ThisYearClassifyProjectionProvider();
            MediaFileInfo thisYearInfo = new VideoInfo(thisYearProProvider);
            Performance thisYearTimer = new Performance("THIS YEAR");

            thisYearTimer.start();
            List thisYearList = queryData(context, thisYearInfo, thisYearInfo.getUri(),
                    thisYearInfo.getProjection(), thisYearInfo.getWhere(param),
                    null, thisYearInfo.getOrderBy(null));
            thisYearTimer.end();

            if (thisYearList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add this year data list whose size:"
                                + thisYearList.size());
                if (thisYearList.size() > 0) {
                    list.addAll(thisYearList);
                }
            }

            OtherYearClassifyProjectionProvider otherYearProProvider = new OtherYearClassifyProjectionProvider();
            MediaFileInfo otherYearInfo = new VideoInfo(otherYearProProvider);
            Performance otherYearTimer = new Performance("OTHER YEAR");

            otherYearTimer.start();
            List otherYearList = queryData(context, otherYearInfo,
                    otherYearInfo.getUri(), otherYearInfo.getProjection(),
                    otherYearInfo.getWhere(param), null,
                    otherYearInfo.getOrderBy(null));
            otherYearTimer.end();

            if (otherYearList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add other years data list whose size:"
                                + otherYearList.size());
                if (otherYearList.size() > 0) {
                    list.addAll(otherYearList);
                }
            }

            // The unknown group is appended last, after every dated group.
            UnKnownClassifyProjectionProvider unknownProProvider = new UnKnownClassifyProjectionProvider();
            MediaFileInfo unknownInfo = new VideoInfo(unknownProProvider);
            Performance unknownTimer = new Performance("UNKNOWN");

            unknownTimer.start();
            List unknownList = queryData(context, unknownInfo, unknownInfo.getUri(),
                    unknownInfo.getProjection(), unknownInfo.getWhere(param),
                    null, unknownInfo.getOrderBy(null));
            unknownTimer.end();

            if (unknownList != null) {
                Log.D(
                        TAG,
                        "class videodata function getDateList: add unknown data list whose size:"
                                + unknownList.size());
                if (unknownList.size() > 0) {
                    list.addAll(unknownList);
                }
            }
        }
        return list;
    }
    

    
    /**
     * Lists folders that hold videos by querying Constant.URI.DLNA_UNKNOWN_URI with two table-name
     * entries and the device id bound twice. qs is defaulted when null, but it plays no part in
     * the query. Null context gives null.
     */
    @Override
    public List getNotEmptyFolderList(Context context, QuerySummary qs) {
        List list = null;
        if (context == null) {
            Log.E(TAG,
                    "class videodata function getNotEmptyFolderList: input-parameter context is null");
        } else {

            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
            }
            // Together with getSumOfNotEmptyFolderList, this uses the same provider, entries and
            // arguments, so the list and its count are built alike.
            NotEmptyReal7FolderProjectionProvider proProvider = new NotEmptyReal7FolderProjectionProvider();
            FolderInfo info = new FolderInfo(proProvider);
            // The query is sent through a separate FolderData instance rather than this object's
            // own queryData.
            FolderData file = new FolderData();
            List<DyadicData> param = new ArrayList<DyadicData>();
            DyadicData parentFolderData = new DyadicData();
            parentFolderData.setStrName("videofolder");
            param.add(parentFolderData);
            DyadicData fileData = new DyadicData();
            fileData.setStrName("video");
            param.add(fileData);
            // The same device id fills both positional arguments. When it is null, both arguments
            // are null.
            String selecetionArgs[] = { getDeviceId(),getDeviceId() };
            
            Performance performance = new Performance("VideoNotEmpty");
            performance.start();
            // The order argument is null, so the rows come back in whatever order the provider's
            // query yields.
            list = file.queryData(context, info, Constant.URI.DLNA_UNKNOWN_URI, info
                    .getProjection(), info.getWhere(param), selecetionArgs,
                    null);
            performance.end();
        }
        return list;
    }
    

    /**
     * Lists folders whose net_id appears among the folder ids in videofolder, optionally limited
     * to the current device. It counts first and returns an empty list without querying when the
     * count is zero. qs is passed to getOrderBy for the list query.
     */
    @Deprecated
    public List getNotEmptyFolderList_VC01(Context context, QuerySummary qs) {

        List list = null;
        if (context == null) {
            Log.E(TAG,
                    "class videodata function getNotEmptyFolderList: input-parameter context is null");
        } else {

            if (qs == null) {
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                Log.D(TAG,
                        "class videodata function getNotEmptyFolderList: input-parameter qs is null, but produce one");
            }
            // The count comes from getSumOfNotEmptyFolderList_VC01, which uses its own subquery
            // over the video table. It is not the same selection as the list query below.
            qs.setTotalRecord(getSumOfNotEmptyFolderList_VC01(context));

            if (qs.getTotalRecord() == 0) {
                Log.D(TAG,
                        "class videodata function getNotEmptyFolderList: "
                                + "getDataListByFolderInfo is zero, "
                                + "so return empty list");
                list = new ArrayList();
            } else {
                NotEmptyFolderProjectionProvider proProvider = new NotEmptyFolderProjectionProvider();
                FolderInfo info = new FolderInfo(proProvider);
                FolderData file = new FolderData();
                List<DyadicData> param = new ArrayList<DyadicData>();

                DyadicData dataWithFolderId = new DyadicData();
                dataWithFolderId
                        .setStrName("net_id");
                // The device id is written unquoted into the subquery text. With id 7 the value
                // reads IN (select distinct folder_id from videofolder where  device_id_hc=7) .
                // With no id, the where part is dropped.
                dataWithFolderId
                        .setStrValue(" IN (select distinct folder_id from videofolder"
                                + (getDeviceId() != null ? " where  device_id_hc=" + getDeviceId() : "") + ") ");
                param.add(dataWithFolderId);
                // The device filter entry, like the subquery's, is added only when a device id is
                // set.
                if (getDeviceId() != null) {
                    DyadicData dataWithDeviceId = new DyadicData();
                    dataWithDeviceId
                            .setStrName("device_id_hc = ");
                    dataWithDeviceId.setStrValue(getDeviceId());
                    param.add(dataWithDeviceId);
                }
                Performance performance = new Performance("VideoNotEmpty");
                performance.start();
                list = file.queryData(context, info, info.getUri(), info
                        .getProjection(), info.getWhere(param), null,
                        info.getOrderBy(qs));
                performance.end();
            }
        }
        return list;

    }
    

    /**
     * Returns a new mutable list of 18 lower-case extensions, each with its leading dot, in a
     * fixed order. A fresh list is built on every call, so changes made by a caller do not carry
     * over to later calls.
     */
    @Override
    public List getSuffixList() {
        List list = new ArrayList();
        list.add(".rmvb");
        list.add(".mp4");
        list.add(".3gp");
        list.add(".mkv");
        list.add(".wmv");
        list.add(".avi");
        list.add(".ts");
        list.add(".mpeg2");
        list.add(".mpeg1");
        list.add(".mpg");
        list.add(".mpeg");
        list.add(".rm");
        list.add(".dat");
        list.add(".m2ts");
        list.add(".asf");
        list.add(".vob");
        list.add(".mov");
        list.add(".flv");
        return list;
    }
    

    /**
     * Counts the rows that getDataList pages over. Unlike the other counts, it does not check
     * context for null. No projection, selection arguments or order are supplied.
     */
    @Override
    public int getSumOfDataList(Context context) {
        CommonProjectionProvider proProvider = new CommonProjectionProvider();
        MediaInfo info = new VideoInfo(proProvider);

        // The count covers only rows with a non-null _data for the current device id, which is
        // placed unquoted. With no device id, rows from every device are counted.
        String selection = " _data is not null "
                + (getDeviceId() != null ? " AND device_id_hc = " + getDeviceId() : "");

        return DataBaseUtil.getRecordCount(context, info.getUri(),
                null, selection, null, null);
    }
    

    /**
     * Adds nothing to the inherited count for date entries and simply returns its result.
     */
    @Override
    public int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi) {
        return super.getSumOfDataListByDateInfo(context, mfi);
    }
    

    /**
     * Counts the video rows of one folder, filtering on folder id only and applying no device
     * filter. It returns 0 after logging when context or fi is null. getDataListByFolderInfo_VC01
     * uses this figure as the total before it queries.
     */
    @Override
    public int getSumOfDataListByFolderInfo(Context context, FolderInfo fi) {
        int recordCount = 0;
        if (context == null) {
            Log
                    .E(
                            TAG,
                            "class videodata function getSumOfDataListByFolderInfo: input-parameter context is null");
        } else if (fi == null) {
            Log
                    .E(
                            TAG,
                            "class videodata function getSumOfDataListByFolderInfo: input-parameter fi is null");
        } else {
            CommonVideoFolderProjectionProvider proProvider = new CommonVideoFolderProjectionProvider();
            MediaFileInfo info = new VideoFolderInfo(proProvider);

            // There is only one entry, so rows from every device in the folder are counted.
            List<DyadicData> param = new ArrayList<DyadicData>();

            DyadicData data = new DyadicData();
            // A null folder id uses the IS form with no value, as in the list query, so it
            // matches a missing value.
            if (fi.getFolderId() == null) {
                data.setStrName("folder_id is ");
            } else {
                data
                        .setStrName("folder_id = '");
                data.setStrValue(quoteLiteral(fi.getFolderId()) + "' ");
            }
            param.add(data);

            // The order argument from getOrderBy(null) is passed along with the count request in
            // the position that DataBaseUtil.getRecordCount takes it.
            recordCount = DataBaseUtil.getRecordCount(context,
                    info.getUri(), null, info.getWhere(param), null,
                    info.getOrderBy(null));

            Log
                    .V(TAG,
                            "class videodata function getsumofdatalistbydateinfo: recordCount:"
                                    + recordCount);
        }
        return recordCount;
    
    }
    
    

    /**
     * Counts the rows of one folder like the method above, but it always uses the quoted form. A
     * null folder id therefore becomes the text null inside quotes and matches only that literal
     * value.
     */
    public int getSumOfDataListByFolderInfo_VC01(Context context, FolderInfo fi) {
        int recordCount = 0;
        if (context == null) {
            Log
                    .E(
                            TAG,
                            "class videodata function getSumOfDataListByFolderInfo: input-parameter context is null");
        } else if (fi == null) {
            Log
                    .E(
                            TAG,
                            "class videodata function getSumOfDataListByFolderInfo: input-parameter fi is null");
        } else {
            CommonVideoFolderProjectionProvider proProvider = new CommonVideoFolderProjectionProvider();
            MediaFileInfo info = new VideoFolderInfo(proProvider);

            List<DyadicData> param = new ArrayList<DyadicData>();

            // With folder F1 the entry reads folder_id = ' followed by F1' .
            DyadicData data = new DyadicData();
            data
                    .setStrName("folder_id = '");
            data.setStrValue(quoteLiteral(fi.getFolderId()) + "' ");
            param.add(data);

            recordCount = DataBaseUtil.getRecordCount(context,
                    info.getUri(), null, info.getWhere(param), null,
                    info.getOrderBy(null));

            Log
                    .V(TAG,
                            "class videodata function getsumofdatalistbydateinfo: recordCount:"
                                    + recordCount);
        }
        return recordCount;
    
    }
    
    

    /**
     * Counts non-empty folders with the same provider, table entries and doubled device-id
     * arguments as getNotEmptyFolderList. The two results therefore line up. Null context gives 0.
     */
    @Override
    public int getSumOfNotEmptyFolderList(Context context) {
        int recordCount = 0;

        if (context == null) {
            Log
                    .E(TAG,
                            "class videodata function getSumOfNotEmptyFolderList: input-parameter context is null");
            recordCount = 0;
        } else {
            // The count passes the provider's projection along with its selection, as the list
            // query does.
            NotEmptyReal7FolderProjectionProvider proProvider = new NotEmptyReal7FolderProjectionProvider();
            FolderInfo info = new FolderInfo(proProvider);
            String selecetionArgs[] = { getDeviceId() ,getDeviceId()};
            List<DyadicData> param = new ArrayList<DyadicData>();
            DyadicData parentFolderData = new DyadicData();
            // The same table names and projection as the list query, whose joins read its DEVID column.
            parentFolderData.setStrName("videofolder");
            param.add(parentFolderData);
            DyadicData fileData = new DyadicData();
            fileData.setStrName("video");
            param.add(fileData);

            // The selection arguments are positional and carry the device id twice, the same as
            // the list query. A null device id binds two nulls.
            recordCount = DataBaseUtil.getRecordCount(context, Constant.URI.DLNA_UNKNOWN_URI, info.getProjection(),
                    info.getWhere(param), selecetionArgs, null);

        }
        
        return recordCount;
    }
    

    /**
     * Counts folders whose net_id is among the folder ids of video rows that have a non-null
     * _data. It applies no device filter. getNotEmptyFolderList_VC01 uses this as its total. Null
     * context gives 0.
     */
    @Deprecated 
    public int getSumOfNotEmptyFolderList_VC01(Context context) {

        int recordCount = 0;
        if (context == null) {
            Log
                    .E(TAG,
                            "class videodata function getSumOfNotEmptyFolderList: input-parameter context is null");
            recordCount = 0;
        } else {
            NotEmptyFolderProjectionProvider proProvider = new NotEmptyFolderProjectionProvider();
            FolderInfo info = new FolderInfo(proProvider);
            List<DyadicData> param = new ArrayList<DyadicData>();
            DyadicData param1 = new DyadicData();
            param1.setStrName("net_id");
            // This subquery reads the video table, while the matching list query reads
            // videofolder. Each applies its own conditions to the folder ids it selects.
            param1.setStrValue(" IN (select distinct folder_id from video where _data is not null)" + " ");
            param.add(param1);

            // The provider's uri and where text are used, with no projection and no selection
            // arguments.
            recordCount = DataBaseUtil.getRecordCount(context, info.getUri(),
                    null, info.getWhere(param), null, info.getOrderBy(null));
            Log.V(TAG,
                    "class videodata function getsumofdatalistbydateinfo: recordCount:" + recordCount);
        }
        return recordCount;

    }
    

    /**
     * Returns whether the video uri holds any data for the current device id, and false when
     * context is null.
     */
    @Override
    public boolean hasAnyData(Context context) {
        boolean result = false;
        if (context == null) {
            Log.E(TAG, "class videodata function hasAnyData: input-parameter context is null");
        } else {
            CommonVideoProjectionProvider proProvider = new CommonVideoProjectionProvider();
            MediaFileInfo info = new VideoInfo(proProvider);
            // The device id is handed over as is, including when it is null. How a null id is
            // handled is up to DataBaseUtil.hasAnyData.
            result = DataBaseUtil.hasAnyData(context, info.getUri(), getDeviceId());
        }
        return result;
    }
    

}
