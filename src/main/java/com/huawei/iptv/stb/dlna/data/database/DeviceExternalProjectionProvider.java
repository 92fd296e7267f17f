/*
 * Reads local storage devices from a cursor into the DeviceInfo the provider holds. getProjList
 * starts from the parent device columns and strips size, partition count, active flag, DMS id and
 * device type. importRecord therefore reads only the device id, display name and mount path, and
 * it derives the device type from the mount path.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.util.List;

public class DeviceExternalProjectionProvider extends DeviceProjectionProvider
{
    @Override
    public List getProjList() {
        List retList = super.getProjList();
        SqlQueryTool.removeUniqElementIntoList(retList, "_size");
        SqlQueryTool.removeUniqElementIntoList(retList, DeviceProjectionProvider.PARTITION_COUNT);
        SqlQueryTool.removeUniqElementIntoList(retList, DeviceProjectionProvider.IS_ACTIVE);
        SqlQueryTool.removeUniqElementIntoList(retList, DeviceProjectionProvider.DMS_ID);
        SqlQueryTool.removeUniqElementIntoList(retList, DeviceProjectionProvider.DEVICE_TYPE);
        return retList;
    }

    @Override
    public void importRecord(Cursor c)
    {
        // There is no super.importRecord call here, so the columns removed in getProjList are
        // never read.
        this.getDi().setDeviceId(SqlQueryTool.getStringColumn("device_id", c));
        this.getDi().setDisplayName(SqlQueryTool.getStringColumn("_display_name", c));
        this.getDi().setData(SqlQueryTool.getStringColumn(DeviceProjectionProvider.MOUNT_PATH, c));
        // -12 marks an SD card, -11 any other local device
        if (Constant.isSdCard(this.getDi().getData()))
        {
            this.getDi().setDeviceType(-12);
        }
        else
        {
            this.getDi().setDeviceType(-11);
        }
        // An empty name falls back to the device id, so a device with no label still shows a name.
        if (StringUtils.isEmpty(this.getDi().getDisplayName()))
        {
            this.getDi().setDisplayName(this.getDi().getDeviceId());
        }
    }
}
