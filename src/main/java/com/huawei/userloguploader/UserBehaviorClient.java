/*
 * Turns app behaviour events into JSON records and hands them to an AppLogHandler, using the Wi-Fi
 * MAC address as the device ID for records without a user ID. appLaunch must run first: it reads
 * package and build details and tries to read the MAC. If that fails, it creates a queue and
 * registers NetStateBroadcastReceive; it then logs a device-info record and an "in" record. Each
 * record passes through checkBehaviorRecord, which queues ID-less records until the receiver
 * supplies the ID and calls realeaseCacheRecord. appExit logs an "out" record, asks the handler to
 * upload at once, and discards the queue.
 */
package com.huawei.userloguploader;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/*
 * 应用程序用户行为日志上报客户端
 */
public class UserBehaviorClient {

    private final static String TAG = "AppLogUploadClient";
	//客户端消息队列最大容量，超过时丢弃未上报的日志
	private final static int MAX_CACHE_SZIE = 200;
	//客户端状态，未启动
    private static final int CLIENT_INVALID = 0x1001;
    //客户端状态，已启动
    private static final int CLIENT_LAUNCHED = 0x1002;
    
    //上传日志客户端实例
    private static final UserBehaviorClient singleInstance = new UserBehaviorClient();

    /**
     * Null until a MAC address is read; it is written by initDeviceInfo and by the receiver, and
     * checked under this object's lock where queueing depends on it.
     */
    String mDeviceID;    	
    private String mAppPackage;
    private String mDeviceHwVersion;
    private String mDeviceVersion;
    private String mDeviceVersionCode;
    private String mAppVersion;
    private String mAppVersionCode;

    /**
     * Holds either CLIENT_INVALID or CLIENT_LAUNCHED; appLaunch and appExit each act only from the
     * other state, so repeated calls to either are ignored.
     */
    private int mClientState;
    private long mLaunchTimestamp;
    
    private boolean mUserAgreementConfirm;
    
    Context mContext;
    NetStateBroadcastReceive mNetStateBroadcastReceive;
    /**
     * Created by initDeviceInfo only when no MAC address is read; the queueing branch of
     * checkBehaviorRecord runs only while mDeviceID is null, the case in which it was created.
     */
    private Queue mLogRecordQueue;
    private AppLogHandler mAppLogHandler;
    
    private UserBehaviorClient() {    	
    	mAppLogHandler = new AppLogHandler();
    	mClientState = CLIENT_INVALID;
    }    

    /**
     * 单实例获取函数
     */
    public static UserBehaviorClient getInstance() {
    	return singleInstance;
    }
    
    /**
     * 检查用户行为日志记录完整性与合法性
     */
    private boolean checkBehaviorRecord(AppLogRecord appLogRecord) {
    	// Returns true only when the record exists and the app name is non-blank. A record with a
    	// blank user ID is queued while no device ID is known and the queue holds fewer than 200,
    	// otherwise dropped; when the device ID came in meanwhile, it is given that ID and sent.
    	boolean ret = false;
    	if(null == appLogRecord) {
    		//记录消息为空
    		Log.e(TAG, "Record is empty!");
    	}
    	else if((null == appLogRecord.getAppName()) || "".equals(appLogRecord.getAppName().trim())) {
    		//应用名称字段信息为空
    		Log.e(TAG, "Application name is empty!");
    	}
    	else if((null == appLogRecord.getUserID()) || "".equals(appLogRecord.getUserID().trim())) {
    		//用户ID信息为空
    		synchronized(this) {
				// The check and the enqueue share the lock the receiver holds while flushing, so a
				// record cannot be queued after the flush has already run.
				if(null == mDeviceID) {
					Log.w(TAG, "Device id is empty!");
					//mDeviceID为null，表示未获取到用户ID，需将记录缓存
		    		//当队列中的缓存消息比较多时，为了防止内存溢出，丢弃当前记录日志
		    		if(mLogRecordQueue.size() < MAX_CACHE_SZIE) {
		    			//获取设备ID前日志记录缓存容量不足200，缓存到队列
		    			mLogRecordQueue.offer(appLogRecord);
		    		}
				}
				else {
					// The caller's record is stamped in place, so the JSON built afterwards
					// carries the device ID.
					appLogRecord.setUserID(mDeviceID);
					ret = true;
				}				
			}
    	}
    	else {
    		ret = true;
    	}
    	
    	return ret;
    }

