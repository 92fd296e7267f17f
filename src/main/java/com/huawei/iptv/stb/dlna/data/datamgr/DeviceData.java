/*
 * Gathers media devices from three sources: active devices in the device table, external devices
 * from the local-device table and cloud accounts from the cloud provider. getAllDevices reads the
 * active devices through fetchCursor and getDatas, then appends external devices and then cloud
 * accounts. Cloud account display names are rewritten to the "user's product" form from a product
 * lookup, and the merged list is finally sorted by device type with diComparator. isThereDevice
 * checks only the active-device query.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.database.CloudAccountProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceExternalInfo;
import com.huawei.iptv.stb.dlna.data.database.DeviceExternalProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.DeviceProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocDevProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalDevInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.data.database.MntInfo;
import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.Constant.CloudProvider;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 文件名: DeviceData.java
 * 功能描述:设备数据
 * 
 */

public class DeviceData
{
    private static final String TAG = "DATADRIVER";
    /**
     * Orders DeviceInfo records by ascending device type; for example types -11 and 20 give -31,
     * so the -11 entry comes first. Collections.sort is stable, so records of equal type keep the
     * order in which they were added.
     */
    private Comparator diComparator = new Comparator()
    {
        
        
        public int compare(Object lhs, Object rhs)
        {
            return ((DeviceInfo)lhs).getDeviceType()-((DeviceInfo)rhs).getDeviceType();
        }
        
        
    };
    
    private DeviceInfo fillInfo(Cursor cursor)
    {
        // Null only for a null cursor; otherwise a new DeviceInfo read from the cursor's current
        // row.
        DeviceInfo di = null;
        
        if (null == cursor)
        {
            
            Log.E(TAG,
                    "class devicedata function fillInfo : input-parameter cursor is null");
        }
        else
        {
            DeviceProjectionProvider pp = new DeviceProjectionProvider();
            di = new DeviceInfo(pp);
            
            di.importRecord(cursor);
            
        }
        
        return di;
    }
    private DeviceInfo fillInfo_external(Cursor cursor)
    {
        DeviceInfo di = null;
        
        if (null == cursor)
        {
            
            Log.E(TAG,
                    "class devicedata function fillInfo_external : input-parameter cursor is null");
        }
        else
        {
            DeviceExternalProjectionProvider pp = new DeviceExternalProjectionProvider();
            di = new DeviceExternalInfo(pp);
            
            di.importRecord(cursor);
            
        }
        
        return di;
    }
    
    private void getCloudDevices(Context context,List recordList) {
    	   // Queries every column of the cloud account URI with no filter or sort; context must be
    	   // non-null, which getAllDevices checks before calling.
    	   Cursor cloudAccountCursor = context.getContentResolver().query(CloudProvider.ACCOUNTURI,
    			   null,null, null, null);
    		if (null != cloudAccountCursor) {
    	        CloudAccountProjectionProvider cloudAccountPp = new CloudAccountProjectionProvider();
    	        while (cloudAccountCursor.moveToNext()) {
    	            // One projection provider is shared by all account records.
    	            LocalDevInfo cloudAccountInfo = new LocalDevInfo(cloudAccountPp);
    	            cloudAccountInfo.importRecord(cloudAccountCursor);
    	            // The display name is rewritten before the record is added, so the list
    	            // already holds the combined name.
    	            parseDisplayName(context,cloudAccountInfo);
    	            recordList.add(cloudAccountInfo);
    	        }
    	        cloudAccountCursor.close();
    	    }else
    	    {
    	    	Log.I(TAG, "don't have cloud accounts");
    	    }
    	}
    
    private int getDatas(Cursor cursor, List list)
    {
        // Returns 0 on success and 1 on null input or any exception.
        int nRet = 0;
        
        // cursor为空值处理
        if (null == cursor)
        {
            
            Log.E(TAG,
                    "class devicedata function getDatas : cursor is null");
            
            nRet = 1;
            
        }
        else if (null == list)
        {
            Log.E(TAG,
                    "class devicedata function getDatas : list is null");
            
            nRet = 1;
        }
        else
        {
            try
            {
                // 数据填充操作
                cursor.moveToFirst();
                
                cursor.moveToFirst();
                
                while (!cursor.isAfterLast())
                {
                    
                    // fillInfo returns null only for a null cursor, which the checks above
                    // exclude, so each row is added.
                    DeviceInfo di = fillInfo(cursor);
                    
                    if (null == di)
                    {
                        Log.E(TAG,
                                "class devicedata function getDatas :fillInfo return null");
                        
                        
                    }
                    else
                    {
                        // 添加到list中
                        list.add(di);
                    }
                    
                    // 移向下一个记录
                    cursor.moveToNext();
                }
                
            }
            catch (Exception e)
            {
                Log.E(
                        TAG,
                        "class devicedata function getDatas : exception: "
                                + e.getLocalizedMessage());
                
                // An exception ends reading with 1; rows added so far stay in the list, unsorted.
                nRet = 1;
                
                return nRet;
            }
            
            Log.D(TAG,
                    "class devicedata function getDatas :  data list size:"
                            + list.size());
            // Sorts the rows gathered here by device type; getAllDevices sorts again after adding
            // external and cloud devices.
            Collections.sort(list, diComparator);
            nRet = 0;
        }
        
        return nRet;
    }
    
