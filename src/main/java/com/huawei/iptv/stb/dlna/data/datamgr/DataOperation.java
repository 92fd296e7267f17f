/*
 * Base class for media data access: subclasses supply the type-specific queries, while this class
 * turns content-provider cursors into lists of MediaFileInfo records. A caller may first set a
 * device id, which is stored as the decimal string of its hash code and then added as a
 * device_id_hc filter to the date-based count and list queries. getDataListByDateInfo counts
 * matching rows through getSumOfDataListByDateInfo and stores that count in the QuerySummary. Only
 * then does it fetch rows through queryData, which fills the list through getDatas by cloning the
 * caller's MediaFileInfo for every row. Several other public methods return fixed defaults (null,
 * 0, false or an empty list) that subclasses may override.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.huawei.iptv.stb.dlna.data.database.CommonProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.Performance;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/*
 FileName: DataOperation.java
 Description: DataOperation是数据操作抽象类，内容数据操作类都是它的子类*/
public abstract class DataOperation implements DataOperationInterface
{
    /**
     * 功能描述：DATADRIVER的Tag
     */
    private static final String TAG = "DATADRIVER";
    
    /**
     * 功能描述：DeviceId的Hc码
     */
    private String mstrDeviceIdHc = null;
    
    /**
     * 功能描述：设备类型为-11的数据排在前面
     */
    protected Comparator albumArtUricomparator = new Comparator<MediaFileInfo>()
    {
        /**
         * 功能描述：比较函数
         */
        public int compare(MediaFileInfo mfi0, MediaFileInfo mfi1)
        {
            // Records of device type -11 sort ahead of any other type; two -11 records, or two of
            // other types, compare equal. The starting -1 is the result when only mfi0 has type -11.
            int nRet = -1;
            
            // When mfi0 has type -11, the result stays -1 unless mfi1 also has type -11, in which
            // case the two are equal.
            if (mfi0.getDeviceType() == -11)
            {
                if (mfi1.getDeviceType() == -11)
                {
                    nRet = 0;
                }
            }
            else
            {
                // mfi0 is not -11 here, so the pair is equal unless mfi1 is -11, which then sorts
                // first; for example types 20 and -11 give 1, moving the -11 record ahead.
                nRet = 0;
                if (mfi1.getDeviceType() == -11)
                {
                    nRet = 1;
                }
            }
            
            return nRet;
        }
        
    };
    
    /*
     * 功能描述：获取数据，并把所获得的数据存入到队列中
     * @param cursor :包含从数据库获取的游标 
     * @param mfi :数据类型信息，用来为clone()函数提供数据源
     */
    private final int getDatas(Cursor cursor, MediaFileInfo mfi, List list)
    {
        // 0 means success and 1 failure; the caller only compares the result against 0.
        int nRet = 0;
        
        // cursor为空值处理
        if (null == cursor)
        {
            Log.E(TAG,
                    "class dataoperation function getDatas : getFolders : cursor is null");
            nRet = 1;
            
        }
        else if (null == list)
        {
            Log.E(TAG,
                    "class dataoperation function getDatas : getFolders : list is null");
            nRet = 1;
        }
        else
        {
            // Each row is read into a fresh clone of mfi, so every record starts from mfi's
            // settings and mfi itself is never filled with row data.
            try
            {
                // 数据填充操作
                cursor.moveToFirst();
                
                // moveToFirst on an empty cursor leaves it after the last row, so the loop adds
                // nothing and the list stays empty with a 0 result.
                while (!cursor.isAfterLast())
                {
                    // 利用clone的方式创建一个新的mfi
                    MediaFileInfo record = (MediaFileInfo) mfi.clone();
                    
                    // 导入当前记录
                    record.importRecord(cursor);
                    
                    // 添加到list中
                    list.add(record);
                    
                    // 移向下一个记录
                    cursor.moveToNext();
                }
            }
            catch (SQLException e)
            {
                Log.E(TAG,
                        "class dataoperation function getDatas : exception: "
                                + e);
                // A database error returns 1 at once; rows added before the error stay in the
                // list.
                nRet = 1;
                return nRet;
            }
            catch (CloneNotSupportedException e)
            {
                // A failed clone or any other exception is only logged: the loop stops, the rows
                // read so far stay in the list and the method still reports 0.
                Log.E(TAG,
                        "class dataoperation function getDatas : exception: "
                                + e);
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Log.E(TAG,
                        "class dataoperation function getDatas : exception: "
                                + e);
                e.printStackTrace();
            }
            Log.D(TAG,
                    "class dataoperation function getDatas :  data list size:"
                            + list.size());
            
            nRet = 0;
        }
        
        return nRet;
    }
    
