/*
 * Adds and removes column names in the projection providers' column lists, and reads typed values
 * from a cursor by column name. A column the cursor lacks gives null or 0 instead of failing.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.database.Cursor;

import java.util.List;

/**
 * Column lists and cursor reads for the projection providers. A column that the cursor lacks reads as null or 0.
 */
public final class SqlQueryTool {
    private SqlQueryTool() {
    }

    /**
     * The list stays free of duplicates, judged by equals, so a column asked for twice is selected
     * once.
     */
    public static void insertUniqElementIntoList(List list, String element) {
        if (!list.contains(element)) {
            list.add(element);
        }
    }

    public static void removeUniqElementIntoList(List list, String element) {
        list.remove(element);
    }

    public static String getStringColumn(String column, Cursor cursor) {
        // getColumnIndex gives -1 for a column that is not in the result, which the check turns
        // into the default.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static int getIntColumn(String column, Cursor cursor) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLongColumn(String column, Cursor cursor) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }
}
