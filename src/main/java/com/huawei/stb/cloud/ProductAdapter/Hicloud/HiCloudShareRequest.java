/*
 * Reads the account's shared photo folders through the HiCloud photo share SDK, turns each shared
 * photo into a MediaInfo record, and reconciles those records with the account's media table in
 * the cloud content provider. It then adds, updates or removes the matching shared-friend folder
 * rows and stores the refresh time on the account row. refreshSharePhotos drives the sequence:
 * parseMediaBySharePhoto, then saveSharePhotoToDB, then updateShareFriends, then
 * saveLastRefreshTime. The steps share mutable fields: mediaUri is set by saveSharePhotoToDB
 * before the later steps query it, friendNames collects the friends whose media changed so folder
 * rows are only rebuilt when needed, and photoCount is left by putFolderValues for its callers to
 * read. A single instance is created lazily; its constructor starts a handler thread and a
 * repeating timer task.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.PhotoLogic;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.Provider.CloudProvider;
import com.huawei.stb.cloud.Provider.SqliteDao;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/*HiCloud 共享功能接口类*/
public class HiCloudShareRequest {

  private static final String TAG = "HiCloudShareRequest"; // 类名

  /**
   * Message code posted to the handler each time updateShareFriends changes shared-folder rows.
   */
  static int MSG_SHARE_UPDATED = 1;

  static int initialCount = 0;

  /**
   * Static counter bumped once per media row inserted and once per folder update pass, so it keeps
   * growing across instances and refreshes.
   */
  static int changeCount = 0;

  public static HiCloudShareRequest instance = null;

  /**
   * Scratch values reused by insertMediaRows for each row it writes; they hold no meaning between
   * calls.
   */
  private int mediaIsNew;

  private String[] insertArgs;

  Context context = null; // 上下文

  private int accountId = 0; // 当前被选中的账号id

  private String cloudAccount = null; // 当前被选中的账号名称

  /**
   * Friend account names collected while media rows are inserted or deleted. refreshSharePhotos
   * rebuilds folder rows only when this list is non-empty, then clears it.
   */
  private ArrayList friendNames = new ArrayList();

  /**
   * Set for the duration of refreshSharePhotos so a second call made while one is running returns
   * at once; every early return after it is set resets it.
   */
  private boolean isRefreshing = false;

  private long startTime = System.currentTimeMillis();

  private boolean shareEnabled = false;

  /**
   * Seconds value returned by the last successful saveLastRefreshTime. While it is 0, such as
   * before the first full refresh, no media row is marked new.
   */
  private int lastSyncTime = 0;

  private String tableName = null;

  /**
   * Provider URI of the current account's media table. saveSharePhotoToDB sets it, and
   * putFolderValues, updateShareFriends and saveLastRefreshTime read it afterwards, so it must be
   * set before they run.
   */
  private Uri mediaUri = null;

  private final Timer timer = new Timer();

  private HandlerThread handlerThread = new HandlerThread("Period-send-list");

  Handler handler = null;

  /**
   * Bound to this instance and run by the timer once per second, starting after a one-second
   * delay, from the constructor onward.
   */
  private TimerTask timerTask = new ShareTimerTask(this);

  /**
   * Output of putFolderValues: the number of media rows stored for the last folder it processed.
   * updateShareFriends reads it right after each call to decide whether a folder row is worth
   * inserting.
   */
  private int photoCount = 0;

  /**
   * Each construction starts its own handler thread and timer schedule, which is why getInstance
   * keeps a single shared instance.
   */
  public HiCloudShareRequest() {
    context = ContextHolder.getInstance().getContext();
    // The thread must be running before getLooper is called, because HandlerThread returns no
    // looper for a thread that has not started.
    if (!handlerThread.isAlive()) {
      handlerThread.start();
    }
    if (handler == null) {
      handler = new ShareRefreshHandler(this, handlerThread.getLooper());
    }
    timer.schedule(timerTask, 1000, 1000); // 设定定时任务
    CloudLog.debugTag(TAG, "Timer begin !");
  }


