/*
 * Represents one folder row, with its display name, parent and folder ids and an operate type, and
 * builds folder lists from a cursor. getInfo reads the id and device id through DLNAInfo and then
 * the folder columns; getFolders applies it to every row and flags each entry as DLNA.
 * getParentFolderId reads only the parent id of the first row. Mount path, data and last-modified
 * time are not read from the cursor and change only through their setters.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DLNAFolderInfo extends DLNAInfo {

    /**
     * Starts as null, unlike the text fields filled by getInfo, which fall back to an empty string
     * when their column is absent.
     */
    private String mount_path = null;
    private String name;
    private String parentId;
    private String data;
    private String folderId;
    private int operateType;
    private String lastmodifiedtime;
    public static final String DISPLAY_NAME = "_display_name";
    public static final String PARENT_ID = "parent_id";
    public static final String FOLDER_ID = "folder_id";
    public static final String OPERATE_TYPE = "operateType";

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public DLNAFolderInfo() {

    }

    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);
        if (cursor != null) {
            name = getStringColumn(DISPLAY_NAME, cursor);
            parentId = getStringColumn(PARENT_ID, cursor);
            folderId = getStringColumn(FOLDER_ID, cursor);
            // operateType is -1 when the cursor has no operateType column.
            operateType = getIntColumn(OPERATE_TYPE, cursor);
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Reads the parent id from the first row and closes the cursor.
     *
     * @param cursor
     * @return the parent id, or null if unavailable
     */
    public static String getParentFolderId(Cursor cursor) {
        // Any exception during the read is swallowed, so an empty cursor, whose first-row read
        // fails, also yields null; the close sits in finally so it happens on that path too.
        String parentId = null;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(PARENT_ID);
                if (columnIndex >= 0) {
                    parentId = cursor.getString(columnIndex);
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        return parentId;
    }

    public static List getFolders(Cursor cursor) {
        List list = new ArrayList();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    DLNAFolderInfo info = new DLNAFolderInfo();
                    info.getInfo(cursor);
                    info.setDlna(true);
                    list.add(info);
                }
                // The cursor is closed after the last row has been read, so the caller must not
                // reuse it.
                cursor.close();
            }
        } catch (Exception e) {
        }
        return list;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    @Override
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getLastmodifiedtime() {
        return lastmodifiedtime;
    }

    public void setLastmodifiedtime(String lastmodifiedtime) {
        this.lastmodifiedtime = lastmodifiedtime;
    }

    public String getMount_path() {
        return mount_path;
    }

    public void setMount_path(String mount_path) {
        this.mount_path = mount_path;
    }

}
