/*
 * Closes database cursors, skipping null or already closed ones; closeCursor only delegates to
 * close.
 */
package com.huawei.stb.cloud.util;

import android.database.Cursor;

public final class CursorUtil
{
    private CursorUtil() {
    }

    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static void closeCursor(Cursor cursor) {
        close(cursor);
    }
}
