/*
 * Stand-in: the set-top box's local storage provider (content://com.huawei.iptv.stb.dlna.local.provider), which
 * the box's disk scanner fills. Paths: Devices (one row a physical device), Disk (its partitions; the selection is
 * the device id), Folders (the content of a folder; the selection is "path//parentId"), query_dir_file (the
 * files under a folder; the selection is its path), Voice (files whose name holds the selection's keyword) and
 * file_del (deletes the row of a file: the arguments are name, path and type). Files and folders are rows of
 * the table "files", "path" being the folder that holds them; Voice gives each found file's own path as "path".
 */
package stubs.stbmedia;

import android.database.Cursor;
import android.net.Uri;

public class LocalStorageProvider extends TableProvider {
    private static final String DEVICE_COLUMNS = "(physic_dev_id TEXT, device_name TEXT, mount_path TEXT,"
            + " devices_type INTEGER, size TEXT, used TEXT, free TEXT, used_percent TEXT, has_scaned INTEGER,"
            + " is_physic_dev INTEGER)";

    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE Devices " + DEVICE_COLUMNS, "CREATE TABLE Disk " + DEVICE_COLUMNS,
                "CREATE TABLE files (name TEXT, path TEXT, type INTEGER, size INTEGER,"
                        + " files INTEGER DEFAULT 0, folders INTEGER DEFAULT 0, device_name TEXT,"
                        + " devices_type INTEGER DEFAULT -11)"};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String path = table(uri);
        if ("Disk".equals(path)) {
            return db().query("Disk", projection, "physic_dev_id = ?", new String[] {selection}, null, null,
                    emptyToNull(sortOrder));
        }
        if ("Folders".equals(path)) {
            String folder = selection.substring(0, selection.indexOf("//"));
            return db().query("files", projection, "path = ?", new String[] {folder}, null, null,
                    "type, name");
        }
        if ("query_dir_file".equals(path)) {
            return db().query("files", projection, "path = ? AND type <> 2", new String[] {selection},
                    null, null, null);
        }
        if ("Voice".equals(path)) {
            return db().query("files", new String[] {"name", "path || '/' || name AS path", "type", "size",
                    "device_name", "devices_type"}, "name LIKE ?", new String[] {"%" + selection + "%"}, null, null,
                    "name");
        }
        return super.query(uri, projection, selection, args, emptyToNull(sortOrder));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        if ("file_del".equals(table(uri))) {
            return db().delete("files", "name = ? AND path = ? AND type = ?", args);
        }
        return super.delete(uri, selection, args);
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
