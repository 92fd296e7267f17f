package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.FolderInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaFileInfo;

import java.util.List;

/*
 FileName: DataOperationInterface.java
 Description: DataOperationInterface是数据操作接口类，内容数据操作类都是它的子类*/
public interface DataOperationInterface
{
    /*
     * 功能描述：若无时间参数，则获取全部数据。有的话则获取对应时间数据
     * @param context :壳资源
     * @return  : 返回数据的总量
     */
    public int getSumOfDataList(Context context);
    
    /*
     * 功能描述：根据时间获取数据总量
     * @param context :壳资源
     * @param mfi :媒体类型
     * @return  : 返回数据的总量
     */
    public int getSumOfDataListByDateInfo(Context context, MediaFileInfo mfi);
    
    /*
     * 功能描述：获取指定文件夹的数据量
     * @param context :壳资源
     * @param di :目录信息
     * @return  : 返回数据的总量
     */
    public int getSumOfDataListByFolderInfo(Context context, FolderInfo di);
    
    /*
     * 功能描述：检验数据是否存在
     * @param context :壳资源
     * @param mfi :媒体类型
     * @return  : true -- 存在  false -- 不存在
     */
    public boolean isExisted(Context context, MediaFileInfo mfi);
    
    /**
     * 功能描述：检验是否有数据存在
     * @param context :壳资源
     * @return  : true -- 存在  false -- 不存在
     */
    public boolean hasAnyData(Context context);
    
    /*
     * 功能描述：获取对应时间数据
     * @param context :壳资源
     * @param mfi :媒体类型
     * @param qs :查询参数
     * return => list of mfi :null表示失败;empty表示没有数据
     */
    public List getDataListByDateInfo(Context context, MediaFileInfo mfi,
            QuerySummary qs);
    
    /*
     * 功能描述：根据文件目录分类获取数据
     * @param mfi :媒体类型
     * @param qs :查询参数
     * return => list of mfi :null表示失败;empty表示没有数据
     */
    public List getDataListByFolderInfo(Context context, DeviceInfo mfi,
            QuerySummary qs);
    
    /*
     * 功能描述：得到数据列表
     * @param context :壳资源
     * @param qs :查询参数
     * @return : null表示失败;empty表示没有数据
     */
    public List getDataList(Context context, QuerySummary qs);
    
    /*
     *功能描述：用于得到父类中对应子类的albumArtUri不为空的数据列表，以下的子类包括：
     *图片数据，音频数据，视频数据
     * @param context 上下文
     * @param qs 查询参数
     * @return :  null表示失败;empty表示没有数据
     */
    public List getDataListWithAlbumArtUri(Context context, QuerySummary qs);
    
    /**
     * 功能描述：获得时间list，包括周、月、日
     * @return : null表示失败;empty表示没有数据
     */
    public List getDateList(Context context);
    
    /**
     * 功能描述：获取文件夹列表
     * @param context :壳资源
     * @param qs :查询参数
     * @return : null表示失败;empty表示没有数据
     */
    public List getNotEmptyFolderList(Context context, QuerySummary qs);
    
    /**
     * 功能描述：获取文件夹数目
     * @param context :壳资源
     */
    public int getSumOfNotEmptyFolderList(Context context);
    
}



/*
 *Functions：
 * 
 * 1.getSumOfDataList()
 * 功能：获取"数据文件项目"总数:若无时间参数，则获取全部数据。有的话则获取对应时间数据
 * 参数：context四大资源
 * 
 * 2.getSumOfDataListByDateInfo()
 * 功能：获取数据:根据文件所处时间，日，返回数据总数
 * 参数：context四大资源,媒体设备信息
 * 
 * 3.getSumOfDataListByFolderInfo()
 * 功能：获取数据:根据目录，返回数据总数
 * 参数：context四大资源,媒体设备信息
 * 
 * 4.isExisted()
 * 功能：检验数据是否存在
 * 参数：context四大资源,媒体设备信息
 * 
 * 5.getDataListByDateInfo()
 * 功能：返回列表:根据时间所处分类（月、周、日）获取文件列表
 * 参数：context四大资源,媒体设备信息
 * 
 * 6.getDataListByFolderInfo()
 * 功能：返回列表:获取文件所处目录，返回文件列表
 * 参数：context四大资源,媒体设备信息
 * 
 * 7.getDataList()
 * 功能：获得一个列表List
 * 参数：context四大资源
 * 
 * 8.getDataListWithAlbumArtUri()
 * 功能：功能描述：用于得到父类中对应子类的albumArtUri不为空的数据列表，以下的子类包括：
 * 图片数据，音频数据，视频数据
 * 参数：context四大资源
 * 
 * 9.getDateList()
 * 功能：获得时间list，包括周、月、日
 * 参数：context四大资源
 * 
 * 10.getNotEmptyFolderList()
 * 功能：获取文件夹列表
 * 参数：context四大资源
 * 
 * 11.getSumOfNotEmptyFolderList()
 * 功能：获取文件夹数目
 * 参数：context四大资源
 * 
 */
