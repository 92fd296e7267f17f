/*
 * Describes a locally mounted storage device as a DeviceInfo that reports the local-device content
 * URI, and formats it as one log line. The "SD CARD" or "USB Device" label in toString comes from
 * the device type, such as the one DeviceExternalProjectionProvider.importRecord derives from the
 * mount path.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

import com.huawei.iptv.stb.dlna.util.Constant;
import com.huawei.iptv.stb.dlna.util.StringUtils;

public class DeviceExternalInfo extends DeviceInfo
{
    public DeviceExternalInfo(ProjectionProvider pp)
    {
        super(pp);
    }

    @Override
    public Uri getUri()
    {
        return Constant.URI.LOCAL_DEVICE_URI;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder(1024);
        sb.append("|");
        sb.append("DEVICEID: ");
        sb.append(this.getDeviceId());
        sb.append("|");
        sb.append("DISPLAYNAME: ");
        sb.append(this.getDisplayName());
        sb.append("|");
        sb.append("MountPath: ");
        sb.append(this.getData());
        sb.append(" ]     ");
        // An empty display name adds a "New Device" marker before the storage label.
        if (StringUtils.isEmpty(this.getDisplayName()))
        {
            sb.append("New Device|");
        }
        // -12 is the SD card device type
        if (super.getDeviceType() == -12)
        {
            sb.append("SD CARD|");
        }
        else
        {
            sb.append("USB Device|");
        }
        sb.append("\r\n");
        return sb.toString();
    }

}
