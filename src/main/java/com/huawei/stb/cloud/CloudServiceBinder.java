/*
 * Serves the remote service interface by handing each incoming call to the photo-share SDK logic
 * classes, the cloud content provider, the account registry or the owning service's message
 * handler. Many calls first take the active account ID from getVersion and use it to limit queries
 * on the media-folder table. The binder reads and writes state kept on the service directly:
 * remoteCallback, cloudProxy, isRunning, mediaList, state and the range fields. registerListener
 * must run before register, login and confirmVerifyCode, which otherwise return 10. Upload, delete
 * and cancel requests are posted as messages to the service handler, while friend, folder and
 * media queries call the SDK synchronously and return its results.
 */
package com.huawei.stb.cloud;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.FriendsLogic;
import com.huawei.hicloud.photosharesdk.api.PhotoLogic;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.PreCache.PreCacheManager;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.login.CloudAccountManager;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.aidl.CloudServiceStub;
import com.huawei.stb.cloud.aidl.FriendInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.upload.UploadTaskController;
import com.huawei.stb.cloud.util.AndroidVersion;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CursorUtil;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.FileUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// InnerClass...
class CloudServiceBinder extends CloudServiceStub
{

    /**
     * The service that owns this binder; calls reach its shared fields, its handler and its
     * application context through this reference, which is final and set once in the constructor.
     */
    private final CloudService service;

    CloudServiceBinder( CloudService pCloudService )
    {
        service = pCloudService;
    }


    /**
     * Renames a friend through FriendsLogic.updateReceiver and, when the SDK returns 0, copies the
     * new display name into the matching FRIENDTYPE 3 rows of the media-folder table for the
     * active account; returns the SDK code, or 1 when input is incomplete or no account is active.
     */
    @Override
    public int addFriend( FriendInfo fi )
    {
        // Starts at the error code so every early exit below returns 1 without another assignment.
        int result = 1; // 1 means error.

        CloudLog.debug( "updateReceiver 1" );

        String friendAccount = null;
        String friendName = null;
        // A null FriendInfo leaves both strings null, so the emptiness check below rejects it
        // instead of dereferencing it.
        if( fi != null ) {
            friendAccount = fi.getAccountId();
            friendName = fi.getName();
        }

        if( StringUtils.isEmpty( friendAccount ) || StringUtils.isEmpty( friendName ) ) {
            CloudLog.errorTag( "CloudService", "updateReceiver null failed" );
            return result; // 1 means error.
        }

        // getVersion yields 0 when no account is active; this check also rejects negative values,
        // unlike listFriends and queryStatus, which test only for 0.
        int accountId = getVersion();

        if( accountId <= 0 ) {
            CloudLog.infoTag( "CloudService", "No active account!" );
            return result; // 1 means error.
        }

        // From here the return value is whatever the SDK reports, and only 0 leads on to the local
        // database update.
        result = FriendsLogic.updateReceiver( service, friendAccount, friendName );
        if( 0 == result ) {
            CloudLog.debug( "updateReceiver 2" );
            ContentValues values = new ContentValues();
            values.put( "DISPLAYNAME", friendName );
            CloudLog.debugTag( "CloudService", "  FRIENDACCOUNTNAME = " + friendAccount
                    + " ACCOUNTID = ?  AND FRIENDTYPE = 3" );
            // The provider update only matters locally: its row count is logged but does not
            // change the returned result, so a friend with no local row still yields 0.
            int r = service.getApplicationContext().getContentResolver()
                    .update( ProviderUris.MEDIA_FOLDER_URI, values,
                            "  FRIENDACCOUNTNAME = ? AND ACCOUNTID = ?  AND FRIENDTYPE = 3",
                            new String[]{ friendAccount, String.valueOf( accountId ) } );
            CloudLog.debugTag( "CloudService", "update result = " + r );
        }

        return result; // 1 means error.
    }

    /**
     * Passes the friend's account ID to FriendsLogic.delReceiver and returns its code unchanged;
     * fi must be non-null because getAccountId is called on it directly.
     */
    @Override
    public int checkFriend( FriendInfo fi )
    {
        CloudLog.debug( "delReceiver 1" );
        int r = FriendsLogic.delReceiver( service, fi.getAccountId() );
        return r;
    }

    /**
     * Starts account registration through the shared CloudAccountManager, which is given the
     * registered listener for reporting; the returned value reflects only the local checks made
     * here.
     */
    @Override
    public int register( String accountName, int type, boolean flag ) throws RemoteException
    {
        int result = 0;
        CloudLog.debug( "registerByProductType 1" );
        // Without a registered listener there is nowhere to report results, so 10 is returned
        // before anything else runs.
        if( null == service.remoteCallback ) {
            return 10;
        }
        CloudLog.infoTag( "CloudService", "enter register === " + accountName );
        // An empty name is reported to the listener through onError with code 0, and the call
        // returns 1 without touching the manager.
        if( StringUtils.isEmpty( accountName ) ) {
            service.remoteCallback.onError( 0, accountName );
            result = 1;
        }
        else {
            // The manager is created lazily and kept on the service, so register, login,
            // confirmVerifyCode and setStatus all share one instance once any of them has run.
            if( null == service.cloudProxy ) {
                service.cloudProxy = new CloudAccountManager();
                service.cloudProxy.setContext( service.getApplicationContext() );
            }
            // The listener is set again on every call so the manager reports to the callback
            // registered most recently, even if it changed since the manager was created.
            service.cloudProxy.setListener( service.remoteCallback );
            service.cloudProxy.register( accountName, type, flag );
        }
        return result;
    }

    /**
     * Forwards the share path, confirm flag, sharing account and folder name to
     * FolderLogic.confirmReceiverFolder and returns its code directly.
     */
    @Override
    public int startUpload( String sharedAccount, String sharePath, int confirmFlag,
            String folderName )
    {
        CloudLog.debug( "confirmFirendsInvite 1" );
        return FolderLogic.confirmReceiverFolder( service.getApplicationContext(), sharePath,
                confirmFlag, sharedAccount, folderName );
    }