    /**
     * 获取APP应用信息
     */
    private void initApplicationInfo() throws PackageManager.NameNotFoundException{
    	
    	mAppPackage = mContext.getPackageName();
    	
        // A lookup failure throws NameNotFoundException, which appLaunch rethrows as
        // IllegalArgumentException before the client is marked launched.
        PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mAppPackage, 0);
        mAppVersion = packageInfo.versionName;
        mAppVersionCode = Integer.toString(packageInfo.versionCode);                
    }
    
    /**
     * 初始化手机信息，如果不能获取mac地址则启动广播接收器，当网络状态改变时再获取mac地址
     */
	private void initDeviceInfo() {
		// Reset first, so a relaunch does not keep an ID from an earlier launch when the MAC
		// cannot be read now.
		mDeviceID = null;
    	mDeviceHwVersion = android.os.Build.HARDWARE;
        mDeviceVersion = android.os.Build.VERSION.RELEASE;
        mDeviceVersion = android.os.Build.DISPLAY;
        mDeviceVersionCode = android.os.Build.VERSION.RELEASE;
        
        //获取mac地址
        WifiManager wifiManager = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        
        if (null != wifiInfo) {
        	mDeviceID = wifiInfo.getMacAddress(); 
        }
        
        if(null == mDeviceID) {
        	Log.i(TAG, "Start wifi state broadcast receiver!");
        	/* 1.队列用于缓存要记录的app消息
        	 * 2.netStateBroadcastReceive是广播接收器,用于监听网络状态改变再获取mac地址信息，获取成功后
        	 *   将队列中的消息上报.
        	 */
        	//new线程安全记录日志队列
        	mLogRecordQueue = new ConcurrentLinkedQueue();
        	//注册广播接收器，产生ConnectivityManager.CONNECTIVITY_ACTION监听
        	IntentFilter intentFilter = new IntentFilter();  
        	intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);  
        	// The receiver gets this instance so it can set mDeviceID, unregister itself through
        	// mContext, and flush the queue.
        	mNetStateBroadcastReceive = new NetStateBroadcastReceive(this);  
        	mContext.registerReceiver(mNetStateBroadcastReceive, intentFilter);
    	}
	}
    
    /**
     * 校验并推送日志
     */
    private boolean pushAppLog(String deviceID, String application,
    		String module, long musecSinceLaunch, 
    		String appAction, Map desMap) {
    	
        boolean ret = false;               
        AppLogRecord appLogRecord = new AppLogRecord();
        
        appLogRecord.setUserID(deviceID);
        appLogRecord.setAppName(application);
        appLogRecord.setAppModule(module);
        // The elapsed time is stored as a decimal string; a launch at 1,000,000 ms and a call at
        // 1,004,500 ms give "4500".
        appLogRecord.setRecordTime("" + musecSinceLaunch);
        appLogRecord.setUserAction(appAction);
        appLogRecord.setRecordDes(desMap);
        
        // False covers both rejected records and records parked in the queue; true needs a passing
        // record, non-blank JSON, and acceptance by the handler.
        if(checkBehaviorRecord(appLogRecord)) {            	
        	String jsonString = appLogRecord.toJson();
        	if((null != jsonString) && !"".equals(jsonString.trim())) {
        		//记录转换为json格式，交由mAppLogHandler处理
	        	if (mAppLogHandler.pushLog(jsonString)) {
	        		ret = true;
				}
        	}
        	else {
        		Log.w(TAG, "User behavior to json failure!");
        	}
        }

    	return ret;
    }

    /**
     * 将日志信息中的deviceID赋值成为mac地址,且将缓存的日志推送
     */
    final void realeaseCacheRecord() {
    	Log.d(TAG, "realeaseCacheRecord");
    	// Drains the queue, giving each parked record the now-known device ID; a record whose JSON
    	// is null or blank is dropped, and the handler's result is not checked.
    	while(!mLogRecordQueue.isEmpty()) {
    		AppLogRecord appLogRecord = (AppLogRecord) mLogRecordQueue.poll();
			appLogRecord.setUserID(mDeviceID);
			String jsonString = appLogRecord.toJson();
			if((null != jsonString) && !"".equals(jsonString.trim())) {
				mAppLogHandler.pushLog(jsonString);
	    	}
    	}
    }
    
    /**
     * 应用退出接口
     */
    public void appExit(){
    	Log.d(TAG, "appExit");
    	if(mClientState == CLIENT_LAUNCHED) {
    		//首先应用退出消息入队
    		long musecSinceLaunch = System.currentTimeMillis();
    		// This exit record is pushed without checking mUserAgreementConfirm, unlike the public
    		// pushAppLog.
    		pushAppLog(mDeviceID, mAppPackage, "main", (musecSinceLaunch - mLaunchTimestamp), "out", null);
    		//立即上传日志
    		mAppLogHandler.uploadNow();
	    	//客户端退出后暂不提供本地存储功能，故启动时未获得mac地址的本次临时日志被丢弃
	    	//解注册已经注册广播接收器
	    	if(null != mNetStateBroadcastReceive) {
	    		// Unregistering and clearing the queue mean a later appLaunch starts with a fresh
	    		// receiver and queue; records still waiting for an ID are lost.
	    		mContext.unregisterReceiver(mNetStateBroadcastReceive);
	    		mNetStateBroadcastReceive = null;
	        }
	    	//清空保存日志的队列
	    	if(null != mLogRecordQueue) {
	    		mLogRecordQueue.clear();
	        }
	    	
	    	mClientState = CLIENT_INVALID; 
    	}
    }
    
    /**
     * 应用程序启动接口
     */
    public void appLaunch(Context context, boolean userAgreement) {
    	Log.d(TAG, "appLaunch");
    	if(mClientState == CLIENT_INVALID) {
    		// The application context is kept, so the singleton holds no reference to the calling
    		// component.
    		mContext = context.getApplicationContext();
    		mUserAgreementConfirm = userAgreement;
    		try {
    			initApplicationInfo();
    			// The package lookup runs first, so a failed lookup leaves no receiver registered.
    			initDeviceInfo();
    			//记录应用启动时的时间戳
    			mLaunchTimestamp = System.currentTimeMillis();
    			
    			Map desMap = new HashMap();
    			desMap.put("hwVersion", mDeviceHwVersion);
    			desMap.put("version", mDeviceVersion);
    			desMap.put("versionCode", mDeviceVersionCode);
    			desMap.put("platform", "Android");
                    			
    			Map appMap = new HashMap();
    			appMap.put("version", mAppVersion);
    			appMap.put("versionCode", mAppVersionCode);
    			
    			//硬件系统信息日志入队缓存
    			pushAppLog(mDeviceID, "system", "cellphoneinfo", 0, "", desMap);            
    			//应用启动信息日志入队缓存
    			pushAppLog(mDeviceID, mAppPackage, "main", 0, "in", appMap);
    			
    			// Set only after every step succeeds; on NameNotFoundException the state stays
    			// CLIENT_INVALID, so appLaunch can be called again.
    			mClientState = CLIENT_LAUNCHED;
			} catch (PackageManager.NameNotFoundException excpt) {
				excpt.printStackTrace();
				throw new IllegalArgumentException(excpt.toString());
			}	 		
    	}
    }    
    
    /**
     * 日志推送接口
     */
    public void pushAppLog(String module, String appAction, Map desMap) {    	
    	Log.d(TAG, "pushAppLog");
    	// Events are dropped before launch, after exit, or when the user has not agreed, and the
    	// caller is not told.
    	if((mClientState == CLIENT_LAUNCHED) && mUserAgreementConfirm) {
    		//记录当前时间对应启动时间的时间差
    		long musecSinceLaunch = System.currentTimeMillis();
            pushAppLog(mDeviceID, mAppPackage, module, (musecSinceLaunch - mLaunchTimestamp), appAction, desMap);            
    	}
    }
}
