package com.huawei.android.ttshare.dlna;

import android.database.Cursor;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.data.BrowseResultDao;
import com.huawei.android.ttshare.data.SqliteDao;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.xml.DidlParser;
import com.huawei.android.ttshare.xml.ParseResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Reads the content of a media server into the browse database (Folder, Video, Audio, Image
 * tables of AirShare.db): Browse from the root down, each answer parsed by DidlParser and stored
 * by BrowseResultDao; then listeners of the device hear that its content changed.
 */
public class BrowseTask implements Runnable {
    private static final String TAG = "IShare.DLNA.BrowseTask";

    /** Upper bound of folders read, so a huge server cannot keep the task busy for ever. */
    static final int MAX_FOLDERS = 500;

    private final int deviceId;

    public BrowseTask(int deviceId) {
        this.deviceId = deviceId;
    }

    public static void start(int deviceId) {
        new Thread(new BrowseTask(deviceId), "Browse_" + deviceId).start();
    }

    @Override
    public void run() {
        browseAll();
        EventDispatcher.getInstance().notifyStatusChanged(deviceId, false, (byte) 0x7f);
    }

    /**
     * @return the number of folders read
     */
    public int browseAll() {
        LinkedList<String> pending = new LinkedList<String>();
        Set<String> seen = new HashSet<String>();
        pending.add("0");
        seen.add("0");
        int count = 0;
        while (!pending.isEmpty() && count < MAX_FOLDERS) {
            String objectId = pending.removeFirst();
            String didl = DlnaUniswitch.getInstance().dlnaApiDmcBrowse(deviceId, objectId, 0, 0);
            if (didl == null) {
                LogUtil.warn(TAG, "browse " + deviceId + "/" + objectId + " failed");
                continue;
            }
            count++;
            ParseResult result = DidlParser.parse(didl, deviceId);
            BrowseResultDao.getInstance().saveRecord(result);
            for (String child : folderIds(objectId)) {
                if (seen.add(child)) {
                    pending.add(child);
                }
            }
        }
        return count;
    }

    private List<String> folderIds(String parentId) {
        List<String> ids = new ArrayList<String>();
        Cursor cursor = SqliteDao.query("select folder_id from Folder where device_id=? and parent_id=?",
                new String[] {String.valueOf(deviceId), parentId});
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ids.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        return ids;
    }
}