    /**
     * Builds the list of friends this account shares to (FRIENDTYPE 2 rows), reconciling the local
     * media-folder table with receiver lists fetched from the SDK. With cached rows and no refresh
     * pending it prunes and returns those rows; otherwise it rebuilds the list from the server and
     * inserts any missing rows.
     */
    @Override
    public List listFriends()
    {
        CloudLog.debug( "getMyShareReceiver 1" );
        List<FriendInfo> resultList = new ArrayList<FriendInfo>();
        int accountId = getVersion();
        // Returns null rather than an empty list when no account is active; only the exact value 0
        // counts as no account here.
        if( 0 == accountId ) {
            CloudLog.infoTag( "CloudService", "No active account!" );
            return null;
        }

        CloudLog.debug( "getMyShareReceiver 2" );
        ContentResolver resolver = service.getApplicationContext().getContentResolver();
        int totalSize = 0;

        Cursor cursor = resolver.query( ProviderUris.MEDIA_FOLDER_URI, null,
                " ACCOUNTID = ? AND FRIENDACCOUNTNAME != 0  AND FRIENDTYPE = 2",
                new String[]{ String.valueOf( accountId ) }, null );
        // The cached branch runs only when rows exist and service.isRunning is false; isRunning
        // set to true, here or by addMedia, forces the server rebuild branch below.
        if( cursor != null && cursor.getCount() > 0 && !service.isRunning ) {
            // newList collects the distinct receiver accounts across all of my share folders, each
            // folder fetched in detail by its share path.
            List<String> newList = new ArrayList<String>();
            ArrayList<ShareFolder> myShareFolders = FolderLogic.getFolderInfoList(
                    service.getApplicationContext(), 1, 1 );
            if( myShareFolders != null ) {
                int totoalShareFolder = myShareFolders.size();
                if( totoalShareFolder != 0 ) {
                    CloudLog.debugTag( "CloudService", "getMyShareReceiver myShareFolders.size() : "
                            + totoalShareFolder );
                    for( int i = 0; i < totoalShareFolder; ++i ) {
                        ShareFolder folder = FolderLogic.getFolderInfoByPath(
                                service.getApplicationContext(),
                                myShareFolders.get( i ).getSharePath(), 1 );
                        if( folder != null ) {
                            List<FriendsInfo> receiveList = folder.getReceiver();
                            folder.getDisplayName();
                            if( receiveList != null && receiveList.size() != 0 ) {
                                int totalFriendSize = receiveList.size();
                                for( int k = 0; k < totalFriendSize; ++k ) {
                                    String pAccount = receiveList.get( k ).getAccount();
                                    // The contains check keeps newList free of duplicates when one
                                    // friend receives several folders; receivers [a, b] and [b, c]
                                    // give [a, b, c].
                                    if( !newList.contains( pAccount ) ) {
                                        newList.add( pAccount );
                                    }
                                }
                            }
                        }
                    }
                }
            }
            CloudLog.debugTag( "CloudService", "getMyShareReceiver newList size = "
                    + newList.size() );

            // More server receivers than cached rows means the table is missing friends; the
            // method sets isRunning and calls itself once, so the second pass takes the rebuild
            // branch. For example, 3 receivers on the server and 2 rows leads to the rebuild.
            if( newList.size() > cursor.getCount() ) {
                CloudLog.debugTag( "CloudService",
                        "There are more receivers than the ones in DB " );
                cursor.close();
                service.isRunning = true;
                return listFriends();
            }
            else {
                cursor.moveToFirst();
                while( !cursor.isAfterLast() ) {
                    String accountName = cursor.getString( cursor
                            .getColumnIndex( "FRIENDACCOUNTNAME" ) );
                    // Cached rows whose account no longer appears as a receiver are deleted and
                    // left out of the result, so this read also prunes the table.
                    if( !newList.contains( accountName ) ) {
                        // content delete.
                        CloudLog.debugTag( "CloudService", "Delete friend!" );
                        resolver.delete( ProviderUris.MEDIA_FOLDER_URI,
                                " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 2",
                                new String[]{ String.valueOf( accountId ), accountName } );
                    }
                    else {
                        FriendInfo fi = new FriendInfo();
                        fi.setAccountId( accountName );
                        fi.setName( cursor.getString( cursor
                                .getColumnIndex( "DISPLAYNAME" ) ) );
                        fi.setCoverPath( cursor.getString( cursor
                                .getColumnIndex( "COVERPATH" ) ) );
                        // When the cached cover file is missing on disk, the first item of
                        // listMedia for that friend supplies a new cover, which is written back to
                        // the row so the next call finds it.
                        if( !FileUtil.isFile( fi.getCoverPath() ) ) {
                            // fetch cover path from server.
                            List<MediaInfo> coverList = new ArrayList<MediaInfo>();
                            coverList = listMedia( fi.getAccountId(), 1 );
                            if( null != coverList && coverList.size() > 0 ) {
                                CloudLog.debugTag( "CloudService", fi.getAccountId()
                                        + "has got coverPath!" );
                                fi.setCoverPath( coverList.get( 0 ).getFileName() );
                                ContentValues values = new ContentValues();
                                values.put( "COVERPATH", fi.getCoverPath() );
                                resolver.update(
                                        ProviderUris.MEDIA_FOLDER_URI,
                                        values,
                                        " ACCOUNTID = ? AND FRIENDACCOUNTNAME = ?  AND FRIENDTYPE = 2",
                                        new String[]{ String.valueOf( accountId ),
                                                fi.getAccountId() } );
                            }
                        }
                        resultList.add( fi );
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                return resultList;
            }
        }
        else { // No friend in database, or a refresh is pending.
            // The cursor may be null or empty on this branch, so it is closed through the helper
            // rather than directly.
            CursorUtil.closeCursor( cursor );
            CloudLog.debug( "getMyShareReceiver 3" );
            ArrayList<ShareFolder> myShareFolders = FolderLogic.getFolderInfoList(
                    service.getApplicationContext(), 1, 1 );
            if( myShareFolders != null && myShareFolders.size() > 0 ) {
                CloudLog.infoTag( "CloudService", " myShareFolders.size() : "
                        + myShareFolders.size() );
                HashMap<String, FriendInfo> friendsMap = new HashMap<String, FriendInfo>(); // 最原始的好友信息
                // friendsMap is keyed by account, so each friend is built once, from the first
                // folder in which they appear as a receiver.
                int totoalShareFolder = myShareFolders.size();
                for( int i = 0; i < totoalShareFolder; ++i ) {
                    ShareFolder folder = null;
                    folder = FolderLogic.getFolderInfoByPath( service.getApplicationContext(),
                            myShareFolders.get( i ).getSharePath(), 1 );
                    if( folder != null ) {
                        List<FriendsInfo> receiveList = folder.getReceiver();
                        if( receiveList != null && receiveList.size() != 0 ) {
                            int totalFriendSize = receiveList.size();
                            for( int k = 0; k < totalFriendSize; ++k ) {
                                String accountName = receiveList.get( k ).getAccount();
                                if( !friendsMap.containsKey( accountName ) ) {
                                    FriendInfo fi = new FriendInfo();
                                    fi.setAccountId( accountName );
                                    fi.setName( receiveList.get( k ).getDispName() );
                                    // The cover comes from the first photo of the first folder
                                    // that lists this friend; a friend whose folder has no photos
                                    // keeps a null cover path.
                                    List<SharePhoto> photos = PhotoLogic.getSharePhoto(
                                            service.getApplicationContext(),
                                            myShareFolders.get( i ).getSharePath(), 0, false );
                                    if( photos != null && photos.size() != 0 ) {
                                        fi.setCoverPath( photos.get( 0 ).getLabbrPath() );
                                        CloudLog.debugTag( "CloudService",
                                                "photos.get(0).getLabbrPath() = "
                                                        + photos.get( 0 ).getLabbrPath() );
                                    }
                                    else {
                                        CloudLog.debugTag( "CloudService", "No cover photo" );
                                    }
                                    friendsMap.put( receiveList.get( k ).getAccount(), fi );
                                }
                            }
                        }
                    }
                }
                CloudLog.debugTag( "CloudService", "Original receiver Size = " + friendsMap.size() );
                // service.toFriendList turns the map into the list that is returned; a null result
                // clears isRunning and returns null.
                List<FriendInfo> friendList = service.toFriendList( friendsMap );
                if( null == friendList ) {
                    service.isRunning = false;
                    return null;
                }
                int friendCount = friendList.size();
                CloudLog.debugTag( "CloudService", "receiver Size = " + friendCount );
                // Each friend is looked up in the table: a count of 0 inserts a row, and a count
                // above 1 deletes every matching row before inserting one. Two duplicate rows for
                // a friend are both deleted and one new row is written, so the friend ends with a
                // single row.
                for( int l = 0; l < friendCount; ++l ) {
                    Cursor folderCursor = resolver
                            .query( ProviderUris.MEDIA_FOLDER_URI,
                                    null,
                                    " FRIENDACCOUNTNAME = ? AND ACCOUNTID = ?  AND FRIENDTYPE = 2",
                                    new String[]{ friendList.get( l ).getAccountId(),
                                            String.valueOf( accountId ) }, null );

                    // The count keeps its last value when the query gives no cursor.
                    if( folderCursor == null || ( totalSize = folderCursor.getCount() ) != 1 ) {
                        if( totalSize > 1 ) {
                            CloudLog.errorTag( "CloudService", "Remove redundant receivers !" );
                            resolver.delete( ProviderUris.MEDIA_FOLDER_URI,
                                    " FRIENDACCOUNTNAME = ? AND ACCOUNTID = ?  AND FRIENDTYPE = 2",
                                    new String[]{ friendList.get( l ).getAccountId(),
                                            String.valueOf( accountId ) } );
                        }
                        ContentValues backupValues = new ContentValues();
                        // ACCOUNTID for the new row comes from HiCloudShareRequest's account, not
                        // from the accountId used in the lookup query above.
                        backupValues.put( "ACCOUNTID", HiCloudShareRequest.getInstance()
                                .getAccountId() );
                        backupValues.put( "FRIENDACCOUNTNAME", friendList.get( l )
                                .getAccountId() );
                        String friendName = friendList.get( l ).getName();
                        // Falls back to the account ID when the friend has no name, so DISPLAYNAME
                        // is filled whenever an account ID exists.
                        if( StringUtils.isEmpty( friendName ) ) {
                            friendName = friendList.get( l ).getAccountId();
                        }
                        backupValues.put( "DISPLAYNAME", friendName ); // get friend's nickname here.
                        backupValues.put( "HASNEW", friendList.get( l ).getFlag() );
                        backupValues.put( "COVERPATH", friendList.get( l ).getCoverPath() ); // cover path
                        backupValues.put( "FRIENDTYPE", 2 ); // "2" means "Friend I have share to".
                        resolver.insert( ProviderUris.MEDIA_FOLDER_URI, backupValues );
                    }
                    CursorUtil.closeCursor( folderCursor );
                }
                // Clears the refresh flag so the next call may use the cached branch again.
                service.isRunning = false;
                return friendList;
            }
            else {
                // With no share folders the method returns null and leaves isRunning as it was, so
                // a pending refresh stays pending.
                CloudLog.infoTag( "CloudService", "Still no receiver !" );
                return null;
            }
        }
    }

    @Override
    public List<MediaInfo> listMedia( String account, int refreshFlag )
    {
        CloudLog.infoTag( "CloudService", "getMyFriendShareMediaInfo 1" );
        List<MediaInfo> pictures = null;

        ArrayList<ShareFolder> myShareFolders = FolderLogic.getFolderInfoList(
                service.getApplicationContext(), 1, 0 );
        if( myShareFolders == null ) {
            return null;
        }

        // Query picture with friend's name.
        String receiverName = account;
        int totoalShareFolder = myShareFolders.size();
        if( totoalShareFolder > 0 ) {
            CloudLog.infoTag( "CloudService", "getMyFriendShareMediaInfo 2" );
            pictures = new ArrayList<MediaInfo>();
            ArrayList<ShareFolder> queryList = new ArrayList<ShareFolder>();
            // For "0" no folder is searched and the empty list created above is returned as it is.
            if( !receiverName.equals( "0" ) ) {
                CloudLog.infoTag( "CloudService", " Query receiverName == " + receiverName );
                // Find friends share folder in all my share folders.
                for( int i = 0; i < totoalShareFolder; ++i ) {
                    CloudLog.infoTag( "CloudService", "shareFolderSize >= current is : " + i );
                    ShareFolder folder = FolderLogic.getFolderInfoByPath(
                            service.getApplicationContext(), myShareFolders.get( i ).getSharePath(), 1 );
                    List<FriendsInfo> receiverList = folder != null ? folder.getReceiver() : null;
                    if( receiverList != null ) {
                        CloudLog.infoTag( "CloudService", "current receiverList = " + receiverList );
                        int totalFriendSize = receiverList.size();
                        if( totalFriendSize > 0 ) {
                            for( int j = 0; j < totalFriendSize; ++j ) {
                                // The break after the first matching receiver means each folder is
                                // added to queryList at most once.
                                if( receiverName.equals( receiverList.get( j ).getAccount() ) ) {
                                    queryList.add( myShareFolders.get( i ) ); // Find this friend
                                    // in current share
                                    // folder.
                                    break;
                                }
                            }
                        }
                    }
                }

                // Get pictures that friend upload.
                pictures = HiCloudShareRequest.getInstance().parseMediaBySharePhoto( queryList,
                        receiverName );
            }
        }

        return pictures;
    }

    /**
     * Returns the ID of the active account, or 0 when there is none.
     */
    @Override
    public int getVersion()
    {
        CloudLog.info( "getActiveAccountID IN" );
        int accToReturn = 0;
        // Both the current account and its account info must be non-null; otherwise 0 is returned.
        if( CloudAccountRegistry.getInstance().getCurrentAccount() != null ) {
            if( CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo() != null ) {
                // The value comes from getSyncPeriod of the account info; deleteMedia likewise
                // stores a source type through setSyncPeriod when it builds an account info.
                accToReturn = CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo()
                        .getSyncPeriod();
                CloudLog.info( "getActiveAccountID : return " + accToReturn );
            }
        }
        return accToReturn;
    }

    /**
     * Always returns null.
     */
    @Override
    public List<MediaInfo> listAccounts()
    {
        return null;
    }

    /**
     * Resolves a media path to a local file path when one exists, otherwise returns the path it
     * was given. Local paths pass straight through, cloud URLs are looked up in the account's
     * media table, and other URLs go through DatabaseUtil.getFolderAndLocalByMediaUrl, which also
     * sets the folder name on mi.
     */
    @Override
    public String uploadMedia( MediaInfo mi )
    {
        String result = null;
        if( null != mi ) {
            CloudLog.debugTag( "CloudService", "getCacheDir 1" + mi.getSourceType() );
        }
        else {
            CloudLog.debug( "mi is null !" );
            return result;
        }
        if( StringUtils.isEmpty( mi.getMediaPath() ) ) {
            CloudLog.debug( "getMediaUrl is null !" );
            return null;
        }
        // Paths under /mnt or /data/data are treated as already local and returned unchanged,
        // without checking that the file exists.
        if( mi.getMediaPath().startsWith( "/mnt" ) || mi.getMediaPath().startsWith( "/data/data" ) ) {
            CloudLog.debug( "getCacheDir mnt ==" + mi.getMediaPath() );
            result = mi.getMediaPath();
            return result;
        }

        if( StringUtils.isCloudUrl( mi.getMediaPath() ) ) {
            // Without a media name the table cannot be searched, so the cloud URL is returned as
            // it is.
            if( StringUtils.isEmpty( mi.getMediaName() ) ) {
                CloudLog.debug( "getMediaUrl name is null !" );
                return mi.getMediaPath();
            }

            // The account ID held by HiCloudShareRequest selects the media table; 0 means none is
            // held yet.
            int sourceType = HiCloudShareRequest.getInstance().getAccountId();
            if( 0 == sourceType ) {
                CloudLog.debugTag( "CloudService", "ReceiveShareThread No current push account !" );
                // Recovers the account from the SDK's logged-on info and stores both ID and name
                // in HiCloudShareRequest, so later calls skip this lookup; with no logged-on
                // account the original path is returned.
                AccountInfo logOnInfo = AccountSettings.getLogOnInfo(
                        service.getApplicationContext() );
                if( null == logOnInfo ) {
                    return mi.getMediaPath();
                }
                String currentAccount = logOnInfo.getAccountName();
                sourceType = DatabaseUtil.getAccountIdByName( ProductType.HICLOUD, currentAccount );
                HiCloudShareRequest.getInstance().setAccountId( sourceType );
                HiCloudShareRequest.getInstance().setCloudAccount( currentAccount );
            }

            // provide local url when we have cache.
            String tableName = null;
            tableName = DatabaseUtil.getMediaTableName( service.getApplicationContext(),
                    sourceType );

            String name = mi.getMediaName();

            if( !StringUtils.isEmpty( tableName ) ) {
                Uri uri = DatabaseUtil.getMediaUri( tableName );
                ContentResolver resolver = service.getApplicationContext().getContentResolver();

                // Matches by media name only; when several rows share the name, the first row's
                // MEDIAURLLOCAL is used.
                Cursor cursor = resolver.query( uri, null,
                        "MEDIANAME = ? AND FRIENDACCOUNTNAME != 0 ", new String[]{ name }, null );
                if( !DatabaseUtil.isEmptyCursor( cursor ) ) {
                    cursor.moveToFirst();
                    String localUrl = cursor.getString( cursor.getColumnIndex( "MEDIAURLLOCAL" ) );
                    cursor.close();
                    // The cached path is returned only if the file still exists; otherwise the
                    // code falls through to the cloud URL.
                    if( FileUtil.isFile( localUrl ) ) {
                        CloudLog.debugTag( "CloudService", "There is local url !" );
                        return localUrl;
                    }
                }
                else {
                    CloudLog.debugTag( "CloudService", "Query error ! Result = " + cursor );
                    CursorUtil.closeCursor( cursor );
                }
            }
            return mi.getMediaPath();
        }

        // 这个函数是要获取web端URL的smallURL和Original URL，
        // 如果url对应的文件在本地文件存在，就直接返回本地文件路径，如果不存在就返回当前URL
        String[] folderName = DatabaseUtil.getFolderAndLocalByMediaUrl(
                service.getApplicationContext(), mi.getSourceType(), mi.getMediaPath() );
        CloudLog.debug( "getCacheDir folderName ==" + folderName );
        // A null lookup result leaves result null, so this branch returns null while the cloud URL
        // branch returns the original path.
        if( null != folderName ) {
            mi.setFolderName( folderName[0] );
            result = folderName[1];
            // A local path that is empty or is not an existing file is replaced by the original
            // media path.
            if( !StringUtils.isEmpty( result ) && FileUtil.isFile( result ) ) {
                CloudLog.infoTag( "CloudService", "original bitmap is exist" );
            }
            else {
                result = mi.getMediaPath();
            }
        }
        return result;
    }

    /**
     * 停止单文件上传
     */
    @Override
    public void switchAccount( String accountId )
    {
        CloudLog.infoTag( "CloudService", "cancelSingleUploadTask" );

        // Posts message 3332 to the service handler with accountId in obj; the handler does the
        // work, so this method returns before anything is cancelled.
        Message msgCanelUpload = new Message();
        msgCanelUpload.what = 3332;
        // the upload's own path is found on the service thread, once the upload has been compressed
        msgCanelUpload.obj = accountId;
        CloudLog.infoTag( "CloudService", "cancelSingleUploadTask mbCanCancelUpload =="
                + service.uploadReady );

        service.getHandler().sendMessage( msgCanelUpload );
    }

    @Override
    public void fetchMedia(List<MediaInfo> lm, long rangeStart, long rangeEnd)
    {

        // fetchMedia stamps each item with the active account ID, stores the range and state 1 on
        // the service, and posts the list to the handler under message 3330; a null list does
        // nothing.
        CloudLog.infoTag( "CloudService", "cloudservice upload" );

        if( lm == null ) {
            return;
        }

        // Each item's source type is overwritten with getVersion, which is 0 when no account is
        // active.
        for( int i = 0, size = lm.size(); i < size; i++ ) {
            lm.get(i).setSourceType(this.getVersion());
        }


        // begin to upload media from local app catalogue
        synchronized( UploadTaskController.class ) {
            // The list travels in msg.obj, but the range and state go through service fields; they
            // are written before the message is sent, all while holding the UploadTaskController
            // class lock.
            service.rangeStart = rangeStart;
            service.rangeEnd = rangeEnd;
            service.state = 1;

            Message msg = new Message();
            msg.what = 3330;
            msg.obj = lm;

            service.getHandler().sendMessage( msg );
        }
    }

    @Override
    public void removeMedia(List<MediaInfo> lm)
    {
        // removeMedia enables media sync in the registry, sets service state 2, stores the list in
        // service.mediaList and posts empty message 3331; a null list does nothing.
        CloudLog.infoTag( "CloudService", "cloudservice delete" );

        if( lm != null ) {
            CloudAccountRegistry.getInstance().setMediaSyncEnabled( true );
            service.state = 2;

            // The empty message carries no list, so service.mediaList is assigned before sending,
            // inside the lock on AndroidVersion.class.
            synchronized( AndroidVersion.class ) {
                // set media list to class
                service.mediaList = lm;

                // begin to delete media from local app catalogue
                service.getHandler().sendEmptyMessage( 3331 );
            }
        }
    }

    @Override
    public void markMedia(List<String> lm)
    {
        // markMedia copies the account names into an array and passes them to
        // FriendsLogic.isHWAccountList; nothing is returned to the caller, and an empty list or an
        // empty first entry only logs.
        CloudLog.infoTag( "CloudService", "checkValidReceiver" );
        // Only the first entry is checked for emptiness; lm must be non-null and an ArrayList
        // because of the cast below.
        if( lm.size() != 0 && !StringUtils.isEmpty( lm.get( 0 ) ) ) {
            int size = lm.size();
            ArrayList<String> receivers = (ArrayList<String>) lm;
            String[] accounts = new String[size];
            for( int i = 0; i < size; i++ ) {
                accounts[i] = receivers.get( i );
            }
            FriendsLogic.isHWAccountList( service.getApplicationContext(), accounts );
        }
        else {
            CloudLog.infoTag( "CloudService", "Please share picture with receiver name !" );
        }
    }

    @Override
    public void deleteMedia(List<MediaInfo> lm)
    {
        // deleteMedia fills in a missing folder name or media name, and the thumbnail, for each
        // item from the account's media table. It then passes the list to
        // PreCacheManager.cacheMediaList with an account info holding the first item's source
        // type.
        CloudLog.debug( "precacheMediaInfolist 1" );

        // A new CloudAccountInfo carries only the account ID, stored through setSyncPeriod, which
        // is the same field getVersion reads back as the account ID.
        CloudAccountInfo acInfo = new CloudAccountInfo();

        acInfo.setSyncPeriod( 0 );

        CloudLog.debug( "precacheMediaInfolist 2" );

        int size = lm.size();
        // An empty list returns before any lookup or caching; the first item alone selects the
        // table for the whole list, so all items are expected to share its source type.
        if( size > 0 ) {
            acInfo.setSyncPeriod(lm.get(0).getSourceType());
        }
        else {
            return;
        }

        // get table uri to operate the table
        String tableName = DatabaseUtil.getMediaTableName( service.getApplicationContext(), lm.get(0).getSourceType() );
        if( StringUtils.isEmpty( tableName ) ) {
            CloudLog.errorTag( "CloudService", "No such account !" );
            return;
        }
        // The table URI is built from the provider authority and the table name here, whereas
        // uploadMedia obtains it from DatabaseUtil.getMediaUri.
        String uriStr = "content://com.huawei.stb.cloud.provider.cloud/" + tableName;
        Uri uri = Uri.parse( uriStr );
        for( int i = 0; i < size; i++ ) {
            // get media information
            MediaInfo info = lm.get( i );
            String[] projection = new String[]{
                    "FOLDERNAME", "MEDIANAME", "MEDIAURLLOCAL"
            };
            // Only items lacking a folder name or media name are looked up; complete items keep
            // their thumbnail URL unchanged.
            if( StringUtils.isEmpty( info.getFolderName() )
                    || StringUtils.isEmpty( info.getMediaName() ) ) {
                Cursor cursor = service.getApplicationContext().getContentResolver().query( uri,
                        projection, "ACCOUNTID = ? and MEDIAURL = ?",
                        new String[]{
                                String.valueOf( info.getSourceType() ), info.getMediaPath()
                        }, null );
                // Items with no matching row are left as they are but are still passed to the
                // cache manager.
                if( null == cursor ) {
                    continue;
                }
                else {
                    if( cursor.getCount() == 0 ) {
                        cursor.close();
                        continue;
                    }
                }

                cursor.moveToFirst();

                if( StringUtils.isEmpty( info.getFolderName() ) ) {
                    info.setFolderName( cursor.getString( cursor
                            .getColumnIndex( "FOLDERNAME" ) ) );
                }

                if( StringUtils.isEmpty( info.getMediaName() ) ) {
                    info.setMediaName( cursor.getString( cursor
                            .getColumnIndex( "MEDIANAME" ) ) );
                }

                // For looked-up items the thumbnail URL is replaced by the first row's
                // MEDIAURLLOCAL, even when it was already set.
                info.setThumbUrl(cursor.getString(cursor.getColumnIndex("MEDIAURLLOCAL")));

                CursorUtil.closeCursor( cursor );
            }

            CloudLog.debug( "info----" + info.getFolderName() + "--name--" + info.getMediaPath() );
        }

        CloudLog.debug( "precacheMediaInfolist 3" );
        // Every item goes to the cache manager, found or not, and service.remoteCallback may be
        // null here if no listener was registered.
        PreCacheManager.getInstance().cacheMediaList( lm, acInfo, service.remoteCallback );

        CloudLog.debug( "precacheMediaInfolist 4" );
    }

    /**
     * Starts a login through the shared CloudAccountManager with the registered listener attached;
     * returning 0 only means the request was handed over.
     */
    @Override
    public int login( int type, String userName, String password, int retryTimes )
    {
        CloudLog.debug( "login 1" );
        // Returns 10 when no listener is registered, the same as register and confirmVerifyCode.
        if( null == service.remoteCallback ) {
            return 10;
        }
        CloudLog.infoTag( "CloudService", "enter login === " + userName );
        if( null == service.cloudProxy ) {
            CloudLog.debugTag( "CloudService", "HwCloud is null ! new" );
            service.cloudProxy = new CloudAccountManager();
            service.cloudProxy.setContext( service.getApplicationContext() );
        }
        service.cloudProxy.setListener( service.remoteCallback );
        // 开始登录
        service.cloudProxy.login( type, userName, password, retryTimes );
        return 0;
    }

    /**
     * Follows the same steps as login: require a listener, create the manager if needed, set the
     * listener again, then forward the verify code; returns 0 once forwarded.
     */
    @Override
    public int confirmVerifyCode( String userName, String pwd, String vCode, int productType )
    {
        CloudLog.debug( "confirmVerifyCode 1" );
        if( null == service.remoteCallback ) {
            return 10;
        }
        CloudLog.infoTag( "CloudService", "confirmVerifyCode register === " + userName );
        if( null == service.cloudProxy ) {
            service.cloudProxy = new CloudAccountManager();
            service.cloudProxy.setContext( service.getApplicationContext() );
        }
        service.cloudProxy.setListener( service.remoteCallback );

        service.cloudProxy.confirmVerifyCode( userName, pwd, vCode, productType );
        return 0;
    }

    /**
     * Logs out accountName: clears the registry's current account when its name matches exactly,
     * then asks the manager to log out for productType, whether or not the names matched.
     */
    @Override
    public void setStatus( String accountName, int productType )
    {

        CloudLog.infoTag( "CloudService", "enter logout === " + accountName );
        CloudAccountInfo info;
        if( null != CloudAccountRegistry.getInstance().getCurrentAccount() ) {
            info = CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo();
            if( null != info ) {
                CloudLog.debugTag( "CloudService", "Logout has got current account !" );
                String accName = info.getAccountName();
                if( StringUtils.isEmpty( accName ) ) {
                    CloudLog.debugTag( "CloudService", "logout meet null current account name !" );
                }
                else {
                    // The comparison is exact and case-sensitive, so a different active account
                    // stays current while the manager still gets the logout request.
                    if( accName.equals( accountName ) ) {
                        CloudLog.debugTag( "CloudService", "logout account : " + accountName );
                        CloudAccountRegistry.getInstance().setCurrentAccount( null );
                    }
                }
            }
        }

        if( null == service.cloudProxy ) {
            CloudLog.debugTag( "CloudService", "HwCloud is null ! new" );
            service.cloudProxy = new CloudAccountManager();
            service.cloudProxy.setContext( service.getApplicationContext() );
        }
        // Unlike login, there is no listener check, so a null remoteCallback is passed to the
        // manager.
        service.cloudProxy.setListener( service.remoteCallback );
        service.cloudProxy.logout( productType, accountName );

    }

    /**
     * Only logs; nothing else happens.
     */
    @Override
    public void clearCache()
    {
        CloudLog.debug( "invokeCloudCallback 1" );
    }

    /**
     * Counts the photos shared with receiverName by adding getpCount over each of my share folders
     * whose receivers include that account; "0" adds every folder that has at least one receiver.
     * Folders with counts 5 and 3 that both list the friend give 8.
     */
    @Override
    public int unbindAccount( String receiverName )
    {
        int result = 0;
        CloudLog.infoTag( "CloudService", "getMyShareStaticsByReceiver" );
        ArrayList<ShareFolder> myShareFolders = FolderLogic.getFolderInfoList(
                service.getApplicationContext(), 1, 0 );
        // A null or empty folder list returns 0, and so does an empty receiver name.
        if( myShareFolders != null ) {
            int totoalShareFolder = myShareFolders.size();
            if( totoalShareFolder > 0 ) {
                CloudLog.infoTag( "CloudService", "getMyShareStaticsByReceiver 3" );
                if( !StringUtils.isEmpty( receiverName ) ) {
                    CloudLog.infoTag( "CloudService", " Query receiverName == " + receiverName );
                    result = 0;
                    for( int i = 0; i < totoalShareFolder; ++i ) {
                        CloudLog.infoTag( "CloudService", "shareFolderSize >= current is : " + i );
                        ShareFolder folder = FolderLogic.getFolderInfoByPath(
                                service.getApplicationContext(), myShareFolders.get( i ).getSharePath(), 1 );
                        List<FriendsInfo> receiverList = folder != null ? folder.getReceiver() : null;
                        if( receiverList != null ) {
                            CloudLog.infoTag( "CloudService", "current receiverList = " + receiverList );
                            int totalFriendSize = receiverList.size();
                            if( totalFriendSize > 0 ) {
                                if( !"0".equals( receiverName ) ) {
                                    for( int j = 0; j < totalFriendSize; ++j ) {
                                        if( receiverName.equals( receiverList.get( j ).getAccount() ) ) {
                                            CloudLog.debugTag( "CloudService",
                                                    "FriendName has got photos with name of :" + receiverName );
                                            // The count comes from the folder-list entry rather
                                            // than the detailed folder, and the break keeps a
                                            // folder from counting twice.
                                            result = myShareFolders.get( i ).getpCount() + result;
                                            break;
                                        }
                                    }
                                }
                                else {
                                    // "0" counts the photos shared to all friends.
                                    CloudLog.debugTag( "CloudService", "FriendName is 0, get all friend!" );
                                    result = myShareFolders.get( i ).getpCount() + result;
                                }
                            }
                        }
                    }
                }
                else {
                    result = 0;
                }
                CloudLog.debugTag( "CloudService", "get my share static num is " + result
                        + " with name of " + receiverName );
            }
        }
        return result;
    }

    /**
     * Requests a download of one photo by its original path through PhotoLogic.photoDownload,
     * passing flag through; the SDK result is only logged and nothing is returned.
     */
    @Override
    public void setFlag( String originalUrl, int flag)
    {
        if( originalUrl == null || StringUtils.isEmpty( originalUrl ) ) {
            CloudLog.errorTag( "CloudService", "Null mediaInfo in requestDownloadShareImage" );
            return;
        }

        SharePhoto sp = new SharePhoto();
        sp.setDbankPath( originalUrl ); // set data original path for download.

        int result = 1;
        try {
            result = PhotoLogic.photoDownload( service.getApplicationContext(),
                    new SharePhoto[]{ sp }, flag );
            CloudLog.debugTag( "CloudService", "photoDownload result is : " + result );
        }
        catch( IndexOutOfBoundsException e ) {
            CloudLog.debugTag( "CloudService", "requestDownloadShareImage index out of boundry !" );
        }
    }

    /**
     * Only receiveShare is used: it goes to SwitcherSetting.setSwitcherRec together with true and
     * a fixed client string, and the SDK code is returned, any non-zero value being logged as a
     * failure.
     */
    @Override
    public int setSyncOptions( boolean autoUpload, boolean autoDownload, boolean receiveShare,
            boolean notifyOnNew, long syncInterval )
    {
        int result = SwitcherSetting.setSwitcherRec( service.getApplicationContext(), true,
                "HwIPVideoCloud/2.2.1.4", receiveShare );
        if( result != 0 ) {
            CloudLog.debugTag( "CloudService", "Set switcher failed !" );
        }
        return result;
    }

    /**
     * Empty; the call has no effect.
     */
    @Override
    public void reset()
    {
    }

    /**
     * Empty; the sizes and quality are ignored.
     */
    @Override
    public void setSizes( int width, int height, int quality )
    {
    }

    /**
     * Stores the listener as the service's single callback, replacing any earlier one; null is
     * ignored, so an existing listener stays in place.
     */
    @Override
    public void registerListener( CloudCallListener pRemoteCallback )
    {
        CloudLog.debug( "registerCloudCallback 1" );
        if( null == pRemoteCallback ) {
            return;
        }

        CloudLog.infoTag( "CloudService", "mCloudServiceCallbacks.register(icb);" );

        service.remoteCallback = pRemoteCallback;
    }

    /**
     * Clears the callback whenever the argument is non-null, without comparing it to the stored
     * listener; a null argument leaves the callback set.
     */
    @Override
    public void unregisterListener( CloudCallListener pRemoteCallback )
    {
        CloudLog.infoTag( "CloudService", "mCloudServiceCallbacks.unregister(icb);" );
        if( null != pRemoteCallback ) {
            service.remoteCallback = null;
        }
    }

    /**
     * Posts message 3333 with mode in arg1 to the service handler, which does the work after this
     * returns.
     */
    @Override
    public void setMode( int mode )
    {
        Message msgCanelUpload = new Message();
        msgCanelUpload.what = 3333;
        msgCanelUpload.arg1 = mode;

        CloudLog.infoTag( "CloudService", "cancelAllUploadTask" );

        service.getHandler().sendMessage( msgCanelUpload );
    }

    /**
     * Converts fi with service.toFriendsInfo and returns the code from FriendsLogic.addReceiver.
     */
    @Override
    public int updateFriend( FriendInfo fi )
    {
        CloudLog.debug( "addReceiver 1" );
        return FriendsLogic.addReceiver( service, service.toFriendsInfo( fi ) );
    }

    /**
     * With a share path, converts that folder's photos to MediaInfo and returns null when there
     * are none; with a null path, parses all of my share folders through HiCloudShareRequest.
     */
    @Override
    public List<MediaInfo> listFolders( String sharePath, int refreshFlag )
    {
        List<MediaInfo> mediaList = null;
        if( sharePath != null ) {
            List<SharePhoto> photos = PhotoLogic.getSharePhoto( service.getApplicationContext(),
                    sharePath, refreshFlag, false );
            if( photos != null && photos.size() != 0 ) {
                mediaList = new ArrayList<MediaInfo>();
                int photoSize = photos.size();
                int accountId = getVersion();
                for( int i = 0; i < photoSize; ++i ) {
                    SharePhoto sp = photos.get( i );
                    MediaInfo mi = new MediaInfo();
                    mi.setSourceType( accountId );
                    mi.setMediaName( sp.getpName() );
                    // Times are the current Unix time in seconds, taken for each photo, so the
                    // items carry no server timestamps.
                    int now = (int) ( System.currentTimeMillis() / 1000L );
                    mi.setCreateTime( now );
                    mi.setModifyTime( now );
                    // The photo's labbr path becomes fileName, its dbank path mediaPath and its
                    // lreal path thumbUrl; countMedia maps these fields back the same way.
                    mi.setFileName( sp.getLabbrPath() );
                    mi.setMediaPath( sp.getDbankPath() );
                    mi.setThumbUrl( sp.getLrealPath() );
                    mediaList.add( mi );
                }
            }
        }
        else {
            ArrayList<ShareFolder> myShareFolders = FolderLogic.getFolderInfoList(
                    service.getApplicationContext(), 1, 0 );
            mediaList = HiCloudShareRequest.getInstance().parseMediaBySharePhoto( myShareFolders,
                    null );
        }
        return mediaList;
    }

    /**
     * Sets the cache directory. An empty path refreshes the default cache dir and returns 1, and a
     * path that does not exist returns 1. An existing path replaces CacheFileManager.cloudCacheDir
     * and returns 0.
     */
    @Override
    public int removeFriend( String savePath )
    {
        CloudLog.info( "setDir 1" );
        // Phone mode is switched on before validation, so it stays on even when the call returns
        // 1.
        CloudAccountRegistry.setPhoneMode( true );

        if( StringUtils.isEmpty( savePath ) ) {
            CacheFileManager.refreshCacheDir();
            return 1;
        }
        else {
            if( !FileHelper.isFileExist( new File( savePath ) ) ) {
                return 1;
            }
        }
        CloudLog.info( "change cache dir:" + savePath + " from last dir:"
                + CacheFileManager.cloudCacheDir );
        CacheFileManager.cloudCacheDir = savePath;
        return 0;
    }

    /**
     * Builds one SharePhoto per MediaInfo, reversing listFolders' field mapping, and returns the
     * code from PhotoLogic.delPhotoFromShared.
     */
    @Override
    public int countMedia(List<MediaInfo> lm)
    {
        CloudLog.infoTag( "CloudService", "deleteMySharePhoto !" );
        // lm must be a non-null ArrayList because of this cast.
        ArrayList<MediaInfo> myShareMediaInfo = (ArrayList<MediaInfo>) lm;
        int mediaSize = myShareMediaInfo.size();
        ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();
        for( int i = 0; i < mediaSize; ++i ) {
            MediaInfo mi = myShareMediaInfo.get( i );
            SharePhoto sp = new SharePhoto();
            sp.setpName( mi.getMediaName() ); // media name
            sp.setLabbrPath( mi.getFileName() );
            sp.setLrealPath( mi.getThumbUrl() );
            sp.setDbankPath( mi.getMediaPath() ); // dbank media path
            photos.add( sp );
        }
        return PhotoLogic.delPhotoFromShared( service.getApplicationContext(), photos );
    }

    /**
     * Returns the labbr path of the first photo in the first share folder that has receivers, or
     * null when no account is active, the folder list is null or no folder has photos.
     */
    @Override
    public String getToken()
    {
        if( CloudAccountRegistry.getInstance().getCurrentAccount() == null ) {
            CloudLog.debugTag( "CloudService", "getMyShareCoverPath active account is null !" );
            return null;
        }
        List<ShareFolder> folderList = FolderLogic.getFolderInfoList(
                service.getApplicationContext(), 1, 1 );
        if( folderList == null ) {
            return null;
        }
        int folderSize = folderList.size();
        for( int i = 0; i < folderSize; ++i ) {
            ShareFolder folder = FolderLogic.getFolderInfoByPath( service.getApplicationContext(),
                    folderList.get( i ).getSharePath(), 1 );
            // A folder whose detail fetch returns null is not skipped; its photos are still
            // checked.
            if( folder != null ) {
                List<FriendsInfo> receiveList = folder.getReceiver();
                // Folders without receivers give no cover.
                if( receiveList == null || receiveList.size() == 0 ) {
                    continue;
                }
            }
            // Photos are fetched by the folder's local path here, whereas listFriends fetches them
            // by share path.
            List<SharePhoto> photos = PhotoLogic.getSharePhoto( service.getApplicationContext(),
                    folderList.get( i ).getLocalPath(), 1, false );
            if( photos != null && photos.size() != 0 ) {
                return photos.get( 0 ).getLabbrPath();
            }
        }
        return null;
    }

    /**
     * Removes a share relationship named by message: status 2 acts on my share folders, status 3
     * on a friend who shares to me, and any other status returns 1.
     */
    @Override
    public int queryStatus( String message, int status )
    {
        CloudLog.errorTag( "CloudService", "cancelShareByFriend 1" );
        int accountId = getVersion();
        if( 0 == accountId ) {
            CloudLog.infoTag( "CloudService", "No active account!" );
            return 1;
        }
        int result = 1; // 1 means error.
        // For status 2, a folder whose display name equals message is deleted outright; otherwise
        // each folder listing message as a receiver has that receiver removed and is then deleted
        // as well.
        if( 2 == status ) {
            ArrayList<ShareFolder> myFolders = FolderLogic.getFolderInfoList(
                    service.getApplicationContext(), 1, 1 );
            if( myFolders != null && myFolders.size() > 0 ) {
                int mySharefolderSize = myFolders.size();
                for( int i = 0; i < mySharefolderSize; ++i ) {
                    if( myFolders.get( i ).getDisplayName().equals( message ) ) {
                        CloudLog.infoTag( "CloudService", "delete Folder !" );
                        result = FolderLogic.delShareFolder( service.getApplicationContext(),
                                myFolders.get( i ).getLocalPath(), myFolders.get( i ).getDbankPath(),
                                myFolders.get( i ).getSharePath() );
                    }
                    else {
                        ShareFolder folder = FolderLogic.getFolderInfoByPath(
                                service.getApplicationContext(), myFolders.get( i ).getSharePath(), 1 );
                        if( folder != null ) {
                            List<FriendsInfo> receiveList = folder.getReceiver();
                            if( receiveList != null ) {
                                // There is no break, so result holds the code of the last delete
                                // performed; when no folder matches, the method returns 1.
                                for( int j = 0; j < receiveList.size(); ++j ) {
                                    if( receiveList.get( j ).getAccount().equals( message ) ) {
                                        CloudLog.debugTag( "CloudService", "Delete receiver" );
                                        ArrayList<String> delRecList = new ArrayList<String>();
                                        delRecList.add( message );
                                        FolderLogic.modifyShareFolderRec( service
                                                .getApplicationContext(), myFolders.get( i )
                                                .getSharePath(), null, delRecList, null );
                                        result = FolderLogic.delShareFolder( service
                                                .getApplicationContext(),
                                                myFolders.get( i ).getLocalPath(),
                                                myFolders.get( i ).getDbankPath(),
                                                myFolders.get( i ).getSharePath() );
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        else if( 3 == status ) {
            // Exactly one local FRIENDTYPE 3 row must be deleted; deleting 0 rows or several
            // returns 1 before any server folder is touched.
            ContentResolver cr = service.getApplicationContext().getContentResolver();
            int deleteRedund = cr.delete( ProviderUris.MEDIA_FOLDER_URI,
                    " FRIENDACCOUNTNAME = ? AND ACCOUNTID = ?  AND FRIENDTYPE = 3", new String[]{
                            message, String.valueOf( accountId )
                    } );
            if( deleteRedund != 1 ) {
                CloudLog.infoTag( "CloudService", "Delete receive friend failed !" );
                return 1;
            }
            ArrayList<ShareFolder> recFolders = FolderLogic.getFolderInfoList(
                    service.getApplicationContext(), 2, 1 );
            // Each received folder whose shared account equals message is cancelled; result is the
            // last cancel's code, or 0 when nothing matched or there are no received folders.
            if( recFolders != null && recFolders.size() > 0 ) {
                int receiveFolderSize = recFolders.size();
                result = 0;
                for( int i = 0; i < receiveFolderSize; ++i ) {
                    if( recFolders.get( i ).getSharedAccount().equals( message ) ) {
                        CloudLog.infoTag( "CloudService", "delete receive Folder !" );
                        result = FolderLogic.cancelReceiverFolder( service.getApplicationContext(),
                                recFolders.get( i ) );
                    }
                }
            }
            else {
                result = 0;
            }
        }
        return result;
    }

    /**
     * Shares local photos, taken from each item's thumbUrl, to receiverName. If a share folder
     * named after the receiver exists, it makes sure the receiver is on it, uploads the photos and
     * returns PhotoLogic.addPhotoToShared's code. Otherwise it starts an asynchronous folder
     * creation and returns 2.
     */
    @Override
    public int addMedia(List<MediaInfo> shareMediaInfo,
            String receiverName) {
        int result = 1; // 1 means error, 2 means the share folder is being created.
        if( shareMediaInfo == null ) {
            CloudLog.infoTag( "CloudService", "ShareMeidaToReceiver null input " );
            return result;
        }
        if( StringUtils.isEmpty( receiverName ) ) {
            CloudLog.infoTag( "CloudService", "Receiver name is : " + receiverName );
            return result;
        }
        // Only the first item's thumbUrl is checked; later items are uploaded as they are.
        if( shareMediaInfo.isEmpty() || StringUtils.isEmpty( shareMediaInfo.get( 0 ).getThumbUrl() ) ) {
            CloudLog.infoTag( "CloudService", "Please share picture with valid local path !" );
            return result;
        }
        // The logged-on account is read through ContextHolder's context here, while the
        // folder-creation path below uses the service context.
        AccountInfo currentAcc = AccountSettings.getLogOnInfo( ContextHolder.getInstance()
                .getContext() );

        // Check if receiverName is current account name
        if( null == currentAcc || null == currentAcc.getAccountName() ) {
            CloudLog.infoTag( "CloudService", "No current account !" );
            return result;
        }
        // Sharing to the logged-on account itself is refused with 1.
        if( receiverName.equals( currentAcc.getAccountName() ) ) {
            CloudLog.infoTag( "CloudService", "Can't share to myself !" );
            return result;
        }
        ArrayList<ShareFolder> myFolders = FolderLogic.getFolderInfoList(
                service.getApplicationContext(), 1, 0 );
        if( myFolders != null && myFolders.size() > 0 ) {
            int sharefolderSize = myFolders.size();
            int totalMediaSize = 0;
            ArrayList<String> recList = new ArrayList<String>();
            recList.add( receiverName );
            for( int i = 0; i < sharefolderSize; ++i ) {
                // Folders are matched by display name, which the creation path below sets to the
                // receiver name, so a folder created there is found on a later call.
                if( receiverName.equals( myFolders.get( i ).getDisplayName() ) ) {
                    ShareFolder shareFolder = FolderLogic.getFolderInfoByPath(
                            service.getApplicationContext(), myFolders.get( i ).getSharePath(), 1 );
                    boolean exist = false;
                    if( shareFolder != null ) {
                        List<FriendsInfo> fiList = shareFolder.getReceiver();
                        if( fiList != null && fiList.size() > 0 ) {
                            int folderSize = fiList.size();
                            for( int j = 0; j < folderSize; ++j ) {
                                if( receiverName.equals( fiList.get( j ).getAccount() ) ) {
                                    // A receiver in state 2 is passed in the removal slot of
                                    // modifyShareFolderRec while exist stays false, so it is
                                    // re-added below; any other state marks the receiver as
                                    // present.
                                    if( fiList.get( j ).getState() == 2 ) {
                                        FolderLogic.modifyShareFolderRec( service
                                                .getApplicationContext(), myFolders.get( i )
                                                .getSharePath(), null, recList,
                                                myFolders.get( i ).getDisplayName() );
                                    }
                                    else {
                                        exist = true;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    CloudLog.infoTag( "CloudService", "Share picture to " + receiverName );
                    totalMediaSize = shareMediaInfo.size();
                    String[] uploadList = new String[totalMediaSize];
                    for( int j = 0; j < totalMediaSize; ++j ) {
                        uploadList[j] = shareMediaInfo.get( j ).getThumbUrl();
                    }
                    // A receiver missing from the folder, or just removed above, is added before
                    // the upload starts.
                    if( exist == false ) {
                        FolderLogic.modifyShareFolderRec( service.getApplicationContext(),
                                myFolders.get( i ).getSharePath(), recList, null, myFolders
                                        .get( i ).getDisplayName() );
                    }
                    // isRunning is set so the next listFriends call skips its cached branch and
                    // rebuilds from the server, picking up the new receiver.
                    service.isRunning = true;
                    result = PhotoLogic.addPhotoToShared( service.getApplicationContext(),
                            myFolders.get( i ).getLocalPath(), uploadList );
                    return result;
                }
            }
        }
        // Reached when there is no folder list or no folder display name equals the receiver name.
        CloudLog.infoTag( "CloudService", "Create new my share folder !" );
        ArrayList<FriendsInfo> fiReceived = new ArrayList<FriendsInfo>();
        FriendsInfo receiver = new FriendsInfo();
        receiver.setAccount( receiverName ); // Only one friend in list.
        fiReceived.add( receiver );
        ShareFolder myFriendFolder = new ShareFolder();
        myFriendFolder.setDisplayName( receiverName );
        myFriendFolder.setReceiver( fiReceived );
        // Without logged-on info no folder is created, isRunning is still set, and 1 is returned.
        AccountInfo pi = AccountSettings.getLogOnInfo( service.getApplicationContext() );
        if( pi != null ) {
            myFriendFolder.setSharedAccount( pi.getAccountName() );
            FolderLogic.createAsynShareFolder( service.getApplicationContext(), myFriendFolder );
            // 2 means folder creation was started; the photos are not uploaded by this call, so
            // sharing them takes a later call once the folder can be found by name.
            result = 2;
        }
        else {
            service.isRunning = true;
        }
        return result;
    }
}