    private int getDatas_External(Cursor cursor, List list) {
		int nRet = 0;

		// cursor为空值处理
		if (null == cursor) {

			Log.E(TAG,
					"class devicedata function getDatas_External : cursor is null");

			nRet = 1;

		} else if (null == list) {
			Log.E(TAG,
					"class devicedata function getDatas_External : list is null");

			nRet = 1;
		} else {
			try {
				// 数据填充操作
				cursor.moveToFirst();

				cursor.moveToFirst();

				while (!cursor.isAfterLast()) {

					DeviceInfo di = fillInfo_external(cursor);

					if (null == di) {
						Log.E(TAG,"class devicedata function getDatas :fillInfo return null");

					} else {
						// 添加到list中
						list.add(di);
					}

					// 移向下一个记录
					cursor.moveToNext();
				}

			} catch (Exception e) {
				Log.E(TAG,"class devicedata function getDatas : exception: "+ e.getLocalizedMessage());

				nRet = 1;

				return nRet;
			}

			Log.D(TAG,"class devicedata function getDatas :  data list size:"+ list.size());
			Collections.sort(list, diComparator);
			nRet = 0;
		}

		return nRet;
	}
    private int getDatas_External_EX(List list)
    {
        int nRet = 0;
        
        // list为空值处理
        if (null == list)
        {
            Log.E(TAG,
                    "class devicedata function getDatas_External_EX : list is null");
            
            nRet = 1;
        }
        else
        {
            // 数据填充操作
            List declist = MountManager.getMountInfo();
            if (null != declist)
            {
                for(int i = 0; i< declist.size();i++)
                {
                    Log.D(TAG,"the "+i+" device: "+((MntInfo)declist.get(i)).toString());
                    DeviceExternalInfo di = new DeviceExternalInfo(null); 
                    di.setData(((MntInfo)declist.get(i)).getMountPath());
                    di.setDisplayName(((MntInfo)declist.get(i)).getLabel());
                    di.setDeviceId(((MntInfo)declist.get(i)).getUUID());
                    di.setDeviceType(-11);
                    if(Constant.isSdCard(di.getData()))
                    {
                        di.setDeviceDetailType(-12);
                    }
                    else
                    {
                        di.setDeviceDetailType(-11);
                    }
                    list.add(di);
                }

            }
            else
            {
                nRet = 8;
                return nRet;
            }  
            
            Collections.sort(list, diComparator);
            nRet = 0;
        }
        
        return nRet;
    }
    private int getDatas_External_EX2(List list)
    {
        int nRet = 0;
        
        // list为空值处理
        if (null == list)
        {
            Log.E(TAG,
                    "class devicedata function getDatas_External_EX2 : list is null");
            
            nRet = 1;
        }
        
        return nRet;
    }
    private void getExternalDevices(Context context,List recordList) {
    	LocDevProjectionProvider deviceExternalPp = new LocDevProjectionProvider();
    	MediaInfo deviceExternalInfo = new LocalDevInfo(deviceExternalPp);
        // External devices are read with no filter, ordered by the devices_type column, and
        // appended to the caller's list as LocalDevInfo records.
        Cursor deviceExternalCursor = DataBaseUtil.query(context, deviceExternalInfo.getUri(),
        		deviceExternalInfo.getProjection(), null, null, "devices_type");
        if (null != deviceExternalCursor) {
            LocDevProjectionProvider deviceExternalPp1 = new LocDevProjectionProvider();
            // moveToNext from the initial position visits each row, and the cursor is closed once
            // all rows are read.
            while (deviceExternalCursor.moveToNext()) {
            	LocalDevInfo deviceExternalInfo1 = new LocalDevInfo(deviceExternalPp1);
            	deviceExternalInfo1.importRecord(deviceExternalCursor);
            	recordList.add(deviceExternalInfo1);
            }
            deviceExternalCursor.close();
        }else
        {
        	Log.I(TAG, "don't have external devices");
        }
	}
    
