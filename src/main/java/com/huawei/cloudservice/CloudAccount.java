/*
 * Keeps the signed-in cloud account for the whole process in static fields and hands it to callers
 * as a one-element CloudAccount array. Each entry point first picks a path: the external agent
 * app, used when the calling package is missing from the cloudservice_usesdk_packagename XML list
 * and the agent is installed, or the built-in SDK screens and stored preferences. Login either
 * answers at once from stored preferences through the LoginHandler, or opens a login activity and
 * registers a one-shot receiver whose broadcast fills the static fields and calls onLogin or
 * onError. Logout removes the system account through AccountManager, or wipes the stored info,
 * then clears the fields and calls onLogout. Since every profile field is static, all instances
 * read the same values, and getAccountsByType must run first to set mHandler and mAppContext.
 */
package com.huawei.cloudservice;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.cloudservice.helper.GetUserInfoHelper;
import com.huawei.cloudservice.helper.ResetUserPwdByOldHelper;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.service.CountryListService;
import com.huawei.cloudservice.sdk.accountagent.ui.login.LoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.PhoneLoginActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CloudAccount{

    /**
     * Tag name matched by initPackageMap; the text of each such element is one package name that
     * uses the SDK.
     */
    public static final String NODE_NAME = "package";
    public static final String PARA_ACCOUNT_STATE = "AccountState";
    public static final int ACCOUNT_STATE_LOGOUT = 0;
    
    /**
     * Result actions sent back to mBroadcastReceiver after a login screen finishes; startListener
     * registers the receiver with RECEIVER_NOT_EXPORTED.
     */
    private static final String ACTION_LOGIN_CANCEL = "com.huawei.cloudserive.loginCancel";
    private static final String ACTION_LOGIN_FAILED = "com.huawei.cloudserive.loginFailed";
    private static final String ACTION_LOGIN_SUCCESS = "com.huawei.cloudserive.loginSuccess";
    private static final String TAG = "CloudAccount";
    /**
     * Filled lazily by initPackageMap and read by checkIsUseAccountAgent; while it is empty, every
     * check parses the XML again.
     */
    private static final ArrayList mPackageNames = new ArrayList();
    /**
     * Application context saved by getAccountsByType; while it is null, getAccountInfo skips the
     * reload and onReceive skips unregistering.
     */
    static Context mAppContext;
    
    /** 存储属性信息 */
    static String mUserName = null;
    static String mServiceToken = null;
    static String mUserId = null;
    static String mDeviceId = null;
    static String mDeviceType = null;
    static String mPhoneNum = null;
    static String mEmailAddr = null;
    /**
     * Keeps its previous value when the stored siteId is empty or not a number; 0 counts as unset,
     * so getAccountInfo leaves it out.
     */
    static int mSiteId;
    
    /**
     * Last handler passed to getAccountsByType; every later onLogin, onError and onLogout goes to
     * it, and callbacks are dropped while it is null.
     */
    static LoginHandler mHandler = null;
    
    /** 整个进程中仅能有一个实例对象 */
    private static CloudAccount mCloudAccount = null;
	/**
	 * Rebuilt on each getCloudAccounts call as the target array for toArray.
	 */
	private static CloudAccount[] mAccounts = null;

    /**
     * Holds at most one CloudAccount, because getNewCloudAccountInstance adds only when the list
     * is empty and otherwise replaces index 0.
     */
    private static ArrayList mAccountsArray = new ArrayList();

    /**
     * Instances come only from getNewCloudAccountInstance.
     */
    private CloudAccount(){
    }
    
    /**
     * 判断是否安装了帐号代理应用com.huawei.accountagent
     * @param pContext
     * @return true：已安装，否则未安装
     */
    public static boolean checkIsInstallAccountAgent(Context pContext){
        boolean installed = false;
        PackageManager packageManager = pContext.getPackageManager();
        try {
            // getApplicationInfo throws NameNotFoundException when the agent is absent; the catch
            // leaves installed false.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo("com.huawei.accountagent", PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }

    /**
     * 判断当前应用是否使用帐号代理应用：包名不在cloudservice_usesdk_packagename列表中时使用
     * @param pContext
     * @return true：使用帐号代理应用，否则使用sdk
     */
    public static boolean checkIsUseAccountAgent(Context pContext){
        // The list must be loaded before the lookup; an empty list, for example after a parse
        // error, makes every package use the agent.
        initPackageMap(pContext);
        String packageName = pContext.getPackageName() ;
        return !mPackageNames.contains(packageName);
    }
       
    /**
     * The fields are static, so writing through this clears the shared state for every instance;
     * they become empty strings rather than null. Removing this empties the list, so the next
     * getCloudAccounts reloads from storage.
     */
    final void clearAccInfo(){
    	this.mUserName = "";
        this.mUserId = "";
        this.mDeviceId = "";
        this.mDeviceType = "";
        this.mPhoneNum = "";
        this.mEmailAddr = "";
        this.mServiceToken = "";
        this.mSiteId = 0;
        
        if(mAccountsArray.size() > 0)
        	mAccountsArray.remove(this);
    }
    
	/**
	 * 发起登录请求,参照第三方自主管理的登录流程
	 * @param pContext
	 * @param pStartInfo
	 * @param pHandler
	 */
    public static void getAccountsByType(final Context pContext, String serviceTokenType, Bundle pStartInfo, final LoginHandler pHandler){
    	// The handler is stored first so that both the receiver and the synchronous SDK branch can
    	// reach it.
    	mHandler = pHandler;   
        Log.v(TAG,"getAccountsByType:::context=" + pContext); 
        mAppContext = pContext.getApplicationContext();
        Log.v(TAG,"getAccountsByType:::mAppContext=" + mAppContext); 
        // Starts CountryListService and fetches countries on a separate thread that login does not
        // wait for.
        new Thread(new Runnable(){
        	public void run(){
        		Intent temp = new Intent();
        		temp.setClass(mAppContext, CountryListService.class);
        		mAppContext.startService(temp);
        		Util.getCountries(mAppContext);
        	}
        }).start();
        
        // Agent path: the package must be unlisted and the agent installed. NEW_TASK lets a
        // non-Activity context start the activity, and the receiver is registered before the
        // launch so the result broadcast is not missed.
        if(checkIsUseAccountAgent(pContext) && checkIsInstallAccountAgent(pContext)){
            Log.v(TAG, "getAccountsByType use the apk");	
            Intent tempIntent = new Intent();
            ComponentName temp = new ComponentName(pContext,DummyActivity.class);
            tempIntent.setComponent(temp);
            tempIntent.putExtra("ServiceTokenType",Util.getPackageNameEx(pContext));
            if(pStartInfo != null)
            	tempIntent.putExtra("bundle",pStartInfo);			
            startListener(mAppContext);
            tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pContext.startActivity(tempIntent);
        }
        else{
            Log.v(TAG, "getAccountsByType use the sdk");	
        	// SDK path with no stored token: a login screen is shown and the result arrives later
        	// by broadcast.
        	if(TextUtils.isEmpty(Util.getAuthToken(pContext))){
        		Intent tempIntent = new Intent();
        		if(pStartInfo != null)
                	tempIntent.putExtra("bundle",pStartInfo);	
                tempIntent.putExtra("ServiceTokenType",Util.getPackageNameEx(pContext));
                // Being true here means the agent is simply not installed, so unlisted packages
                // get LoginActivity and listed ones get PhoneLoginActivity.
                if(checkIsUseAccountAgent(pContext)){
                    tempIntent.setClass(pContext, LoginActivity.class);
                    tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                else{
                	tempIntent.setClass(pContext, PhoneLoginActivity.class);
                	tempIntent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY | 
                			Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                startListener(mAppContext);
                pContext.startActivity(tempIntent);
        	}
        	else{
        		// A stored token means the user is already signed in: fields are filled from
        		// preferences and onLogin runs on the caller's thread with no UI.
        		mUserName = Util.getInfoFromPrefs(pContext, "AccountName");
                mUserId = Util.getInfoFromPrefs(pContext, "userId");
                mDeviceId = Util.getInfoFromPrefs(pContext, "deviceId");
                mDeviceType = Util.getInfoFromPrefs(pContext, "deviceType");
                mPhoneNum = Util.getInfoFromPrefs(pContext, "phonenumber");
                mEmailAddr = Util.getInfoFromPrefs(pContext, "email");
                String temp = Util.getInfoFromPrefs(pContext, "siteId");
                if(!TextUtils.isEmpty(temp))
	                try {
						mSiteId = Integer.parseInt(temp);
					} catch (NumberFormatException e) {
						Log.e(TAG, e.toString(), e);
					}
                mServiceToken = Util.getAuthToken(pContext);
                // Returns null only when no login is found; creating the instance then makes the
                // second call see a non-empty list, so onLogin gets one element.
                CloudAccount[] mTemp = getCloudAccounts(pContext);
                if(mTemp == null){
                    getNewCloudAccountInstance();
                    mTemp = getCloudAccounts(pContext);
                }
                Log.v(TAG,"Use sdk:: mUserName=" + mUserName + " mUserId=" + mUserId + 
                		" mDeviceID=" + mDeviceId + " mDeviceType=" + mDeviceType + 
                		" mPhoneNum=" + mPhoneNum + " mEmailAddr=" + mEmailAddr);	
                // pHandler is used directly here, so it must be non-null on this path.
                pHandler.onLogin(mTemp);
        	}
        }

    }
    
    /**
     * With an empty list, confirms a login exists (a system account of the cloud type, or a
     * non-empty stored token), loads preferences into the static fields and creates the instance;
     * returns null otherwise. A non-empty list is returned without reloading.
     */
    static CloudAccount[] getCloudAccounts(Context pContext){
    	CloudAccount[] accounts = null;
    	Log.v(TAG, "getCloudAccounts :: size=" + mAccountsArray.size());
    	
        if(mAccountsArray.size() == 0){
            if(checkIsUseAccountAgent(pContext) && checkIsInstallAccountAgent(pContext)){
                AccountManager mManager = AccountManager.get(pContext);
                // The system account only proves that a login exists; the profile data still comes
                // from local preferences.
                Account[] mAccountArray = mManager.getAccountsByType("com.huawei.cloud");
                int length = mAccountArray == null ? 0 : mAccountArray.length;
                if(length <= 0)
                	return accounts;
        		loadDataFromFile(pContext);								//从文件中取出的数据存入全局变量
            }	
            else{
            	if(TextUtils.isEmpty(Util.getAuthToken(pContext))){
            		return accounts;
            	}
            	loadDataFromFile(pContext);								//从文件中取出的数据存入全局变量
            }
            getNewCloudAccountInstance();

            // The array is exactly the list size, so toArray fills it and returns that same array,
            // making accounts and mAccounts one object.
            mAccounts = new CloudAccount[mAccountsArray.size()];
            accounts = (CloudAccount[])mAccountsArray.toArray(mAccounts);
        }
        else{
            mAccounts = new CloudAccount[mAccountsArray.size()];
            accounts = (CloudAccount[])mAccountsArray.toArray(mAccounts);
        }
        
        return accounts;
    }

    static LoginHandler getHandler(){
    	return mHandler;
    }
    
    /**
     * 对第三方应用提供使用的sdk包装loadDataFromFile函数
     * @param pContext
     * @return CloudAccount类数组
     */
    public static CloudAccount[] getLoadSDKData(Context pContext){
    	// Returns null for packages that use the agent; for listed packages the fallback always
    	// yields a one-element array.
    	CloudAccount[] mTemp = null;
    	if(!checkIsUseAccountAgent(pContext)){
    		mTemp = getCloudAccounts(pContext);
            if(mTemp == null){
                getNewCloudAccountInstance();
                mTemp = getCloudAccounts(pContext);
            }
    	}
    	return mTemp;
    }
    
    /**
     * Replacing slot 0 drops the earlier instance from the list, though it still shares every
     * static field.
     */
    static CloudAccount getNewCloudAccountInstance(){
        mCloudAccount = new CloudAccount();
        if(mAccountsArray.size() > 0)
        	mAccountsArray.set(0, mCloudAccount);
        else
        	mAccountsArray.add(mCloudAccount);
        return mCloudAccount;
    }

    public Bundle getAccountInfo(){
        Bundle bundle = new Bundle();
        
        // Reloads from preferences only when the context is known and the agent is not installed;
        // otherwise the current static values are returned.
        if(mAppContext != null && !checkIsInstallAccountAgent(mAppContext)){
        	loadDataFromFile(mAppContext);
        }
        
        Log.v(TAG,"mUserName=" + mUserName + " mUserId=" + mUserId +
        		" mDeviceID=" + mDeviceId + " mDeviceType=" + mDeviceType + 
        		" mPhoneNum=" + mPhoneNum + " mEmailAddr=" + mEmailAddr);
        
        bundle.putString("AccountName",mUserName);
        // siteId is added only when positive, so a missing key means it is unknown.
        if(mSiteId > 0)
        	bundle.putInt("siteId", mSiteId);
        bundle.putString("userId",mUserId);
        bundle.putString("deviceId",mDeviceId);
        bundle.putString("deviceType",mDeviceType);
        bundle.putString("phonenumber",mPhoneNum);
        bundle.putString("email",mEmailAddr);

        return bundle;
    }
    
    /**
     * Returns the shared token: null before any login, and "" after clearAccInfo.
     */
    public String getAuthToken(){
        return mServiceToken;
    }
    
    /**
     * 是否已经有账号登录，如果已经登录，则可以使用sdk提供的一些功能。
     * @param pContext
     */    
    public static boolean hasLoginAccount(Context pContext){
    	// Starts as true; only a missing system account (agent path) or an empty stored token (SDK
    	// path) makes it false. No field is changed.
    	boolean result = true;
    	if(checkIsUseAccountAgent(pContext) && checkIsInstallAccountAgent(pContext)){
	        AccountManager mManager = AccountManager.get(pContext);
	        Account[] mAccountArray = mManager.getAccountsByType("com.huawei.cloud");
	        int length = mAccountArray == null ? 0 : mAccountArray.length;
	        if(length <= 0)
	        	result = false;	
    	}
    	else{
        	if(TextUtils.isEmpty(Util.getAuthToken(pContext))){
        		result = false;
        	}
    	}
    	return result;
    }

    /**
     * 从cloudservice_usesdk_packagename中读取使用sdk的包名列表
     * @param pContext
     */
    private static void initPackageMap(Context pContext){
    	Log.v(TAG, "initPackageMap size = " + mPackageNames.size());
        // Parses only once per process, as long as at least one package was read; a parse error is
        // logged and keeps whatever was read so far.
        if(mPackageNames.size() != 0)
            return ;
    	Resources mResources = pContext.getResources();
        XmlResourceParser xmlResourceParser = mResources.getXml(ResourceLoader.loadResourceId(pContext,"xml","cloudservice_usesdk_packagename"));
        try {
            int eventType = xmlResourceParser.getEventType();
            while (XmlPullParser.END_DOCUMENT != eventType) {
                // Only START_TAG events named "package" are used; nextText moves the parser to the
                // matching END_TAG before next advances.
                String tag = xmlResourceParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (NODE_NAME.equals(tag)) {
                           mPackageNames.add(xmlResourceParser.nextText());
                        }
                        break;
                }
                eventType = xmlResourceParser.next();
            }
        } catch (XmlPullParserException e) {
            Log.v(TAG,"Parser xml exception: XmlPullParserException");
        } catch (IOException e) {
        	Log.v(TAG,"Parser xml exception: IOException");
        } finally {
            xmlResourceParser.close();
        }
    }
    
    /**
     * loadDataFromFile
     * SDK包中加载相应数据，赋给该类对应的字段中
     * @param pContext
     */
    static void loadDataFromFile(Context pContext){
        // Overwrites every profile field from preferences; mSiteId is the one exception and keeps
        // its old value when siteId is empty or malformed.
        mUserName = Util.getInfoFromPrefs(pContext, "AccountName");
        mUserId = Util.getInfoFromPrefs(pContext, "userId");
        mDeviceId = Util.getInfoFromPrefs(pContext, "deviceId");
        mDeviceType = Util.getInfoFromPrefs(pContext, "deviceType");
        mPhoneNum = Util.getInfoFromPrefs(pContext, "phonenumber");
        mEmailAddr = Util.getInfoFromPrefs(pContext, "email");
        String temp = Util.getInfoFromPrefs(pContext, "siteId");
        if(!TextUtils.isEmpty(temp))
            try {
				mSiteId = Integer.parseInt(temp);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
        mServiceToken = Util.getAuthToken(pContext);
    }
    
    /**
     * 重置密码
     * @param context
     */
    public static void prepareToResetPassword(Context context, ResetPswdHandler pHandler)
        throws APKNotLoginException {
	    // Agent path: requires a system account, otherwise APKNotLoginException, then opens the
	    // agent's password screen for result with request code 1, so context must be an Activity.
	    // Every other case is handed to pHandler.toAppResetUI.
	    if (checkIsUseAccountAgent(context) && checkIsInstallAccountAgent(context)) {
            if (!hasLoginAccount(context)) {
            	Log.v(TAG, "apk is not logined");
            	throw new APKNotLoginException("apk is not logined");
            }
            Intent mIntent = new Intent();
            ComponentName mComponent = new ComponentName("com.huawei.accountagent", "com.huawei.accountagent.setting.ModifyPasswordActivity");
            mIntent.putExtra("isFromApk", false);
            mIntent.putExtra("requestTokenType", context.getPackageName());
            mIntent.setComponent(mComponent);
            ((Activity) context).startActivityForResult(mIntent, 1);
	    } else
	        pHandler.toAppResetUI();
    }
    
    /**
     * Thrown by prepareToResetPassword when the agent path has no signed-in account.
     */
    public static class APKNotLoginException extends Exception{
		public APKNotLoginException(String pMessage){
    		super(pMessage);
    	}
    }
    
    /**
     * Changes only the in-memory token; the next loadDataFromFile replaces it with the stored
     * value.
     */
    public static void setAuthToken(String pValue){
        mServiceToken = pValue;
    }

    /**
     * Sends the shared mUserId, so a login must have filled it first; results go to
     * cloudRequestHandler.
     */
    public void getUserInfo(Context context, String scope, CloudRequestHandler cloudRequestHandler) {
        GetUserInfoHelper client = new GetUserInfoHelper(context, 0, context.getPackageName());
        client.getUserInfo(mUserId, cloudRequestHandler);
    }

    public void resetPasswordByOld(Context context, String userAccount, String oldPassword, String newPassword,
            CloudRequestHandler cloudRequestHandler) throws ParamsErrorException {
        // Each call builds a new helper; ParamsErrorException comes from the helper.
        new ResetUserPwdByOldHelper(context).resetUserPwdByOld(userAccount, oldPassword, newPassword, cloudRequestHandler);
    }
    
    /**
     * 注销登录账号
     * @param pContext
     */
    public void invalidateAccount(final Context pContext){
        // Agent path: removal of the first cloud-type account is asynchronous, and clearing plus
        // onLogout run only in RemoveAccountCallBack when removal succeeds. The SDK path clears
        // everything and notifies at once.
        if(checkIsUseAccountAgent(pContext) && checkIsInstallAccountAgent(pContext)){
        	AccountManager mManager = AccountManager.get(pContext);
            Account[] mAccountArray = mManager.getAccountsByType("com.huawei.cloud");
            int length = mAccountArray == null ? 0 : mAccountArray.length;
            if(length > 0){
				mManager.removeAccount(mAccountArray[0], new RemoveAccountCallBack(this,pContext), null);
            }
        }
        else{
            Util.invalidateAccountInfo(pContext);
            clearAccInfo();
    		if(mHandler != null)
    			mHandler.onLogout();
        }
    }
    
    /**
     * Called by AccountManager when removal ends: true clears the account and calls onLogout,
     * false triggers neither callback, and each exception maps to an error code (1 cancelled, 2
     * authenticator, 3 I/O) for onError.
     */
    static class RemoveAccountCallBack implements AccountManagerCallback{
    	
    	private Context mContext;
        final CloudAccount account;
    	public RemoveAccountCallBack(CloudAccount account, Context pContext){
            this.account = account;
    		this.mContext = pContext;
    	}
    	
		public void run(AccountManagerFuture pFuture){
			int errorcode = 0;
			String errormsg = "";
			Boolean isRemoveSucc = false;
			try {
				// The Boolean result is unboxed in the check below.
				isRemoveSucc = (Boolean) pFuture.getResult();
				Log.v(TAG, "isRemoveSucc="+isRemoveSucc);
				if(isRemoveSucc){
                    account.clearAccInfo();
		            Util.invalidateAccountInfo(mContext);
		    		if(mHandler != null)
		    			mHandler.onLogout();
				}
			} catch (OperationCanceledException e) {
				errormsg = new String("removeAccount : OperationCanceledException occur");
				Log.v(TAG, e.toString(), e);
				errorcode = 1;
			} catch (AuthenticatorException e) {
				errormsg = new String("removeAccount : AuthenticatorException occur");
				Log.v(TAG, e.toString(), e);
				errorcode = 2;
			} catch (IOException e) {
				errormsg = new String("removeAccount : IOException occur");
				Log.v(TAG, e.toString(), e);
				errorcode = 3;
			}
			if(errorcode != 0 && !TextUtils.isEmpty(errormsg)){
              ErrorStatus errorStatus = new ErrorStatus(errorcode,errormsg);
        	  if(mHandler != null)
        		  mHandler.onError(errorStatus);
			}
		}
    }
    
    /**
     * 注册广播，接收用户通过第三方apk弹出使用第三方自主管理的页面登录返回的结果
     */
    static boolean isRegister = false;
    /**
     * Registers on the application context passed from getAccountsByType and sets isRegister, so
     * onReceive unregisters exactly once; it runs before each login screen is launched.
     */
    private static void startListener(Context context){
    	Log.v(TAG, "startListener::register Receiver context="+context);
        IntentFilter filter = new IntentFilter();  
        filter.addAction(ACTION_LOGIN_SUCCESS);  
        filter.addAction(ACTION_LOGIN_FAILED);
        filter.addAction(ACTION_LOGIN_CANCEL);
        context.registerReceiver(mBroadcastReceiver,filter,Context.RECEIVER_NOT_EXPORTED);
        isRegister = true;
    }
    
    /**
     * Handles the first login result after registration, then unregisters itself, so each login
     * attempt delivers one result.
     */
    static BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			/** 只在startListener时注册一次 */
			String action = intent.getAction();
			
			Log.v(TAG,"onReceive:::mAppContext=" + mAppContext + " action=" + action);
			Log.v(TAG, "onReceive::isRegister="+isRegister +" mBroadcastReceiver="+mBroadcastReceiver);
			// Unregisters from mAppContext, the same context startListener registered on;
			// isRegister blocks a second unregister.
			if(mAppContext != null && isRegister){
				mAppContext.unregisterReceiver(mBroadcastReceiver);
                isRegister = false;
			}
			
			if(ACTION_LOGIN_SUCCESS.equals(action)){
				// true means the login screen wrote preferences, so they are reloaded; false means
				// the profile arrives in the bundle extra, while deviceId and deviceType still
				// come from preferences.
				boolean isUseSDK = intent.getBooleanExtra("isUseSDK", false);
	        	CloudAccount[] accounts = null;
	            // Getting the accounts first may already load preferences when the list was empty.
	            accounts = CloudAccount.getCloudAccounts(context);
	            if(accounts == null){
	                CloudAccount.getNewCloudAccountInstance();
	                accounts = CloudAccount.getCloudAccounts(context);
	            }
	    		if(mHandler != null){
	    			if(isUseSDK){
	            		CloudAccount.loadDataFromFile(context);
                    	Log.v(TAG,"Use sdk:: mUserName=" + CloudAccount.mUserName + " mUserId=" + CloudAccount.mUserId + 
                    			" mDeviceID=" + CloudAccount.mDeviceId + " mDeviceType=" + CloudAccount.mDeviceType + 
                    			" mPhoneNum=" + CloudAccount.mPhoneNum + " mEmailAddr=" + CloudAccount.mEmailAddr);	
	        			mHandler.onLogin(accounts);
	        		}
	        		else{
	            		final Bundle info = intent.getBundleExtra("bundle");
		        		CloudAccount.mUserName = info.getString("AccountName");
		                CloudAccount.mUserId = info.getString("userId");
		                CloudAccount.mDeviceId = Util.getInfoFromPrefs(context, "deviceId");
		                CloudAccount.mDeviceType = Util.getInfoFromPrefs(context, "deviceType");
		                CloudAccount.mPhoneNum = info.getString("phonenumber");
		                CloudAccount.mEmailAddr = info.getString("email");
		                // Bundle.getInt returns 0 when the key is absent, which getAccountInfo
		                // then treats as unset.
		                CloudAccount.mSiteId = info.getInt("siteId");
		                CloudAccount.mServiceToken = info.getString("ServiceToken");
		                Log.v(TAG,"Use apk:: mUserName=" + CloudAccount.mUserName + " mUserId=" + CloudAccount.mUserId + 
		                		" mDeviceID=" + CloudAccount.mDeviceId + " mDeviceType=" + CloudAccount.mDeviceType + 
		                		" mPhoneNum=" + CloudAccount.mPhoneNum + " mEmailAddr=" + CloudAccount.mEmailAddr);
	        			mHandler.onLogin(accounts);
	        		}
	    		}
	    		else{
	    			Log.v(TAG, "handler is null,so cannot handler message");
	    		}
			}
			else if(ACTION_LOGIN_FAILED.equals(action)){
                // The ErrorStatus sent under "parce" is passed on unchanged.
                ErrorStatus error = intent.getParcelableExtra("parce");
	    		if(mHandler != null){
	        		mHandler.onError(error);
	    		}
			}
			else if(ACTION_LOGIN_CANCEL.equals(action)){
                // The back key maps to error code 1, the same code that RemoveAccountCallBack uses
                // for a cancelled removal.
                ErrorStatus error = new ErrorStatus(1,
                        "use the sdk: press back key");
	    		if(mHandler != null){
	        		mHandler.onError(error);
	    		}
			}
		}
	};
	
	/**
	 * 启动手机号绑定界面
	 */
    public void startBindPhoneNum(Context context) {
        // setPackage limits the implicit action to the caller's own package, so that app must
        // declare an activity for it.
        Intent intent = new Intent("com.huawei.SDK.bindPhone");
        intent.setPackage((context).getPackageName());
		context.startActivity(intent);
    }
}