  /**
   * Fills a shared-folder row for one cloud folder, keyed by the folder's shared account name.
   * HASNEW is forced to 0 on create. Otherwise it becomes 1 if any media row for that friend has
   * MEDIAISNEW set to 1. MEDIACOUNT is the current count of that friend's media rows and is also
   * left in photoCount.
   */
  private void putFolderValues(ContentValues values, ShareFolder folderInfo, boolean isCreate) {
    String friendAccountName = folderInfo.getSharedAccount();
    values.put("ACCOUNTID", getAccountId()); // 分享的相册的对应的accountId;
    values.put("FRIENDACCOUNTNAME", friendAccountName); // 共享相册account name;
    values.put("DISPLAYNAME", folderInfo.getSharedName()); // 共享相册的名称;
    if (!isCreate) {
      Cursor hasNew = context.getContentResolver()
          .query(mediaUri, new String[]{"MEDIAISNEW"},
              " FRIENDACCOUNTNAME = ?",
              new String[]{folderInfo.getSharedAccount()}, null);
      // No media row for this friend means there is nothing to flag, so HASNEW falls back to 0.
      if (DatabaseUtil.isEmptyCursor(hasNew)) {
        CloudLog.errorTag(TAG, "Media data dismatch with folder data !");
        values.put("HASNEW", 0);
      } else {
        // Stops at the first row with MEDIAISNEW of 1; if none is found, isNew keeps the last
        // row's value, 0. For example, rows 0, 1, 0 stop at the second row and give HASNEW 1.
        hasNew.moveToFirst();
        int isNew = 0;
        while (!hasNew.isAfterLast()) {
          isNew = hasNew.getInt(hasNew.getColumnIndex("MEDIAISNEW"));
          if (isNew == 1) {
            break;
          }
          hasNew.moveToNext();
        }
        values.put("HASNEW", isNew);
      }
      CursorUtil.close(hasNew);
    } else {
      values.put("HASNEW", 0);// 是否有新的媒体,0位无新媒体,1为有新媒体;
    }
    values.put("FRIENDTYPE", 3); // 共享相册类型;
    // The count comes from the media table DatabaseUtil resolves for the current account, not from
    // mediaUri. It stays 0 when no table name is found or no rows match.
    String friendTableName = DatabaseUtil.getMediaTableName(context, getAccountId());
    photoCount = 0;
    if (!StringUtils.isEmpty(friendTableName)) {
      // 媒体数据的Uri
      Uri mediaInfoUri = DatabaseUtil.getMediaUri(friendTableName);
      Cursor frinedPhotoNum = context.getContentResolver()
          .query(mediaInfoUri, null, " FRIENDACCOUNTNAME = ? ",
              new String[]{folderInfo.getSharedAccount()}, null);
      if (!DatabaseUtil.isEmptyCursor(frinedPhotoNum)) {
        photoCount = frinedPhotoNum.getCount();
      }
      CursorUtil.close(frinedPhotoNum);
    }
    values.put("MEDIACOUNT", photoCount); // 共享相册中媒体的个数
    CloudLog.debugTag(TAG, "Folder friend : " + friendAccountName + " has pCount : " + photoCount);
  }


  /**
   * Maps a MediaInfo to media-table columns using the fields parseMediaBySharePhoto fills. The
   * mime type carries the date string, height carries the photo create time in seconds, width
   * carries the parse time in seconds, media id carries the folder description, file name carries
   * the thumbnail path, and thumb URL carries the local or remote photo path.
   */
  private void putMediaValues(ContentValues values, MediaInfo info) {
    values.put("ACCOUNTID", getAccountId());
    values.put("FOLDERNAME", info.getFolderName());
    values.put("MEDIACREATEDATE", info.getMimeType()); // 媒体创建日期
    values.put("MEDIACREATETIME", info.getHeight()); // 媒体创建时间
    values.put("MEDIADESC", info.getMediaId()); // 媒体描述
    values.put("MEDIAMODIFYDATE", info.getDateTaken()); // 媒体修改日期
    values.put("MEDIAMODIFYTIME", info.getWidth()); // 媒体修改时间
    values.put("MEDIANAME", info.getMediaName()); // 媒体名称
    values.put("MEDIASIZE", info.getUrl()); // 媒体大小
    values.put("MEDIAURL", info.getMediaPath()); // 媒体原图路径
    values.put("MEDIATHUMBURL", info.getFileName()); // 媒体缩略图路径
    values.put("MEDIATHUMBURLLOCAL", info.getFileName()); // 媒体缩略图路径
    values.put("MEDIAURLLOCAL", info.getThumbUrl()); // 共享媒体原图的本地路径
    values.put("FRIENDACCOUNTNAME", info.getFriendName());
    // A photo is new only if it was created after the last sync. For example, with lastSyncTime
    // 1000 and create time 1200 the value is 1; with lastSyncTime 0 it is always 0.
    if (lastSyncTime > 0) {
      if (info.getHeight() > lastSyncTime) {
        values.put("MEDIAISNEW", 1);
      } else {
        values.put("MEDIAISNEW", 0);
      }
    } else {
      values.put("MEDIAISNEW", 0);
    }
    // Unlike insertMediaRows, this adds the friend name even when it is already listed, so repeats
    // are possible.
    friendNames.add(info.getFriendName());
    changeCount++;
  }