    /*
     * 功能描述：获取某一媒体项目数据
     * @param context :壳资源
     * @param mfi :媒体类型
     */
    public abstract MediaFileInfo getDataByMediaId(Context context,
            MediaFileInfo mfi);
    
    /*
     * 功能描述：根据时间所处分类（月、周、日）获取数据
     * @param context :壳资源
     * 先根据mediaFileInfo所提供的信息计算符合条件的数据数量 
     * 然后根据QuerySummary所提供的信息获取数据列表
     * return => list of mfi :null表示失败;empty表示没有数据
     */
    public List getDataListByDateInfo(Context context, MediaFileInfo mfi,
            QuerySummary qs)
    {
        // Stays null when context or mfi is null, which callers read as failure.
        List lstRet = null;
        
        if (null == context)
        {
            Log.E(
                    TAG,
                    "class dataoperation function getDataListByDateInfo: input-parameter context is null");
        }
        else if (null == mfi)
        {
            Log.E(
                    TAG,
                    "class dataoperation function getDataListByDateInfo: input-parameter mfi is null");
        }
        else
        {
            // qs可以为空，如果为空，产生一个qs
            if (null == qs)
            {
                // A missing QuerySummary becomes one that starts at 0 with no length limit, so the
                // whole result set is requested.
                qs = new QuerySummary();
                qs.setBeginPos(0);
                qs.setLength(Integer.MAX_VALUE);
                
                Log.D(
                        TAG,
                        "class dataoperation function getDataListByDateInfo: input-parameter qs is null, but produce one");
            }
            
            // mfi的ProjectionProvider设置为默认
            CommonProjectionProvider ppDefault = new CommonProjectionProvider();
            // The caller's mfi is changed in place: its projection provider is replaced with a
            // default one and its device type is set to 20, and the same object then drives both
            // the count and the list query.
            mfi.setPp(ppDefault);
            
            // 设置MFI的DeviceType
            mfi.setDeviceType(20);
            
            // 获取数据总量
            int nTotalRecord = getSumOfDataListByDateInfo(context, mfi);
            // The total is stored in qs before any fetch, so the caller gets the count even when
            // no rows are fetched.
            qs.setTotalRecord(nTotalRecord);
            
            // 根据QuerySummary所提供信息来查询数据
            if (0 == qs.getTotalRecord())
            {
                Log.D(
                        TAG,
                        "class dataoperation function getDataListByDateInfo: getTotalRecord is zero, so return empty list");
                
                // A zero count skips the second query and returns an empty list, meaning no data
                // rather than failure.
                lstRet = new ArrayList();
            }
            else
            {
                List where = null;
                // The device_id_hc condition is added only after setDeviceId has succeeded;
                // otherwise getWhere receives null.
                if (null != getDeviceId())
                {
                    where = new ArrayList();
                    DyadicData dd = new DyadicData();
                    dd.setStrName("device_id_hc = ");
                    dd.setStrValue(getDeviceId());
                    where.add(dd);
                }
                
                // qs goes into mfi.getOrderBy, which builds the sortOrder argument of the query.
                lstRet = queryData(context, mfi, mfi.getUri(),
                        mfi.getProjection(), mfi.getWhere(where), null,
                        mfi.getOrderBy(qs));
                
                if (null != lstRet)
                {
                    // qs.length is rewritten to the number of rows actually returned; for example
                    // a default qs of length Integer.MAX_VALUE ends as 12 when 12 rows come back,
                    // and a null result sets it to 0 and returns null.
                    qs.setLength(lstRet.size());
                    
                }
                else
                {
                    Log.E(TAG,
                            "class videodata"
                                    + " function getDataListWithAlbumArtUri"
                                    + ": function queryData return null");
                    
                    // 将QuerySummary的长度置0
                    qs.setLength(0);
                }
            }
            
        }
        
        return lstRet;
    }
    
    /*
     * 功能描述：根据文件目录分类获取数据
     * @param mfi :媒体类型
     * @param qs :查询参数
     * return => list of mfi :null表示失败;empty表示没有数据
     */
    public List getDataListByFolderInfo(Context context, DeviceInfo di,
            QuerySummary qs)
    {
        List list = null;
        return list;
    }
    
