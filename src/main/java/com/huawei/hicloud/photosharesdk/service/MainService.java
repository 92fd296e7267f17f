/*
 * Runs a started Android service that watches the external MediaStore images collection. onCreate
 * registers a MediaImageContentObserver built with mHandler, so messages the observer posts reach
 * MyHandler on the handler's thread. onDestroy does its teardown on a one-off worker thread. There
 * it unregisters the observer and, when the isOpenPhoto switch is on and the account is logged on,
 * starts the service again. onDestroy waits on that work through FutureTool with a 4000L limit.
 */
package com.huawei.hicloud.photosharesdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.database.ovserver.MediaImageContentObserver;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;
import com.huawei.hicloud.photosharesdk3.logic.call.FutureTool;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public class MainService extends Service {
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the service.
	 */
	private Handler mHandler = new MyHandler();
	MediaImageContentObserver mImageObserver;

	/**
	 * notifyForDescendants is true, so changes to rows under the images URI also reach the
	 * observer.
	 */
	private void registerImageObserver(Handler handler){
		mImageObserver = new MediaImageContentObserver(this.getApplicationContext(), handler);
		this.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mImageObserver);
	}

	public static void startService(Context context)
	{
		if(LogHelper.IS_LOG_OPEN) {
			LogHelper.d("", "mainservice start ok");
		}
		Intent intent = new Intent();
		intent.setClass(context, MainService.class);
		context.startService(intent);
	}

	public static void stopService(Context context)
	{
		if(LogHelper.IS_LOG_OPEN) {
			LogHelper.d("", "mainservice end ok");
		}
		Intent intent = new Intent();
		intent.setClass(context, MainService.class);
		context.stopService(intent);
	}

	/**
	 * Returning null means clients cannot bind; the service is only started and stopped through
	 * the static helpers.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate(){
		super.onCreate();
		registerImageObserver(mHandler);
	}

	@Override
	public void onDestroy() {
		if(LogHelper.IS_LOG_OPEN)
			LogHelper.d("", "mainservice onDestroy 1," + System.currentTimeMillis());
		// Teardown runs on a separate executor so onDestroy can stop waiting once FutureTool.get
		// gives up.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		Future future = ex.submit(new BaseCallable(null) {
			@Override
			public Object call() {
				if (mImageObserver != null) {
					getContentResolver().unregisterContentObserver(mImageObserver);
				}
				if(LogHelper.IS_LOG_OPEN)
					LogHelper.d("", "mainservice onDestroy 2," + System.currentTimeMillis());
				// restart the service while the photo switch is on and the user is logged on
				if(SwitcherSetting.getSwitcher(ApplicationContext.getContext(), "isOpenPhoto")
						&& SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(ApplicationContext.getContext())) {
					MainService.startService(ApplicationContext.getContext());
				}
				return null;
			}
		});
		// Each caught failure, including a timeout or an Error, is only logged, so onDestroy goes
		// on to shutdownNow.
		try {
			FutureTool.get(future, 4000L);
		} catch(InterruptedException e) {
		    SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		} catch(ExecutionException e) {
		    SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		} catch(TimeoutException e) {
		    SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		} catch(RuntimeException e) {
		    SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		} catch(Error e) {
		    SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		}
		// shutdownNow tries to interrupt the worker if it is still running and rejects further
		// tasks.
		try {
			ex.shutdownNow();
		}catch (Exception e){
			SDKObject.log(SDKObject.getTagInfo(), "onDestroy", e);
		}
		if(LogHelper.IS_LOG_OPEN)
			LogHelper.d("", "mainservice onDestroy 3," + System.currentTimeMillis());
	}
	
}
