/*
 * Connects the account framework to the photo-share SDK and to the local media database. Login and
 * registration requests become intents that start dedicated activities, each after registering
 * loginResultReceiver for the result broadcasts. Sync and logout requests are posted as messages
 * to a worker looper thread that the constructor creates. getFolderInfo makes the SDK's logged-on
 * share account match the given account, switching accounts and clearing shared rows when asked,
 * then fetches the shared folder list that loadSharePhotos hands to HiCloudShareRequest.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.gallery.utils.Util;
import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.resources.StringRes;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.ProductMarker;
import com.huawei.stb.cloud.ProductAdapter.ProductTag;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.Provider.SqliteDao;
import com.huawei.stb.cloud.aidl.FolderInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.util.AppConstants;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.DisplayConfig;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class HiCloudProductAdapter implements ProductCallback {
    /**
     * Context used for receivers, content resolvers, broadcasts and activity launches. The field
     * is still null when the constructor body starts, so the constructor always fills it through
     * init with the ContextHolder context.
     */
    Context appContext;
    private ProductMarker cloudAccount = null;
    private ProductTag shareManager = null;
    /**
     * Listeners keyed by the marker given to notifyEvent. onStatus looks up the logout listener by
     * its productType argument, so both calls must use the same key.
     */
    HashMap<Integer, EventListener> productListeners = new HashMap<Integer, EventListener>();
    BroadcastReceiver loginResultReceiver = new LoginResultReceiver(this);
    /**
     * Scratch state for insertMediaList; both fields are overwritten for every row.
     */
    private String[] insertValues;
    private int isNewFlag;
    /**
     * Both callbacks receive this adapter, and requestPhotos attaches them to the shared
     * HiCloudPhotoRequest.
     */
    private FolderFilter folderListener = new FolderSyncCallback(this);
    private AccountListCallback syncListener = new PhotoListCallback(this);
    /**
     * The handler is bound to the thread's looper and passes each message to the thread itself as
     * its Handler.Callback, so message 1 (sync) and message 0 (logout) run off the caller's
     * thread.
     */
    private MediaSyncThread requestThread;
    private Handler requestHandler;

    public HiCloudProductAdapter(){
        Context context;
        if(appContext == null){
            context = ContextHolder.getInstance().getContext();
            init(context);
        }
        requestThread = new MediaSyncThread(this, "requestThread");
        requestThread.start();
        requestHandler = new Handler(requestThread.getLooper(), requestThread);
    }

    /**
     * Registers the receiver for the login, logout and registration outcome actions. login,
     * setFlag and registerAccount each call this before starting their activity, so every such
     * call registers it again.
     */
    private void registerResultReceiver(BroadcastReceiver cloudBroadcast){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HasLoginResult");
        intentFilter.addAction("HasLogoutResult");
        intentFilter.addAction("com.huawei.cloudserive.loginError");
        intentFilter.addAction("com.huawei.cloudserive.registerSuccess");
        intentFilter.addAction("com.huawei.cloudserive.getVerifySuccess");
        intentFilter.addAction("com.huawei.cloudserive.registerError");
        appContext.registerReceiver(cloudBroadcast, intentFilter);
    }

    /**
     * Fills a folder row for the account's own album. FRIENDACCOUNTNAME "0" marks own content:
     * saveLastPhotoTime reads only those rows, and getFolderInfo deletes the nonzero ones.
     */
    void fillFolderValues(ContentValues values, FolderInfo folderInfo, int accountId) {
        values.put("ACCOUNTID", accountId);
        values.put("FRIENDACCOUNTNAME", "0");
        values.put("DISPLAYNAME", folderInfo.getName());
        values.put("HASNEW", 0);
        values.put("MEDIACOUNT", folderInfo.getCount());
    }

    /**
     * Inserts every MediaInfo in photoList as one row of tableName inside a transaction on db. A
     * null db, or a null or empty list, only logs and writes nothing. Values are bound as
     * parameters, so tableName is the only part spliced into the SQL.
     */
    final void insertMediaList(SQLiteDatabase db, String tableName, ArrayList photoList, int tempTime){
        MediaInfo mediaInfo = null;

        if(db != null){
            if((photoList != null) && (photoList.size() != 0)){
                int size = photoList.size();
                db.beginTransaction();
                for(int i = 0; i < size; ++i){
                    mediaInfo = (MediaInfo) photoList.get(i);
                    // Example with tempTime 1000: a createTime of 1200 gives MEDIAISNEW 1, while
                    // 900 or 1000 gives 0. A tempTime of 0 or less marks every row 0.
                    if(tempTime > 0){
                        if(mediaInfo.getCreateTime() > tempTime)
                            isNewFlag = 1;
                        else
                            isNewFlag = 0;
                    }else{
                        isNewFlag = 0;
                    }

                    int tempType;
                    // MEDIATYPE depends on the file name alone: 1 when Util.checkIsVideo accepts
                    // the name, otherwise 0.
                    if(Util.checkIsVideo(mediaInfo.getName())){
                        tempType = 1;
                    }else{
                        tempType = 0;
                    }
                    // Sixteen values in the same order as the column list below. Both local path
                    // columns start empty, and FRIENDACCOUNTNAME "0" marks each row as the
                    // account's own.
                    insertValues = new String[]{String.valueOf(mediaInfo.getAccountId()),
                            mediaInfo.getFolderName(), mediaInfo.getCreateDate(), String.valueOf(mediaInfo.getCreateTime()), mediaInfo.getDescription(),
                            mediaInfo.getModifyDate(), String.valueOf(mediaInfo.getModifyTime()), mediaInfo.getName(), mediaInfo.getSize(),
                            mediaInfo.getMediaUrl(), mediaInfo.getThumbUrl(), "", "", "0", String.valueOf(isNewFlag), String.valueOf(tempType)};
                    SqliteDao.insert(2, "insert into " + tableName +
                            " (ACCOUNTID, FOLDERNAME, MEDIACREATEDATE, MEDIACREATETIME, MEDIADESC, MEDIAMODIFYDATE, MEDIAMODIFYTIME, MEDIANAME, " +
                            "MEDIASIZE, MEDIAURL ,MEDIATHUMBURL, MEDIATHUMBURLLOCAL, MEDIAURLLOCAL, FRIENDACCOUNTNAME, MEDIAISNEW, MEDIATYPE) " +
                            "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", insertValues);
                }

                db.setTransactionSuccessful();
                db.endTransaction();
            } else{
                CloudLog.errorTag("HiCloud", "null mediaInfo list !");
            }
        } else{
            CloudLog.errorTag("HiCloud", "db is null !");
        }
    }

    /**
     * Stores the newest MEDIAMODIFYTIME among the account's own rows in that account's HASNEW
     * column. The descending sort puts the largest time first, so modify times 50, 300 and 120
     * store 300. A null uri, an accountId of 0 or an empty result only logs and leaves HASNEW
     * unchanged.
     */
    void saveLastPhotoTime(Uri mediaTableUri, int accountId){
        Cursor cursor = null;
        CloudLog.debugTag("HiCloud", "saveLastPhotoTime");
        ContentResolver resolver = appContext.getContentResolver();
        int lastTime = 0;
        String ORDER_BY_MODIFYTIME = "MEDIAMODIFYTIME DESC";
        if(mediaTableUri != null && accountId != 0){
            CloudLog.debugTag("HiCloud", "saveLastPhotoTime query media table!");
            String selection = " FRIENDACCOUNTNAME = 0";
            cursor = resolver.query(mediaTableUri, new String[]{"MEDIAMODIFYTIME"},
                                    selection, null, ORDER_BY_MODIFYTIME);
            if(DatabaseUtil.isEmptyCursor(cursor)) {
                CloudLog.debugTag("HiCloud", "No album Photo !");
                CursorUtil.closeCursor(cursor);
            }else {
                int mediaUpdateTimeIndex = cursor.getColumnIndex("MEDIAMODIFYTIME");
                if(cursor.moveToFirst()){
                    lastTime = cursor.getInt(mediaUpdateTimeIndex);
                    CloudLog.debugTag("HiCloud", "Newest photo modify time = " + lastTime);
                    ContentValues values = new ContentValues();
                    values.put("HASNEW", lastTime);
                    resolver.update(ProviderUris.ACCOUNT_URI, values, " ACCOUNTID = ? ", new String[]{String.valueOf(accountId)});
                }
                CursorUtil.closeCursor(cursor);
                CloudLog.debugTag("HiCloud", "saveLastPhotoTime out");
            }
        }else{
            CloudLog.debugTag("HiCloud", "saveLastPhotoTime null pointer!");
        }
    }

    /**
     * Sets the SDK storage base to the cache dir plus "/ps", falling back to FileUtil's cache dir
     * when that subdirectory cannot be created. Thumbnail and large image sizes come from
     * DisplayConfig. A setDir result of 1 is only logged.
     */
    private void initDirSetting(Context context){
        DirInfo dirSet = new DirInfo();
        String path = CacheFileManager.getCacheDir() + "/ps";
        File file = new File(path);
        boolean file_exist = file.exists();
        if(!file_exist){
            CloudLog.debugTag("HiCloud", "mkdir for PhotoShare");
            file.mkdirs();
            if(!file.exists()){
                CloudLog.debugTag("HiCloud", path + " doesn't exist !");
                path = FileUtil.getCacheDir();
                file = new File(path);
                file.mkdirs();
            }
        }
        dirSet.setBaseDir(path);
        PhotoSize abbr_size = new PhotoSize();
        abbr_size.setHeight(DisplayConfig.THUMB_HEIGHT);
        abbr_size.setWidth(DisplayConfig.THUMB_WIDTH);
        PhotoSize big_size = new PhotoSize();
        big_size.setHeight(DisplayConfig.MAX_HEIGHT);
        big_size.setWidth(DisplayConfig.MAX_WIDTH);
        dirSet.setAbbr_size(abbr_size);
        dirSet.setBig_size(big_size);
        dirSet.setMaxStorage(300);
        int result = DirSetting.setDir(context, dirSet);
        DirSetting.setIsLogOpen(true);
        if (result == 1)
            CloudLog.debugTag("HiCloud", "Setting dir doesn't exist !");
    }

    /**
     * The account id travels as a String extra under ACCOUNTID, not as an int.
     */
    void broadcastAccountId(String event, int accountId){
        CloudLog.debugTag("HiCloud", "SendDataMsgToMyMedia !");
        Intent broadcastIntent = new Intent(event);
        broadcastIntent.putExtra("ACCOUNTID", String.valueOf(accountId));
        appContext.sendBroadcast(broadcastIntent);
    }

    /**
     * HiCloudPhotoRequest is a shared singleton, so these listeners replace any set earlier. They
     * are attached after requestPhotos is called.
     */
    final void requestPhotos(CloudAccountInfo requestAccount, boolean auto){
        HiCloudPhotoRequest instance;
        instance = HiCloudPhotoRequest.getInstance();
        instance.requestPhotos(appContext, requestAccount, null, null, auto);
        instance.setFolderFilter(folderListener);
        instance.setCallback(syncListener);
    }

    /**
     * Only stores the context. Every other method reads appContext, so this must run first, which
     * the constructor ensures.
     */
    @Override
    public void init(Context parent) {
        appContext = parent;
    }

    /**
     * Queues a sync on the worker thread and replaces the thread and handler if the thread has
     * died. arg1 is 1 for auto, otherwise 0. The message carries a new CloudAccountInfo holding
     * only the sync period, account name and display name. A null account returns without queuing.
     */
    @Override
    public void loginWithFlag(CloudAccountInfo account, boolean auto) {
        CloudAccountInfo accountInfo2 = null;
        if(account == null) {
            CloudLog.debugTag("HiCloud", "Account is null in getMediaList ! ");
            return;
        }
        if(requestHandler != null){
            CloudLog.debugTag("HiCloud", "HiPhoto request thread begin !");
            if(!requestThread.isAlive()){
                CloudLog.debugTag("HiCloud", "requestThread is not alive !");
                requestThread = new MediaSyncThread(this, "requestThread");
                requestThread.start();
                requestHandler = new Handler(requestThread.getLooper(), requestThread);
            }
            Message message = requestHandler.obtainMessage(1);
            if(auto){
                message.arg1 = 1;
            }else{
                message.arg1 = 0;
            }
            accountInfo2 = new CloudAccountInfo();
            accountInfo2.setSyncPeriod(account.getSyncPeriod());
            accountInfo2.setAccountName(account.getAccountName());
            accountInfo2.setDisplayName(account.getDisplayName());
            message.obj = accountInfo2;
            requestHandler.sendMessage(message);
        }
    }

    /**
     * A second call with the same productMarker replaces the earlier listener.
     */
    @Override
    public void notifyEvent(EventListener eventListener, int productMarker) {
        CloudLog.debugTag("HiCloud", "setProductListener");
        productListeners.put(productMarker, eventListener);
    }

    /**
     * If the SDK's logged-on share account is name, this logs that session off, cancels the app
     * notification and resets HiCloudShareRequest to account 0 and an empty name. The logout event
     * then goes to the listener stored under productType whether or not the names matched. That
     * listener must already be set through notifyEvent, because the result of get is used
     * unchecked.
     */
    @Override
    public void onStatus(String name, int productType){
        Bundle bundle = new Bundle();
        bundle.putInt("ACCOUNTID", productType);
        bundle.putString("NAME", name);
        int shareAccountNum = productType;
        String currentAcc = null;
        AccountInfo logInfo = AccountSettings.getLogOnInfo(appContext);
        if (logInfo != null) {
            currentAcc = logInfo.getAccountName();
            if (!StringUtils.isEmpty(currentAcc)) {
                if (currentAcc.equals(name)) {
                    CloudLog.debugTag("HiCloud", "Push logout account = " + logInfo.getAccountName());
                    AccountSettings.logOffSetting(appContext);
                    NotificationManager nm = (NotificationManager) appContext
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(StringRes.app_name);
                    HiCloudShareRequest.getInstance().setAccountId(0);
                    HiCloudShareRequest.getInstance().setCloudAccount("");
                }
            }
        }
        EventListener mListener = productListeners.get(shareAccountNum);
        mListener.onEvent(EventType.EVENTTYPE_LOGOUT, name);
    }

    /**
     * The receiver is registered before HiCloudRegisterVerifyActivity starts, so its result
     * broadcast is caught. FLAG_ACTIVITY_NEW_TASK is needed because appContext need not be an
     * Activity.
     */
    @Override
    public void registerAccount(String phoneNumber, String password, String token) {
        CloudLog.debugTag("HiCloud", "confirmVerifyCode ");
        registerResultReceiver(loginResultReceiver);
        Intent intent;
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("NAME", phoneNumber);
        bundle.putString("ENCRYPTPASSWORD", password);
        bundle.putString("STRTOKEN", token);
        intent = new Intent(appContext, HiCloudRegisterVerifyActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Starts HiCloudRegisterViaPhoneActivity. When IsGetVerifyCode is true it asks for an SMS code
     * directly; otherwise it first checks the number. It reports back through the registerError or
     * getVerifySuccess broadcasts registered here.
     */
    @Override
    public void setFlag(String phoneNumber ,boolean temp){
        CloudLog.debugTag("HiCloud", "registerByProductType ");
        registerResultReceiver(loginResultReceiver);
        Bundle bundle = new Bundle();
        bundle.putString("NAME", phoneNumber);
        bundle.putBoolean("IsGetVerifyCode", temp);
        Intent intent = new Intent(appContext, HiCloudRegisterViaPhoneActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * The extras reuse account fields: getUserId goes under ENCRYPTPASSWORD and getSyncPeriod
     * under ACCOUNTID. A null account only logs.
     */
    @Override
    public void login(CloudAccountInfo account) {
        if(account == null){
            CloudLog.debugTag("HiCloud", "login account is null ! ");
            return;
        }
        CloudLog.debugTag("HiCloud", "enter in login !");
        registerResultReceiver(loginResultReceiver);
        Bundle bundle = new Bundle();
        bundle.putString("NAME", account.getAccountName());
        bundle.putString("ENCRYPTPASSWORD", account.getUserId());
        bundle.putInt("ACCOUNTID", account.getSyncPeriod());
        Intent intent = new Intent(appContext, HiCloudLoginActivity.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Queues message 0 with the caller's own account object. Unlike loginWithFlag, it neither
     * copies the account nor restarts a dead worker thread.
     */
    @Override
    public void logout(CloudAccountInfo account){
        if(requestHandler != null){
            CloudLog.debugTag("HiCloud", "HiPhoto request thread begin !");
            Message message = requestHandler.obtainMessage(0);
            message.obj = account;
            requestHandler.sendMessage(message);
        }else{
            return;
        }
    }

    /**
     * getFolderInfo returns null rather than an empty list, so null is the only case with nothing
     * to hand to HiCloudShareRequest.
     */
    public void loadSharePhotos(CloudAccountInfo account, boolean updataAllAccount){
        ArrayList myPhotoStream = getFolderInfo(ContextHolder.getInstance().getContext(), account, updataAllAccount);
        if(myPhotoStream == null){
            CloudLog.debugTag("HiCloud", "There's no sharedPhoto !");
        } else {
            CloudLog.debugTag("HiCloud", "cloud share folder size is = " + myPhotoStream.size());
            if(myPhotoStream.size() > 0){
                HiCloudShareRequest.getInstance().refreshSharePhotos(myPhotoStream, false);
            }
        }
    }

    /**
     * Builds the SDK AccountInfo from device values and stored preferences, and derives the
     * service token from the account's display name. A null context returns null. A
     * NullPointerException while filling, such as from a null account, is caught, and the partly
     * filled object is returned.
     */
    public AccountInfo transformAccount(Context imgContext, CloudAccountInfo account) {
        AccountInfo accountInfo = null;
        if(null == imgContext){
            CloudLog.debugTag("HiCloud", "(null == ctx)");
            return accountInfo;
        }
        CloudLog.debugTag("HiCloud", "transformAccount");
        accountInfo = new AccountInfo();
        try{
            accountInfo.setAccountName(account.getAccountName());
            accountInfo.setDeviceID(com.huawei.cloudservice.sdk.accountagent.util.Util.getProperties(imgContext, "DDID"));
            accountInfo.setDeviceType(TerminalInfo.getDeviceType(imgContext));
            accountInfo.setDeviceIDType(TerminalInfo.getDeviceName(imgContext));
            accountInfo.setServiceToken(com.huawei.cloudservice.sdk.accountagent.util.Util.getCloudServiceToken(account.getDisplayName(), AppConstants.DS_PACKAGE));
            accountInfo.setUserID(com.huawei.cloudservice.sdk.accountagent.util.Util.getInfoFromPrefs(imgContext, "userId"));
            accountInfo.setSiteID(com.huawei.cloudservice.sdk.accountagent.util.Util.getInfoFromPrefs(imgContext, "siteId"));
        }catch(NullPointerException e){
            CloudLog.debugTag("HiCloud", "transformAccount meet null pointer !");
        }
        return accountInfo;
    }

    /**
     * @name getFolderInfo
     * @brief 获取共享子相册
     * @return 共享子相册列表
     */
    public ArrayList getFolderInfo(Context imgContext, CloudAccountInfo account, boolean updataAllAccount) {
        // 转化AccountInfo
        AccountInfo vAccount = transformAccount(imgContext, account);
        CloudLog.debugTag("HiCloud", "getFolderInfo - getShareFoldList");
        AccountInfo shareAccountInfo = null;
        String currentAcc = null;
        ArrayList myPhotoStream = null;
        // The SDK's global context is set only when it is absent, so a context set earlier is
        // kept.
        if (ApplicationContext.getContext() == null) {
            ApplicationContext.setContext(imgContext);
        }
        shareAccountInfo = AccountSettings.getLogOnInfo(imgContext);
        if (shareAccountInfo != null) {
            currentAcc = shareAccountInfo.getAccountName();
            CloudLog.debugTag("HiCloud", "getFolderInfo current share account name = " + currentAcc);
        }
        try {
            if (shareAccountInfo != null && !StringUtils.isEmpty(currentAcc)) {
                // The session is switched only when updataAllAccount is true and a different
                // account is logged on. The old account's shared rows are deleted, its session is
                // logged off and reset, storage and switchers are set up again, and account is
                // logged on. Otherwise the existing session is used as it is.
                if (updataAllAccount && !currentAcc.equals(vAccount.getAccountName())) {
                    CloudLog.debugTag("HiCloud", "currentAcc = " + currentAcc + " VS vAcc.getAccountName() = " + vAccount.getAccountName());
                    //logout current user and clear database
                    String columnTable = DatabaseUtil.buildMediaTableName(currentAcc, ProductType.HICLOUD.toString());
                    if (!StringUtils.isEmpty(columnTable)) {
                        Uri deleteMediaUri = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/" + columnTable);
                        imgContext.getContentResolver().delete(deleteMediaUri, " FRIENDACCOUNTNAME  !=  0  ", null);
                    }
                    int accountId = DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, currentAcc);
                    imgContext.getContentResolver().delete(ProviderUris.MEDIA_FOLDER_URI, " ACCOUNTID = ? AND FRIENDACCOUNTNAME  !=  0  ",
                                                                new String[] { String.valueOf(accountId) });
                    AccountSettings.logOffSetting(imgContext);
                    NotificationManager nm = (NotificationManager) imgContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(StringRes.app_name);
                    HiCloudShareRequest.getInstance().setAccountId(0);
                    HiCloudShareRequest.getInstance().setCloudAccount("");
                    initDirSetting(imgContext);
                    // A nonzero return means setSwitcher failed; this is only logged and does not
                    // stop the logon.
                    if(SwitcherSetting.setSwitcher(imgContext, false, true, true, true, (long)10000) != 0){
                        CloudLog.debugTag("HiCloud", "Set switcher failed !");
                    }

                    if(!CloudAccountRegistry.isPhoneMode()){
                        CloudLog.debugTag("HiCloud", "setSwitcherRec");
                        SwitcherSetting.setSwitcherRec(imgContext, false, "HwIPVideoCloud/2.2.1.4", false);
                    }
                 // logon active share user
                    AccountSettings.logOnSetting(imgContext, vAccount);
                }
            } else {
                // With no share account logged on, this branch sets up storage and switchers and
                // logs account on without clearing any rows.
                initDirSetting(imgContext);
                if(SwitcherSetting.setSwitcher(imgContext, false, true, true, true, (long)10000) != 0){
                    CloudLog.debugTag("HiCloud", "Set switcher failed !");
                }
                if(!CloudAccountRegistry.isPhoneMode()){
                    CloudLog.debugTag("HiCloud", "setSwitcherRec");
                    SwitcherSetting.setSwitcherRec(imgContext, false, "HwIPVideoCloud/2.2.1.4", false);
                }
                CloudLog.debugTag("HiCloud", "New active share user = " + vAccount.getAccountName());
                // logon active share user
                AccountSettings.logOnSetting(imgContext, vAccount);
            }
            // The list is fetched with appContext, not imgContext.
            myPhotoStream = FolderLogic.getFolderInfoList(appContext, 2, 0);

        }catch(NullPointerException e){
            CloudLog.debugTag("HiCloud", "Share logon name = " + currentAcc + " has null pointer !");
            myPhotoStream = null;
        }
        // An empty list becomes null, so callers test only for null.
        if (myPhotoStream == null || myPhotoStream.size() == 0) {
            CloudLog.debugTag("HiCloud", "myPhotoStream == null || myPhotoStream.size() == 0");
            return null;
        }
        CloudLog.debugTag("HiCloud", " myPhotoStream.size() == " + myPhotoStream.size());
        return myPhotoStream;
    }
}