    private String parseDisplayName(String userName, String productName) {
        // For example user "user" and product "box" give "user's box".
        return userName + "'s " + productName;
    }
    /**
     * 将displayName转换为"用户名's 产品名"模式
     */
    private void parseDisplayName(Context context, LocalDevInfo deviceExternalInfo1)
    {
        // The product row is looked up by the account record's id; a null cursor or no rows leaves
        // the display name unchanged.
        Cursor productCursor = DataBaseUtil.getProductCursor(context, deviceExternalInfo1.getId());
        if (null == productCursor)
        {
            Log.D(TAG, " productCursor is null");
        }
        else if (productCursor.moveToFirst())
        {
            // Only PRODUCTDESC from the first product row is read, and the cursor is closed before
            // the name is used.
            String productName = productCursor.getString(productCursor
                    .getColumnIndex("PRODUCTDESC"));
            productCursor.close();
            if (StringUtils.isEmpty(productName))
            {
                Log.D(TAG, "productName is null");
            }
            else
            {
                // The existing display name becomes the user part of the new name.
                deviceExternalInfo1.setDisplayName(parseDisplayName(deviceExternalInfo1.getDisplayName(), productName));
            }
        }
        else
        {
            productCursor.close();
        }
    }
    protected Cursor fetchCursor(Context context)
    {
        // Selects devices whose is_active is not 0, ordered by dms_id; the name/value pair is
        // passed to getWhere to build the where clause.
        List ddlist = new  ArrayList();
        DyadicData dd = new DyadicData();
        dd.setStrName("is_active");
        dd.setStrValue(" != 0 ");
        ddlist.add(dd); 
        DeviceProjectionProvider mdpp = new DeviceProjectionProvider();
        MediaInfo mdi = new DeviceInfo(mdpp);   
        Cursor cr = DataBaseUtil.query(context, mdi.getUri(),
                mdi.getProjection(), mdi.getWhere(ddlist), null, "dms_id");
        return cr;
    }
    protected Cursor fetchCursorExternal(Context context)
    {
    	DeviceExternalProjectionProvider mdpp = new DeviceExternalProjectionProvider();
        MediaInfo mdi = new DeviceExternalInfo(mdpp);
        // The where clause is written directly as is_active=1, so only rows with exactly 1 are
        // returned, unlike fetchCursor's != 0 test.
        Cursor cr = DataBaseUtil.query(context, mdi.getUri(),
                mdi.getProjection(), "is_active=1", null, null);
        return cr;
	}
    
    /*
     * 功能描述：返回同列表设备数据
     * @param context :四大资源
     */
    public List getAllDevices(Context context)
    {
        // Null only for a null context; otherwise a list, possibly empty.
        List list = null;
        
        if (null == context)
        {
            
            Log.E(TAG,
                    "class DeviceData function getAllDevices : context is null");
        }
        else
        {
            Cursor cursor = fetchCursor(context);
            
            if (null == cursor)
            {
                // A null cursor still yields an empty list, so external and cloud devices can be
                // added to it below.
                list = new ArrayList();
                Log.D(
                        TAG,
                        "class devicedata function getAllDevices : fetchCursor cursor is null");
                
            }
            else
            {
                list = new ArrayList();
                
                // A failure is only logged; whatever rows getDatas added stay, and the merge below
                // still runs.
                int nRet = getDatas(cursor, list);
                
                // 数据获取失败
                if (0 != nRet)
                {
                    Log.E(TAG,
                            "class devicedata function getAllDevices : function getDatas return RET_TYPE_FAILED");
                    
                }
                else
                {
                    // 数据获取成功
                    Log.V(
                            TAG,
                            "class devicedata function getAllDevices : function getDatas return RET_TYPE_OK");
                }
                
                // Closed before the other sources are queried.
                cursor.close();
            }
            
            	// External devices go straight into list; cloud accounts are gathered in
            	// recordList first and copied in afterwards.
            	getExternalDevices(context, list);           	
            	
                List recordList = new ArrayList();
                
                getCloudDevices(context, recordList);
                
                for(int i = 0;i < recordList.size();i++)
                {
                    list.add(recordList.get(i));
                }
                
                if(list.size() > 0)
                {
                    // The final sort merges all three sources by device type; records of equal
                    // type keep the order active, external, cloud.
                    Collections.sort(list, diComparator);
                } 
            
        }
        
        return list;
    }
    
    /*
     * 功能描述：是否存在可用的媒体设备
     * @param context :四大资源
     */
    public boolean isThereDevice(Context context)
    {
        boolean nRet = false;
        
        if (null == context)
        {
            
            Log.E(TAG,
                    "class DeviceData function isThereDevice : context is null");
            
        }
        else
        {
            // Only active devices from fetchCursor are counted; external and cloud devices are not
            // considered.
            Cursor cursor = fetchCursor(context);
            if (null == cursor)
            {
                
                Log.D(TAG,
                        "class devicedata function isThereDevice : fetchCursor cursor is null");
                
            }
            else
            {
                // The cursor is used only for its row count and is closed straight away.
                int iDeviceCount = cursor.getCount();
                cursor.close();
                
                Log.V(TAG,
                        "class DeviceData function isThereDevice : getCount : "
                                + iDeviceCount);
                
                if (0 < iDeviceCount)
                {
                    nRet = true;
                }
            }
            
        }
        
        return nRet;
        
    }
    
}
