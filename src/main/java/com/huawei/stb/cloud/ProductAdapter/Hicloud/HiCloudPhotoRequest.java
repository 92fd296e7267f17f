/*
 * Fetches one cloud account's albums, photo lists and thumbnail URLs through a chain of
 * asynchronous requests, and stores each album's photos in that account's SQLite media table.
 * requestPhotos resets the per-run state and sends either an authentication request (fusion code
 * 1101) or, in phone mode after an earlier success, the album-list request (2000). Replies come
 * back through MessageHandler into onResponse. There, the album list starts a photo-list request
 * (2001) for each album or for the one matching album, and each photo list starts a thumbnail
 * request (2002). countOfAlbum counts finished albums; finishIfAllAlbumsDone passes mediaInfos to
 * the callback once the count reaches the expected number, then starts the next queued account.
 * The static requesting flag lets only one account run at a time: while it is set, other accounts
 * wait in accountWaitingList, and the error, timeout, filter-match and bad-reply paths clear it
 * and call sendNextRequest.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.huawei.comm.services.threadpool.TaskHandle;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.gallery.logic.request.GetAlbumListRequest;
import com.huawei.gallery.logic.request.GetPhotoRequest;
import com.huawei.gallery.logic.request.GetThumbnailUrlRequest;
import com.huawei.gallery.pojos.BreviaryInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.PhotoOrAlbumInfo;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.utils.Util;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Provider.CloudProvider;
import com.huawei.stb.cloud.Provider.SqliteDao;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.AppConstants;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 发送照片的json请求
 */
public class HiCloudPhotoRequest {
    static final String TAG = "HiCloudPhotoRequest";
    /**
     * Shared instance created lazily by getInstance; the constructor is public, and several
     * callbacks here route the next request through getInstance() rather than this.
     */
    private static HiCloudPhotoRequest obj = null;

    /**
     * When true, buildMediaSets also keeps albums whose isHidden is "1"; no shown code sets it, so
     * hidden albums are dropped.
     */
    private boolean showHidden = false;
    /**
     * Working copy filled by initRequest with the converted token; it is a separate object from
     * the accounts held in accountWaitingList.
     */
    private CloudAccountInfo account = null;
    /**
     * Converted photos of every album in the current run, appended by convertPhotos and given
     * thumbnail URLs in the 2002 branch; requestPhotos clears it at the start of each run.
     */
    private ArrayList<MediaInfo> mediaInfos = null;
    /**
     * Rebuilt by buildMediaSets with only the albums that report a positive file count, and handed
     * to folderFilter.
     */
    private ArrayList<FolderInfo> folderInfos = null;
    /**
     * Accounts queued in first-in, first-out order while a run is in progress; additions and
     * removals both lock on Context.class.
     */
    private ArrayList<CloudAccountInfo> accountWaitingList = new ArrayList();
    /**
     * Must be set before any run finishes, because finishIfAllAlbumsDone calls it directly.
     */
    private AccountListCallback callback = null;
    private FolderFilter folderFilter = null;
    /**
     * Albums finished in the current run. It is increased once per album, either on an empty photo
     * list or on a thumbnail reply that carries a list, and is compared with the expected total in
     * finishIfAllAlbumsDone.
     */
    private int countOfAlbum = 0;
    /**
     * When non-null, only the album whose myPath equals this value is fetched, and one album is
     * expected; sendNextRequest always passes null.
     */
    private String albumPath = null;
    /**
     * When non-null, convertPhotos keeps only photos with exactly this name.
     */
    private String photoName = null;
    /**
     * One entry per visible album. Its position is the index sent with GetPhotoRequest, which
     * returns as photo.indext and breviary indext.
     */
    private ArrayList<MediaSet> mediaSets = null;
    /**
     * Set when a run sends its first request. Queued callers compare it with the clock and abandon
     * a run older than 100000 ms, which is 100 s.
     */
    private long lastRequestTime = 0L;
    Context context;
    /**
     * Static, so it is shared by every instance, not only the singleton.
     */
    public static boolean requesting = false;
    /**
     * Kept across accounts; only in phone mode does a true value let a run skip authentication.
     */
    boolean authSuccess = false;
    /**
     * Handles of the requests sent in the current run; requestPhotos cancels and clears them
     * before starting the next run.
     */
    ArrayList<TaskHandle> pendingTasks = new ArrayList();

    /**
     * Every request is given this handler, so all replies reach onResponse and the error methods
     * on the handler's thread.
     */
    private Handler handler = new MessageHandler(this);
    /**
     * HASNEW value of the account, compared with each photo's creation time in seconds to set
     * MEDIAISNEW.
     */
    private int newPhotoCount = 0;

