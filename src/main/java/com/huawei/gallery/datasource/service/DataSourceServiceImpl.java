/*
 * Implements the gallery data-source operations against a network disk rooted at /Netdisk. Each
 * operation builds a request parameter map, hands it to DataSourceProvider, and turns the returned
 * JSON text into a result object through JSONChanger. getInstance stores the context, token,
 * device identifiers and terminal type in static fields and creates one shared instance, so it
 * must run before any operation. Every request starts from getCommParams, which adds the token,
 * device id, timestamp, language and a signature; all calls except getClientAuth compute that
 * signature from the session id and secret that getClientAuth last stored in mAuthInfo.
 * getAccountInfo can refresh the token asynchronously through the Android account manager.
 */
package com.huawei.gallery.datasource.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.gallery.datasource.DataSourceService;
import com.huawei.gallery.datasource.configs.DeviceConfigs;
import com.huawei.gallery.datasource.parse.JSONChanger;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.datasource.utils.MD5;
import com.huawei.gallery.exceptions.AuthenticateExcetion;
import com.huawei.gallery.exceptions.DataSourceException;
import com.huawei.gallery.exceptions.ServerException;
import com.huawei.gallery.pojos.Album;
import com.huawei.gallery.pojos.AuthInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.Photo;
import com.huawei.gallery.pojos.ShareInfo;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.pojos.StoreInfo;
import com.huawei.gallery.utils.DeviceInfoUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSourceServiceImpl implements DataSourceService {

    public static final String TAG = "G_D ";

    /**
     * Session returned by getClientAuth; getCommParams reads its sid and secret to sign every
     * later request. Being static, it is shared by every caller of the single instance.
     */
    public static AuthInfo mAuthInfo = new AuthInfo();

    /**
     * Prefix joined with "/" and a caller-supplied name to form server paths, e.g. id "trip" gives
     * "/Netdisk/trip".
     */
    public final static String ROOTPATH = "/Netdisk";

    /**
     * Token sent with each request; set by getInstance and overwritten whenever the asynchronous
     * callback in getAuthToken delivers a new one.
     */
    public static String mAuthToken;

    /**
     * Account name and type are written only by the getAuthToken callback and are used there just
     * for logging.
     */
    public static String mAuthAccount;

    public static String mAccountType;

    /**
     * Device type and id are resolved in getInstance; each is also the fallback its lookup returns
     * when TerminalInfo throws NullPointerException, so before a successful lookup that fallback
     * is null.
     */
    public static String mDeviceType;

    public static String mDeviceId;

    public static String mTerminalType;

    /**
     * Filled by hasAccountInfo with the accounts of the cloud type found on the device.
     */
    public Account[] account;

    /**
     * Set by getInstance and used for site id lookups and the account manager; because it is
     * static, the last getInstance call decides which context is used.
     */
    private static Context mContext;

    public AccountManager mAccountManager;

    /**
     * Obtained in the constructor with the context current at that time; later getInstance calls
     * do not replace it because the instance is created only once.
     */
    private DataSourceProvider dataSourceProvider;

    private JSONChanger jsonChanger;

    /**
     * Rebuilt on every getInstance call; getCommParams and getLanguage read its language, so both
     * throw NullPointerException if getInstance has never run.
     */
    private static DeviceConfigs deviceConfigs;

    private static DataSourceServiceImpl dataSourceServiceImpl;

    /**
     * Reads the static mContext, so the provider it obtains only has a context after getInstance
     * has set one.
     */
    public DataSourceServiceImpl() {
        dataSourceProvider = DataSourceProvider.getInstance(mContext);
        jsonChanger = JSONChanger.getInstance();
    }

    /**
     * Requests an auth token for an account of the cloud type with the listed features, but only
     * when the stored context is an Activity, which the account manager uses to show its login
     * screen. With any other context nothing is requested. The call returns at once, and the
     * results reach the static fields later through the callback.
     */
    private void getAuthToken() {

        String[] features = { "hosted_or_google" };

        AccountManager accountManager = AccountManager.get(mContext);
        Bundle loginOptions = new Bundle();
        System.out.println("mContext instanceof Activity==>" + (mContext instanceof Activity));
        // The Handler created for the callback binds it to the calling thread's Looper, so this
        // must run on a thread that has one, such as the main thread.
        if (mContext instanceof Activity) {
            // The token request is asynchronous; the result arrives in the callback.
            accountManager.getAuthTokenByFeatures("com.huawei.cloud", "cloud", features,
                    (Activity) mContext, loginOptions, null, new AccountManagerCallback() {
                        public void run(AccountManagerFuture accountManagerFuture) {
                            try {
                                // The callback runs after the request has finished, so getResult
                                // returns the result bundle or throws without waiting.
                                final Bundle result = (Bundle) accountManagerFuture.getResult();
                                // These three values overwrite the static fields shared with
                                // getCommParams, so requests built after this point carry the new
                                // token.
                                mAuthToken = (String) result.get(AccountManager.KEY_AUTHTOKEN);
                                mAuthAccount = (String) result
                                        .get(AccountManager.KEY_ACCOUNT_NAME);
                                mAccountType = (String) result.get(AccountManager.KEY_ACCOUNT_TYPE);

                                Log.i(TAG,
                                        "AuthTokenCallBack/mAuthAccount = " + mAuthAccount + ", mAccountType = " + mAccountType);
                            } catch (OperationCanceledException e) {
                                // On cancellation, authenticator failure or I/O error the
                                // exception is only printed, and the previous token and account
                                // fields stay as they were.
                                System.gc();
                                e.printStackTrace();
                                System.err.print(e);
                            } catch (AuthenticatorException e) {
                                System.gc();
                                e.printStackTrace();
                                System.err.print(e);
                            } catch (IOException e) {
                                System.gc();
                                e.printStackTrace();
                                System.err.print(e);
                            }

                        }
                    }, new Handler());
        }
    }

    /**
     * Builds a fresh parameter map for one request. The timestamp is the current time in
     * milliseconds as text, and the first key is GalleryUtils.getSignature over token + device id
     * + timestamp. With isAuth false and a non-null mAuthInfo, the session id is added and the key
     * is replaced by the MD5 of timestamp + sid + secret. For example, ts "1000", sid "s1" and
     * secret "k" hash the string "1000s1k". Any null in these concatenations becomes the text
     * "null".
     */
    private Map getCommParams(boolean isAuth) {
        Map commParams = new HashMap();

        String ts = String.valueOf(System.currentTimeMillis());
        System.out.println("getCommParams");

        commParams.put(Argument.TOKEN, mAuthToken);
        commParams.put(Argument.DEVICEID, mDeviceId);
        commParams.put(Argument.TS, ts);
        commParams.put(Argument.KEY, GalleryUtils.getSignature(mAuthToken + mDeviceId + ts));
        commParams.put(Argument.LANGUAGE, deviceConfigs.language);
        commParams.put(Argument.DEVICETYPE, mDeviceType);
        commParams.put(Argument.TERMINALTYPE, mTerminalType);

        // mAuthInfo starts as a new AuthInfo, so it is non-null unless getClientAuth stored a null
        // result; in that case the token-based key is kept and no sid is sent.
        if (!isAuth && mAuthInfo != null) {
            commParams.put("sid", mAuthInfo.sid);
            commParams.put(Argument.KEY, getSignature((String) commParams.get(Argument.TS)
                    + mAuthInfo.sid + mAuthInfo.secret));
        }
        return commParams;
    }

    /**
     * Returns TerminalInfo's united id. If that lookup throws NullPointerException, it returns the
     * id stored by the previous getInstance call instead, which is null on the first call.
     */
    public static String getDeviceId(Context context) {
        String unitedId;
        try {
            unitedId = TerminalInfo.getUnitedId(context);
        } catch (NullPointerException ex) {
            Log.d(TAG, "getDeviceId NullPointerException");
            unitedId = mDeviceId;
        }
        return unitedId;
    }

    /**
     * Uses the same fallback as getDeviceId: the type is looked up from the united id, and on
     * NullPointerException the previously stored mDeviceType is returned.
     */
    private static String getDeviceType(Context context) {
        String unitedType;
        try {
            unitedType = TerminalInfo.getUnitedType(context, TerminalInfo.getUnitedId(context));
        } catch (NullPointerException ex) {
            Log.d(TAG, "getUnitedType NullPointerException");
            unitedType = mDeviceType;
        }
        return unitedType;
    }

    /**
     * Overwrites all shared static state on every call, including the token and context, but
     * creates the instance only on the first call; later calls return that same object. Device
     * type is resolved before the id, and each fallback is the value left by the prior call.
     */
    public static DataSourceService getInstance(Context context, String authToken,
            String loginAccount, String terminalType) {
        mContext = context;
        mAuthToken = authToken;
        mDeviceType = DataSourceServiceImpl.getDeviceType(context);
        mDeviceId = DataSourceServiceImpl.getDeviceId(context);
        mTerminalType = terminalType;
        deviceConfigs = new DeviceConfigs(context);
        if (dataSourceServiceImpl == null) {
            dataSourceServiceImpl = new DataSourceServiceImpl();
        }
        return dataSourceServiceImpl;
    }

    /**
     * Returns the language from the DeviceConfigs built by the last getInstance call.
     */
    public static String getLanguage() {
        return deviceConfigs.language;
    }

    /**
     * Returns the MD5 of the given string in the form MD5.getMD5ofStr produces; the hash is
     * computed twice, once for the log line and once for the result.
     */
    public static String getSignature(String str) {
        MD5 md5 = new MD5();
        System.out.println("Signature After ==>" + md5.getMD5ofStr(str));
        return md5.getMD5ofStr(str);
    }

    /**
     * Formats with a fixed pattern and Locale.US, so the digits and layout do not depend on the
     * device locale; the time zone is the device default. A time of 9:05:03 in the morning prints
     * its time part as 09:05:03.
     */
    private static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }

    /**
     * Creates one Directory entry named /Netdisk/<name>. createTime falls back to the current time
     * when it is null, while modifyTime and accessTime are always the current time. Longitude goes
     * to location_x and latitude to location_y, and the reply is parsed as a creation list.
     */
    @Override
    public ListHolder createAlbumOrPhoto(String name, String description, String createTime,
            String latitude, String longitude) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Date now = Calendar.getInstance().getTime();
        JSONArray files = null;
        JSONObject file_type = null;
        files = new JSONArray();
        file_type = new JSONObject();
        
        try {
            file_type.put("type", "Directory");
            file_type.put("name", "/Netdisk/" + name);
            // org.json's put removes the key when the value is null, so a null description or
            // coordinate is left out of the entry rather than sent as null.
            file_type.put("galleryDesc", description);
            String nowText = formatTime(now);
            file_type.put("createTime", createTime != null ? createTime : nowText);
            file_type.put("modifyTime", nowText);
            file_type.put("accessTime", nowText);
            file_type.put("location_x", longitude);
            file_type.put("location_y", latitude);
            // The entry is appended only after all puts succeed; if a JSONException is caught,
            // files stays an empty array and the request is still sent.
            files.put(file_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        // DeviceInfoUtils.getSiteId supplies the value the provider takes as its language
        // argument; every request in this class obtains it the same way.
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.addAlbumOrPhoto(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2PhotoOrAlbumCreateInfo(json);
    }

    /**
     * Sends the same request as createAlbumOrPhoto, but without location fields and with all three
     * times set to one current timestamp. The reply is parsed into a StateInfo rather than a list.
     */
    @Override
    public StateInfo createAlbums(String name, String description) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        JSONArray files = new JSONArray();
        JSONObject file_type = new JSONObject();
        try {
            file_type.put("type", "Directory");
            file_type.put("name", "/Netdisk/" + name);
            file_type.put("galleryDesc", description);
            String nowText = formatTime(Calendar.getInstance().getTime());
            file_type.put("createTime", nowText);
            file_type.put("modifyTime", nowText);
            file_type.put("accessTime", nowText);
            files.put(file_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.addAlbumOrPhoto(commParams, language);
        System.out.println("CreateAlbums JSON ==>" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2State(json);
    }

    @Override
    public ListHolder createMailShareInfo() {
        Map commParams = getCommParams(false);
        commParams.put("title", "user@mail.example");
        commParams.put("text", "user@mail.example");
        commParams.put("mailTo", "[\"user@mail.example\"]");
        commParams.put("files", "[\"/Netdisk/hh.java\"]");
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.createMailLinkInfo(commParams, language);
        System.out.println("JSON == >" + json);
        return null;

    }

    @Override
    public ShareInfo createShareBatchLink(ArrayList sharePhotos, String shareTitle,
            String shareText, String shareWay, String password) {
        new ShareInfo();
        return null;
    }

    @Override
    public ShareInfo createShareLink(ArrayList photo, String shareText) {
        ArrayList files = new ArrayList();
        JSONArray filesArray = new JSONArray();
        return null;
    }

    /**
     * Starts the asynchronous token refresh and returns before it completes; callers that need the
     * new token must wait until the callback has run.
     */
    @Override
    public void getAccountInfo() {
        getAuthToken();
    }

    /**
     * Queries one album at /Netdisk/<path>, asking for size, creation time, URL and description,
     * and parses the reply as an Album.
     */
    @Override
    public Album getAlbumInfo(String path) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        System.out.println("getAlbumInfo path ==>" + path);
        JSONArray files = new JSONArray();
        files.put(ROOTPATH + "/" + path);
        
        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("url");
        field.put("galleryDesc");
        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        commParams.put("fields", field.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumInfo(commParams, language);
        Album album = jsonChanger.changeJSON2AlbumInfo(json);
        Log.d("dev", "getAlbumInfo---->album--->"+album);
        Log.d("dev", "getAlbumInfo--->jason--->"+json);
        return album;
    }

    /**
     * Lists entries under /Netdisk with recursive 3 and type 2, requesting size, creation time,
     * URL, file count, path and hidden flag.
     */
    @Override
    public ListHolder getAlbumList(String isFeather, String fromSize, String num, String type)
            throws AuthenticateExcetion, DataSourceException, ServerException {
        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("url");
        field.put("fileCount");

        field.put("path");
        field.put("isHidden");
        Map commParams = getCommParams(false);
        commParams.put("recursive", "3");
        commParams.put("fields", field.toString());
        commParams.put("path", "/Netdisk");
        commParams.put("type", "2");
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumOrPhotoList(commParams, language);
        System.out.println("JSON == >" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        Log.d("dev", "getAlbumList--->json--->"+json);
        return jsonChanger.changeJSON2PhotoOrAlbumListInfo(json);
    }

    /**
     * Works like getAlbumInfo but omits the description field and goes through the provider's
     * album-or-photo query.
     */
    @Override
    public Album getAlbumOrPhotoInfo(String path) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        JSONArray files = new JSONArray();
        System.out.println("getAlbumOrPhotoInfo path ==>" + path);
        files.put(ROOTPATH + "/" + path);
        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("url");
        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        commParams.put("fields", field.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumOrPhotoInfo(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2AlbumInfo(json);
    }

    /**
     * Differs from getAlbumList in using recursive 2 and in its fields: it asks for modify and
     * access times instead of file count, path and hidden flag.
     */
    @Override
    public ListHolder getAlbumOrPhotoList(String isFeather, String fromSize, String num,
            String type) throws AuthenticateExcetion, DataSourceException, ServerException {
        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("modifyTime");
        field.put("accessTime");
        field.put("url");

        Map commParams = getCommParams(false);
        commParams.put("recursive", "2");
        commParams.put("fields", field.toString());
        commParams.put("path", "/Netdisk");
        commParams.put("type", "2");
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumOrPhotoList(commParams, language);
        System.out.println("JSON == >" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2PhotoOrAlbumListInfo(json);
    }

    /**
     * Signs with the token-based key only (isAuth true). It must succeed before the other calls,
     * because they all sign with the sid and secret stored here.
     */
    @Override
    public AuthInfo getClientAuth() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryClientAuth(getCommParams(true), language);
        Log.d("dev", "AuthInfo json received");
        Log.d("dev", "jsonChanger"+jsonChanger);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        // the session the other calls sign with (getCommParams)
        mAuthInfo = jsonChanger.changeJSON2AuthInfo(json);
        return mAuthInfo;
    }

    /**
     * Sends only the common parameters and parses the reply as mail link information.
     */
    @Override
    public ListHolder getMailLinkInfo() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Map commParams = getCommParams(false);
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryMailLinkInfo(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2MailLinkInfo(json);
    }

    /**
     * Queries one item at /Netdisk/<path> through the same provider call as getAlbumInfo. It asks
     * for description and location fields instead and parses the reply as a Photo.
     */
    @Override
    public Photo getPhotoInfo(String path) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        System.out.println("getPhotoInfo path ==>" + path);
        JSONArray files = new JSONArray();
        files.put(ROOTPATH + "/" + path);
        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("url");
        field.put("desc");
        field.put("url");
        field.put("location_x");
        field.put("location_y");
        field.put("location_z");
        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        commParams.put("fields", field.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumInfo(commParams, language);
        return  jsonChanger.changeJSON2PhotoInfo(json);
    }

    /**
     * Lists items of type 1 under /Netdisk/<id> with recursive 2, requesting times, URL, path and
     * location. The same folder path is passed to the parser along with the reply.
     */
    @Override
    public ListHolder getPhotoList(String id) throws AuthenticateExcetion, DataSourceException,
            ServerException {

        JSONArray field = new JSONArray();
        field.put("size");
        field.put("createTime");
        field.put("modifyTime");
        field.put("accessTime");
        field.put("url");
        field.put("path");
        field.put("location_x");
        field.put("location_y");
        field.put("location_z");

        Map commParams = getCommParams(false);
        commParams.put("recursive", "2");
        commParams.put("fields", field.toString());
        commParams.put("path", ROOTPATH + "/" + id);
        commParams.put("type", "1");
        System.out.println("tester");
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryAlbumOrPhotoList(commParams, language);

        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        Log.d("dev", "getPhotoList--->"+json);
        return jsonChanger.changeJSON2Photo(json, ROOTPATH + "/" + id);
    }

    /**
     * Sends only the common parameters and parses the reply as mail share information.
     */
    @Override
    public ListHolder getPhotoMailShareInfo() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Map commParams = getCommParams(false);
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryPhotoMailShareInfo(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2MailShareInfo(json);

    }

    /**
     * Sends only the common parameters and parses the reply as SNS share information.
     */
    @Override
    public ShareInfo getPhotoSNSShareInfo() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Map commParams = getCommParams(false);
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryPhotoSNSShareInfo(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2SNSShareInfo(json);
    }

    /**
     * Requests shortcut images at a fixed 100 by 120 size for the given paths. The paths are sent
     * as given, without the /Netdisk prefix, and a null array is sent as [].
     */
    @Override
    public ListHolder getPhotoShortcutInfo(String[] files) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        JSONArray files_array = new JSONArray();

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files_array.put(files[i]);
            }
        }
        Map commParams = getCommParams(false);
        commParams.put("width", "100");
        commParams.put("height", "120");
        commParams.put("files", files_array.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryPhotoShortcutInfo(commParams, language);
        System.out.println("PhotoShortcutInfo JSON ==>" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2BreviaryInfo(json);
    }

    /**
     * Sends only the common parameters and parses the reply as a share list, using the JSONChanger
     * obtained in the constructor.
     */
    @Override
    public ListHolder getShareInfoList() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Map commParams = getCommParams(false);
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryShareInfoList(commParams, language);
        return jsonChanger.changeJSON2ShareInfoList(json);

    }

    /**
     * Sends only the common parameters and parses the reply as storage information.
     */
    @Override
    public StoreInfo getStoreInfo() throws AuthenticateExcetion, DataSourceException,
            ServerException {
        Map commParams = getCommParams(false);
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.queryStoreInfo(commParams, language);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2StroeInfo(json);
    }

    /**
     * Returns true when the device has at least one account of the cloud type, and keeps the
     * manager and account array in the public fields. It uses the context passed in, not the
     * stored one.
     */
    @Override
    public boolean hasAccountInfo(Context context) {
        mAccountManager = AccountManager.get(context);
        account = mAccountManager.getAccountsByType("com.huawei.cloud");
        if (account.length != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Deletes /Netdisk/<id> by sending a one-element files array to the provider's delete call.
     */
    @Override
    public StateInfo removeAlbum(String id) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        JSONArray files_array = new JSONArray();
        files_array.put(ROOTPATH + "/" + id);

        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files_array.toString());
        commParams.put(Argument.FILES, files_array.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.deleteAlbumOrPhoto(commParams, language);
        System.out.println("JSON == >" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2State(json);
    }

    /**
     * Builds the same request as removeAlbum, so a photo id is also given relative to /Netdisk.
     */
    @Override
    public StateInfo removePhoto(String id) throws AuthenticateExcetion, DataSourceException,
            ServerException {
        JSONArray files_array = new JSONArray();
        files_array.put(ROOTPATH + "/" + id);

        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files_array.toString());
        commParams.put(Argument.FILES, files_array.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.deleteAlbumOrPhoto(commParams, language);
        System.out.println("JSON == >" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2State(json);
    }

    /**
     * Sends a files object keyed by the path as passed, without the /Netdisk prefix used
     * elsewhere, e.g. {"a/b": {"name": ...}}. longit maps to location_x, latit to location_y and
     * altitude to location_z, and null values are dropped by put. If an inner put fails, the entry
     * carries only the attributes already set; if the outer put fails, files is sent as {}.
     */
    @Override
    public StateInfo setAlbumOrPhotoMetadata(String path, String name, String description,
            String longit, String altitude, String latit) throws AuthenticateExcetion,
            DataSourceException, ServerException {
        JSONObject propertyAttrs = new JSONObject();
        try {
            propertyAttrs.put("name", name);
            propertyAttrs.put("galleryDesc", description);
            propertyAttrs.put("location_x", longit);
            propertyAttrs.put("location_y", latit);
            propertyAttrs.put("location_z", altitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject files = new JSONObject();
        try {
            files.put(path, propertyAttrs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map commParams = getCommParams(false);
        commParams.put(Argument.FILES, files.toString());
        int language = DeviceInfoUtils.getSiteId(mContext);
        String json = dataSourceProvider.updateFileInfo(commParams, language);
        System.out.println("SetAlbumOrPhotoMetadata JSON ===>" + json);
        if (jsonChanger == null) {
            jsonChanger = JSONChanger.getInstance();
        }
        return jsonChanger.changeJSON2State(json);
    }

}
