/*
 * Loads the local content rows that belong under one parent entry. It uses the data string of a
 * LocalDevDiskInfo or LocalContentInfo record as the condition name and the parent id as its
 * value, queries the LocalContentInfo table with that condition and turns each row into a
 * LocalContentInfo record.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.database.LocContentProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalContentInfo;
import com.huawei.iptv.stb.dlna.data.database.LocalDevDiskInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DeviceContentData
{

    private static final String TAG = "DeviceContentData";
    
    public List getDeviceContent(Context context, MediaInfo deviceInfo, int parentId)
    {
    	// Null is returned for null arguments, an unsupported MediaInfo type or a null cursor; a
    	// query with no rows gives an empty list.
    	List recordsList = null;
        if (null != context && null != deviceInfo)
        {
            LocContentProjectionProvider pp = new LocContentProjectionProvider(context);
            MediaInfo mFileInfo = new LocalContentInfo(pp);
            List where  = new ArrayList();              
            DyadicData dd = new DyadicData();    
            if(deviceInfo instanceof LocalDevDiskInfo)
            {
                dd.setStrName(((LocalDevDiskInfo)deviceInfo).getData());
            }
            else if(deviceInfo instanceof LocalContentInfo)
            {
                dd.setStrName(((LocalContentInfo)deviceInfo).getData());
            }
            else
            {
                Log.E(TAG,"get dir and file params is not instance LocalDevInfo and LocalContentInfo");
                // Any other MediaInfo subtype stops here, before the query is run.
                return recordsList; 
            }
            dd.setStrValue( String.valueOf(parentId) );           
            where.add(dd);
            
            // No sort order is passed, so rows come back in the provider's default order.
            Cursor cursor = DataBaseUtil.query(context, mFileInfo.getUri(),
            		mFileInfo.getProjection(),
                    mFileInfo.getWhere(where), null, null);
            if (null != cursor) {
                recordsList = new ArrayList();
                LocContentProjectionProvider deviceContentPp = new LocContentProjectionProvider(context);
                // A new cursor sits before the first row, so moveToNext visits every row starting
                // with the first.
                while (cursor.moveToNext()) {
            	    // All records share the one projection provider created above the loop.
            	    LocContentProjectionProvider ppContent = deviceContentPp;
            	    LocalContentInfo contentFileInfo = new LocalContentInfo(ppContent);
            	    contentFileInfo.importRecord(cursor);
            	    recordsList.add(contentFileInfo);
                }
                cursor.close();
            }else
            {
            	Log.I(TAG, "don't have external devices disk data");
            }
        }
        else
        {
            Log.E(TAG, "context is null or device info is null");
        }
        return recordsList;
    }
}