  /**
   * Bulk-inserts every MediaInfo in the list into the named table inside one transaction on the
   * provider's media database. It returns without writing when the database is missing or the list
   * is null or empty. lastFreshTime decides MEDIAISNEW the same way putMediaValues does with
   * lastSyncTime.
   */
  private void insertMediaRows(SQLiteDatabase mediaDB, String mediaTableName, ArrayList mMediaInfo, int lastFreshTime) {

    if (mediaDB == null) {
      CloudLog.errorTag(TAG, "mediaDB is null !");
      return;
    }
    if (mMediaInfo == null || mMediaInfo.size() == 0) {
      CloudLog.errorTag(TAG, "null mediaInfo list !");
      return;
    }
    int listSize = mMediaInfo.size();
    // Wrapping all inserts in one transaction lets SQLite commit them together instead of once per
    // row.
    mediaDB.beginTransaction();
    String friendName;
    MediaInfo mediaInfo;
    for (int idx = 0; idx < listSize; idx++) {
      mediaInfo = (MediaInfo) mMediaInfo.get(idx);
      friendName = mediaInfo.getFriendName();
      if (lastFreshTime > 0) {
        if (mediaInfo.getHeight() > lastFreshTime) {
          mediaIsNew = 1;
        } else {
          mediaIsNew = 0;
        }
      } else {
        mediaIsNew = 0;
      }
      insertArgs = new String[]{
          String.valueOf(getAccountId()),
          mediaInfo.getFolderName(),
          mediaInfo.getMimeType(),
          String.valueOf(mediaInfo.getHeight()),
          mediaInfo.getMediaId(),
          mediaInfo.getDateTaken(),
          String.valueOf(mediaInfo.getWidth()),
          mediaInfo.getMediaName(),
          mediaInfo.getUrl(),
          mediaInfo.getMediaPath(),
          mediaInfo.getThumbPath(),
          mediaInfo.getFileName(),
          mediaInfo.getThumbUrl(),
          friendName,
          String.valueOf(mediaIsNew),
          "0"};

      // The sixteen placeholders line up one-to-one with the column list. MEDIATYPE is always
      // written as "0", and MEDIATHUMBURL takes getThumbPath here, whereas putMediaValues uses
      // getFileName for it.
      SqliteDao.insert(2, "insert into " + mediaTableName
              + " (ACCOUNTID, FOLDERNAME, MEDIACREATEDATE, MEDIACREATETIME, MEDIADESC, MEDIAMODIFYDATE, MEDIAMODIFYTIME, MEDIANAME, MEDIASIZE, MEDIAURL ,MEDIATHUMBURL, MEDIATHUMBURLLOCAL, MEDIAURLLOCAL, FRIENDACCOUNTNAME, MEDIAISNEW, MEDIATYPE) "
              + "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
          insertArgs);
      // Each friend name is kept once here, so a batch of 50 photos from two friends adds two
      // names.
      if (!friendNames.contains(friendName)) {
        friendNames.add(friendName);
      }
      changeCount++;
    }
    // Marking the transaction successful before ending it is what commits the rows; ending it
    // without this rolls them back.
    mediaDB.setTransactionSuccessful();
    mediaDB.endTransaction();

  }


