/*
 * Runs the QQ cloud sync steps for a QQCloudAdapter on the Looper it is given, and keeps the local
 * album and photo tables in line with the lists the service returns. handleMessage maps codes 0–4
 * to adapter calls: login, logout, media list, an album's photo list, and the login profile. Codes
 * 5 and 6 carry a parsed QQLoginResponse into onApiComplete. For code 5 the stored album folders
 * are reconciled with the remote album list, and a code 3 message is queued for each new album.
 * For code 6 one album's rows in the account's media table are replaced, and a delayed code 7 is
 * posted to the adapter's requestHandler. Everything reads the adapter's shared context, account
 * and loginCallback.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.QQCloud.QQLoginResponse;
import com.huawei.stb.cloud.Account.QQCloud.QQMediaPage;
import com.huawei.stb.cloud.PreCache.CacheServiceFactory;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SyncHandler extends Handler {
    /**
     * Adapter whose context, account, loginCallback and requestHandler every step below reads; it
     * also performs the network calls that handleMessage starts.
     */
    final QQCloudAdapter owner;
    /**
     * Starts at 1; handleMessage sets it to 0 on a login request (code 0) and back to 1 on logout
     * (code 1).
     */
    int state = 1;

    public SyncHandler(QQCloudAdapter adapter, Looper looper) {
        super(looper);
        owner = adapter;
    }

    /**
     * Reads the current account's album folders, excluding friend albums (FRIENDACCOUNTNAME = 0),
     * and turns each row into a QQMediaPage. The account key is account.getSyncPeriod(), the same
     * key countAlbums uses, so the two agree on which rows exist. A null cursor gives an empty
     * list. For an empty cursor, isAfterLast() is true straight after moveToFirst(), so the loop
     * does not run.
     */
    private List loadAlbums(Context context, CloudAccountInfo accountInfo) {
        ContentResolver resolver;
        List albums;
        Cursor cursor;
        resolver = context.getContentResolver();
        albums = new ArrayList<com.huawei.stb.cloud.Account.QQCloud.QQMediaPage>();
        cursor = resolver.query(ProviderUris.MEDIA_FOLDER_URI, null, " ACCOUNTID = ? AND FRIENDACCOUNTNAME = 0 ", new String[]{
                String.valueOf(accountInfo.getSyncPeriod())
        }, null);
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int accountID;
                String coverPath;
                String displayName;
                int mediaCount;
                String albumID;
                long createTime;
                accountID = cursor.getInt(cursor.getColumnIndex("ACCOUNTID"));
                coverPath = cursor.getString(cursor.getColumnIndex("COVERPATH"));
                displayName = cursor.getString(cursor.getColumnIndex("DISPLAYNAME"));
                mediaCount = cursor.getInt(cursor.getColumnIndex("MEDIACOUNT"));
                albumID = cursor.getString(cursor.getColumnIndex("ALBUMID"));
                createTime = cursor.getLong(cursor.getColumnIndex("CREATETIME"));
                // Column-to-field mapping: ACCOUNTID goes to pageIndex, ALBUMID to name, and
                // DISPLAYNAME to albumId. Later comparisons and deletes match on name, so name
                // must carry ALBUMID.
                com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album = new com.huawei.stb.cloud.Account.QQCloud.QQMediaPage();
                album.setPageIndex(accountID);
                album.setThumbnail(coverPath);
                album.setTimestamp(createTime);
                album.setTotal(mediaCount);
                album.setName(albumID);
                album.setAlbumId(displayName);
                albums.add(album);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return albums;
    }

    /**
     * Returns the albums in remoteAlbums that have no entry in localAlbums with the same name and
     * the same total. An album whose photo count changed counts as new, so local {A,3} and remote
     * {A,4},{B,1} return both remote entries.
     */
    private List findNewAlbums(List localAlbums, List remoteAlbums) {
        List newAlbums = new ArrayList<com.huawei.stb.cloud.Account.QQCloud.QQMediaPage>();
        int remoteCount = remoteAlbums.size();
        int localCount = localAlbums.size();
        for (int k = 0; k < remoteCount; k++) {
            com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album = (com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) remoteAlbums.get(k);
            // Linear scan of the local list. The album is new only when the scan runs off the end
            // without a name-and-total match. The cost is remote times local comparisons.
            int l = 0;
            do {
                if (l >= localCount) {
                    newAlbums.add(album);
                    break;
                }
                com.huawei.stb.cloud.Account.QQCloud.QQMediaPage localAlbum = (com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) localAlbums.get(l);
                if (!StringUtils.isEqual(album.getName(), localAlbum.getName()) ||
                        album.getTotal() != localAlbum.getTotal()) {
                    l++;
                    continue;
                }
                break;
            } while (true);
        }

        return newAlbums;
    }

    /**
     * Writes one folder row for the album, always marked as the owner's own (FRIENDACCOUNTNAME
     * "0"). pageIndex supplies the account id, which is why deleteAlbum and insertPhotos can
     * derive the media table from it.
     */
    private void insertAlbum(Context context, com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("ACCOUNTID", Integer.valueOf(album.getPageIndex()));
        values.put("ALBUMID", album.getName());
        values.put("COVERPATH", album.getThumbnail());
        values.put("CREATETIME", Long.valueOf(album.getTimestamp()));
        values.put("DISPLAYNAME", album.getUrl());
        values.put("MEDIACOUNT", Integer.valueOf(album.getTotal()));
        values.put("FRIENDACCOUNTNAME", "0");
        resolver.insert(ProviderUris.MEDIA_FOLDER_URI, values);
    }

    /**
     * Adds one media-table row per MediaInfo in photos. The table is the one that belongs to the
     * album's account (pageIndex).
     */
    private void insertPhotos(Context context, List photos, com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album) {
        ContentResolver resolver = context.getContentResolver();
        CloudLog.info("insertDBDataPhotoData 1");

        String mediaTableName = DatabaseUtil.getMediaTableName(ContextHolder.getInstance().getContext(), album.getPageIndex());
        CloudLog.info("insertDBDataPhotoData 1:" + mediaTableName);

        // An empty table name means no media table exists for that account id. The error is logged
        // and nothing is inserted.
        if(StringUtils.isEmpty(mediaTableName))
        {
            CloudLog.errorTag("QQCloudProduct", "No such account !");
        }else{

        Uri uri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName);
        CloudLog.info("insertDBDataPhotoData 2");
        // Each row copies its columns from MediaInfo getters and is stamped FRIENDACCOUNTNAME "0"
        // and MEDIATYPE "0". An empty list inserts nothing.
        for (int i = 0; i < photos.size(); i++) {
            CloudLog.info("insertDBDataPhotoData 2-1");
            MediaInfo mediaInfo = (MediaInfo) photos.get(i);
            ContentValues values = new ContentValues();
            values.put("ACCOUNTID", mediaInfo.getSourceType());
            values.put("ALBUMID", mediaInfo.getExtra());
            values.put("FOLDERNAME", mediaInfo.getFolderName());
            values.put("MEDIAMODIFYTIME", mediaInfo.getWidth());
            values.put("MEDIACREATETIME", mediaInfo.getHeight());
            values.put("MEDIADESC", mediaInfo.getMediaId());
            values.put("MEDIANAME", mediaInfo.getMediaName());
            values.put("MEDIATHUMBURL", mediaInfo.getThumbPath());
            values.put("MEDIAURL", mediaInfo.getMediaPath());
            values.put("WIDTH", mediaInfo.getRotation());
            values.put("HEIGH", mediaInfo.getOrientation());
            values.put("FRIENDACCOUNTNAME", "0");
            values.put("MEDIATYPE", "0");
            resolver.insert(uri, values);
        }
        }
    }

    /**
     * removable is the number of local albums, the most that can be removed. Removal stops once that many
     * have been taken out.
     */
    private void removeStaleAlbums(Context context, List localAlbums, List remoteAlbums) {
        // localAlbums is changed in place. insertMissingAlbums and findNewAlbums later read the
        // shortened list, so removed albums count as absent for them.
        int removable = localAlbums.size();
        if (removable > 0) {
            int index = 0;
            while (index < localAlbums.size()) {
                com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album = (com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) localAlbums.get(index);
                boolean missing = true;
                // Matching is by name only. An album whose total changed is kept here;
                // findNewAlbums later treats it as new.
                for (int j = 0; j < remoteAlbums.size(); j++) {
                    if (!StringUtils.isEqual(((com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) remoteAlbums.get(j)).getName(), album.getName())) {
                        continue;
                    }
                    missing = false;
                    break;
                }

                if (missing) {
                    // A local album the remote list no longer has. After remove(index) the next
                    // entry moves into slot index, so the index only advances when nothing was
                    // removed.
                    localAlbums.remove(index);
                    deleteAlbum(context, album);
                    removable--;
                    if (removable == 0) {
                        break;
                    }
                } else {
                    index++;
                }
            }
        }
    }

    /**
     * Row count of the same query loadAlbums runs. The result is 0 when the provider returns no
     * cursor, which onApiComplete takes as "nothing stored yet".
     */
    private int countAlbums(Context context, CloudAccountInfo accountInfo) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ProviderUris.MEDIA_FOLDER_URI, null, " ACCOUNTID = ? AND FRIENDACCOUNTNAME = 0 ", new String[]{
                String.valueOf(accountInfo.getSyncPeriod())
        }, null);
        if (cursor == null)
            return 0;
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Removes an album in two steps: first its folder rows, then its photos in the account's media
     * table.
     */
    private void deleteAlbum(Context context, com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album) {
        ContentResolver resolver = context.getContentResolver();
        // The folder delete matches on ALBUMID alone, with no account filter.
        resolver.delete(ProviderUris.MEDIA_FOLDER_URI, " ALBUMID = ?", new String[]{
                album.getName()
        });
        String mediaTableName = DatabaseUtil.getMediaTableName(ContextHolder.getInstance().getContext(), album.getPageIndex());
        // When no media table is found, only the folder rows are removed. The error is logged and
        // the photos are left in place.
        if (StringUtils.isEmpty(mediaTableName)) {
            CloudLog.errorTag("QQCloudProduct", "No such account !");
        }
        else {
            resolver.delete(Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName),
                    " ALBUMID = ?",
                    new String[]{
                            album.getName()
                    });
        }
    }

    /**
     * missingCount is how many more remote albums there are than local ones. The method returns once that
     * many albums have been inserted.
     */
    private void insertMissingAlbums(Context context, List localAlbums, List remoteAlbums) {
        // Example: local {A,B} and remote {A,C}. removeStaleAlbums first drops B, leaving local
        // {A}, so missingCount is 1, C is inserted and the method returns. When remote has no more
        // albums than local, nothing is inserted.
        int missingCount = remoteAlbums.size() - localAlbums.size();
        if (missingCount > 0) {
            for (int j = 0; j < remoteAlbums.size(); j++) {
                com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album = (com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) remoteAlbums.get(j);
                boolean found = false;
                int k = 0;
                do {
                    if (k >= localAlbums.size()) {
                        break;
                    }
                    if (StringUtils.isEqual(album.getName(), ((com.huawei.stb.cloud.Account.QQCloud.QQMediaPage) localAlbums.get(k)).getName())) {
                        found = true;
                        break;
                    }
                    k++;
                } while (true);
                if (!found) {
                    // The insert goes through owner.context rather than the context parameter.
                    insertAlbum(owner.context, album);
                    missingCount--;
                    if (missingCount == 0) {
                        return;
                    }
                }
            }

        }
    }

    /**
     * Clears every photo row of one album in the account's media table and keeps its folder row.
     * onApiComplete calls this before re-inserting the album's freshly parsed photos.
     */
    private void deleteAlbumMedia(Context context, com.huawei.stb.cloud.Account.QQCloud.QQMediaPage album) {
        ContentResolver resolver = context.getContentResolver();

        String mediaTableName = DatabaseUtil.getMediaTableName(ContextHolder.getInstance().getContext(), album.getPageIndex());
        if (StringUtils.isEmpty(mediaTableName)) {
            CloudLog.errorTag("QQCloudProduct", "No such account !");
        }
        else {
            resolver.delete(Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName), " ALBUMID = ?",
                    new String[]{
                            album.getName()
                    });
        }

    }

    public void clearMessages() {
        // The condition decrements before the update runs, so codes 9 down to 0 are removed from
        // this handler's queue. Messages posted to owner.requestHandler are not touched.
        for (int i = 10; i-- > 0; removeMessages(i)) ;
    }

    /**
     * Applies the parsed result of a list request. code is the message code that delivered it, 5
     * for an album list and 6 for one album's photos. Any other code returns without effect.
     */
    protected void onApiComplete(QQLoginResponse loginResponse, int code) {
        QQMediaPage album;
        int localCount;
        CloudLog.info("BaseApiListener doComplete");
        switch (code) {
            default:
                return;

            case 6: // '\006'
                // LIST_PHOTO
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  :" + loginResponse.response);

                // The media table is looked up from owner.account, while the delete and insert
                // below derive it from loginResponse.userInfo.getPageIndex().
                String mediaTableName = DatabaseUtil.getMediaTableName(owner.context, owner.account.getSyncPeriod());
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  mediaTableName:" + mediaTableName);
                if (StringUtils.isEmpty(mediaTableName)) {
                    CloudLog.errorTag("QQCloudProduct", "No such account !");
                    return;
                }
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  1");

                Uri mediaTableUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + mediaTableName);
                CloudLog.debugTag("QQCloudProduct", "QQ query MediaTable = " + mediaTableUri);
                ContentResolver contentResolver = owner.context.getContentResolver();
                if (contentResolver == null) {
                    CloudLog.debugTag("QQCloudProduct", "Null contentResolver !");
                    return;
                }
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  2");
                // The media table is queried first. If the provider returns no cursor, an empty
                // row is inserted at that URI and the resulting URI is logged. If a cursor comes
                // back, it is only closed.
                Cursor cursor = contentResolver.query(mediaTableUri, null, null, null, null);
                if (cursor == null) {
                    CloudLog.info("BaseApiListener doComplete LIST_PHOTO  2-1");
                    Uri insertedUri = contentResolver.insert(mediaTableUri, new ContentValues());
                    CloudLog.debugTag("QQCloudProduct", "insert a table is ==" + insertedUri.toString());
                } else {
                    CloudLog.info("BaseApiListener doComplete LIST_PHOTO  2-2");
                    cursor.close();
                }

                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  3");
                // The old rows are cleared once parsing has not thrown. If parsing throws, the
                // stored photos are kept.
                ArrayList<MediaInfo> photoList = new ArrayList<MediaInfo>();
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  4");
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  5");
                try {
                    boolean ret = owner.parsePhotoList(loginResponse.response, photoList, loginResponse.userInfo);
                    // The delete runs whether or not parsing reported success. A false result
                    // therefore leaves the album with no photos rather than the old ones.
                    deleteAlbumMedia(owner.context, loginResponse.userInfo);
                    if (ret){

                        CloudLog.info("BaseApiListener doComplete LIST_PHOTO  5-1");
                        insertPhotos(owner.context, photoList, loginResponse.userInfo);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Post the first photo to the request handler after a delay.
                CloudLog.info("BaseApiListener doComplete LIST_PHOTO  6");
                // Whether the post happens depends only on photoList being non-empty, not on ret.
                // Removing any pending code 7 first means several responses within the 2000 ms
                // window produce one post, carrying the latest first photo.
                if(photoList.size() > 0) {

                        owner.requestHandler.removeMessages(7);
                        Message msg = Message.obtain();
                        msg.what = 7;
                        msg.obj = photoList.get(0);
                        owner.requestHandler.sendMessageDelayed(msg, 2000);

                }
                return;

            case 5: // '\005'
                // LIST_ALBUM_PHOTO
                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  :" + loginResponse.response);
                List newAlbumList = new ArrayList<QQMediaPage>();
                owner.parseAlbumList(loginResponse.response, newAlbumList);
                // The decision is made on counts alone. Example: 2 stored and 2 remote albums
                // break out at once, even if the names differ, and no photo fetch or cache step
                // runs.
                localCount = countAlbums(owner.context, owner.account);
                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  num:" + localCount + " numNow:" + newAlbumList.size());

                if (localCount == newAlbumList.size()) {
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  1");
                    break;
                }
                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2");
                // First sync for the account: every remote album is stored, and the first one is
                // announced as EVENTTYPE_PHOTO_LIST. newAlbumList stays whole, so every album then
                // gets a photo fetch below.
                if (localCount == 0) {

                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2-1");

                    for (int albumIndex = 0; albumIndex < newAlbumList.size(); albumIndex++) {

                        album = (QQMediaPage) newAlbumList.get(albumIndex);
                        insertAlbum(owner.context, album);
                    }

                    if(newAlbumList.size()>0)
                        owner.loginCallback.onEvent(EventType.EVENTTYPE_PHOTO_LIST, newAlbumList.get(0));

                } else {
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2-2 ");
                    // Order matters. Stale albums are removed before missing ones are counted, so
                    // the count reflects only names the remote list still has. The list is then
                    // narrowed to remote albums with no local name-and-total match. These are the
                    // inserted ones plus any whose photo count changed.
                    List localAlbumList = loadAlbums(owner.context, owner.account);
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2-2-1");
                    removeStaleAlbums(owner.context, localAlbumList, newAlbumList);
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2-2-2");
                    insertMissingAlbums(owner.context, localAlbumList, newAlbumList);
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  2-3 ");
                    newAlbumList = findNewAlbums(localAlbumList, newAlbumList);

                }
                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  3 ");
                List drawableList = new ArrayList<MediaInfo>();

                // For each album to refresh, a code 3 message is queued on this handler, which
                // later calls doGetPhotoList. A MediaInfo holding only the account id and cover
                // thumbnail is added for pre-caching.
                for (int albumIndex = 0; albumIndex < newAlbumList.size(); albumIndex++) {

                    Message message = Message.obtain();
                    message.what = 3;
                    message.obj = newAlbumList.get(albumIndex);
                    sendMessage(message);

                    MediaInfo info = new MediaInfo();
                    info.setSourceType(( (QQMediaPage)newAlbumList.get(albumIndex)).getPageIndex());
                    info.setThumbPath(( (QQMediaPage)newAlbumList.get(albumIndex)).getThumbnail());
                    drawableList.add(info);
                }

                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  4 ");
                // Caching and the EVENTTYPE_PHOTO_REFRESH event happen only when at least one
                // album was queued. The event carries the first album's MediaInfo.
                if (drawableList.size() > 0){
                    CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  4-1 ");
                    CacheServiceFactory.getInstance();
                    CacheServiceFactory.getService(owner.account).cacheList(drawableList, null);
                    owner.loginCallback.onEvent(EventType.EVENTTYPE_PHOTO_REFRESH, drawableList.get(0));
                }

                CloudLog.info("BaseApiListener doComplete LIST_ALBUM_PHOTO  5 ");
                break;
        }
        return;
    }



    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0: // '\0'
                state = 0;
                // Pending media-list (2) and photo-list (3) requests are dropped before a new
                // login, so requests queued under the previous session do not run after it.
                removeMessages(2);
                removeMessages(3);
                CloudAccountInfo loginAccount = (CloudAccountInfo) message.obj;
                owner.startLogin(loginAccount);

                break;

            case 1: // '\001'
                state = 1;
                owner.logout(null, 0);
                break;
            case 2: // '\002'
                CloudAccountInfo accountInfo = (CloudAccountInfo) message.obj;
                // A non-zero arg1 is passed as true; the adapter decides what the flag means.
                owner.getMediaList(accountInfo, message.arg1 != 0);
                break;

            case 3: // '\003'
                owner.doGetPhotoList((QQMediaPage) message.obj, false);
                break;

            case 4: // '\004'
                JSONObject json = (JSONObject) message.obj;
                try {
                    // The profile nickname is stored with setAvatarUrl. If the field is missing,
                    // the JSONException is caught and EVENTTYPE_LOGIN still fires with the
                    // unchanged account.
                    String nickname = json.getString("nickname");
                    owner.account.setAvatarUrl(nickname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                owner.loginCallback.onEvent(EventType.EVENTTYPE_LOGIN, owner.account);

                break;
            case 5: // '\005'
                // message.what is passed as the code, so these two cases reach the matching
                // branches of onApiComplete.
                onApiComplete((QQLoginResponse) message.obj, message.what);
                break;
            case 6: // '\006'
                 onApiComplete((QQLoginResponse) message.obj, message.what);
                break;

            case 7:
                // Last case, so falling through has no effect. The message object, the first photo
                // of a list, is forwarded unchanged as EVENTTYPE_PHOTO_LIST.
                owner.loginCallback.onEvent(EventType.EVENTTYPE_PHOTO_LIST, message.obj);
        }
        super.handleMessage(message);
    }

}
