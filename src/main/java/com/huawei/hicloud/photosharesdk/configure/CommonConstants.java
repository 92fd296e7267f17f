/*
 * Holds process-wide constants for the photo-share client. These are integer codes naming each
 * server request, status and error codes, request method names and response keys for the storage
 * service, server URLs, size and timeout limits, and per-task download and upload states. Besides
 * plain values, it creates two shared objects when the class loads, a Timer and a BitmapUrlCache,
 * so every caller that reaches them through this class uses the same instance.
 */
package com.huawei.hicloud.photosharesdk.configure;

import java.util.Timer;

public class CommonConstants {
    public static final boolean USE_HTTPS = true;
    /**
     * Evaluates to 102400 (100 × 1024).
     */
    public static final int uploadFileMaxSize = 100*1024;

    /**
     * Evaluates to 10000, and MAX_SO_TIMEOUT below evaluates to 30000.
     */
    public static final int MAX_CONNECTION_TIMEOUT = 10 * 1000;
    public static final int MAX_SO_TIMEOUT = 30 * 1000;
    
    /**
     * Request codes run consecutively from 0xfa (250) to 0x115 (277), except that 0x10E (270) is
     * skipped here and taken by RETURN_BITMAP below, so no request code collides with that return
     * code.
     */
    public static final int AuthToGetParams = 0xfa;
    public static final int CheckFileExist = 0xfb;
    public static final int CreateFriend = 0xfc;
    public static final int CreateShareFolder = 0xfd;
    public static final int DeleteShareFolder = 0xfe;
    public static final int DownloadFile = 0xff;
    public static final int DownloadThumb = 0x100;
    public static final int GetFileInfo = 0x101;
    public static final int GetPhotoList = 0x102;
    public static final int MakeDir = 0x103;
    public static final int ModifySHareFolder = 0x104;
    public static final int QuerySHareFolder = 0x105;
    public static final int RemoveFiles = 0x106;
    public static final int NotifySharedChange = 0x107;
    public static final int DeleteFriend = 0x108;
    public static final int QueryFriend = 0x109;
    public static final int CheckAccount = 0x10A;
    public static final int RegisterPushToken = 0x10B;
    public static final int RemovePushToken = 0x10C;
    public static final int ShareResultChange = 0x10D;
    public static final int UploadFile= 0x10F;
    public static final int CheckDir = 0x110;
    public static final int AddOrDelFriend = 0x111;
    public static final int UnbindPush = 0x112;
    public static final int DelMyReceived = 0x113;
    public static final int AuthToGetParamsStartMySync = 0x114;//说明第一次先获取同步的参数。
    public static final int AuthToGetParamsStartShareSync = 0x115;//说明第一次先获取同步的参数。
    
    /**
     * RETURN_JSONOBJECT is 0x12C (300), above every request code.
     */
    public static final int RETURN_BITMAP = 0x10E;
    public static final int RETURN_JSONOBJECT = 0x12C;
    
    public static final String CREATE_CLIENT = "nsp.auth.createClient";
    public static final String VALUE = "value";
    public static final String OUT_ENCODE = "UTF-8";
    public static final int RETURNERROR = 1;
    public static final int RETURNSUCCESS = 0;


    /**
     * The share server and the storage server, each settable as a system property (runs point
     * them at this machine); the values here are the defaults.
     */
    public static final String ZPLServer = System.getProperty("hicloud.share.url",
            "https://share-server.example:28443/JPJX/ClientServlet");

    public static final int ERROR_SERVER = 1001;
    public static final int  ERROR_REQUEST_PARAM = 1002;
    
