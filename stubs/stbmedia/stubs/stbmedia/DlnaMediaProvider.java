/*
 * Stand-in: the set-top box's DLNA media database (authority com.huawei.iptv.stb.dlna.data.dlna), which the box's
 * scanner fills with the items of its disks and of the media servers it finds. Tables: audio, video, image, the
 * item-to-folder tables audiofolder/videofolder/imagefolder, folder, and the device tables. The path "unknown"
 * runs the raw SQL it is given: SELECT <projection> <selection> [ORDER BY <sortOrder>]. An item that only refers
 * to another (a DLNA reference) holds that item's id in ref_id.
 */
package stubs.stbmedia;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

public class DlnaMediaProvider extends TableProvider {
    private static final String ITEM_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, item_id TEXT, _data TEXT,"
            + " _display_name TEXT, title TEXT, date_modified INTEGER, device_id TEXT, device_id_hc TEXT,"
            + " folder_id TEXT, net_id TEXT, parent_id TEXT, albumart_uri TEXT, _size INTEGER, artist TEXT,"
            + " album TEXT, DURATION INTEGER, mime_type TEXT, dmsid INTEGER DEFAULT 0, ref_id TEXT)";

    private static final String DEVICE_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, device_id TEXT,"
            + " device_id_hc TEXT, dms_id TEXT, _display_name TEXT, mount_path TEXT, devices_type INTEGER, _size INTEGER,"
            + " is_active INTEGER, is_online INTEGER, partition_count INTEGER)";

    @Override
    protected String[] schema() {
        String[] items = {"audio", "video", "image", "audiofolder", "videofolder", "imagefolder", "folder"};
        String[] devices = {"devices", "service", "localdevices"};
        String[] sql = new String[items.length + devices.length];
        for (int i = 0; i < items.length; i++) {
            sql[i] = "CREATE TABLE " + items[i] + ITEM_COLUMNS;
        }
        for (int i = 0; i < devices.length; i++) {
            sql[items.length + i] = "CREATE TABLE " + devices[i] + DEVICE_COLUMNS;
        }
        return sql;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        if (!"unknown".equals(table(uri))) {
            return super.query(uri, projection, selection, args, sortOrder);
        }
        String sql = "SELECT " + TextUtils.join(",", projection) + " " + selection
                + (TextUtils.isEmpty(sortOrder) ? "" : " ORDER BY " + sortOrder);
        return db().rawQuery(sql, args);
    }
}