    /*
     *功能描述：用于得到父类中对应子类的albumArtUri不为空的数据列表，以下的子类包括：
     *图片数据，音频数据，视频数据
     * @param context 上下文
     * @param qs 查询参数
     * return => list of mfi :null表示失败;empty表示没有数据
     */
    public abstract List getDataListWithAlbumArtUri(Context context,
            QuerySummary qs);
    
    /**
     * 功能描述：获得时间list，包括周、月、日
     */
    public List getDateList(Context context)
    {
        return null;
    }
    
    /**
     * 功能描述：获取DeviceId
     */
    protected String getDeviceId()
    {
        // Null until setDeviceId succeeds, and reset to null when an empty id is passed.
        return mstrDeviceIdHc;
    }
    
    /**
     * 功能描述：获取文件夹列表
     * @param qs 查询参数
     */
    public List getNotEmptyFolderList(Context context, QuerySummary qs)
    {
        // context不能为空
        if (null == context)
        {
            Log.E(
                    TAG,
                    "class dataoperation function getNotEmptyFolderList: input-parameter context is null");
        }
        
        // qs可以为空，如果为空，产生一个qs
        else if (null == qs)
        {
            qs = new QuerySummary();
            qs.setBeginPos(0);
            qs.setLength(Integer.MAX_VALUE);
            
            Log.D(
                    TAG,
                    "class dataoperation function getNotEmptyFolderList: input-parameter qs is null, but produce one");
        }
        
        return null;
    }
    
    /**
     * 功能描述：获取数据文件后缀名列表
     */
    public List getSuffixList()
    {
        // Returns a new empty list on each call rather than null.
        return new ArrayList();
    }
    
    /*
     * 功能描述：获取数据总数，默认返回0
     * @param context :壳资源
     */
    public int getSumOfDataList(Context context)
    {
        
        return 0;
    }
    
    /**
     * 功能描述：获取对应时间数据,日
     */
    public int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi)
    {
        // Returns 0 both for null input and for no matching rows, so a zero cannot be told apart
        // from a bad argument.
        int nRet = 0;
        
        if (null == context)
        {
            Log.E(
                    TAG,
                    "class dataoperation function getsumofdatalistbydateinfo: input-parameter context is null");
        }
        else if (null == mfi)
        {
            
            Log.E(
                    TAG,
                    "class dataoperation function getsumofdatalistbydateinfo: input-parameter mfi is null");
            
        }
        else
        {
            
            List where = null;
            // Same device_id_hc filter as in getDataListByDateInfo; the two must match so the
            // stored total describes the fetched rows.
            if (null != getDeviceId())
            {
                where = new ArrayList();
                DyadicData dd = new DyadicData();
                dd.setStrName("device_id_hc = ");
                dd.setStrValue(getDeviceId());
                where.add(dd);
            }
            
            // Counts rows with the same uri, projection and where clause as the list query;
            // getOrderBy receives null instead of a QuerySummary.
            nRet = DataBaseUtil.getRecordCount(context, mfi.getUri(),
                    mfi.getProjection(), mfi.getWhere(where), null,
                    mfi.getOrderBy(null));
            Log.V(
                    TAG,
                    "class dataoperation function getsumofdatalistbydateinfo: recordCount:"
                            + nRet);
            
        }
        
        return nRet;
    }
    
    /*
     * 功能描述：获取对应目录下的数据
     * @param context :壳资源
     * @param di :目录信息
     */
    public int getSumOfDataListByFolderInfo(Context context, FolderInfo di)
    {
        return 0;
    }
    
    /**
     * 功能描述：检验数据是否存在
     */
    public boolean isExisted(Context context, MediaFileInfo mfi)
    {
        return false;
    }
    
    /*
     * 功能描述：查询数据库，并把所获得的数据存入到队列中
     * @param mfi :数据类型信息，用来为clone()函数提供数据源
     * return => list of mfi :null表示失败
     */
    protected final List queryData(Context context, MediaFileInfo mfi, Uri uri,
            String[] projection, String where, String[] whereArgs,
            String sortOrder)
    {
        // Null means failure: a null context or uri, or a null cursor from the query.
        List lstRet = null;
        
        if (null == context)
        {
            
            Log.E(
                    TAG,
                    "class dataoperation function queryData : input-parameter context is null");
            
        }
        else if (null == uri)
        {
            
            Log.E(
                    TAG,
                    "class dataoperation function queryData : input-parameter uri is null");
            
        }
        else
        {
            
            Performance pfc = new Performance("DataOperation queryData");
            pfc.start();
            // Only the query call is timed by Performance; the row copying that follows falls
            // outside the measurement.
            Cursor cursor = DataBaseUtil.query(context, uri, projection, where,
                    whereArgs, sortOrder);
            pfc.end();
            
            lstRet = new ArrayList();
            
            // A null cursor gives null, unlike a cursor with no rows, which gives an empty list.
            if (null == cursor)
            {
                Log.D(TAG,
                        "class dataoperation function queryData : queryData cursor is null");
                lstRet = null;
                
                return lstRet;
            }
            
            // Even when getDatas fails the list is returned, holding whatever rows were read
            // before the error.
            int nRet = getDatas(cursor, mfi, lstRet);
            
            // 数据获取失败
            if (0 != nRet)
            {
                Log.E(TAG,
                        "class dataoperation function queryData : function getDatas return RET_TYPE_FAILED");
                
            }
            else
            {
                // 数据获取成功
                Log.V(TAG,
                        "class dataoperation function queryData : function getDatas return RET_TYPE_OK");
            }
            
            // The cursor is closed once getDatas has read it, on both the success and failure
            // paths.
            cursor.close();
        }
        
        return lstRet;
        
    }
    
    /*
     * 功能描述：将deviceID转换为HashCode码
     * return false标识失败，true标识成功
     */
    public boolean setDeviceId(String aDeviceId)
    {
        boolean nRet = false;
        
        if (StringUtils.isEmpty(aDeviceId))
        {
            Log.E(TAG,
                    "C DataOperation F setDeviceId: aDeviceId is emtpy or null");
            
            // An empty or null id clears any earlier device filter and returns false.
            mstrDeviceIdHc = null;
            nRet = false;
        }
        else
        {
            // Only the hash of the id is kept, as a decimal string matched against the
            // device_id_hc column; for example the id "a" hashes to 97 and is stored as "97".
            mstrDeviceIdHc = String.valueOf(aDeviceId.hashCode());
            Log.D(TAG, "C DataOperation F setDeviceId: aDeviceId :"
                    + aDeviceId + " DeviceId hashcode:" + mstrDeviceIdHc);
            nRet = true;
        }
        
        return nRet;
    }
    
}



