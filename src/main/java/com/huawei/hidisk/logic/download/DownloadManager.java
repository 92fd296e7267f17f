/*
 * Keeps the current account's download records in two in-memory lists, "download list" for
 * unfinished items and "downloaded list" for finished ones, inside a static map. The lists are
 * loaded from a content provider the first time a manager is built, and each later state change is
 * written back to that provider. New tasks enter through startInitDownload or moveTask, which
 * write a row, add the item to the unfinished list and start a DownloadFileRequest. The request's
 * callbacks (onReceiveData, onDownProcessing, onDownSuccess, onDownFail, onPauseTask,
 * onCancelTask) then update the item's status, its row, its list widgets and one shared
 * DownloadNotification. The map and the singleton stay alive until clearAllDownloadData resets
 * both.
 */
package com.huawei.hidisk.logic.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.archermind.android.service.data.FileHelper;
import com.huawei.cloud.CloudCache;
import com.huawei.comm.services.connection.DownloadTask;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.logic.request.DownloadFileRequest;
import com.huawei.gallery.provider.CloudGalleryConstants;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.logic.model.Module;
import com.huawei.hidisk.ui.download.DownloadActivity;
import com.huawei.hidisk.ui.download.DownloadNotification;
import com.huawei.hidisk.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DownloadManager {
    /**
     * Created lazily by getInstance with no locking; the constructor is public, so callers that
     * use new get a separate manager that still shares the static map and notification.
     */
    private static DownloadManager instance;

    /**
     * Used for broadcasts and for the provider lookup in onDownSuccess; moveTask(DownloadItem)
     * casts it to DownloadActivity, so in that path it must be one.
     */
    private Context context;

    /**
     * Set through setHandler; setItemHandler and moveTask(DownloadItem, boolean) attach it to
     * items, so it must be set before those calls.
     */
    private Handler handler;

    /**
     * Static and shared by every instance; each value is an ArrayList of DownloadItem.
     * getCacheValue returns a new, unstored list for a key that is absent, so the keys only become
     * live once intiDownload has put them.
     */
    public static HashMap map = new HashMap();

    /**
     * Set by checkTaskExist to the item that matched in either list, or to null;
     * moveTask(DownloadItem) removes this item from the finished list, so checkTaskExist has to
     * run first.
     */
    public DownloadItem itemCheck = null;

    /**
     * Notification id passed to DownloadNotification only when the shared notification is first
     * created.
     */
    private int DownloadNifiID = 10121;

    /**
     * Static, so one notification serves all instances; sendNotification creates it, and
     * checkItemNotification uses it without a null check, so at least one task must have been
     * created before that method runs.
     */
    private static DownloadNotification downNotification;

    public Notification notification = null;
    public NotificationManager manager = null;
    private PendingIntent contentIntent = null;

    private ContentResolver cr;

    /**
     * The notification service comes from FusionField.currentActivity, not from the given context,
     * so that activity must be set before construction; the lists are loaded only when a resolver
     * is available.
     */
    public DownloadManager(Context context) {
        this.context = context;
        manager = (NotificationManager) FusionField.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        cr = context.getContentResolver();
        if (null != cr) {
            intiDownload(context);
        }
    }

    /**
     * Adds the item at the front of the list unless an item with the same filePath is already
     * present; a null item is ignored and any non-null item is cast to DownloadItem.
     */
    private void addCacheValue(String key, Module o) {
        synchronized (map) {
            if (null != o) {
                ArrayList array = ((ArrayList) map.get(key));
                if (null == array) {
                    array = new ArrayList();
                }
                if (null == this.findItemByUrl(((DownloadItem) o).filePath, array,
                    ((DownloadItem) o).fileMD5)) {
                    array.add(0, (DownloadItem) o);
                }
            }
        }
    }

    /**
     * Rebuilds the notification from the current unfinished list.
     */
    private void changeNotification(DownloadItem item) {
        ArrayList array = getCacheValue("download list");
        checkItemNotification(array);
    }

    /**
     * Locks the list and picks the first item, in list order, whose status is 1 or 3 as the
     * notification subject. Example: for statuses [4, 3, 1] the status-3 item is shown, with a
     * remaining count of 3, because the count is the size of the whole list. If no item qualifies,
     * the notification is cancelled and its reference cleared.
     */
    private void checkItemNotification(ArrayList values) {
        synchronized (values) {
            Iterator it = values.iterator();
            boolean noti = false;
            while (it.hasNext()) {
                DownloadItem item = (DownloadItem) it.next();

                if (item.getStatus() != 1
                    && item.getStatus() != 3) {
                    continue;
                }

                noti = true;
                downNotification.setSign(item.filePath);
                downNotification.updateNotifiName(item.fileName);

                int proess = Util.getProgress(item.getDownLen(), item
                    .getLength());
                downNotification.updateNotification(proess, item
                    .getDownLen(), item.getLength());
                downNotification.updateRemainTask(getCacheValue(
                    "download list").size());

                // Only the first qualifying item is shown.
                break;
            }

            if (!noti) {
                downNotification.cancel();
                // Clearing the reference makes the next sendNotification take its
                // getNotification() == null branch and show a new notification.
                downNotification.setmNotification(null);
            }
        }
    }

    /**
     * Empties the list in place, so references already taken through getCacheValue also become
     * empty; the key stays in the map.
     */
    public static void clearCacheValue(String key) {
        synchronized (map) {
            ArrayList al = ((ArrayList) map.get(key));
            if (null != al) {
                al.clear();
            }
        }
    }

    /**
     * Removes the first element whose id equals o.id, so at most one element goes. Stopping right
     * after remove also avoids reading past the list, which has shrunk while count keeps the old
     * size.
     */
    public static void deleteCacheValue(String key, Module o) {
        synchronized (map) {
            if (null != o) {
                ArrayList array = ((ArrayList) map.get(key));
                if (null != array) {
                    int count = array.size();
                    for (int i = 0; i < count; i++) {
                        if (o.id == ((Module) array.get(i)).id) {
                            array.remove(i);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Whole percentage, truncated: current 512 and all 2048 give 51200 / 2048 = 25. The 100L makes
     * the product a long. all must be non-zero, because long division by zero throws
     * ArithmeticException.
     */
    private int get(long current, long all) {
        return (int) ((100L * current) / all);
    }

    /**
     * Returns the list that is stored in the map, so callers change shared state directly; for a
     * missing key the new empty list is not stored.
     */
    public static ArrayList getCacheValue(String key) {
        synchronized (map) {
            ArrayList array = ((ArrayList) map.get(key));
            if (null == array) {
                array = new ArrayList();
            }
            return array;
        }
    }

    /**
     * Builds a DownloadItem from the cursor's current row. itemSize is parsed with Long.parseLong,
     * so a null or non-numeric value throws NumberFormatException.
     */
    private DownloadItem getDownItemFromCursor(Cursor cur) {
        String str = "";
        DownloadItem item = new DownloadItem();
        str = cur.getString(cur.getColumnIndex("itemName"));
        item.fileName = str;
        str = cur.getString(cur.getColumnIndex("downloadURL"));
        item.url = str;
        str = cur.getString(cur.getColumnIndex("filePath"));
        item.filePath = str;
        str = cur.getString(cur.getColumnIndex("itemSize"));
        long size = Long.parseLong(str);
        item.fileSize = size;
        int id = cur.getInt(cur.getColumnIndex("_id"));
        item.id = id;
        str = cur.getString(cur.getColumnIndex("savePath"));
        item.savePath = str;
        str = cur.getString(cur.getColumnIndex("saveName"));
        item.saveName = str;
        int status = cur.getInt(cur.getColumnIndex("itemStatus"));
        item.status = status;
        str = cur.getString(cur.getColumnIndex("downloadTime"));
        item.fileDownTime = str;
        str = cur.getString(cur.getColumnIndex("accountName"));
        item.accountName = str;

        // dateDistance compares the current system time with the row's downloadTime using
        // Util.distance.
        String systemTime = Util.getSystemTime();
        item.dateDistance = Util.distance(systemTime, item.fileDownTime);

        // Progress is taken from the size of the partial file on disk; if the file is absent,
        // downLen keeps its default.
        File file = new File(item.savePath);
        if (file.exists()) {
            item.downLen = file.length();
        }
        return item;
    }

    public static DownloadManager getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /**
     * Looks up the row with this id for the current account and returns it as an item, or null if
     * there is no such row.
     */
    private DownloadItem getItemFromID(int id) {
        DownloadItem item = null;
        Cursor cur = cr.query(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, null, "_id=" + id
            + " and " + "accountName" + " = ?", new String[] {String.valueOf(Gallery.strAccountName)},
            "downloadTime" + " DESC");
        if (cur.moveToFirst()) {
            item = getDownItemFromCursor(cur);
        }

        if (null != cur) {
            cur.close();
        }
        return item;
    }

    /**
     * Returns every row that matches the selection as items, newest downloadTime first; an empty
     * result gives an empty list.
     */
    private ArrayList select(String sqlsentence, String[] selectionArgs) {

        ArrayList currentTaskList = new ArrayList();

        Cursor cur = cr.query(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, null, sqlsentence,
            selectionArgs, "downloadTime" + " DESC");
        if (cur.moveToFirst()) {
            do {
                DownloadItem item = getDownItemFromCursor(cur);
                currentTaskList.add(item);
            } while (cur.moveToNext());
        }
        cur.close();
        return currentTaskList;
    }

    /**
     * The shared notification is created on first use with FusionField.currentActivity. If no
     * notification is showing, a new one is shown for this item, with the size narrowed to int and
     * the unfinished-list size as the remaining count; if one is showing, only the remaining count
     * is updated.
     */
    private void sendNotification(DownloadItem item) {
        if (null == downNotification) {
            downNotification = new DownloadNotification(FusionField.currentActivity, DownloadNifiID);
        }

        if (downNotification.getNotification() == null) {
            downNotification.setAction("download");
            downNotification.setSign(item.filePath);
            downNotification.showNotification(android.R.drawable.stat_sys_download, item.fileName, item.fileName,
                (int) item.fileSize, getCacheValue("download list").size());
        } else if (null != downNotification) {
            downNotification.updateRemainTask(getCacheValue("download list").size());
        }
    }

    /**
     * Restarts, with a full download, every unfinished item whose status is 5 or 4. It reads the
     * map directly, so it does nothing if the list has not been loaded yet.
     */
    public void allItemStart() {
        ArrayList values = (ArrayList) map.get("download list");
        if (null != values) {
            for (Iterator it = values.iterator(); it.hasNext();) {
                DownloadItem item = (DownloadItem) it.next();
                System.out.println("ITEM=" + item);

                if (item.getStatus() != 5
                    && item.getStatus() != 4) {
                    continue;
                }
                createTask(item, true);
            }
        }
    }

    /**
     * For each item with status 1, 3 or 4 that has a task handle, the method cancels the handle,
     * sets status 5, deletes the item's row, resets its progress and deletes its partial file. The
     * items stay in the in-memory list.
     */
    public void cancelAllTask() {
        ArrayList values = getCacheValue("download list");
        if (values == null || cr == null) {
            return;
        }

        for (int i = 0; i < values.size(); i++) {
            DownloadItem item = (DownloadItem) values.get(i);
            if (!((item.getStatus() == 1)
                || (item.getStatus() == 3) || (item
                .getStatus() == 4))
                || item.getTaskHandle() == null) {
                continue;
            }

            item.getTaskHandle().cancel();
            item.setStatus(5);
            deleteItemInDB(item);

            item.setDownLen(0L);
            FileHelper.deleteFile(item.savePath);
        }
    }

    /**
     * Counts the unfinished items whose status is 1.
     */
    public int checkDownloadingNum() {
        int tag = 0;
        ArrayList arrayList = getCacheValue("download list");
        for (int i = 0; i < arrayList.size(); i++) {
            DownloadItem item = ((DownloadItem) arrayList.get(i));
            if (item.getStatus() == 1) {
                tag++;
            }
        }
        return tag;
    }

    /**
     * Matches on filePath, first in the unfinished list and then in the finished list. A finished
     * match posts message 860 to the front of o's handler queue and returns true. An unfinished
     * match returns true and posts 861 only when its status is 4, 5 or 1. No match returns false.
     * When a match is found, o must have a handler.
     */
    public boolean checkTaskExist(DownloadItem o, String fileMD5) {
        boolean result = false;
        ArrayList array = getCacheValue("download list");
        if (null == array || null == o.filePath) {
            return result;
        }

        itemCheck = findItemByUrl(o.filePath, array, fileMD5);
        if (null == itemCheck) {

            array = getCacheValue("downloaded list");
            itemCheck = findItemByUrl(o.filePath, array, fileMD5);
            if (null == itemCheck) {
                result = false;
            } else {
                o.getHandler().sendMessageAtFrontOfQueue(
                    o.getHandler().obtainMessage(860, itemCheck));
                result = true;
            }
        } else {
            result = true;

            if (itemCheck.getStatus() == 4
                || itemCheck.getStatus() == 5
                || itemCheck.getStatus() == 1) {
                o.getHandler().sendMessageAtFrontOfQueue(
                    o.getHandler().obtainMessage(861, itemCheck));
            }
        }
        return result;
    }

    /**
     * Leaves the provider rows and the notification alone. Because the map is now empty, the next
     * getInstance builds a new manager whose constructor reloads both lists from the provider.
     */
    public void clearAllDownloadData() {

        map.clear();
        instance = null;
    }

    /**
     * The flag only decides whether the files are deleted as well; in both branches the finished
     * list is emptied and the account's status-2 rows are deleted.
     */
    public void clearAreadyDown(boolean delete) {
        ArrayList values = getCacheValue("downloaded list");
        if (null == values)
            return;
        if (delete) {

            deleteAllFile(values);
            clearCacheValue("downloaded list");
            deleteAlreadDownload();
        } else {
            clearCacheValue("downloaded list");
            deleteAlreadDownload();
        }
    }

    /**
     * The flag only decides whether the partial files are deleted; in both branches the unfinished
     * list is emptied and its rows are deleted.
     */
    public void clearDowning(boolean delete) {
        ArrayList values = getCacheValue("download list");
        if (null == values)
            return;
        if (delete) {

            deleteAllFile(values);
            clearCacheValue("download list");
            deleteDowningInDB();
        } else {
            clearCacheValue("download list");
            deleteDowningInDB();
        }
    }

    /**
     * Links a new request for item.url to the item through downRequest and gives it the item's
     * handler. isAllLoad true calls startDownload with the url and size; false calls initDownload
     * with filePath, which is the path startInitDownload uses for new tasks. The notification is
     * shown or updated afterwards.
     */
    public void createTask(DownloadItem item, boolean isAllLoad) {
        DownloadFileRequest taskHandle =null;
        taskHandle = new DownloadFileRequest(item.url);
        Log.d("drc", "DownloadManager-->createTask-->item.url = " + item.url);
        Log.d("drc", "DownloadManager-->createTask-->item.fileSize = " + item.fileSize);
        Log.d("drc", "DownloadManager-->createTask-->item.filePath = " + item.filePath);
        taskHandle.setHandler(item.getHandler());
        taskHandle.setItem(item);
        taskHandle.setHttpType(1);
        item.downRequest = taskHandle;
        if (isAllLoad) {

            taskHandle.startDownload(item.url, item.fileSize);
        } else {
            taskHandle.initDownload(item.filePath);
        }

        sendNotification(item);
    }

    /**
     * Deletes the file at savePath for each item; a null list is ignored.
     */
    public void deleteAllFile(ArrayList values) {

        if (null == values) {
            return;
        }

        for (int i = 0; i < values.size(); i++) {
            DownloadItem item = (DownloadItem) values.get(i);
            FileHelper.deleteFile(item.savePath);
        }
    }

    /**
     * Running tasks are cancelled first, so nothing is still writing when the files are deleted.
     * The finished list is then cleared without deleting files, the unfinished list is cleared
     * with its files, every remaining row for the account is deleted, and all of this app's
     * notifications are cancelled.
     */
    public void deleteAllTask() {

        cancelAllTask();

        clearAreadyDown(false);

        clearDowning(true);

        if (cr != null) {
            String condition = "accountName" + " = ?";
            cr.delete(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, condition,
                new String[] {String.valueOf(Gallery.strAccountName)});

        }

        manager.cancelAll();
    }

    /**
     * Deletes the current account's rows whose status is 2.
     */
    public void deleteAlreadDownload() {

        if (cr != null) {
            String condition = "itemStatus" + "=" + 2 + " and accountName"
                + "=?";
            cr.delete(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, condition,
                new String[] {String.valueOf(Gallery.strAccountName)});
        }
    }

    /**
     * Deletes the current account's rows with status 4, 1, 5 or 3, the same set intiDownload loads
     * into the unfinished list.
     */
    private void deleteDowningInDB() {
        if (cr != null) {
            String condition = "(itemStatus=4 or itemStatus=1 or itemStatus=5 or itemStatus=3) and accountName=?";
            cr.delete(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, condition,
                new String[] {String.valueOf(Gallery.strAccountName)});
        }
    }

    /**
     * Deletes every row in the table, for all accounts.
     */
    public void deleteDownload() {
        if (cr != null) {
            cr.delete(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, null, null);
        }
    }

    /**
     * Uses the current activity's resolver if none is set. The row is matched by id together with
     * the current account.
     */
    public void deleteItemInDB(DownloadItem item) {

        if (cr == null) {
            cr = FusionField.currentActivity.getContentResolver();
        }

        String condition = "_id" + " = " + item.id + " and " + "accountName" + " = ?";

        cr.delete(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, condition,
            new String[] {String.valueOf(Gallery.strAccountName)});
    }

    /**
     * A status of 2 selects the finished list and any other status the unfinished list. The
     * running request is cancelled before the item leaves its list and its row is deleted.
     */
    public void deleteTask(DownloadItem item, boolean isDeleteFile) {

        if (null == item) {
            return;
        }
        ArrayList array;
        if (item.getStatus() == 2) {
            array = getCacheValue("downloaded list");
        } else {
            array = getCacheValue("download list");
        }

        if (item.getTaskHandle() != null) {
            item.getTaskHandle().cancel();
        }

        if (array.contains(item)) {
            array.remove(item);
        }

        deleteItemInDB(item);

        // After deleting the file, ACTION_MEDIA_MOUNTED is broadcast with the external storage
        // root as a file URI.
        if (isDeleteFile) {
            FileHelper.deleteFile(item.savePath);
            Intent mediaScanIntent = new Intent();
            mediaScanIntent.setAction(Intent.ACTION_MEDIA_MOUNTED);
            mediaScanIntent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(mediaScanIntent);
        }
    }

    /**
     * Returns the first item whose filePath equals url, or null when there is no match or either
     * the list or url is null.
     */
    public DownloadItem findItemByUrl(String url, ArrayList values, String fileMD5) {
        if (null == values || null == url) {
            return null;
        }

        for (int i = 0; i < values.size(); i++) {

            DownloadItem item = (DownloadItem) values.get(i);
            if (url != null && url.equals(item.filePath)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Any of the account's rows left at status 1 or 3 is set to 4, so tasks that were active when
     * the lists were last in memory are loaded as status 4.
     */
    public void initDownDB() {
        if (cr != null) {

            ContentValues values = new ContentValues();
            values.put("itemStatus", Integer.valueOf(4));
            values.put("accountName", Gallery.strAccountName);
            String condition = "(" + "itemStatus" + " = " + 1 + " or " + "itemStatus"
                + " = " + 3 + ") and " + "accountName" + " = ?";
            cr.update(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, values, condition,
                new String[] {String.valueOf(Gallery.strAccountName)});
        }
    }

    /**
     * Each key is loaded only when it is absent, so building the manager again keeps the in-memory
     * state. initDownDB runs before the select, so the loaded items already carry the rewritten
     * status.
     */
    public void intiDownload(Context context) {
        if (map != null) {
            if (!map.containsKey("download list")) {
                initDownDB();

                StringBuffer buffer = new StringBuffer();
                buffer.append("(").append("itemStatus").append("=").append(4).append(
                    " or ");
                buffer.append("itemStatus")
                    .append("=")
                    .append(1)
                    .append(" or ");

                buffer.append("itemStatus").append("=").append(5).append(
                    " or ");
                buffer.append("itemStatus").append("=").append(3).append(
                    ") and ");

                buffer.append("accountName").append("=?");

                ArrayList arrayList = select(buffer.toString(),
                    new String[] {String.valueOf(Gallery.strAccountName)});

                map.put("download list", arrayList);
            }
            if (!map.containsKey("downloaded list")) {

                StringBuffer buffer = new StringBuffer();
                buffer.append("itemStatus").append("=").append(2);

                buffer.append(" and ").append("accountName").append("= ?");
                ArrayList al = select(buffer.toString(),
                    new String[] {String.valueOf(Gallery.strAccountName)});
                map.put("downloaded list", al);
            }
        }
    }

    /**
     * True if any row, for any account, already uses this savePath.
     */
    public boolean isSameName(String strPath) {
        boolean exists = false;
        String query = "savePath=?";
        Cursor cur = cr.query(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, null, query,
            new String[] {String.valueOf(strPath)}, null);
        exists = cur.moveToFirst();
        cur.close();
        return exists;
    }

    /**
     * Restarts a finished item from zero. The item is appended to the end of the unfinished list,
     * but the item removed from the finished list is itemCheck, as set by checkTaskExist.
     */
    public void moveTask(DownloadItem item) {
        if (null != item) {
            FileHelper.deleteFile(item.savePath);
            item.setStatus(3);
            item.setDownLen(0L);
            getCacheValue("download list").add(item);
            getCacheValue("downloaded list").remove(this.itemCheck);
            updateItemInDB(item);
            ((DownloadActivity) context).notifyDownDataChange();
            createTask(item, true);
        }
    }

    /**
     * Deletes the old file before the path check. When the path is already used by a row, the
     * current millisecond time is inserted before the extension of fileName: "a.jpg" with now =
     * 12345 becomes "a12345.jpg". Without a dot in saveName, the time is appended to saveName.
     */
    public void moveTask(DownloadItem item, boolean isBreakPoint) {
        if (null != item) {
            FileHelper.deleteFile(item.savePath);

            if (isSameName(item.savePath)) {
                long now = System.currentTimeMillis();

                if (item.saveName.indexOf(".") != -1) {
                    String str = item.fileName.substring(item.fileName.lastIndexOf("."));
                    String head = item.fileName.substring(0, item.fileName.lastIndexOf("."));
                    head += now;
                    item.saveName = head + str;
                } else {
                    item.saveName += now;
                }

                // Keeps the directory part, up to and including the last "/", and appends the new
                // saveName.
                item.savePath = item.savePath.substring(0, item.savePath.lastIndexOf("/") + 1) + item.saveName;
            }
            item.setStatus(3);
            updateItemInDB(item);
            item.setDownLen(0L);
            // Unlike moveTask(DownloadItem), this version puts the item at the front of the
            // unfinished list and removes the item itself from the finished list.
            getCacheValue("download list").add(0, item);
            getCacheValue("downloaded list").remove(item);

            updateItemInDB(item);
            ((DownloadActivity) FusionField.currentActivity).notifyDownDataChange();
            // The item, and so its new request, takes the manager's handler set by setHandler.
            item.setHandler(handler);

            createTask(item, true);
        }
    }

    /**
     * Shows "downloaded/total" on the item's rate view and moves the notification to the next
     * status-1 or status-3 item; the item's status is not changed here.
     */
    public void onCancelTask(DownloadItem item) {
        if ((null != item) && (null != cr)) {
            if (item.getDownRate() != null) {
                item.getDownRate().setText(
                    Util.getSize(item.getDownLen(), false) + "/"
                        + Util.getSize(item.getLength(), true));
            }
            checkItemNotification(getCacheValue("download list"));
        }
    }

    /**
     * Status 5 is saved to the row. The notification is refreshed even when the item is null.
     */
    public void onDownFail(DownloadItem item) {
        if ((null != item)) {
            if (item.getDownRate() != null) {
                item.getDownRate().setText(
                    Util.getSize(item.getDownLen(), false) + "/"
                        + Util.getSize(item.getLength(), true));
    
                // The bar uses get(), so the item's length must be non-zero here.
                item.getProgressBar().setProgress(get(item.getDownLen(), item.getLength()));
            }
            item.setStatus(5);
            updateItemInDB(item);
        }
        checkItemNotification(getCacheValue("download list"));
    }

    /**
     * Updates the progress only when this item is the one the notification is showing, matched by
     * filePath against the notification's sign.
     */
    public void onDownProcessing(DownloadItem item) {
        if ((null != item) && (null != downNotification)) {
            if (item.filePath.equals(downNotification.getSign())) {
                int process = Util.getProgress(item.getDownLen(), item.getLength());
                downNotification.updateNotification(process, item.getDownLen(), item.getLength());
            }
        }
    }

    /**
     * Synchronized on the manager. The item leaves the unfinished list by id and its row is saved
     * with status 2. The finished list then gets a fresh copy read back from the provider, not the
     * same object. The handler receives 55555, "refresh_database" is broadcast, and the cloud
     * cache row for this file is pointed at its screennail path.
     */
    public synchronized void onDownSuccess(DownloadItem item) {

        if ((null != item) && (null != cr)) {
            if (null != item && null != item.getDownRate()) {
                item.getDownRate().setText(
                    Util.getSize(item.getDownLen(), false) + "/"
                        + Util.getSize(item.getLength(), true));
            }
            item.setStatus(2);

            deleteCacheValue("download list", item);
            item.setStatus(2);
            updateItemInDB(item);
            addCacheValue("downloaded list", getItemFromID(item.id));
            if (null != item.getHandler()) {
                item.getHandler().sendEmptyMessage(55555);
            }

            context.sendBroadcast(new Intent("refresh_database"));

            // For example, CACHEPATH "/c", account "u" and filePath "p/a.jpg" give
            // "/c/u/Screennail/p/a.jpg".
            String captionStr = CloudCache.CACHEPATH + "/" + Gallery.strAccountName +
                "/Screennail/" + item.filePath;
            ContentResolver resolver = context.getContentResolver();
            Uri cloudUri = CloudGalleryConstants.CloudAlbumCacheDBItem.CONTENT_URI;
            String strSelection = CloudGalleryConstants.CloudAlbumCacheDBItem.ACCOUNTNAME + "=?" + " AND " +
                CloudGalleryConstants.CloudAlbumCacheDBItem.FILEPATH + "=?";
            String []selectionArgs={Gallery.strAccountName,item.filePath};
            Cursor cloudCursor = resolver.query(cloudUri, null, 
                strSelection,selectionArgs, 
                null);
            // An existing row for the account and file gets only its screennail path updated;
            // otherwise a new row is inserted with all three fields. In both branches the cursor
            // is closed before the write.
            if(cloudCursor.moveToFirst()) {
                if(null != cloudCursor) {
                    cloudCursor.close();
                }
                ContentValues values = new ContentValues();
                values.put(CloudGalleryConstants.CloudAlbumCacheDBItem.SCREENNAILPATH, captionStr);
                resolver.update(cloudUri, values, strSelection,selectionArgs);
            } else {
                cloudCursor.close();
                ContentValues values = new ContentValues();
                values.put(CloudGalleryConstants.CloudAlbumCacheDBItem.ACCOUNTNAME, Gallery.strAccountName);
                values.put(CloudGalleryConstants.CloudAlbumCacheDBItem.FILEPATH, item.filePath);
                values.put(CloudGalleryConstants.CloudAlbumCacheDBItem.SCREENNAILPATH, captionStr);
                resolver.insert(cloudUri, values);
            }

            checkItemNotification(getCacheValue("download list"));
        }
        // The remaining count is refreshed even when the item is null.
        if (null != downNotification) {
            downNotification.updateRemainTask(getCacheValue("download list").size());
        }
    }

    /**
     * Shows the waiting text, the downloading icon and the current progress; it needs the cancel
     * text, status icon and progress bar views once the rate view exists.
     */
    public void onDownWait(DownloadItem item) {
        if ((null != item) && (null != item.getDownRate())) {

            item.getDownRate().setText(
                Util.getSize(item.getDownLen(), false) + "/"
                    + Util.getSize(item.getLength(), true));

            item.getCancelText().setText(R.string.download_wait);
            ImageView europa = item.getStatusIcon();
            int typeID = R.drawable.icon_list_download_downloading;
            europa.setImageResource(typeID);

            item.getProgressBar().setProgress(get(item.getDownLen(), item.getLength()));
        }
    }

    /**
     * Updates the rate text and hands the notification to the next active item; the status is left
     * to pauseTask.
     */
    public void onPauseTask(DownloadItem item) {

        if (null == item || null == cr) {
            return;
        }

        if (item.getDownRate() != null) {
            item.getDownRate().setText(
                Util.getSize(item.getDownLen(), false) + "/"
                    + Util.getSize(item.getLength(), true));
        }

        checkItemNotification(getCacheValue("download list"));
    }

    /**
     * Sets the status field directly to 1 and saves it, so the item counts as active for the
     * notification and for checkDownloadingNum.
     */
    public void onReceiveData(DownloadItem item) {
        if (null != item) {
            item.status = 1;
            updateItemInDB(item);
        }
    }

    /**
     * Stops task messages before pausing the underlying DownloadTask. Status 4 is set in memory
     * only; this method does not update the row.
     */
    public void pauseTask(DownloadItem item) {
        if (item == null || item.getTaskHandle() == null || cr == null) {
            return;
        }
        if (item.getTaskHandle() != null && item.getTaskHandle().getTaskObject() != null) {
            ((DownloadTask) item.getTaskHandle().getTaskObject()).setNeedSendMess(false);
            ((DownloadTask) item.getTaskHandle().getTaskObject()).onPausedTask();
        }
        item.setStatus(4);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Points both the item and its running request at the manager's handler, so callbacks reach
     * the screen that called setHandler.
     */
    public void setItemHandler(DownloadItem item) {
        if (null != item) {
            item.setHandler(handler);
            if (item.downRequest != null) {
                item.downRequest.setHandler(handler);
            }
        }
    }

    /**
     * Bar width is the screen width scaled by the progress: screenWidth 480, current 300 and all
     * 1200 give 120. A zero current or total gives width 0, so there is no division by zero.
     */
    public void setProcessView(ImageView view, long current, long all) {
        if (null == view) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int width = 0;
        if (current == 0 || all == 0) {
            width = 0;
        } else {
            width = (int) (FusionField.screenWidth * current / all);
        }

        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Builds a new item from the media item, using its screennail URI as the download url, and
     * saves it to fileString; fileString must contain "/".
     */
    public void startInitDownload(Handler handler, MediaItem cureentItem, String fileString) {
        if (null != cureentItem) {

            DownloadItem item = new DownloadItem();

            item.fileName = cureentItem.mCaption;

            item.filePath = cureentItem.mFilePath;
            item.url =cureentItem.mScreennailUri;

            item.fileSize = Long.valueOf(cureentItem.mSize);
            Log.i("DownloadManager","DownloadManager--startInitDownload--item.mSize-->"+cureentItem.mSize);
            item.saveName = cureentItem.mCaption;
            item.accountName = Gallery.strAccountName;
            Log.i("DownloadManager", "DownLoadManager-->startInitDownload-->downItem.url = " + item.url);
            Log.i("DownloadManager", "DownLoadManager-->startInitDownload-->fileName = " + item.fileName);
            // For example, "/sdcard/x/a.jpg" gives the directory "/sdcard/x".
            String dirPath = fileString.substring(0, fileString.lastIndexOf("/"));
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            } else if (!dir.isDirectory()) {
                dir.delete();
                dir.mkdirs();
            }
            item.savePath = fileString;

            // If any row already uses the path, the current millisecond time is inserted before
            // the extension: "a.jpg" with now = 12345 becomes "a12345.jpg", kept in the same
            // directory.
            if (this.isSameName(item.savePath)) {
                long now = System.currentTimeMillis();

                if (item.saveName.indexOf(".") != -1) {
                    String str = item.fileName.substring(item.fileName.lastIndexOf("."));
                    String head = item.fileName.substring(0, item.fileName.lastIndexOf("."));
                    head += now;
                    item.saveName = head + str;
                } else {
                    item.saveName += now;
                }
                item.savePath = dirPath + "/" + item.saveName;
            }
            Log.i("downloadManager--startinitDownload--", item.savePath);

            item.setHandler(handler);
             
            // fileMD5 is not set on this new item. Only when no list holds the same filePath is a
            // leftover file removed, a status-3 row inserted and the task started with
            // initDownload.
            if (!checkTaskExist(item, item.fileMD5)) {
                FileHelper.deleteFile(item.savePath);
                item.fileDownTime = Util.getSystemTime();
                item.dateDistance = 0;
                item.setStatus(3);
                Uri uri = cr.insert(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, item
                    .instanceToCV());

                // the new row id is the last path segment of the returned uri
                item.id = Integer.parseInt(uri.getPath().substring(
                    uri.getPath().lastIndexOf("/") + 1));
                ArrayList values = getCacheValue("download list");
                values.add(item);
                createTask(item, false);
            }
        }
    }

    /**
     * Overwrites the row with this id for the current account with all of the item's values, using
     * the current activity's resolver if none is set.
     */
    public void updateItemInDB(DownloadItem item) {
        if (cr == null) {
            cr = FusionField.currentActivity.getContentResolver();
        }

        String condition = "_id" + " = " + item.id + " and " + "accountName" + " = ?";

        cr.update(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, item.instanceToCV(), condition,
            new String[] {String.valueOf(Gallery.strAccountName)});

    }

}
