/*
 * Connects the product layer to QQ photo albums through the Tencent SDK: the constructor starts a
 * "QQ-Request" HandlerThread with a SyncHandler, and init must then create the Tencent instance
 * before any login or request. startLogin either restores a saved session or opens the SDK login
 * dialog, whose result reaches QQUiListener, while SDK request results reach QQRequestListener,
 * which posts them to requestHandler as messages 4, 5 and 6. loginWithFlag and onStatus post
 * messages 2 and 1 to the same handler. The account, loginCallback and tencent fields are shared
 * with both listeners, and parseAlbumList and parsePhotoList turn the JSON replies into
 * QQMediaPage and MediaInfo lists.
 */
package com.huawei.stb.cloud.ProductAdapter.qqcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.QQCloud.QQLoginResponse;
import com.huawei.stb.cloud.Account.QQCloud.QQMediaPage;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * QQ cloud product adapter: login, logout and album/photo list requests
 * through the Tencent SDK.
 */
public class QQCloudAdapter implements ProductCallback {

    /**
     * Stored by init. It must be an Activity whenever startLogin runs with no saved account and no
     * valid session, because that path casts it to open the login dialog.
     */
    Context context = null;
    private final String mAppid = "QQ_APP_ID_PLACEHOLDER";
    /**
     * Built with this adapter, so the dialog result handled in QQUiListener.doComplete can write
     * into account and read loginCallback.
     */
    IUiListener iuListener = new QQUiListener(this);
    // 拿到这个对象，就能获得access_token, openid这些信息
    Tencent tencent = null;

    /**
     * Set by notifyEvent. Every failure from both listeners is reported through it, and the
     * request and dialog error callbacks call it directly, so notifyEvent has to run before any
     * SDK request or login can fail.
     */
    EventListener loginCallback = null;
    // Period passed to notifyEvent, kept for accounts created later by startLogin.
    private int syncPeriod;
    // (T)Tencent Object Info
    CloudAccountInfo account = null;

    /**
     * Started in the constructor. SyncHandler processes every posted message on this thread rather
     * than on the caller's or the SDK's thread.
     */
    private HandlerThread requestThread = null;
    /**
     * Receives message 1 from onStatus, 2 from loginWithFlag, and 4, 5 and 6 from
     * QQRequestListener, all handled in posting order on the QQ-Request thread.
     */
    SyncHandler requestHandler = null;

    /**
     * Passes the hosting activity's result on to the Tencent SDK. It does nothing before init has
     * created tencent.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (tencent != null) {
            tencent.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Must run before startLogin, logout(String, int) and isSessionReady, which call tencent
     * directly. getMediaList and doGetPhotoList skip their request while tencent is null.
     */
    @Override
    public void init(final Context context) {
        this.context = context;
        // Any context will do here; only the login dialog in startLogin needs an Activity.
        tencent = Tencent.createInstance(mAppid, context.getApplicationContext());
    }

    @Override
    public void registerAccount(final String InputAccount, final String InputPassword, final String InputDisplayName) {

    }

    /**
     * Runs startLogin on the caller's thread. loginWithFlag instead queues the work for the
     * QQ-Request thread.
     */
    @Override
    public void login(final CloudAccountInfo AccountIn) {
        startLogin(AccountIn);
    }

    @Override
    public void loginWithFlag(final CloudAccountInfo AccountIn, final boolean needFlag) {
        // Message 2 carries the account in obj and needFlag in arg1 as 1 or 0, so the handler runs
        // it after anything queued before it.
        final Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = AccountIn;
        msg.arg1 = needFlag ? 1 : 0;
        requestHandler.sendMessage(msg);
    }

    @Override
    public void setFlag(final String key, final boolean flag) {

    }

