package com.huawei.android.ttshare.data;

import android.text.TextUtils;

import com.huawei.android.ttshare.dlna2.ColumnMapping;
import com.huawei.android.ttshare.dlna2.ColumnWhitelist;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.xml.ParseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Save Browse result by sqlite DAO
 *
 */
public final class BrowseResultDao {

    /** log tag */
    private static final String LOG_TAG = "IShare.DB";

    /**
     * Created once when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static BrowseResultDao instance = new BrowseResultDao();

    /**
     * Constructor
     */
    private BrowseResultDao() {

    }

    /**
     * Get the file type stored in database according the class name of parser
     * handler for parsing Browse results.
     * 
     * @param parserHandlerClassName
     * @return 1 (folder), 2 (video), 3 (audio), 4 (image), or -1 if the name
     *         is not known
     */
    public static int getMediaType(final String parserHandlerClassName) {
        // Checked before trim, so a null name returns -1 instead of throwing.
        if (parserHandlerClassName == null) {
            return -1;
        }

        // The lists are tried in the order video, audio, image, folder. A name present in several
        // lists gets the first matching type. The match is exact after trimming, case included.
        final int count_video = ColumnWhitelist.videoItemTypes.size();
        for (int i = 0; i < count_video; i++) {
            if (parserHandlerClassName.trim().equals(ColumnWhitelist.videoItemTypes.get(i))) {
                return 2;
            }
        }

        final int count_audio = ColumnWhitelist.audioItemTypes.size();
        for (int i = 0; i < count_audio; i++) {
            if (parserHandlerClassName.trim().equals(ColumnWhitelist.audioItemTypes.get(i))) {
                return 3;
            }
        }

        final int count_image = ColumnWhitelist.imageItemTypes.size();
        for (int i = 0; i < count_image; i++) {
            if (parserHandlerClassName.trim().equals(ColumnWhitelist.imageItemTypes.get(i))) {
                return 4;
            }
        }

        final int count_folder = ColumnWhitelist.containerTypes.size();
        for (int i = 0; i < count_folder; i++) {
            if (parserHandlerClassName.trim().equals(ColumnWhitelist.containerTypes.get(i))) {
                return 1;
            }
        }

        return -1;
    }

    /**
     * Get the instance of BrowseResultDao
     * 
     * @return the static instance
     * @see BrowseResultDao
     */
    public static BrowseResultDao getInstance() {
        return instance;
    }

    /**
     * Get related columns.
     * 
     * @param columnName
     * @param mediaType
     * @return
     */
    private String getColumnName(final String columnName, final int mediaType) {
        try {
            String realColumnName = null;
            // A null or empty key has no column, and the caller then skips the entry.
            if (TextUtils.isEmpty(columnName)) {
                return null;
            }

            // The type codes are the ones getMediaType returns. Any other code leaves the result
            // null, as does a key with no entry in the map.
            switch (mediaType) {
                case 1:
                    realColumnName = (String) ColumnMapping.folderColumns.get(columnName);
                    break;
                case 2:
                    realColumnName = (String) ColumnMapping.videoColumns.get(columnName);
                    break;
                case 3:
                    realColumnName = (String) ColumnMapping.audioColumns.get(columnName);
                    break;
                case 4:
                    realColumnName = (String) ColumnMapping.imageColumns.get(columnName);
                    break;
                default:
                    break;
            }

            return realColumnName;
        } catch (Exception e) {
            // A failed lookup or cast is logged and treated like an unknown column.
            LogUtil.error(LOG_TAG, "BrowseResultDao.getColumnName exception ", e);
            return null;
        }
    }

    /**
     * get type name by virtualFolderType number definition
     * 
     * @param currentType
     * @return
     */
    private String getTypeName(final int currentType) {
        String currentTypeName = null;
        // The names double as table names in createInsertDataSql. A code other than 1 to 4 gives
        // null.
        switch (currentType) {
            case 1:
                currentTypeName = "Folder";
                break;
            case 2:
                currentTypeName = "Video";
                break;
            case 3:
                currentTypeName = "Audio";
                break;
            case 4:
                currentTypeName = "Image";
                break;
            default:
                break;
        }

        return currentTypeName;
    }

    /**
     * Insert a Device with device id and name and device type
     * 
     * @param deviceNetId
     * @param deviceName
     * @param deviceType
     * @return row id of the inserted device, -1 means no device has been
     *         inserted.
     */
    public int insertDevice(final int deviceNetId, final String deviceName, final int deviceType) {
        LogUtil.debug(LOG_TAG, "BrowseResultDao.insertDevice deviceNetID=" + deviceNetId
                + ",deviceName=" + deviceName);
        int deviceId = -1;
        try {
            // Rows of this device id are removed before the insert, so registering the same id
            // again replaces its Device row instead of adding a second one. Media and folder rows
            // go first, then the Device row.
            SqliteDao.delete("delete from Image where device_id=?",
                    new String[] {
                        String.valueOf(deviceNetId)
                    });
            SqliteDao.delete("delete from Video where device_id=?",
                    new String[] {
                        String.valueOf(deviceNetId)
                    });
            SqliteDao.delete("delete from Audio where device_id=?",
                    new String[] {
                        String.valueOf(deviceNetId)
                    });
            SqliteDao.delete("delete from Folder where device_id=?",
                    new String[] {
                        String.valueOf(deviceNetId)
                    });
            SqliteDao.delete("delete from Device where device_id=?",
                    new String[] {
                        String.valueOf(deviceNetId)
                    });

            // The row id comes back as a long and is narrowed to int. If any step throws, -1 is
            // returned, and deletes that already ran are not undone here.
            deviceId = Long.valueOf(SqliteDao.insert("insert into Device (_display_name,device_id,device_type) values(?,?,?)",
                    new String[] {
                            deviceName, String.valueOf(deviceNetId), String.valueOf(deviceType)
                    })).intValue();
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "BrowseResultDao.insertDevice exception ", e);
        }