/*
 *LocalVars：
 * 1.TAG表示打印日志的签名
 * 2.mstrDeviceIdHc媒体设备的Hashcode码
 *
 *Comparator：
 * 比较逻辑
 * 1.设备类型为-11的数据排在前面
 * 
 *Functions：
 * 
 * 1.setDeviceId()
 * 功能：将deviceID转换为HashCode码
 * 
 * 2.getDeviceId()
 * 功能：获取deviceId
 * 
 * 3.getDateList()
 * 功能：获得时间list，包括周、月、日
 * 
 * 4.getSuffixList()
 * 功能：获取数据文件后缀名list
 * 
 * 5.getSumOfDataList()
 * 功能：获取"数据文件项目"总数
 * 参数：context四大资源
 * 
 * 6.getSumOfDataListByDateInfo()
 * 功能：获取数据:根据文件所处时间，日，返回数据总数
 * 参数：context四大资源,媒体设备信息
 * 
 * 
 * 7.getSumOfDataListByFolderInfo()
 * 功能：获取数据:根据目录，返回数据总数
 * 参数：context四大资源,媒体设备信息
 * 
 * 
 * 8.isExisted()
 * 功能：检验数据是否存在
 * 参数：context四大资源,媒体设备信息
 * 
 * 9.getDataListByDateInfo()
 * 功能：返回列表:根据时间所处分类（月、周、日）获取文件列表
 * 参数：context四大资源,媒体设备信息
 * 
 * 10.getDataListByFolderInfo()
 * 功能：返回列表:获取文件所处目录，返回文件列表
 * 参数：context四大资源,媒体设备信息
 * 
 * 12.queryData()
 * 功能：数据获取，填入队列list
 * 参数：上下文，把所获得的数据存入到队列中，数据类类型，，设备Device类，域名，映射表名，查找的域名值
 * 
 * 15.getNotEmptyFolderList()
 * 功能：获取文件夹文件列表
 * 参数：context四大资源
 * 
 * 16.getDataByMediaId()
 * 功能：获取某一项目
 * 参数：context四大资源
 * 
 * 17.getDatas()
 * 功能：获取数据，并把所获得的数据存入到队列中
 * 参数：游标，数据类型信息，队列
 * 
 * 
 */