    /**
     * Requests the album list asynchronously only when a session is ready; otherwise only the log
     * lines run and no callback follows. The QQLoginResponse request state carries the account and
     * needFlag (in success), and QQRequestListener attaches the JSON reply to it and posts it as
     * message 5.
     */
    public void getMediaList(final CloudAccountInfo AccountIn, final boolean needFlag) {
        CloudLog.debugTag("QQCloudProduct", "getMediaList AI:" + AccountIn);

        if (tencent != null && isSessionReady()) {
            QQLoginResponse response = new QQLoginResponse();
            response.accountInfo = AccountIn;
            response.success = needFlag;
            CloudLog.debugTag("QQCloudProduct", "getMediaList 2");
            // The scope string "list_Ablum" must match the one QQRequestListener.onComplete
            // checks, or the reply is dropped without a message.
            tencent.requestAsync("photo/list_album", null,
                    "GET", new QQRequestListener(this,
                            "list_Ablum", true), response);
            CloudLog.debugTag("QQCloudProduct", "getMediaList 3");
        }
        CloudLog.debugTag("QQCloudProduct", "getMediaList 4");
    }

    public void doGetPhotoList(final QQMediaPage AlbumInfo, final boolean needFlag) {
        // An album without a name has no id to request, because parseAlbumList stores the album id
        // in name.
        if (AlbumInfo == null || (StringUtils.isEmpty(AlbumInfo.getName()))) {
            CloudLog.debugTag("QQCloudProduct", "doGetPhotoList albumid is null");
            return;
        }

        CloudLog.debugTag("QQCloudProduct",
                "doGetPhotoList albumid is " + AlbumInfo.getName());

        if (tencent != null && isSessionReady()) {
            CloudLog.debugTag("QQCloudProduct", "doGetPhotoList 2");
            Bundle params = new Bundle();
            params.putString("format", "json");
            // The album's name slot holds the albumid read by parseAlbumList, so it is sent back
            // as that parameter.
            params.putString("albumid", AlbumInfo.getName());

            QQLoginResponse response = new QQLoginResponse();
            response.success = needFlag;
            // The album travels as userInfo in the request state, so parsePhotoList can tag each
            // photo with the album's page index, id and display name once message 6 arrives.
            response.userInfo = AlbumInfo;

            tencent.requestAsync("photo/list_photo", params,
                    "GET", new QQRequestListener(this,
                            "list_photo", true), response);
            CloudLog.debugTag("QQCloudProduct", "doGetPhotoList 3");
        }
        CloudLog.debugTag("QQCloudProduct", "doGetPhotoList 4");
        return;
    }

    @Override
    public void notifyEvent(final EventListener loginCallback, final int period) {
        // 这个地方一定要注意一下，这个是地方有个loginCallback回调函数，但是必须记录下来，这样在后面才能使用
        CloudLog.debugTag("QQCloudProduct", "ID: " + period);
        this.loginCallback = loginCallback;
        this.syncPeriod = period;
        // An account that already exists keeps the old period unless it is updated here, and
        // parseAlbumList copies that period into every album's page index.
        if (account != null) {
            account.setSyncPeriod(period);
        }
    }

    /**
     * Returns -1 for a null object, an empty or missing key, or a value that cannot be read as an
     * int, so callers cannot tell a stored -1 from a failure.
     */
    public static int optInt(JSONObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }

        int ret = -1;
        try {
            ret = json.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Follows the same contract as optInt for long values, returning -1 on a null object, an empty
     * key or a value getLong rejects.
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return -1;
        }