        return deviceId;
    }

    /**
     * Delete the device and all files under the device by device id.
     * 
     * @param deviceId
     */
    public void deleteDevice(final int deviceId) {
        LogUtil.debug(LOG_TAG, "BrowseResultDao.delete start-----$" + deviceId);
        try {
            // The two lists are parallel: the statement at index n runs with the arguments at
            // index n. Media and folder rows are removed before the Device row. All five
            // statements share one argument array.
            final List<String> sqls = new ArrayList<String>();
            final List<String[]> args = new ArrayList<String[]>();

            final String[] selectionArgs = new String[] {
                    String.valueOf(deviceId)
            };

            sqls.add("delete from Image where device_id=?");
            args.add(selectionArgs);

            sqls.add("delete from Video where device_id=?");
            args.add(selectionArgs);

            sqls.add("delete from Audio where device_id=?");
            args.add(selectionArgs);

            sqls.add("delete from Folder where device_id=?");
            args.add(selectionArgs);

            sqls.add("delete from Device where device_id=?");
            args.add(selectionArgs);

            SqliteDao.batchExecSQL(sqls, args);
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "BrowseResultDao.deleteFolder exception ", e);
        }
        LogUtil.debug(LOG_TAG, "BrowseResultDao.delete end-----$" + deviceId);
    }

    /**
     * Store a parse result with its names and values.
     */
    public void saveRecord(ParseResult pr) {
        // A null result is ignored.
        if (pr != null) {
            SqliteDao.batchInsert(pr.getNames(), pr.getValues());
        }
    }

    /**
     * create one insert sql statement and the corresponding values.
     * 
     * @param keyValueList
     *            key list
     * @param mediaType
     *            media type: folder, video, audio or image
     * @return one sql statement and one string array
     */
    public String[][] createInsertDataSql(final List<String[]> keyValueList,
            final int mediaType, final int deviceId) {
        // Null or empty input yields null, as does a media type without a table name.
        if (keyValueList == null || keyValueList.size() == 0) {
            return null;
        }

        String sqlStatement = null;
        final String currentTypeName = getTypeName(mediaType);
        if (TextUtils.isEmpty(currentTypeName)) {
            return null;
        }

        try {
            final List<String> valsList = new ArrayList<String>();
            final StringBuffer keyBuffer = new StringBuffer();
            final StringBuffer termBuffer = new StringBuffer();

            // Each entry is {key, value}. An entry is kept only when its key maps to a column and
            // both column and value are non-blank. Each kept column is followed by a comma.
            // Example: for type 2 with {"title","A"} and {"size",""}, where title maps to column
            // c, the result is "insert into Video (c,device_id) values(?,? )" with values {"A",
            // deviceId}.
            for (int i = 0; i < keyValueList.size(); i++) {
                final String key = keyValueList.get(i)[0];
                final String val = keyValueList.get(i)[1];
                final String realColumnName = getColumnName(key, mediaType);

                // The refID check below runs only when refID maps to a column and its value is not
                // blank.
                if ((realColumnName != null) && (val != null)) {
                    if (!realColumnName.trim().equals("") && !val.trim().equals("")) {
                        // items that reference another item are not stored
                        if (key.trim().equals("refID") && !TextUtils.isEmpty(val)) {
                            return null;
                        }

                        keyBuffer.append(realColumnName);
                        termBuffer.append("?");
                        valsList.add(val);

                        keyBuffer.append(",");
                        termBuffer.append(",");
                    }
                }

                // device_id is appended on the last pass whether or not that entry was kept. This
                // closes the trailing comma left by the previous column.
                if (i == (keyValueList.size() - 1)) {
                    keyBuffer.append("device_id");
                    termBuffer.append("?");
                    valsList.add(String.valueOf(deviceId)); // add the device
                    // id
                }
            }

            if ((keyBuffer.length() <= 0) || (termBuffer.length() <= 0)) {
                return null;
            }

            String commandSql = "insert into " + currentTypeName;
            final StringBuffer sb_data = new StringBuffer();
            sb_data.append(" (").append(keyBuffer.toString()).append(")");
            sb_data.append(" values(").append(termBuffer.toString()).append(" )");
            commandSql = commandSql + sb_data.toString();
            sqlStatement = commandSql;

            // Row 0 holds the single statement. Row 1 holds the bind values, one per placeholder
            // and in column order.
            return new String[][] {
                    new String[] {
                        sqlStatement
                    }, valsList.toArray(new String[valsList.size()])
            };
        } catch (Exception e) {
            LogUtil.error(LOG_TAG, "BrowseResultDao.createInsertDataSql exception ", e);
            return null;
        }
    }
}