    public HiCloudPhotoRequest() {
        this.account = new CloudAccountInfo();
        this.mediaInfos = new ArrayList();
        this.folderInfos = new ArrayList();
        this.mediaSets = new ArrayList();
    }

    public static HiCloudPhotoRequest getInstance() {
        if (obj == null) {
            obj = new HiCloudPhotoRequest();
        }
        return obj;
    }

    /**
     * Like onNetworkError, for the listed codes it clears requesting and moves on to the next
     * account.
     */
    final void onTimeout(int fusionCode, int errorCode, Object res) {
        // The listed codes include the fusion codes this class assigns: 1101 for authentication,
        // 2000 for the album list, 2001 for a photo list and 2002 for thumbnails. For any other
        // code, requesting stays set.
        switch (fusionCode) {
            case 250:
            case 360:
            case 520:
            case 1029:
            case 1101:
            case 2000:
            case 2001:
            case 2002:
                CloudLog.errorTag(TAG, "Timeout!!!");
                HiCloudPhotoRequest.requesting = false;
                // When the queue is empty this does nothing, so requesting simply stays cleared
                // until the next requestPhotos call.
                sendNextRequest(context);
                break;
            default:
                break;
        }
    }

    /**
     * 将照片的信息插入到数据库中
     *
     * @param account 帐号信息
     * @param lstInfo 每个网格及其网格下面照片的列表
     * @param index   第index个网格
     */