        long ret = -1;
        try {
            ret = json.getLong(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns an empty string instead of throwing when the object, key or value is missing, so
     * album fields read with it come out as "" when absent.
     */
    public static String optString(JSONObject json, String key) {
        if (json == null || StringUtils.isEmpty(key)) {
            return "";
        }

        String ret = "";
        try {
            ret = json.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void logout(final CloudAccountInfo accountIn) {

    }

    /**
     * Only a valid session is logged out and the cached account cleared. When the session has
     * already expired, account stays in place.
     */
    public void logout(final String key, final int localPeriod) {
        if (tencent.isSessionValid()) {
            tencent.logout(context);
            account = null;
        }
    }

    @Override
    public void onStatus(final String uuid, final int periodChanged) {
        requestHandler.clearMessages();

        // Message 1 carries periodChanged in arg1 and the uuid in obj. It is posted after
        // requestHandler has been asked to clear its queue.
        final Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = periodChanged;
        msg.obj = uuid;
        requestHandler.sendMessage(msg);
    }

    /**
     * Appends one QQMediaPage per album entry to albums and returns true. It returns false if the
     * reply is null, its ret is not 0 (a missing ret reads as -1 and also fails), or the album
     * array cannot be read.
     */
    boolean parseAlbumList(final JSONObject response, final List<QQMediaPage> albums) {
        if (response == null) {
            return false;
        }

        final int ret = optInt(response, "ret");
        if (ret != 0) {
            CloudLog.errorTag("QQCloudProduct", "failed to parse -ret :" + ret);
            return false;
        }

        // albumnum, not the array length, decides how many entries are read. A missing or zero
        // count gives an empty, successful result.
        final int albumNum = optInt(response, "albumnum");
        if (albumNum > 0) {
            JSONArray albumList = new JSONArray();
            try {
                albumList = response.getJSONArray("album");
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }

            // An index past the end of the array makes getJSONObject throw, so that entry is
            // skipped like any other unreadable one.
            for (int i = 0; i < albumNum; i++) {
                JSONObject album = null;
                try {
                    album = albumList.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }
                QQMediaPage tempAlbum = new QQMediaPage();
                // account must be non-null here, as it is after startLogin. Its sync period
                // becomes each album's page index.
                final int accountId = account.getSyncPeriod();

                final String id = optString(album, "albumid");
                final long createTime = optLong(album, "createtime");
                final String desc = optString(album, "desc");
                final String class_id = optString(album, "classid");
                final int photoNum = optInt(album, "picnum");
                final String url = optString(album, "name");

                CloudLog.errorTag("QQCloudProduct", "----[");
                CloudLog.errorTag("QQCloudProduct", "accountid:" + accountId);
                CloudLog.errorTag("QQCloudProduct", "albumid:" + id);
                CloudLog.errorTag("QQCloudProduct", "displayname:" + url);
                CloudLog.errorTag("QQCloudProduct", "createtime:" + createTime);
                CloudLog.errorTag("QQCloudProduct", "des:" + desc);
                CloudLog.errorTag("QQCloudProduct", "classid:" + class_id);
                CloudLog.errorTag("QQCloudProduct", "photomnum:" + photoNum);
                CloudLog.errorTag("QQCloudProduct", "]");

                // Fields go into these slots: album id in name, display name in url, desc in
                // albumId, classid in cursor, picnum in total and the sync period in pageIndex.
                // doGetPhotoList and parsePhotoList read them back from the same slots.
                tempAlbum.setPageIndex(accountId);
                tempAlbum.setName(id);
                tempAlbum.setTotal(photoNum);
                tempAlbum.setCursor(class_id);
                tempAlbum.setTimestamp(createTime);
                tempAlbum.setAlbumId(desc);
                tempAlbum.setUrl(url);

                albums.add(tempAlbum);
            }
        }
        return true;
    }

    /**
     * Returns false for a null reply or a non-zero ret, and true with nothing added when total is
     * 0 or less. Photo fields are read with throwing getters, so one photo missing large_image,
     * desc, small_url, updated_time or name ends the parse with a JSONException, and earlier
     * photos stay in the list.
     */
    boolean parsePhotoList(final JSONObject response, final List<MediaInfo> photos,
            final QQMediaPage album) throws JSONException {
        if (response == null) {
            return false;
        }

        final int ret = optInt(response, "ret");
        if (ret != 0) {
            CloudLog.errorTag("QQCloudProduct", "failed to parse -ret :" + ret);
            return false;
        }

        final int total = optInt(response, "total");
        if (total > 0) {
            JSONArray photoList;

            photoList = response.getJSONArray("photos");
            if (photoList == null) {
                return false;
            }

            for (int i = 0; i < photoList.length(); i++) {
                JSONObject photo = photoList.getJSONObject(i);
                if (photo != null) {
                    JSONObject largeImg = photo.getJSONObject("large_image");

                    String img_url = largeImg.getString("url");
                    int width = largeImg.getInt("width");
                    int height = largeImg.getInt("height");
                    String desc = photo.getString("desc");
                    String thumb_nail = photo.getString("small_url");

                    long updated_time = photo.getLong("updated_time");
                    String picture_name = photo.getString("name");

                    MediaInfo mediaInfo = new MediaInfo();
                    // Each photo takes the album's page index as source type, the album id (kept
                    // in name) as extra, and the album's display name (kept in url) as folder
                    // name.
                    mediaInfo.setSourceType(album.getPageIndex());
                    mediaInfo.setExtra(album.getName());
                    mediaInfo.setMediaPath(img_url);
                    mediaInfo.setThumbPath(thumb_nail);
                    mediaInfo.setMediaId(desc);
                    mediaInfo.setMediaName(picture_name);
                    // Width and height both receive updated_time divided by 1000, while the
                    // image's own width and height go into rotation and orientation. For example,
                    // updated_time 4500 stores 4 in both.
                    mediaInfo.setWidth((int) (updated_time / 1000));
                    mediaInfo.setHeight((int) (updated_time / 1000));
                    mediaInfo.setFolderName(album.getUrl());
                    mediaInfo.setRotation(width);
                    mediaInfo.setOrientation(height);

                    photos.add(mediaInfo);
                }
            }
        }
        return true;
    }

    /**
     * 同步登录状态
     */
    final boolean isSessionReady() {
        boolean ready = false;
        if (tencent.isSessionValid() && (tencent.getOpenId() != null)) {
            ready = true;
        }
        if (!ready) {
            CloudLog.debugTag("QQCloudProduct", "login and get openId first, please!");
        }
        return ready;
    }

    // 弹出登陆窗口，最后的结果是通过uiListener返回出来的
    public void startLogin(final CloudAccountInfo accountIn)
    {
        // A fresh account is built first so that QQUiListener.doComplete has an object to write
        // the token into on the dialog path. A saved account replaces it below.
        account = new CloudAccountInfo();
        account.setProduct(ProductType.QQ);
        account.setSyncPeriod(syncPeriod);

        // A saved account restores the session without a dialog. The open id comes from
        // accountName, the token from userId and the expiry from lastUpdateTime, as doComplete
        // stored them; the expiry is an absolute time in ms and goes to the SDK as the seconds
        // left, so an expired token leaves the session invalid.
        if (accountIn != null) {
            tencent.setOpenId(accountIn.getAccountName());
            // For example, an expiry 7200000 ms from now passes "7200", and an expiry already in
            // the past passes a negative count.
            tencent.setAccessToken(accountIn.getUserId(),
                    String.valueOf((accountIn.getLastUpdateTime() - System.currentTimeMillis()) / 1000));
            try {
                // If copy fails, account stays the fresh one built above, holding only this
                // product's type and sync period.
                account = accountIn.copy();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            CloudLog.debugTag("QQCloudProduct", "(account != null "
                    + "mTencent.setAccessToken, don't show the login dialog");

            if (isSessionReady()) {
                CloudLog.info("it is ready, start to get user info");

                // The account object itself is the request state. QQRequestListener compares it by
                // identity with the current account before posting message 4.
                tencent.requestAsync("user/get_simple_userinfo", null,
                        "GET", new QQRequestListener(this,
                                "get_simple_userinfo", false), account);
            }
            else
            {
                CloudLog.debug("it is not ready, start to get user info");
                if (loginCallback != null) {
                    loginCallback.onEvent(EventType.EVENTTYPE_FAILED,
                            "has not been ready, throw out error to QQCloudLogin");
                }
            }
        } else if (!tencent.isSessionValid()) {
            // With no saved account and an already valid session, neither branch runs, so nothing
            // is requested and no callback fires.
            final Activity activity = (Activity) context;
            tencent.login(activity, "list_album,list_photo,get_simple_userinfo", iuListener);
        }
    }

    /**
     * Starts the QQ-Request thread at construction, before init, so loginWithFlag and onStatus can
     * post to requestHandler as soon as the adapter exists.
     */
    public QQCloudAdapter() {
        if (requestThread == null) {
            requestThread = new HandlerThread("QQ-Request");
            requestThread.start();
            requestHandler = new SyncHandler(this, requestThread.getLooper());
        }
    }
}
