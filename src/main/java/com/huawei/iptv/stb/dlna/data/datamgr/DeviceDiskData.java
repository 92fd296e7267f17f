package com.huawei.iptv.stb.dlna.data.datamgr;

import android.content.Context;
import android.database.Cursor;

import com.huawei.iptv.stb.dlna.data.database.DeviceInfo;
import com.huawei.iptv.stb.dlna.data.database.LocDevDiskProjectionProvider;
import com.huawei.iptv.stb.dlna.data.database.LocalDevDiskInfo;
import com.huawei.iptv.stb.dlna.data.database.MediaInfo;
import com.huawei.iptv.stb.dlna.util.DataBaseUtil;
import com.huawei.iptv.stb.dlna.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the disks of a local device.
 * 
 */
public class DeviceDiskData{

	/**
	 * TAG for debug.
	 */
	private  static final String TAG="DeviceDiskData";

	/**
	 * Query the disks of a physical device.
	 * 
	 * @param context
	 *            app main activity
	 * @param di
	 *            device info whose data is the physical device id
	 * 
	 * @return the list of disks information, or null if nothing was found
	 */
	public List getDeviceDisks(Context context, DeviceInfo di) {
		// Returns null both for missing arguments and when the query gives no cursor, so callers
		// cannot tell the two apart.
		if ((context == null) || (di == null)) {
			Log.E(TAG, "context is null or device info is null");
			return null;
		}
		List list = new ArrayList();
		LocDevDiskProjectionProvider pp = new LocDevDiskProjectionProvider();
		MediaInfo m = new LocalDevDiskInfo(pp);
		List<DyadicData> dd = new ArrayList<DyadicData>();
		DyadicData collectData = new DyadicData();
		// Disks are matched on the physic_dev_id column against the device's data value, not its
		// device id.
		collectData.setStrName("physic_dev_id");
		collectData.setStrValue(di.getData());
		dd.add(collectData);
		Cursor c = DataBaseUtil.query(context, 
    			m.getUri(), 
    			m.getProjection(), 
    			m.getWhere(dd), 
    			null, 
    			null);
		// A cursor with no rows yields an empty list, not null.
		if (c != null) {
			pp = new LocDevDiskProjectionProvider();
			while (c.moveToNext()) {
				// Every record is built on the same provider, created once for the whole loop.
				LocalDevDiskInfo diski = new LocalDevDiskInfo(pp);
				diski.importRecord(c);				
				list.add(diski);
			}
			// The cursor is closed only after every row has been copied out.
			c.close();
			return list;
		} else {
			Log.I(TAG, "don't have external devices disk data");
			return null;
		}
	}
}