    private void insertFolderPhotos(CloudAccountInfo account, ArrayList<MediaInfo> lstInfo, int index) {
        // Decided separately for each inserted row in the loop below.
        boolean isNew = false;
        if (lstInfo == null || account == null || lstInfo.size() <= 0) {
            CloudLog.debugTag(TAG, "Null PHOTOLIST_RESULT received!");
            return;
        }
        CloudLog.debugTag(TAG, "PHOTOLIST_RESULT received!");
        String folderName = null;
        // 从列表中找到与第index个网格对应的folderName
        for (int i = 0; i < lstInfo.size(); i++) {
            if (index == lstInfo.get(i).getFolderIndex()) {
                folderName = lstInfo.get(i).getFolderName();
                CloudLog.debugTag(TAG, " folderName is : " + folderName);
                break;
            }
        }
        // No photo in lstInfo carries this index, so nothing is inserted and nothing is broadcast.
        if (StringUtils.isEmpty(folderName)) {
            CloudLog.debugTag(TAG, "StringUtils.isEmpty(folderName)");
            return;
        }
        int deviceId = account.getAccountId();
        // Example: with HASNEW 1000, a photo with createTime 1500 is marked new and one with 900
        // is not; with HASNEW 0, no photo is marked new.
        newPhotoCount = DatabaseUtil.getAccountIntColumn(context, "HASNEW", String.valueOf(deviceId));
        // An empty table name means the account has no media table, and the folder is skipped.
        String table = DatabaseUtil.getMediaTableName(context, deviceId);
        if (StringUtils.isEmpty(table)) {
            CloudLog.errorTag(TAG, "No such account !");
            return;
        }
        Uri SelectMediaFileUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + table);
        CloudLog.debugTag(TAG, "query MediaTable = " + SelectMediaFileUri);
        ContentResolver sqlProvider = this.context.getContentResolver();
        if (sqlProvider == null) {
            CloudLog.debugTag(TAG, "Null contentResolver !");
            return;
        }
        // Only rows with FRIENDACCOUNTNAME 0 are counted, which is the value the inserts below
        // write.
        String selection = " FOLDERNAME = ? AND FRIENDACCOUNTNAME = 0";
        String selectionArgs[] = { folderName };
        Cursor mediaRowCursor = sqlProvider.query(SelectMediaFileUri, null, selection, selectionArgs, null);
        int number = 0;
        // A null cursor leaves number at 0, so the full insert below still runs after this
        // empty-row insert.
        if (mediaRowCursor == null) {
            CloudLog.debugTag(TAG, "insert a table is ==" + sqlProvider.insert(SelectMediaFileUri, new ContentValues()));
        } else {
            number = mediaRowCursor.getCount();
            CloudLog.debugTag(TAG, "user has got media in the Table !" + number);
            mediaRowCursor.close();
        }
        int size = lstInfo.size();
        CloudLog.debugTag(TAG, "insert a contentResolver is ==" + sqlProvider);
        SQLiteDatabase mediaDB = CloudProvider.getMediaDatabase();
        if (mediaDB == null) {
            CloudLog.errorTag(TAG, "mediaDB is null !");
            return;
        }
        // The folder's rows are written only when none exist yet. If any row with this folder name
        // is already present, the whole batch and the broadcast are skipped.
        if (number == 0) {
            mediaDB.beginTransaction();

            String qry;
            // Only the entries of album index are written, even though lstInfo holds the photos of
            // every album fetched so far.
            for (int j = 0; j < size; ++j) {
                MediaInfo info = lstInfo.get(j);
                if (info.getFolderIndex() == index) {
                    if (newPhotoCount > 0 && info.getCreateTime() > newPhotoCount)
                        isNew = true;
                    else
                        isNew = false;

                    int mediaType = 0;
                    // MEDIATYPE is 1 when Util.checkIsVideo accepts the file name, otherwise 0.
                    if (Util.checkIsVideo(info.getMediaName()))
                        mediaType = 1;

                    // The values follow the column order of the statement below: both local paths
                    // are empty, FRIENDACCOUNTNAME is "0", and MEDIAISNEW is "1" or "0".
                    String[] bindArgs = new String[] { String.valueOf(info.getAccountId()), info.getFolderName(),
                            info.getCreateDate(), String.valueOf(info.getCreateTime()), info.getMediaDesc(),
                            info.getModifyDate(), String.valueOf(info.getModifyTime()), info.getMediaName(),
                            info.getMediaSize(), info.getMediaUrl(), info.getThumbUrl(), "", "", "0",
                            String.valueOf(isNew ? 1 : 0), String.valueOf(mediaType) };
                    qry = "insert into " + table
                            + " (ACCOUNTID, FOLDERNAME, MEDIACREATEDATE, MEDIACREATETIME, MEDIADESC, MEDIAMODIFYDATE, MEDIAMODIFYTIME, MEDIANAME, MEDIASIZE, MEDIAURL "
                            + ",MEDIATHUMBURL, MEDIATHUMBURLLOCAL, MEDIAURLLOCAL, FRIENDACCOUNTNAME, MEDIAISNEW, MEDIATYPE)"
                            + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                    SqliteDao.insert(2, qry, bindArgs);
                }
            }

            mediaDB.setTransactionSuccessful();
            mediaDB.endTransaction();

            CloudLog.debugTag(TAG, "folder insert end");

            // Sent only after the transaction ends, so listeners are told about the folder once
            // its rows are committed.
            broadcastFolder("com.huawei.stb.cloud.photo", deviceId, folderName);
        }

    }

    /**
     * Sends an implicit broadcast carrying the account id as a string under ACCOUNTID and the
     * folder name under DISPLAYNAME, using the context saved by requestPhotos.
     */
    private void broadcastFolder(String action, int deviceId, String folderName) {

        CloudLog.debugTag(TAG, "SendDataMsgToMyMedia ! deviceId = " + deviceId + " -------folderName = " + folderName);

        Intent intent = new Intent(action);
        intent.putExtra("ACCOUNTID", String.valueOf(deviceId));
        intent.putExtra("DISPLAYNAME", folderName);
        this.context.sendBroadcast(intent);

    }

    final Handler getHandler() {
        return this.handler;
    }

    /**
     * Handles the same codes as onTimeout in the same way: the current account is abandoned and
     * the next queued one starts.
     */
    final void onNetworkError(int fusionCode, int errorCode, Object res) {
        switch (fusionCode) {
            case 250:
            case 360:
            case 520:
            case 1029:
            case 1101:
            case 2000:
            case 2001:
            case 2002:
                CloudLog.errorTag(TAG, "networkError");
                HiCloudPhotoRequest.requesting = false;
                sendNextRequest(context);
                break;
            default:
                break;
        }
    }

    /**
     * 将照片转换成Gallery要求的格式
     *
     * @param photos 传过来的照片列表
     * @return 照片路径数组
     */

    private String[] convertPhotos(ArrayList<Photo> photos) {
        // There is one slot per photo, and each converted photo is also appended to mediaInfos.
        // When photoName is set, photos with another name are skipped and their slots stay null.
        // A date that fails to parse stops conversion and the remaining slots stay null.
        String[] photoPaths = new String[photos.size()];
        if (photoPaths.length != 0) {
            CloudLog.errorTag(TAG, "mAccount ==" + this.account);
            for (int i = 0; i < photoPaths.length; ++i) {
                try {
                    Photo photo = photos.get(i);
                    if ((this.photoName == null) || (this.photoName.equals(photo.name))) {
                        MediaInfo info = new MediaInfo();
                        String name = photo.name;
                        String path = photo.path;
                        // 47 is the character code of '/', so folderName is the path up to the
                        // last slash; for example, "/Camera/a.jpg" gives "/Camera".
                        String folderName = path.substring(0, path.lastIndexOf(47));
                        info.setFolderName(folderName);
                        info.setFolderIndex(photo.indext);
                        info.setMediaName(name);
                        info.setMediaSize(photo.size);
                        info.setAccountId(this.account.getAccountId());
                        String creatTime = photo.createTime;
                        String modifyTime = photo.modifyTime;
                        info.setCreateDate(creatTime);
                        info.setModifyDate(modifyTime);
                        if ((creatTime != null) && (modifyTime != null)) {
                            // Times become whole seconds since the epoch, parsed in the device's
                            // default time zone and cast to int.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date cdate = formatter.parse(creatTime);
                            Date mdate = formatter.parse(modifyTime);
                            info.setCreateTime((int) (cdate.getTime() / 1000L));
                            info.setModifyTime((int) (mdate.getTime() / 1000L));
                        } else {
                            // If either time is missing, both are set to the current time in
                            // seconds.
                            info.setCreateTime((int) (System.currentTimeMillis() / 1000L));
                            info.setModifyTime((int) (System.currentTimeMillis() / 1000L));
                        }
                        info.setMediaUrl(photo.url);
                        // The full path, not the name, is what the thumbnail request receives for
                        // this slot.
                        photoPaths[i] = photo.path;
                        this.mediaInfos.add(info);
                    } else {
                        continue;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    return photoPaths;
                }
            }
        }
        return photoPaths;
    }

    /**
     * Only logs. requesting stays set, so the run keeps waiting until a reply or a queued caller's
     * 100-second check ends it.
     */
    final void onNetworkBusy(int fusionCode, int errorCode, Object res) {
        switch (fusionCode) {
            case 250:
            case 360:
            case 520:
            case 1029:
            case 1101:
            case 2000:
            case 2001:
            case 2002:
                CloudLog.errorTag(TAG, "The network is busy !");
                break;
            default:
                break;
        }
    }

    /**
     * Handles each successful reply by the fusion code set on its request. The 2000, 2001 and 2002
     * branches abandon the account when the reply is not a ListHolder; 1101 expects a String.
     */
    final void onResponse(int fusionCode, int errorCode, Object res) {

        if (res == null) {
            CloudLog.warnTag(TAG, "HandleJson meet null object ! ");
            return;
        }

        switch (fusionCode) {
            case 2000:
                ListHolder mAlbumHolder;
                if (res instanceof ListHolder) {
                    mAlbumHolder = (ListHolder) res;
                } else {
                    CloudLog.debugTag(TAG, "GET_ALBUM obj's type is Boolean!!!");
                    // If return value is not correct ,countinue to send other one
                    HiCloudPhotoRequest.requesting = false;
                    sendNextRequest(context);
                    break;
                }

                ArrayList<PhotoOrAlbumInfo> albumInfoList = (ArrayList<PhotoOrAlbumInfo>) mAlbumHolder.responseData;
                // A null list leaves mediaSets as requestPhotos cleared it, so mediaSetSize is 0
                // and the run finishes below with countOfAlbum 0 equal to 0.
                if (albumInfoList != null)
                    buildMediaSets(albumInfoList);

                int mediaSetSize = -1;
                mediaSetSize = mediaSets.size();
                if (mediaSetSize < 0) {
                    return;
                }

                CloudLog.debugTag(TAG, "GetPHoto+++++++++mMediaSet.size()====" + mediaSetSize);
                // A true match skips the whole account. The callback is not called, and nothing is
                // written for it.
                if (folderInfos != null && folderFilter != null) {
                    boolean ret = folderFilter.matches(account.getAccountId(), folderInfos);
                    if (ret == true) {
                        // stop request and send next request
                        HiCloudPhotoRequest.requesting = false;
                        HiCloudPhotoRequest.getInstance().sendNextRequest(context);
                        return;
                    }
                }

                if (albumPath == null) {
                    // Each album is requested with its position i, which comes back in the photo
                    // and thumbnail replies to tie them to this MediaSet.
                    for (int i = 0; i < mediaSetSize; i++) {
                        CloudLog.debugTag(TAG, "GetPHoto,1+++++++++mediaSet====" + mediaSets.get(i));
                        GetPhotoRequest requestPhoto = new GetPhotoRequest(this.handler,
                                DataSourceProvider.combineAppServerHostName(1) + "/album/getalbum", this.context,
                                mediaSets.get(i), i);

                        requestPhoto.setFusionCode(2001);
                        this.pendingTasks.add(requestPhoto.getJSONResponse());
                    }
                } else {
                    // Only the first album whose myPath equals albumPath is requested, still with
                    // its position in mediaSets as the index.
                    for (int i = 0; i < mediaSetSize; i++) {
                        String path = mediaSets.get(i).myPath;
                        if (albumPath.equals(path)) {
                            GetPhotoRequest requestPhoto = new GetPhotoRequest(this.handler,
                                    DataSourceProvider.combineAppServerHostName(1) + "/album/getalbum", this.context, mediaSets.get(i), i);
                            requestPhoto.setFusionCode(2001);
                            this.pendingTasks.add(requestPhoto.getJSONResponse());
                            break;
                        }
                    }
                }
                // an account without albums is done at once
                if (mediaSetSize == 0)
                    finishIfAllAlbumsDone();

                break;
            case 2001:
                ListHolder mPhotoListHolder;
                if (res instanceof ListHolder) {
                    mPhotoListHolder = (ListHolder) res;
                } else {
                    CloudLog.debugTag(TAG, "GET_PHOTO obj' type is Boolean111");
                    // If return value is not correct ,countinue to send other one
                    HiCloudPhotoRequest.requesting = false;
                    sendNextRequest(context);
                    break;
                }

                // An album reported as empty counts as finished at once, without a thumbnail
                // request.
                if (mPhotoListHolder.totalCount == 0) {
                    CloudLog.debugTag(TAG, "There's no photo !");
                    this.countOfAlbum++;
                    finishIfAllAlbumsDone();
                    return;
                }

                ArrayList<Photo> photos = (ArrayList<Photo>) mPhotoListHolder.responseData;
                String[] photoPaths = null;
                // Returns without counting the album when no album list has been built for this
                // run.
                if (this.mediaSets.size() <= 0)
                    return;

                // An album with no photos still counts as finished, so the completion check can
                // reach mediaSets.size().
                if ((photos == null) || (photos.size() == 0)) {
                    CloudLog.debugTag("dev", "Gallery-->GET_PHOTO-->null");
                    this.countOfAlbum++;
                    finishIfAllAlbumsDone();
                    return;
                }

                CloudLog.debugTag(TAG, "Gallery-->mPhotoListHolder.responseData.size()-->" + photos.size());
                photoPaths = convertPhotos(photos);
                // The album is chosen from the first photo's index, so all photos in one reply are
                // taken to belong to one album.
                MediaSet album = mediaSets.get(photos.get(0).indext);
                // The expected item count is replaced by the number of photos actually returned.
                album.setNumExpectedItems(photos.size());
                album.generateTitle(true);
                CloudLog.debugTag(TAG, "Gallery-->GET_PHOTO-->photos.size()-->" + photos.size() + "Gallery-->photos.get(0).indext======" + photos.get(0).indext);
                // photoPaths may hold null slots for photos that convertPhotos did not convert.
                GetThumbnailUrlRequest sendRequest = new GetThumbnailUrlRequest(this.handler,
                        DataSourceProvider.combineAppServerHostName(1) + "/album/getthumbnail", this.context, photoPaths, photos.get(0).indext);
                sendRequest.setFusionCode(2002);
                this.pendingTasks.add(sendRequest.getJSONResponse());
                break;
            case 2002:
                ListHolder mBreviaryHolder = null;
                if (res instanceof ListHolder) {
                    mBreviaryHolder = (ListHolder) res;
                } else {
                    CloudLog.debugTag(TAG, "GET_THUMBNAILURL obj's type is Boolean!!!");
                    // If return value is not correct ,countinue to send other one
                    HiCloudPhotoRequest.requesting = false;
                    sendNextRequest(context);
                    break;
                }

                ArrayList<BreviaryInfo> breviaryInfos = (ArrayList<BreviaryInfo>) mBreviaryHolder.responseData;
                // Each thumbnail reply that carries a list counts one album as done. An empty list
                // is counted, but nothing is stored.
                if ((this.mediaInfos != null) && (this.mediaInfos.size() != 0) && (breviaryInfos != null)) {
                    this.countOfAlbum += 1;
                    if (breviaryInfos.size() == 0) {
                        finishIfAllAlbumsDone();
                        return;
                    }
                } else {
                    if (breviaryInfos != null) {
                        this.countOfAlbum += 1;
                        finishIfAllAlbumsDone();
                    }
                    return;
                }

                // groupId comes from the first thumbnail entry and is used both for matching and
                // for choosing which rows to insert.
                int hipspacePicNum = breviaryInfos.size();
                int allNum = this.mediaInfos.size();
                int groupId = breviaryInfos.get(0).indext;

                for (int picIndex = 0; picIndex < hipspacePicNum; picIndex++) {

                    String fullPath = breviaryInfos.get(picIndex).path;

                    // The name after the last '/' is matched case-insensitively within the same
                    // album. For example, ".../Camera/IMG_1.JPG" matches a MediaInfo named
                    // "img_1.jpg" with the same folder index.
                    String mediaName = fullPath.substring(fullPath.lastIndexOf('/') + 1, fullPath.length());
                    for (int mm = 0; mm < allNum; mm++) {
                        if ((groupId == this.mediaInfos.get(mm).getFolderIndex())
                                && (mediaName.equalsIgnoreCase(this.mediaInfos.get(mm).getMediaName()))) {
                            this.mediaInfos.get(mm).setThumbUrl(breviaryInfos.get(picIndex).url);
                            break;
                        }
                    }
                }

                CloudLog.debugTag(TAG, "countOfAlbum VS mMediaSet.size() = " + this.countOfAlbum + "-------" + this.mediaSets.size());
                // Rows are inserted before the completion check, so the database holds this album
                // before the callback can run.
                insertFolderPhotos(account, mediaInfos, groupId);
                finishIfAllAlbumsDone();
                break;
            case 1101:
                // Only "true" and "false" lead anywhere. Any other string sends nothing further
                // and leaves requesting set.
                String authSuccess = (String) res;
                if ("true".equals(authSuccess)) {
                    this.authSuccess = true;
                    GetAlbumListRequest mGetAlbumListRequest = new GetAlbumListRequest(this.handler,
                            DataSourceProvider.combineAppServerHostName(1) + "/album/getalbum", this.context);
                    // The album list is requested only after authentication succeeds, so its reply
                    // comes back as fusion code 2000 above.
                    mGetAlbumListRequest.setFusionCode(2000);
                    this.pendingTasks.add(mGetAlbumListRequest.getJSONResponse());
                } else if ("false".equals(authSuccess)) {
                    CloudLog.infoTag("TAG", "Authenticate fail ,Don't send again !");
                    this.authSuccess = false;
                    HiCloudPhotoRequest.requesting = false;
                    HiCloudPhotoRequest.getInstance().sendNextRequest(this.context);
                }

                return;

            default:
                break;
        }

    }

    private void finishIfAllAlbumsDone() {
        // Example: with albumPath null and 3 albums, 3 finished albums are needed; with albumPath
        // set, 1 is needed, or 0 when there are no albums.
        int expectedAlbums = (this.albumPath == null) ? this.mediaSets.size() : Math.min(1, this.mediaSets.size());
        if (this.countOfAlbum == expectedAlbums) {

            CloudLog.debugTag(TAG, "accountName = " + this.account.getAccountName() + "----mAccount.getAccountId() = " + this.account.getAccountId() + "  album size = " + this.countOfAlbum + " photo num = "
                    + this.mediaInfos.size());
            // mediaInfos is passed as the same list object that the next requestPhotos clears, so
            // a receiver that keeps it without copying sees it emptied.
            this.callback.onAccountList(account, mediaInfos);

            HiCloudPhotoRequest.requesting = false;
            HiCloudPhotoRequest.getInstance().sendNextRequest(context);
        }
    }

    /**
     * Takes the oldest queued account and runs it with no album or photo filter, keeping its saved
     * launch flag. Callers clear requesting first, or requestPhotos would queue the account again.
     */
    public void sendNextRequest(Context context) {
        if ((context == null) || (this.accountWaitingList.size() == 0)) {
            CloudLog.debugTag(TAG, "No account need to send photo request !");
            return;
        }

        CloudAccountInfo account = new CloudAccountInfo();
        synchronized (Context.class) {
            account = this.accountWaitingList.remove(0);
        }

        requestPhotos(context, account, null, null, account.isLaunchPhoneLogin());
    }

    public void requestPhotos(Context context, CloudAccountInfo account, String albumPath, String photoName, boolean bLanuchPhoneLogin) {
        if ((context == null) || (account == null) || (StringUtils.isEmpty(account.getAccountName()))) {
            CloudLog.debugTag(TAG, "HiCloudPhotoRequest meet null pointer ! ");
            return;
        }

        // While a run is in progress, an account is queued once by name. A repeat only raises its
        // launch flag and may trigger the 100-second abandon check.
        if (HiCloudPhotoRequest.requesting == true) {
            for (int i = 0; i < this.accountWaitingList.size(); i++) {
                if (account.getAccountName().equals(this.accountWaitingList.get(i).getAccountName())) { // 已经在等待列表中
                    CloudLog.debugTag(TAG, "Already waiting to send photo request !");
                    if (bLanuchPhoneLogin)
                        this.accountWaitingList.get(i).setLaunchPhoneLogin(true);
                    // Example: if the current run sent its request 120 s ago, 120000 > 100000, so
                    // it is dropped and the oldest queued account starts.
                    if (System.currentTimeMillis() - this.lastRequestTime > 100000L) {
                        CloudLog.debugTag(TAG, "Time out , sendNextAccountPhotoRequest !");
                        HiCloudPhotoRequest.requesting = false;
                        sendNextRequest(this.context);
                    }
                    return;
                }
            }
            synchronized (Context.class) {
                account.setLaunchPhoneLogin(bLanuchPhoneLogin);
                this.accountWaitingList.add(account);
                CloudLog.debugTag(TAG, "mAccountWaitingList size = " + this.accountWaitingList.size());
                // The newly queued account is added before this check, so sendNextRequest may
                // start it or an older queued account.
                if (System.currentTimeMillis() - this.lastRequestTime > 100000L) {
                    CloudLog.debugTag(TAG, "Time out , sendNextAccountPhotoRequest !");
                    HiCloudPhotoRequest.requesting = false;
                    sendNextRequest(this.context);
                }
                return;
            }
        }

        // From here the new run owns every per-run field; everything gathered for the previous
        // account is discarded.
        HiCloudPhotoRequest.requesting = true;
        this.context = context;
        this.mediaInfos.clear();
        this.albumPath = albumPath;
        this.photoName = photoName;
        this.countOfAlbum = 0;
        this.mediaSets.clear();
        this.folderInfos.clear();

        try {
            // Asks each outstanding task of the previous run to cancel before the list is cleared,
            // and tolerates a null pointer during cancellation.
            for (int i = 0; i < this.pendingTasks.size(); i++) {
                TaskHandle handle = this.pendingTasks.get(i);
                CloudLog.debugTag(TAG, "getTaskObject().onCancelTask()");
                if ((handle != null) && (handle.getTaskObject() != null)) {
                    CloudLog.debugTag(TAG, "onCancelTask()");
                    handle.getTaskObject().onCancelTask();
                }
            }
        } catch (NullPointerException e) {
            CloudLog.debugTag(TAG, "onCancelTask() has null pointer");
        }
        this.pendingTasks.clear();

        CloudLog.debugTag(TAG, "user handler:" + getHandler().toString());

        // Nothing is sent, and lastRequestTime is not updated, when the account lacks an id, name
        // or token; requesting is then cleared and the next queued account starts.
        if (initRequest(account)) { // Init account info
            if (bLanuchPhoneLogin) { // 首次登录，重新进行服务器认证
                CloudLog.debugTag(TAG, "First login !");
                authSuccess = false;
                CreateClientRequest authRequest = new CreateClientRequest(getHandler(), DataSourceProvider.combineUrl(1), this.context);
                authRequest.setFusionCode(1101);
                this.pendingTasks.add(authRequest.getJSONResponse());
            } else if (CloudAccountRegistry.isPhoneMode()) { // 从手机上登录的，不需要再重新进行服务器认证
                CloudLog.debugTag(TAG, "Is phone ,don't get auth !");
                if (this.authSuccess) { // 认证已经通过，直接从服务器取数据
                    CloudLog.debugTag(TAG, "Auth already Success");
                    GetAlbumListRequest mGetAlbumListRequest = new GetAlbumListRequest(this.handler,
                            DataSourceProvider.combineAppServerHostName(1) + "/album/getalbum", this.context);
                    mGetAlbumListRequest.setFusionCode(2000);
                    this.pendingTasks.add(mGetAlbumListRequest.getJSONResponse());
                } else { // 尚未认证，重新发送服务器认证
                    CloudLog.debugTag(TAG, "Auth not Success");
                    CreateClientRequest authRequest = new CreateClientRequest(getHandler(), DataSourceProvider.combineUrl(1), this.context);
                    authRequest.setFusionCode(1101);
                    this.pendingTasks.add(authRequest.getJSONResponse());
                }
            } else {
                CloudLog.debugTag(TAG, "STB need to get auth because of muti-users !");
                authSuccess = false;
                CreateClientRequest authRequest = new CreateClientRequest(getHandler(), DataSourceProvider.combineUrl(1), this.context);
                authRequest.setFusionCode(1101);
                this.pendingTasks.add(authRequest.getJSONResponse());
            }

            // Updated only when a request was actually sent, which is the time the 100-second
            // check measures from.
            this.lastRequestTime = System.currentTimeMillis();
        } else {
            HiCloudPhotoRequest.requesting = false;
            sendNextRequest(this.context);
        }
    }

    public void setFolderFilter(FolderFilter folderFilter) {
        this.folderFilter = folderFilter;
    }

    public void setCallback(AccountListCallback accountListCallback) {
        this.callback = accountListCallback;
    }

    /**
     * Replaces mediaSets and folderInfos from the album list. Positions in mediaSets count only
     * the albums that are kept, not their positions in albumInfoList.
     */
    public void buildMediaSets(ArrayList<PhotoOrAlbumInfo> albumInfoList) {
        this.mediaSets.clear();
        this.folderInfos.clear();

        int n = albumInfoList.size();
        for (int i = 0; i < n; ++i) {
            PhotoOrAlbumInfo album = albumInfoList.get(i);
            // An album is dropped only when isHidden is exactly "1" and showHidden is false.
            if (album.isHidden == null || (!"1".equals(album.isHidden)) || showHidden) {
                MediaSet item = new MediaSet();

                item.mId = Util.transformName(album.name);
                item.mHasImages = true; // Only accept images
                item.mHasVideos = false;
                item.mPicasaAlbumId = -1;
                item.myPath = album.name;
                item.mName = album.name;
                if (album.fileCount == null)
                    item.setNumExpectedItems(0);
                else
                    item.setNumExpectedItems(Integer.valueOf(album.fileCount));
                item.generateTitle(true);
                int NUM = 4; // 每个相册先放入占位用的空项

                // Each album starts with four placeholder items, ids 1 to 4, in load state 0.
                for (int j = 0; j < NUM; j++) {
                    MediaItem nullMediaItem = new MediaItem();
                    nullMediaItem.mParentMediaSet = item;
                    nullMediaItem.mId = j + 1;
                    nullMediaItem.loadState = 0;
                    nullMediaItem.cloudRes = 0;

                    item.addItem(nullMediaItem);
                }
                this.mediaSets.add(item);

                // Example: albums A with fileCount "3" and B with null give two MediaSets but only
                // one FolderInfo, for A.
                int pn = album.fileCount == null ? 0 : Integer.parseInt(album.fileCount);
                if (pn > 0) {
                    FolderInfo folderInfo = new FolderInfo();
                    folderInfo.setName(album.name);
                    folderInfo.setFileCount(pn);

                    this.folderInfos.add(folderInfo);
                }
            }
        }

    }

    /**
     * Rejects an account with id 0 or an empty name or token. Otherwise it copies the account into
     * this.account with the token converted by the SDK and writes the login to two preference
     * files. It reads this.context, which requestPhotos sets before calling it.
     */
    public boolean initRequest(CloudAccountInfo account) {
        boolean bRet = true;
        int accountId = account.getAccountId();
        String authAccount = account.getAccountName();
        String authToken = account.getAuthToken();

        if ((accountId == 0) || (StringUtils.isEmpty(authAccount)) || (StringUtils.isEmpty(authToken))) {
            bRet = false;
            CloudLog.debugTag(TAG, "initRequest meet null pointer ! ");
        } else {
            this.account.setAccountName(authAccount);
            this.account.setAccountId(accountId);
            this.account.setAuthToken(com.huawei.cloudservice.sdk.accountagent.util.Util.getCloudServiceToken(authToken,
                    AppConstants.GALLERY_PACKAGE));

            SharedPreferences prefs = this.context.getSharedPreferences("account", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The "account" file stores the converted token in lower case, while "init_client"
            // below stores the account's original token in lower case.
            editor.putString("authtoken", this.account.getAuthToken().toLowerCase());
            editor.putString("authAccount", this.account.getAccountName());
            editor.putString("accountType", AppConstants.CLOUD_PACKAGE);
            editor.putString("AccountState", "1");
            editor.putInt("siteId", 1);
            editor.commit();

            SharedPreferences prefs_init = this.context.getSharedPreferences("init_client", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor_init = prefs_init.edit();
            editor_init.putString("authtoken", account.getAuthToken().toLowerCase());
            editor_init.putString("authAccount", account.getAccountName());
            editor_init.putString("accountType", AppConstants.CLOUD_PACKAGE);
            editor_init.putString("AccountState", "1");
            editor_init.putInt("siteId", 1);
            editor_init.commit();
        }
        return bRet;
    }
}