  /**
   * Makes the FRIENDTYPE 3 folder rows of the current account match the cloud folder list, then
   * posts MSG_SHARE_UPDATED. The friendNames argument is only checked for null. The branches
   * depend on the folder count: more than one folder runs a full reconcile, one folder inserts or
   * updates that folder's row, and zero does nothing.
   */
  private void updateShareFriends(ArrayList folderList, ArrayList friendNames) {
    /*ArrayList folderList传入所有云端相册列表来更新数据库*/
    /*ArrayList friendNames传入所有比较时被删除的图片所在的相册*/
    if (folderList == null || friendNames == null) {
      CloudLog.errorTag(TAG, "updateShareFriends meets null !");
      return;
    }
    int folderSize = folderList.size();
    int curAccountId = getAccountId();
    ContentResolver folderResolver = context.getContentResolver();
    CloudLog.debugTag(TAG, "updateShareFriends in !");
    // Several folders: stored friend rows are refreshed or removed first, then any cloud folder
    // without a row is added.
    if (folderSize > 1) {
      Cursor allFriends = folderResolver.query(ProviderUris.MEDIA_FOLDER_URI,
          new String[]{"FRIENDACCOUNTNAME", "MEDIACOUNT"},
          " ACCOUNTID = ?  AND  FRIENDTYPE = 3 ", new String[]{String.valueOf(curAccountId)}, null);

      // With no stored friend rows, every cloud folder that has no row yet is inserted, but only
      // if putFolderValues found at least one media row for it. The method then notifies the
      // handler and returns.
      if (DatabaseUtil.isEmptyCursor(allFriends)) {
        CloudLog.errorTag(TAG, "Account has no folder !");
        CursorUtil.close(allFriends);
        String friendName;
        Cursor isFriendExist;
        for (int idx = 0; idx < folderSize; idx++) {
          ShareFolder localFolder = (ShareFolder) folderList.get(idx);
          friendName = localFolder.getSharedAccount();

          isFriendExist = folderResolver.query(ProviderUris.MEDIA_FOLDER_URI, new String[]{"MEDIACOUNT"},
              " ACCOUNTID = ?  AND FRIENDACCOUNTNAME = ? AND  FRIENDTYPE = 3 ",
              new String[]{String.valueOf(curAccountId), friendName}, null);

          if (!DatabaseUtil.isEmptyCursor(isFriendExist)) {
            CloudLog.debugTag(TAG, "Folder already exist : " + friendName);
            CursorUtil.close(isFriendExist);
            continue;
          }
          CursorUtil.close(isFriendExist);
          ContentValues newFolderValues = new ContentValues();
          putFolderValues(newFolderValues, localFolder, true);
          if (photoCount > 0) {
            Uri insertResult = folderResolver.insert(ProviderUris.MEDIA_FOLDER_URI, newFolderValues);
            CloudLog.debugTag(TAG, "Insert Friends = " + insertResult);
          } else {
            CloudLog.debugTag(TAG, "Friends has no photo with " + friendName);
          }
        }
        handler.sendEmptyMessage(MSG_SHARE_UPDATED);
        return;
      }
      // Friend names and their stored counts are copied into a list so the cursor can be closed
      // before the update and delete calls below.
      ArrayList friendInfos = new ArrayList();
      String friendName = null;
      allFriends.moveToFirst();
      while (!allFriends.isAfterLast()) {
        FriendInfo friendInfo = new FriendInfo();
        friendName = allFriends.getString(allFriends.getColumnIndex("FRIENDACCOUNTNAME"));
        friendInfo.setAccountId(friendName);
        friendInfo.setShareCount(allFriends.getInt(allFriends.getColumnIndex("MEDIACOUNT")));
        friendInfos.add(friendInfo);
        allFriends.moveToNext();
      }
      CursorUtil.close(allFriends);

      for (int idx = 0, friendInfoSize = friendInfos.size(); idx < friendInfoSize; idx++) {
        FriendInfo friendInfo = (FriendInfo) friendInfos.get(idx);
        friendName = friendInfo.getAccountId();
        int shareCount = friendInfo.getShareCount();
        if (StringUtils.isEmpty(friendName)) {
          CloudLog.debugTag(TAG, "friend name null");
          continue;
        }
        // Counts this friend's rows in the current media table. If the stored count was 5 and
        // there are now 7 rows, MEDIACOUNT becomes 7 and HASNEW 1; with 5 rows, HASNEW becomes 0.
        Cursor matchPhotos = folderResolver.query(mediaUri, null, "  FRIENDACCOUNTNAME = ?",
            new String[]{friendName}, null);
        int friendPhotoCount = 0;
        if (!DatabaseUtil.isEmptyCursor(matchPhotos)) {
          friendPhotoCount = matchPhotos.getCount();
        }
        CursorUtil.close(matchPhotos);
        CloudLog.debugTag(TAG, "update folder status with folder of : " + friendName);
        if (friendPhotoCount > 0) {
          ContentValues updateFolder = new ContentValues();
          updateFolder.put("MEDIACOUNT", friendPhotoCount);
          if (friendPhotoCount > shareCount) {
            updateFolder.put("HASNEW", 1);
          } else {
            updateFolder.put("HASNEW", 0);
          }
          folderResolver.update(ProviderUris.MEDIA_FOLDER_URI, updateFolder,
              "ACCOUNTID = ? AND  FRIENDACCOUNTNAME = ?",
              new String[]{String.valueOf(curAccountId), friendName});
        } else {
          // A friend with no media rows left loses its folder row; this delete matches on account
          // and friend name only.
          CloudLog.debugTag(TAG, "pCount = 0 delete!");
          folderResolver.delete(ProviderUris.MEDIA_FOLDER_URI, "ACCOUNTID = ?   AND  FRIENDACCOUNTNAME = ?",
              new String[]{String.valueOf(curAccountId), friendName});
        }
      }
      // Second pass: cloud folders that still have no row after the refresh above are added,
      // skipping any whose media count is 0.
      for (int idx = 0; idx < folderSize; idx++) {
        ShareFolder cloudFolder = (ShareFolder) folderList.get(idx);
        friendName = cloudFolder.getSharedAccount();
        Cursor storedFolder = folderResolver.query(ProviderUris.MEDIA_FOLDER_URI, new String[]{"MEDIACOUNT"},
            " ACCOUNTID = ?  AND FRIENDACCOUNTNAME = ? AND  FRIENDTYPE = 3 ",
            new String[]{String.valueOf(curAccountId), friendName}, null);
        boolean folderStored = !DatabaseUtil.isEmptyCursor(storedFolder);
        CursorUtil.close(storedFolder);
        if (folderStored) {
          continue;
        }
        ContentValues newFolderValues = new ContentValues();
        putFolderValues(newFolderValues, cloudFolder, true);
        if (photoCount > 0) {
          Uri insertResult = folderResolver.insert(ProviderUris.MEDIA_FOLDER_URI, newFolderValues);
          CloudLog.debugTag(TAG, "Insert Friends = " + insertResult);
        }
      }
      CloudLog.debugTag(TAG, "updateShareFriends Send share msg to myMedia !");
      changeCount++;
      handler.sendEmptyMessage(MSG_SHARE_UPDATED);
    } else if (folderSize <= 0) {
      CloudLog.debugTag(TAG, "updateShareFriends folderSize <= 0");
    } else {
      // Single folder: its row is inserted when absent, without the media-count check used in the
      // multi-folder branch.
      ShareFolder folderInfo = (ShareFolder) folderList.get(0);
      String friendName = folderInfo.getSharedAccount();
      Cursor friendsInfo = folderResolver.query(ProviderUris.MEDIA_FOLDER_URI, null,
          " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 3 ",
          new String[]{String.valueOf(curAccountId), friendName}, null);
      ContentValues updateValues = new ContentValues();
      if (friendsInfo == null || friendsInfo.getCount() == 0) {
        putFolderValues(updateValues, folderInfo, true);
        Uri insertResult = folderResolver.insert(ProviderUris.MEDIA_FOLDER_URI, updateValues);
        CloudLog.debugTag(TAG, "Insert Friends = " + insertResult);
      } else {
        // The stored MEDIACOUNT read here is overwritten by putFolderValues on the next line, so
        // the delete-or-update choice depends on the current media-row count.
        friendsInfo.moveToFirst();
        photoCount = friendsInfo.getInt(friendsInfo.getColumnIndex("MEDIACOUNT"));
        putFolderValues(updateValues, folderInfo, false);
        // Zero current media rows removes the folder row; otherwise the row is rewritten with the
        // fresh HASNEW and MEDIACOUNT.
        if (photoCount == 0) { // No photo left in the share folder
          Uri deleteFriendUri = ProviderUris.MEDIA_FOLDER_URI;
          int numberofRow = folderResolver.delete(deleteFriendUri,
              " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 3 ",
              new String[]{String.valueOf(curAccountId), friendName});
          CloudLog.debugTag(TAG, "deleteFriendUri Friends = " + numberofRow);
        } else {
          Uri updateFriendUri = ProviderUris.MEDIA_FOLDER_URI;
          int numberofRow = folderResolver.update(updateFriendUri, updateValues,
              " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 3 ",
              new String[]{String.valueOf(curAccountId), friendName});
          CloudLog.debugTag(TAG, "update Friends = " + numberofRow);
        }
      }
      CursorUtil.close(friendsInfo);
      CloudLog.debugTag(TAG, "Send share msg to myMedia !");
      changeCount++;
      handler.sendEmptyMessage(MSG_SHARE_UPDATED);
      if (friendsInfo != null){
        friendsInfo.close();}
    }
  }