    /**
     * Like ZPLServer, this is read once when the class is initialised, so setting hicloud.nsp.url
     * after CommonConstants has loaded does not change this value.
     */
    public static final String NSP_URL        = System.getProperty("hicloud.nsp.url",
            "http://rest-server.example/rest.php");
	/**
	 * FILE_ATTR and GET_FILE_INFO hold the same method name, so either constant selects the same
	 * call.
	 */
	public static final String FILE_ATTR      = "nsp.vfs.getattr";
	public static final String GET_BITMAP_RESIZE = "nsp.vfs.fpe.image.resize";
	public static final String GET_FILE_INFO  = "nsp.vfs.getattr";
	public static final String GET_USER_INFO  = "nsp.user.getInfo";
	public static final String CREATESHARE_URL  = "nsp.vfs.share.mk";
	public static final String DELETESHARE_URL  = "nsp.vfs.share.rm";
	public static final String RENAMEFILE_URL  = "nsp.vfs.setattr";
	public static final String MAKEDIR_URL  = "nsp.vfs.mkfile";
	public static final String RMFILES_URL  = "nsp.vfs.rmfile";
	public static final String UPLOAD_FILE = "nsp.vfs.upauth";
	public static final String ReturnCode      = "code";
	public static final String FEATURE_NAME    =   "featureName";
	public static final String NSP_STATUS      =   "NSP_STATUS";
    /**
     * These result codes are kept as strings, unlike the int error codes around them.
     */
    public static final String JPJX_SESSION_TIMEOUT = "401";
    public static final String DBANK_SESSION_INVALID = "102";
    public static final String DBANK_SESSION_TIMEOUT = "6";
    public static final String DBANK_CODE_STORYGE_LACK = "206";
    public static final String DBANK_FILE_NOT_EXSIT = "103";
    
    public static final int ERROR_SESSION = 104;
    public static final int ERROR_CLIENT_ID = 107;
    
    public static final String UNBIND_PUSH = "com.dbank.push.unbind";
    public static final String HICLOUD_IS_LONGIN = "content://com.huawei.android.hicloud.provider/is_login";
    
    public static final int FINISHUPLOAD = 0X137;
    
    public static final String FAILLIST = "failList";
    public static final String UPLOAD_DEFAULT_PATH  = "/Photoshare/";
	public static final String MYPHOTO_PATH      =   "/Photoshare/myphoto/";

    /**
     * A single java.util.Timer whose worker thread starts when this class is initialised. Tasks
     * scheduled on it run one after another on that one thread, and since it is not a daemon
     * thread it keeps running until cancelled.
     */
    public static final Timer timer = new Timer();
    public static final int maxDownloadCount=2;
    public static final int maxUploadCount=3;
	
    public static final int NETWORK_ERROR = 505;
    public static final int NETWORK_BUSY = 503;
    public static final int NETWORK_TIMEOUT_ERROR = 520;
    public static final int CHECK_DEFAULT_UPLOAD_DIR = 0x404;
    /**
     * One cache instance shared by everything that uses this class; see BitmapUrlCache.isCached
     * for how a null value is treated.
     */
    public static final BitmapUrlCache mBitmapUrlCache = new BitmapUrlCache();

    public static final int LOW_MEMORY = 1014;
    public static final int NO_SDCARD = 1016;
    public static final int UPLOAD_FILE_LARGE_OF_MAX = 205;
    public static final int SPACE_LARGE_OF_MAX = 206;
    
    public static final int UPDATE_FOLDERLIST = 305;
    public static final int UPLOADING = 310;
    /**
     * Download states take 0 to 6 and upload states take 7 to 13, so one int can hold either kind
     * of state without ambiguity.
     */
    public static final int DOWN_CANCEL = 0;
    public static final int DOWN_PROCESSING = 1;
    public static final int DOWN_SUCCESS = 2;
    public static final int DOWN_WAIT = 3;
    public static final int DOWN_PAUSE = 4;
    public static final int DOWN_FAIL = 5;
    public static final int DOWN_INIT = 6;
    
    public static final int UPLOAD_CANCEL = 7;
    public static final int UPLOAD_PROCESSING = 8;
    public static final int UPLOAD_SUCCESS = 9;
    public static final int UPLOAD_WAIT = 10;
    public static final int UPLOAD_PAUSE = 11;
    public static final int UPLOAD_FAIL = 12;
    public static final int UPLOAD_INIT = 13;
}
