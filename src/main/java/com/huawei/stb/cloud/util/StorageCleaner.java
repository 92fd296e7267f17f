/*
 * Frees cache space when the storage volume drops below 30 MiB (31457280 bytes). It deletes
 * locally cached media files of online accounts, at most 40 per call, and clears their local-path
 * records. A class-level flag lets one caller clean at a time; a concurrent caller skips cleanup
 * and only reports whether free space is above the threshold.
 */
package com.huawei.stb.cloud.util;

import android.content.Context;
import android.database.Cursor;

import java.io.File;

public class StorageCleaner
{
    public static volatile boolean deleting;
    
    static {
        StorageCleaner.deleting = false;
    }
    
    public static boolean clearOnLowStorage(final Context context) {
        boolean enoughSpace = true;
        CloudLog.debugTag("ClearUtil", "clearRomOnNoStorageSpace");
        File file;
        // A cache under /data measures the /data volume itself; otherwise the cache root's own
        // volume is measured.
        if (FileUtil.getCacheDir().startsWith("/data")) {
            file = new File("/data");
        }
        else {
            file = new File(FileUtil.getCacheDir());
        }
        boolean startCleanup = false;
        // The test and set happen together under the class lock, so two callers cannot both start
        // a cleanup.
        synchronized (StorageCleaner.class) {
            if (!StorageCleaner.deleting) {
                StorageCleaner.deleting = true;
                startCleanup = true;
            }
        }
        if (startCleanup) {
            CloudLog.debugTag("ClearUtil", "isDeleteing");
            final long freeSpace = file.getFreeSpace();
            Cursor cursor = null;
            // Cleanup starts only below 31457280 bytes, while success needs strictly more than
            // that, so exactly 31457280 free skips cleanup yet returns false.
            if (freeSpace < 31457280L) {
                cursor = DatabaseUtil.queryOnlineAccountMedia(context);
                if (cursor == null) {
                    StorageCleaner.deleting = false;
                    return file.getFreeSpace() > 31457280L;
                }
                final int count = cursor.getCount();
                if (cursor.moveToFirst()) {
                    int deleted = 0;
                    for (int i = 0; i < count; ++i) {
                        cursor.getString(cursor.getColumnIndex("MEDIATHUMBURLLOCAL"));
                        final String localUrl = cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL"));
                        if (FileUtil.fileExists(localUrl)) {
                            CloudLog.debugTag("ClearUtil", "delete");
                            FileUtil.deleteFile(localUrl);
                            ++deleted;
                            CloudLog.debugTag("ClearUtil", "delete space" + file.getFreeSpace());
                        }
                        // Every visited row has its local path cleared in the database, even when
                        // its file was already missing.
                        DatabaseUtil.clearMediaUrlLocal(cursor.getString(cursor.getColumnIndex("MEDIAURL")), context, cursor.getInt(cursor.getColumnIndex("ACCOUNTID")));
                        // At most 40 files are deleted per run
                        if (deleted == 40) {
                            // This early return closes the cursor and clears the flag itself,
                            // since the shared exit below is skipped.
                            CursorUtil.closeCursor(cursor);
                            StorageCleaner.deleting = false;
                            if (file.getFreeSpace() <= 31457280L) {
                                enoughSpace = false;
                            }
                            return enoughSpace;
                        }
                        cursor.moveToNext();
                    }
                }
            }
            CursorUtil.closeCursor(cursor);
            StorageCleaner.deleting = false;
            if (file.getFreeSpace() <= 31457280L) {
                enoughSpace = false;
            }
        }
        else if (file.getFreeSpace() <= 31457280L) {
            enoughSpace = false;
        }
        return enoughSpace;
    }
}