  /**
   * Creates the instance on first call and returns the same one afterwards.
   */
  public static HiCloudShareRequest getInstance() {
    if (instance == null) {
      instance = new HiCloudShareRequest();
    }

    return instance;
  }

  /**
   * 说明：把共享相册的照片信息保存到数据库中
   *
   * @param mMediaInfo 媒体信息表
   */
  private void saveSharePhotoToDB(ArrayList mMediaInfo, boolean refreshLocal) {

    // Reconciles the parsed MediaInfo list with the account's media table. The path is chosen by
    // comparing the stored row count with the list size: zero stored rows means bulk insert, fewer
    // rows means per-item insert, more rows means delete unmatched rows, and an equal count writes
    // nothing. Friends whose rows change are added to friendNames for updateShareFriends.
    if (mMediaInfo == null || mMediaInfo.size() == 0) {
      CloudLog.debugTag(TAG, "SaveSharePhotoToDB meets null");
      return;
    }
    // The table name comes from accountId, which refreshSharePhotos sets just before this call;
    // without a name there is no table to write to.
    tableName = DatabaseUtil.getMediaTableName(context, accountId);
    if (StringUtils.isEmpty(tableName)) {
      CloudLog.errorTag(TAG, "No such account !");
      return;
    }
    mediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + tableName);
    CloudLog.debugTag(TAG, "query MediaTable = " + mediaUri);

    ContentResolver media = context.getContentResolver();
    if (media == null) {
      CloudLog.debugTag(TAG, "Null contentResolver !");
      return;
    }
    // A null cursor for the whole table is treated as the table not existing yet. An empty insert
    // is sent first, then all rows are bulk-inserted.
    Cursor mediaInfoTable = media.query(mediaUri, null, null, null, null);
    int listSize = mMediaInfo.size();
    SQLiteDatabase mediaDB = CloudProvider.getMediaDatabase();
    if (mediaInfoTable == null) {
      //如果还没有相册
      if (media != null) {
        // 插入一张数据库
        CloudLog.debugTag(TAG, "insert a mediaInfoUri is ==" + mediaUri);
        ContentValues initialValues = new ContentValues();
        Uri resultUri = media.insert(mediaUri, initialValues);
        CloudLog.debugTag(TAG, "insert a table is ==" + resultUri);
        insertMediaRows(mediaDB, tableName, mMediaInfo, this.lastSyncTime);

      }
    } else {
      //查询是否有新建的相册的图片
      mediaInfoTable.close();
      CloudLog.debugTag(TAG, "user has got media in the Table !");
      // When refreshLocal is set, the comparison covers only the first item's friend and folder,
      // so the list is assumed to come from one folder.
      String checkName = ((MediaInfo) mMediaInfo.get(0)).getFriendName();
      String folderName = ((MediaInfo) mMediaInfo.get(0)).getFolderName();
      Cursor data = null;
      if (refreshLocal) {
        CloudLog.debugTag(TAG, "Refresh share photo from folder : " + folderName);
        data = media.query(mediaUri, null, " FRIENDACCOUNTNAME = ? AND  FOLDERNAME = ? ",
            new String[]{checkName, folderName}, null);
      } else {
        CloudLog.debugTag(TAG, "Refresh all share photo !");
        // A full refresh compares against every row whose friend name is not "0".
        data = media.query(mediaUri, null, " FRIENDACCOUNTNAME != ? ", new String[]{"0"}, null);
      }
      int friendPhotoNum = 0;

      // 如果共享相册已经存在
      if (data != null) {
        CloudLog.debugTag(TAG, "There's share photos !");
        friendPhotoNum = data.getCount();
      }
      // 本地有共享相册数据库，向数据库插入图片数据，比较共享相册中的数据和增量的mediainfo数据
      if (data == null || friendPhotoNum == 0) {
        // No stored rows to compare with, so the whole list is inserted in one transaction.
        insertMediaRows(mediaDB, tableName, mMediaInfo, this.lastSyncTime);

      } else if (friendPhotoNum < listSize) {
        Cursor exist = null;
        String query = null;
        String[] selectionArgs = null;
        if (refreshLocal) {
          query = " MEDIANAME = ? AND FOLDERNAME = ? AND  FRIENDACCOUNTNAME = ?";
        } else {
          query = " MEDIANAME = ? AND FOLDERNAME = ? AND  FRIENDACCOUNTNAME != ?";
        }
        // Each incoming photo is looked up by name, folder and friend filter, walking the list
        // from last to first. A missing photo is inserted, a single match is left alone, and
        // duplicates are all deleted and replaced by one fresh row.
        for (int i = listSize - 1; i >= 0; i--) {
          String folderName1 = ((MediaInfo) mMediaInfo.get(i)).getFolderName();
          String picName = ((MediaInfo) mMediaInfo.get(i)).getMediaName();
          if (refreshLocal) {
            selectionArgs = new String[]{picName, folderName1, checkName};
          } else {
            selectionArgs = new String[]{picName, folderName1, "0"};
          }
          exist = media.query(mediaUri, null, query, selectionArgs, null);

          if (exist == null) {
            ContentValues values = new ContentValues();
            putMediaValues(values, (MediaInfo) mMediaInfo.get(i));
            Uri mNewMedia = media.insert(mediaUri, values);
            CloudLog.debugTag(TAG, " share photo update =" + mNewMedia);
          } else {
            if (exist.getCount() == 0) {
              // 数据库中不存在该图片，插入
              ContentValues values = new ContentValues();
              putMediaValues(values, (MediaInfo) mMediaInfo.get(i));
              CloudLog.debugTag(TAG, " Photo update =" + media.insert(mediaUri, values));
              exist.close();
            } else if (1 == exist.getCount()) {
              exist.close();
            } else if (1 < exist.getCount()) {
              // 重复记录：删除后重新插入一条
              int result = media.delete(mediaUri, query, selectionArgs);
              CloudLog.debugTag(TAG, " hicloud.db conflict =" + tableName + " delete result = " + result);
              ContentValues values = new ContentValues();
              putMediaValues(values, (MediaInfo) mMediaInfo.get(i));
              CloudLog.debugTag(TAG, " hicloud.db update =" + media.insert(mediaUri, values));
              exist.close();
            }
          }

        }
        CloudLog.debugTag(TAG, "Insert share photo data completed !");
        // Each cursor in the loop is already closed in its own branch; this handles the last one
        // left in exist.
        if (exist != null) {
          exist.close();
        }
      } else if (friendPhotoNum > listSize) {
        // More stored rows than incoming photos: stored rows are walked and matched by local
        // thumbnail path against incoming file names. For example, 10 stored rows and 8 photos
        // give removeNum 2, and the walk stops after two unmatched rows are deleted.
        data.moveToFirst();
        String thumbUrl;
        int removeNum = friendPhotoNum - listSize;
        int deleteCount;
        while (!data.isAfterLast()) {
          thumbUrl = data.getString(data.getColumnIndex("MEDIATHUMBURLLOCAL"));
          deleteCount = 1;
          for (int idx = 0; idx < listSize; idx++) {
            if (thumbUrl.equals(((MediaInfo) mMediaInfo.get(idx)).getFileName())) {
              deleteCount = 0;
              // Removing the matched item means each incoming photo can match at most one stored
              // row, and later scans are shorter. This also changes the caller's list.
              mMediaInfo.remove(idx);
              listSize = mMediaInfo.size();
              break;
            }
          }

          //Delete media data from share album if some photos are removed from Cloud
          if (deleteCount == 1) {
            // A stored row whose thumbnail is no longer in the cloud list is deleted by that
            // thumbnail path.
            media.delete(mediaUri, " MEDIATHUMBURLLOCAL = ? ", new String[]{thumbUrl});
            removeNum--;
            String frienduserId = data.getString(data.getColumnIndex("FRIENDACCOUNTNAME"));
            //Delete share folder if there's no photo left
            Cursor cursor = media.query(mediaUri, null,
                " FRIENDACCOUNTNAME = ? ", new String[]{frienduserId}, null);
            // After the delete, a friend with no media rows left also loses its shared-folder row.
            if (cursor == null || cursor.getCount() <= 0) {
              media.delete(ProviderUris.MEDIA_FOLDER_URI,
                  " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 3 ",
                  new String[]{String.valueOf(accountId), frienduserId});
            }
            CursorUtil.close(cursor);
            // Records the friend so refreshSharePhotos will rebuild the folder rows afterwards.
            friendNames.add(frienduserId);
            CloudLog.debugTag(TAG, "Remove redundant media data in DB !");
          }
          // Stops as soon as the surplus has been removed, so stored rows further down are never
          // checked.
          if (removeNum <= 0) {
            CloudLog.debugTag(TAG, "Delete compare complete !");
            break;
          }
          data.moveToNext();
        }
      } else {
        // Equal counts are taken to mean nothing changed, so friendNames stays untouched and the
        // folder update is skipped.
        CloudLog.debugTag(TAG, "No need to update !");
      }

      CursorUtil.close(data);
    }

  }

  /**
   * 更新刷新共享相册的时间值，返回值为当前的GMT秒数
   */
  public int saveLastRefreshTime(Context context, Uri friendInfoUri,
                          int curAccountId) {
    CloudLog.debugTag(TAG, "saveLastRefreshTime");
    // Returns the current time in whole seconds and writes it to LASTGETPHOTOTIME on the account
    // row. It returns 0 when no write happens. A null URI falls back to mediaUri and an account id
    // of 0 falls back to the current account; the URI is only checked for null, since the update
    // always targets ACCOUNT_URI.
    int current_sec = 0;
    ContentResolver friendInfoQuery = context.getContentResolver();
    if (friendInfoUri == null) {
      friendInfoUri = mediaUri;
    }
    if (curAccountId == 0) {
      curAccountId = getAccountId();
    }
    if (curAccountId > 0 && friendInfoUri != null) {
      // Milliseconds are divided down to seconds, the same unit as the media create times, so
      // 5,250 ms gives 5. The result is cast to int.
      current_sec = (int) (System.currentTimeMillis() / 1000); // 取得当前系统的GMT的秒数
      CloudLog.debugTag(TAG, "System current GMT time is : " + current_sec);
      ContentValues lastRefreshTime = new ContentValues();
      lastRefreshTime.put("LASTGETPHOTOTIME", current_sec);
      int updateResult = friendInfoQuery.update(ProviderUris.ACCOUNT_URI, lastRefreshTime,
          " ACCOUNTID = ? ", new String[]{String.valueOf(curAccountId)});
      CloudLog.debugTag(TAG, "updateResult = " + updateResult + " AccountId = " + curAccountId);

    } else {
      CloudLog.debugTag(TAG, "saveLastRefreshTime null pointer!");
    }
    // refreshSharePhotos stores this as lastSyncTime; a 0 here means the next pass marks nothing
    // as new.
    return current_sec;
  }

  public String getCloudAccount() {
    return this.cloudAccount;
  }

  /**
   * 说明：从共享相册中提取出媒体信息
   *
   * @param mShareFolder 共享相册对象列表
   * @return ArrayList<MediaInfo> 媒体信息列表
   */
  @SuppressWarnings("rawtypes")
  public ArrayList parseMediaBySharePhoto(ArrayList mShareFolder, String friendName) {

    // Turns every photo in the given share folders into a MediaInfo. It returns null only for a
    // null or empty folder list; folders whose photo list comes back null are skipped. A null
    // friendName takes each photo's friend from its folder's shared account; otherwise every photo
    // gets the given name.
    if (mShareFolder == null || (mShareFolder.size() == 0)) {
      CloudLog.debugTag(TAG, "No shareFolders !");
      return null;
    }

    ArrayList mMediaInfoList = new ArrayList(); // 媒体信息
    ArrayList mSharePhotoList = new ArrayList(); // 共享照片
    boolean selfShare = false;
    int folderSize = mShareFolder.size();
    for (int i = 0; i < folderSize; i++) {

      ShareFolder mFolder = (ShareFolder) mShareFolder.get(i);

      if (!selfShare && mFolder.getpCount() > 0) {

        selfShare = true;
      }
      String method = null;
      // Photos are fetched per folder by the folder's local path.
      mSharePhotoList = PhotoLogic.getSharePhoto(context, mFolder.getLocalPath(), 1, false);

      if (mSharePhotoList == null) {
        CloudLog.debugTag(TAG, "The folder " + mFolder.getDisplayName() + "has no photo !");
        continue;
      }
      int photoCount = mSharePhotoList.size();

      for (int j = 0; j < photoCount; j++) {
        try {
          SharePhoto mPhoto = (SharePhoto) mSharePhotoList.get(j);
          method = mPhoto.getLrealPath();
          // The local real path is kept when it is an existing file. Otherwise, with no friend
          // name given, the remote path is used instead.
          if (!FileUtil.isFile(method) && StringUtils.isEmpty(friendName)) {
            method = mPhoto.getDbankPath();
          }
          MediaInfo mediaInfo = new MediaInfo();

          mediaInfo.setSourceType(getAccountId());
          mediaInfo.setFolderName(mFolder.getDisplayName());
          mediaInfo.setMediaName(mPhoto.getpName());
          // The date string and current seconds are stored in the mime-type, date-taken and width
          // fields, which putMediaValues and insertMediaRows then write as the create and modify
          // date and time columns.
          String pDate = new Date(System.currentTimeMillis()).toString();
          mediaInfo.setMimeType(pDate);
          mediaInfo.setDateTaken(pDate);
          mediaInfo.setWidth((int) (System.currentTimeMillis() / 1000));
          CloudLog.debugTag(TAG, "Share photo create time : " + mPhoto.getCreateTime() + " with pname of " + mPhoto.getpName());
          // The photo create time is divided by 1000 so it can be compared with lastSyncTime,
          // which is in seconds, when MEDIAISNEW is decided.
          mediaInfo.setHeight((int) (mPhoto.getCreateTime() / 1000));

          mediaInfo.setFileName(mPhoto.getLabbrPath());
          mediaInfo.setMediaPath(mPhoto.getDbankPath());
          mediaInfo.setThumbUrl(method);
          if (friendName == null) {
            mediaInfo.setFriendName(mFolder.getSharedAccount());
          } else {
            mediaInfo.setMediaPath(mPhoto.getDbankPath());
            mediaInfo.setFriendName(friendName);
          }
          mediaInfo.setMediaId(mFolder.getDesc());

          mMediaInfoList.add(mediaInfo);

        } catch (IndexOutOfBoundsException e) {
          // An index error stops only the current folder's photo loop; the next folder is still
          // processed.
          CloudLog.errorTag(TAG, "Download failed !");
          break;
        }

      }
    }

    return mMediaInfoList;
  }

  /**
   * 说明：传入当前已登录的云账号的id
   *
   * @param accountId
   */
  public void setAccountId(int accountId) {
    this.accountId = accountId;
  }

  /**
   * 说明：传入当前已登录的云的名称
   *
   * @param cloudAccount
   */
  public void setCloudAccount(String cloudAccount) {
    this.cloudAccount = cloudAccount;
  }


  /**
   * @param sharePhotos
   * @param refreshLocal only refresh local photo data if user is actively operating the local device
   */
  public void refreshSharePhotos(ArrayList sharePhotos, boolean refreshLocal) {

    // Runs one full share refresh: it resolves the logged-on account, gets the folder list, parses
    // and saves the photos, rebuilds friend folders if any changed, and records the refresh time.
    // sharePhotos is a list of ShareFolder objects; when it is null, the folders are fetched from
    // the cloud.
    if (isRefreshing) {
      CloudLog.debugTag(TAG, "Is already refreshing !");
      return;
    }

    if (context == null) {
      CloudLog.debugTag(TAG, "context is null !");
      return;
    }

    isRefreshing = true;
    // The SDK's own application context is set only when it is still unset, before any SDK call
    // below.
    if (ApplicationContext.getContext() == null) {
      ApplicationContext.setContext(context);
    }
    // Without a logged-on account name there is no account to map to a media table, so the refresh
    // ends here.
    AccountInfo accountInfo = AccountSettings.getLogOnInfo(context);
    if (accountInfo == null || StringUtils.isEmpty(accountInfo.getAccountName())) {
      CloudLog.debugTag(TAG, "No share Account!");
      isRefreshing = false;
      return;
    }
    setCloudAccount(accountInfo.getAccountName());
    // The local account id for this HiCloud account name selects the media table that
    // saveSharePhotoToDB writes to.
    setAccountId(DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, cloudAccount));
    ArrayList mShareFolder = sharePhotos;
    if (mShareFolder == null) {
      mShareFolder = getShareFolders();
    }

    if (mShareFolder == null) {
      CloudLog.debugTag(TAG, "There's no sharedPhoto !");
      isRefreshing = false;
      return;
    } else {
      CloudLog.debugTag(TAG, "cloud share folder size is = " + mShareFolder.size());
      if (mShareFolder.size() > 0) {
        // The list size is above 0 here, so parsing returns a list rather than null.
        ArrayList mMediaInfoList = parseMediaBySharePhoto(mShareFolder, null);
        CloudLog.debugTag(TAG, "cloud parseMediaBySharePhoto size is = " + mMediaInfoList.size());

        //Save data into HiCloud.db
        saveSharePhotoToDB(mMediaInfoList, refreshLocal);

        // Folder rows are rebuilt only when saving actually changed some friend's media. The list
        // is then cleared so the next refresh starts empty.
        if (friendNames != null && friendNames.size() != 0) {
          updateShareFriends(mShareFolder, friendNames);
          friendNames.clear();
        }
        // lastSyncTime moves forward only after a pass with at least one folder; an empty folder
        // list keeps the old value.
        lastSyncTime = saveLastRefreshTime(context, null, 0);
      }

      isRefreshing = false;
    }
  }


  /**
   * 设置/取消云媒体的是否共享
   *
   * @param shareEnabled isEnabled
   */
  public void setShareEnabled(boolean shareEnabled) {
    this.shareEnabled = shareEnabled;
  }


  /**
   * 获取共享相册列表
   */
  public ArrayList getShareFolders() {
    // Asks the SDK for the folder list and returns it as is, or null when the result is null or
    // empty, so callers handle both cases with one null check.
    ArrayList shareFolderList = null;
    ArrayList mSharePhotoList = new ArrayList();
    mSharePhotoList = FolderLogic.getFolderInfoList(context, 2, 1);
    if (mSharePhotoList == null) {
      CloudLog.debugTag(TAG, "shareFoldList == null");
      return shareFolderList;
    } else {
      int size = mSharePhotoList.size();
      if (size <= 0) {
        CloudLog.debugTag(TAG, "size <= 0");
      } else {
        CloudLog.debugTag(TAG, "get shareFoldlist success !");
        shareFolderList = mSharePhotoList;
      }
    }
    return shareFolderList;
  }

  public int getAccountId() {
    return accountId;
  }



  public boolean isShareEnabled() {
    return shareEnabled;
  }


}
